/*
 * Drives a timed action that reports progress from 0 to 1 to applyProgress. act accumulates
 * elapsed time, calls onStart once before the first step and onFinish once on the step that
 * reaches the duration, then returns true on every later call until restart clears the flags.
 */
package app.core;

import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.utils.Pool;

public abstract class TimedAnimation extends Action {
  public float duration;

  public float elapsed;
  public boolean finished;
  public boolean started;

  public boolean reversed;
  public Interpolation interpolator;

  @Override
  public void reset() {
    super.reset();

    reversed = false;
    interpolator = null;
  }

  @Override
  public void restart() {
    elapsed = 0;
    started = false;
    finished = false;
  }

  @Override
  public boolean act(float delta) {
    if (finished)
      return true;

    Pool pool = getPool();
    // The pool is cleared during the step and restored in finally, even if a callback
    // throws.
    setPool(null);
    try {
      if (!started) {
        onStart();
        started = true;
      }

      elapsed += delta;
      // With duration 0, the first act finishes at once with percent 1, so the division is never
      // reached.
      finished = elapsed >= duration;

      // Example: duration 2 and elapsed 0.5 give percent 0.25, which reversed becomes 0.75.
      // Interpolation is applied before reversing.
      float percent = finished ? 1 : elapsed / duration;

      Interpolation interpolation = this.interpolator;
      if (interpolation != null)
        percent = interpolation.apply(percent);

      applyProgress(reversed ? 1 - percent : percent);

      if (finished)
        onFinish();

      return finished;
    } finally {
      setPool(pool);
    }
  }

  public void onStart() {

  }

  public void onFinish() {

  }

  public abstract void applyProgress(float percent);

  public void setDuration(float duration) {
    this.duration = duration;
  }

  public void setInterpolator(Interpolation interpolator) {
    this.interpolator = interpolator;
  }
}
