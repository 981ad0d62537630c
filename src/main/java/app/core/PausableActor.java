package app.core;

import com.badlogic.gdx.scenes.scene2d.Actor;

// The game stage's actor: it stops acting while the game is paused
public class PausableActor extends Actor {
    public boolean paused;

    public void pause() {
        paused = true;
    }

    public void resume() {
        paused = false;
    }

    @Override
    public void act(float delta) {
        if (!paused) super.act(delta);
    }
}
