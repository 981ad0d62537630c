/*
 * Builds the scene2d actions that the screens put on their actors. The sequence, parallel,
 * forever, delay and run methods gather or pass on actions, and sequence fills the project's own
 * SequenceAction while the rest return the libGDX ones. The moveTo, scaleTo and fadeIn methods
 * each make an anonymous TimedAnimation. Each of these reads the actor's starting value in onStart
 * and, in applyProgress, sets the value between that start and the target, and timed then gives it
 * its duration and interpolation.
 */
package app.core;

import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.Action;

// The screens' actions: sequences and timed animations of the project, the rest from libGDX
public class Actions {
    public static SequenceAction sequence(Action... actions) {
        SequenceAction sequence = new SequenceAction();
        // Actions are added in argument order, and no arguments give an empty sequence.
        for (Action action : actions) sequence.addAction(action);
        return sequence;
    }

    public static Action parallel(Action... actions) {
        return com.badlogic.gdx.scenes.scene2d.actions.Actions.parallel(actions);
    }

    public static Action forever(Action action) {
        return com.badlogic.gdx.scenes.scene2d.actions.Actions.forever(action);
    }

    public static Action delay(float duration) {
        return com.badlogic.gdx.scenes.scene2d.actions.Actions.delay(duration);
    }

    public static Action delay(float duration, Action action) {
        return com.badlogic.gdx.scenes.scene2d.actions.Actions.delay(duration, action);
    }

    public static Action run(Runnable runnable) {
        return com.badlogic.gdx.scenes.scene2d.actions.Actions.run(runnable);
    }

    public static TimedAnimation moveTo(float x, float y, float duration) {
        // Passes null as the interpolation, and timed stores it as it is.
        return moveTo(x, y, duration, null);
    }

    public static TimedAnimation moveTo(final float x, final float y, float duration, Interpolation interpolation) {
        return timed(new TimedAnimation() {
            float startX, startY;

            @Override
            public void onStart() {
                // The start is read from the actor in onStart, not when the action is built.
                startX = actor.getX();
                startY = actor.getY();
            }

            @Override
            public void applyProgress(float percent) {
                // Linear blend from the start to the target: from x 100 toward 300, a percent of
                // 0.25 puts the actor at 100 + 200 * 0.25 = 150.
                actor.setPosition(startX + (x - startX) * percent, startY + (y - startY) * percent);
            }
        }, duration, interpolation);
    }

    public static TimedAnimation scaleTo(float x, float y, float duration) {
        return scaleTo(x, y, duration, null);
    }

    public static TimedAnimation scaleTo(final float x, final float y, float duration, Interpolation interpolation) {
        return timed(new TimedAnimation() {
            float startX, startY;

            @Override
            public void onStart() {
                startX = actor.getScaleX();
                startY = actor.getScaleY();
            }

            @Override
            public void applyProgress(float percent) {
                actor.setScale(startX + (x - startX) * percent, startY + (y - startY) * percent);
            }
        }, duration, interpolation);
    }

    public static TimedAnimation fadeIn(float duration) {
        return timed(new TimedAnimation() {
            float start;

            @Override
            public void onStart() {
                start = actor.getColor().a;
            }

            @Override
            public void applyProgress(float percent) {
                // Raises alpha from its start toward 1: a start of 0.2 at percent 0.5 gives 0.2 +
                // 0.8 * 0.5 = 0.6, and an actor already at 1 stays there.
                actor.getColor().a = start + (1 - start) * percent;
            }
        }, duration, null);
    }

    /**
     * Sets the duration and interpolator on the given animation and returns that same object.
     */
    public static TimedAnimation timed(TimedAnimation animation, float duration, Interpolation interpolation) {
        animation.setDuration(duration);
        animation.setInterpolator(interpolation);
        return animation;
    }
}
