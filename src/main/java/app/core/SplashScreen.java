/*
 * Shows a fading splash image while GameAssets loads, then moves to the main menu. The constructor
 * queues the assets, show builds the stage and splash actor, and render draws the stage while
 * polling the asset manager each frame. When loading finishes, menuTask is scheduled once, one
 * second later, and fades into the main menu.
 */
package app.core;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.utils.Timer;

import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.Texture;

import static app.core.Actions.delay;
import static app.core.Actions.fadeIn;
import static app.core.Actions.sequence;

/**
 * Splash screen shown while the assets are loading
 */
public class SplashScreen extends AbstractScreen implements InputProcessor {

    /**
     * Guards the schedule so menuTask is queued only once, even though update keeps returning true
     * after loading completes.
     */
    public boolean loaded;

    public Game game;
    public BaseScreen stage;

    // Loading Screen
    public Texture splashTexture;
    public Sprite splashSprite;

    // Delays
    public int delayCount;

    public SplashScreen(Game game) {
        super(game);
        this.game = game;

        // Seconds passed to Timer.schedule before leaving for the menu.
        delayCount = 1;
        loaded = false;
        // Queues every asset when the splash is constructed; render then polls the asset
        // manager until its queue is finished.
        GameAssets.queueAssets();
    }


    public Timer.Task menuTask = new Timer.Task() {
        @Override
        public void run() {
            // Go to the main menu
            FadeTransition t = FadeTransition.obtain(0.75f);
            // Fades over 0.75 seconds into a newly built MainMenuScreen, whose constructor calls
            // GameAssets.loadAssets.
            game.setScreen(new MainMenuScreen(game),t);
        }
    };

    @Override
    public void render(float delta) {
        Gdx.gl.glClearColor(1, 1, 1, 1);
        Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);

        stage.act(delta);
        stage.draw();

        // Check for Asset loading
        if (GameAssets.assetManager.update() && !loaded) {
            Timer.schedule(menuTask, delayCount);
            loaded = true;
        }
    }

    @Override
    public void resize(int width, int height) {

    }

    @Override
    public void show() {
        // Banner ads
        if (AdsManager.instance != null) {
            AdsManager.instance.hideBanner();
            AdsManager.instance.showBanner();
        }
        // Catch the back key
        Gdx.input.setCatchBackKey(true);

        stage = new BaseScreen(new FitLayout(Metrics.width, Metrics.height));
        // Splash
        splashTexture = new Texture("loading/splash-hd.png");
        splashTexture.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
        // Uses the 450 by 150 region starting at texel (1, 1) of the texture.
        splashSprite = new Sprite(splashTexture, 1, 1, 450, 150);
        AlignedImage splash = new AlignedImage(splashSprite);
        // Centers the image; with a stage 800 wide, x is (800 - 450) / 2 = 175.
        splash.setBounds((stage.getWidth() - 450) / 2, (stage.getHeight() - 150) / 2, 450, 150);
        splash.getColor().a = 0.0f;

        // Waits 0.2 s, fades in over 0.9 s and holds for 1.8 s; the final action returns true at
        // once, which ends the sequence.
        splash.addAction(sequence(delay(0.2f), fadeIn(0.9f), delay(1.8f), new Action() {
            @Override
            public boolean act(float delta) {
                return true;
            }
        }));
        stage.addActor(splash);

        // Every input handler here returns false, so nothing is consumed during the splash.
        Gdx.input.setInputProcessor(this);
    }

    @Override
    public void pause() {

    }

    @Override
    public void resume() {

    }

    @Override
    public void dispose() {
        // Frees the texture created in show, so show must have run first.
        splashTexture.dispose();
    }

    @Override
    public boolean touchDragged(int x, int y, int pointer) {
        return false;
    }

    @Override
    public boolean mouseMoved(int x, int y) {
        return false;
    }

    @Override
    public boolean scrolled(float amountX, float amountY) {
        return false;
    }

    @Override
    public boolean touchDown(int x, int y, int pointer, int button) {
        return false;
    }

    @Override
    public boolean touchUp(int x, int y, int pointer, int button) {
        return false;
    }

    @Override
    public boolean keyTyped(char character) {
        return false;
    }

    @Override
    public boolean keyDown(int keycode) {
        return false;
    }

    @Override
    public boolean keyUp(int keycode) {
        return false;
    }

    @Override
    public InputProcessor getInputProcessor() {
        return this;
    }
}
