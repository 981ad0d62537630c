/*
 * Owns the shown screen and, while a transition runs, the incoming one. setScreen shows the next
 * screen, takes input away and makes two frame buffers the first time it is called. On each frame
 * of the transition, render draws both screens into those buffers and lets the transition blend
 * their textures by the fraction of time gone. When that fraction reaches 1, the old screen is
 * hidden and disposed and the new one's input processor is set. The other lifecycle calls go to
 * the current screen only.
 */
package app.core;

import com.badlogic.gdx.ApplicationListener;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.glutils.FrameBuffer;

/**
 * Starts with the splash screen and switches screens: during a transition both screens are
 * rendered into frame buffers and the transition draws their textures.
 */
public class Game implements ApplicationListener {
    public AbstractScreen screen;
    public AbstractScreen nextScreen;
    public Transition transition;
    public float elapsed;
    public SpriteBatch batch;
    public FrameBuffer currentBuffer, nextBuffer;

    @Override
    public void create() {
        GameAssets.assetManager = new AssetManager();
        batch = new SpriteBatch();
        screen = new SplashScreen(this);
        screen.show();
    }

    public void setScreen(AbstractScreen next, Transition transition) {
        // The buffers are made only on the first switch, at the back buffer's size at that time,
        // and resize does not touch them.
        int width = Gdx.graphics.getBackBufferWidth(), height = Gdx.graphics.getBackBufferHeight();
        if (currentBuffer == null) {
            currentBuffer = new FrameBuffer(Pixmap.Format.RGB888, width, height, false);
            nextBuffer = new FrameBuffer(Pixmap.Format.RGB888, width, height, false);
            batch.getProjectionMatrix().setToOrtho2D(0, 0, width, height);
        }
        nextScreen = next;
        this.transition = transition;
        elapsed = 0;
        next.show();
        // No input until the transition has ended
        Gdx.input.setInputProcessor(null);
    }

    @Override
    public void render() {
        float delta = Gdx.graphics.getDeltaTime();
        if (nextScreen == null) {
            screen.render(delta);
            return;
        }
        elapsed += delta;
        // Fraction of the transition done, capped at 1: for a 0.5 s transition, 0.25 s elapsed
        // gives 0.5 and 0.6 s gives 1.
        float alpha = Math.min(elapsed / transition.getDuration(), 1);
        currentBuffer.begin();
        screen.render(delta);
        currentBuffer.end();
        nextBuffer.begin();
        nextScreen.render(delta);
        nextBuffer.end();
        transition.render(batch, currentBuffer.getColorBufferTexture(), nextBuffer.getColorBufferTexture(), alpha);
        // Only an exact 1 ends the transition, and the Math.min cap reaches it once elapsed passes
        // the duration.
        if (alpha == 1) {
            screen.hide();
            screen.dispose();
            screen = nextScreen;
            nextScreen = null;
            Gdx.input.setInputProcessor(screen.getInputProcessor());
        }
    }

    @Override
    public void resize(int width, int height) {
        screen.resize(width, height);
    }

    @Override
    public void pause() {
        screen.pause();
    }

    @Override
    public void resume() {
        screen.resume();
    }

    @Override
    public void dispose() {
        screen.dispose();
    }
}
