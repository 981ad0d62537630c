/*
 * Builds and runs the main menu: show creates a stretched background stage and a fitted menu stage
 * holding an animated logo and play, info and rate buttons. render draws the background and then
 * either the menu or the credits. Input flows through a multiplexer with the active stage first
 * and this screen last, and setCreditsActive rebuilds it whenever creditsOpen flips. The paused
 * flag set by pause and resume stops actor updates while drawing continues.
 */
package app.core;

import com.badlogic.gdx.Application;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.InputMultiplexer;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

import com.badlogic.gdx.Input;
import com.badlogic.gdx.graphics.GL20;

import static app.core.Actions.forever;
import static app.core.Actions.moveTo;
import static app.core.Actions.scaleTo;
import static app.core.Actions.sequence;

public class MainMenuScreen extends AbstractScreen implements InputProcessor {

    // Multiplexer to handle all screen inputs
    public InputMultiplexer inputMultiplexer;

    /**
     * Static, so its value is shared by every instance; render and keyDown read it to choose
     * between credits and menu.
     */
    public static boolean creditsOpen;

    public Game game;
    public BaseScreen menuStage;

    public BaseScreen backgroundStage;
    /**
     * While true, renderStage skips act, so animations freeze but the last frame is still drawn.
     */
    public boolean paused;

    // Credits
    public CreditsScreen creditsScreen;

    public AlignedImage dialog = null;

    public MainMenuScreen(Game game) {
        super(game);
        // Assets are loaded here, before show builds its actors from GameAssets textures.
        GameAssets.loadAssets();
        this.game = game;
        inputMultiplexer = new InputMultiplexer();
    }

    @Override
    public void render(float delta) {
        // The background stage is drawn first so the menu or credits stage lands on top of it.
        Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
        // Draw background
        renderStage(backgroundStage, delta);
        if (creditsOpen) {
            renderStage(creditsScreen, delta);
        } else {
            renderStage(menuStage, delta);
        }
    }

    @Override
    public void resize(int width, int height) {
    }

    @Override
    public void show() {
        Gdx.input.setCatchBackKey(true);
        // Music starts only when it is not already playing and sound is on, so showing the menu
        // again does not restart it.
        if (!GameAssets.bgm.isPlaying() && GameAssets.settings.isSoundOn()) {
            GameAssets.bgm.play();
        }

        backgroundStage = new BaseScreen(new GameViewport(Metrics.width, Metrics.height));
        menuStage = new BaseScreen(new FitLayout(Metrics.width, Metrics.height));

        AlignedImage background = new AlignedImage(GameAssets.bgMenu);
        background.setPosition(0, 0);
        backgroundStage.addActor(background);

        // Add Logo and animate it
        Actor logo = new AlignedImage(GameAssets.logo);
        // The logo starts above the top edge at 1.5 times the stage height, then drops over one
        // second with a bounce to rest 40 units below the top.
        logo.setPosition((menuStage.getWidth() / 2) - logo.getWidth() / 2, menuStage.getHeight() * 1.5f);
        menuStage.addActor(logo);
        logo.addAction(moveTo(logo.getX(), menuStage.getHeight() - logo.getHeight() - 40, 1, Interpolation.bounceOut));

        // Add Play Button and animate it
        Actor playButton = new AlignedImage(GameAssets.bigPlayButton);
        playButton.setPosition((menuStage.getWidth() / 2) - playButton.getWidth() / 2, (menuStage.getHeight() / 2) - playButton.getHeight() / 2);
        // Pulses forever between 105 and 95 percent scale, 1.5 seconds per leg, so one full cycle
        // takes 3 seconds.
        playButton.addAction(forever(sequence(
                scaleTo(1.05f, 1.05f, 1.5f), // scale out, duration 1.5s
                scaleTo(0.95f, 0.95f, 1.5f))));
        menuStage.addActor(playButton);
        playButton.addListener(new ClickListener() {
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                GameAssets.playButtonSound();
                // Returning the ClickListener result keeps the press tracked, so this listener
                // still receives touchUp.
                return super.touchDown(event, x, y, pointer, button);
            }

            @Override
            public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
                Gdx.app.debug("Btn Up", "PlayButton");
                // A one-second slide with swingOut easing is handed to setScreen together with a
                // fresh GameScreen.
                SlideTransition t = SlideTransition.obtain(1f, 2, true, Interpolation.swingOut);
                game.setScreen(new GameScreen(game), t);
            }
        });

        Actor infoButton = new AlignedImage(GameAssets.infoButton);
        // The info and rate buttons share a row at one sixth and a half of the stage height from
        // the bottom (height / 6.5), centered at one quarter and three quarters of the stage
        // width.
        infoButton.setPosition((menuStage.getWidth() / 4) - infoButton.getWidth() / 2, menuStage.getHeight() / 6.5f);
        menuStage.addActor(infoButton);
        infoButton.addListener(new ClickListener() {
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                GameAssets.playButtonSound();
                return super.touchDown(event, x, y, pointer, button);
            }

            @Override
            public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
                Gdx.app.debug("Btn Up", "CreditsButton");
                // A new CreditsScreen is built on every press; the flag and the input swap change
                // together so that render and input agree.
                creditsScreen = new CreditsScreen(MainMenuScreen.this);
                creditsOpen = true;
                setCreditsActive(true);
                super.touchUp(event, x, y, pointer, button);
            }
        });

        Actor rateButton = new AlignedImage(GameAssets.rateButton);
        rateButton.setPosition(menuStage.getWidth() - (menuStage.getWidth() / 4) - rateButton.getWidth() / 2, menuStage.getHeight() / 6.5f);
        menuStage.addActor(rateButton);
        rateButton.addListener(new ClickListener() {
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                GameAssets.playButtonSound();
                return super.touchDown(event, x, y, pointer, button);
            }

            @Override
            public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
                Gdx.app.debug("Btn Up", "RateButton");
                if (AdsManager.instance != null) AdsManager.instance.showRateDialog();
                super.touchUp(event, x, y, pointer, button);
            }
        });

        // Handle all screen inputs
        inputMultiplexer.clear();
        // The stage comes first so buttons see events before this screen, whose handlers never
        // consume them.
        inputMultiplexer.addProcessor(menuStage);
        inputMultiplexer.addProcessor(this);

        // Set Libgdx input to the multiplexer
        Gdx.input.setInputProcessor(inputMultiplexer);

        // Banner ads
        if (AdsManager.instance != null) {
            AdsManager.instance.hideBanner();
            // The banner is always hidden first, then shown at the bottom only on iOS with ads
            // enabled.
            if (Gdx.app.getType() == Application.ApplicationType.iOS && AdsManager.adsEnabled)
                AdsManager.instance.showBannerAtBottom();
        }
    }

    /**
     * Null-tolerant, so it can be called for stages not built yet, such as creditsScreen before
     * the info button is pressed.
     */
    public final void renderStage(BaseScreen stage, float delta) {
        if (stage != null) {
            if (!paused) {
                stage.act(delta);
            }
            stage.draw();
        }
    }

    /**
     * Only one of the credits or menu stages is placed ahead of this screen, so the other stage
     * receives no input.
     */
    public void setCreditsActive(boolean value) {
        // Add other Screens to handle their inputs
        inputMultiplexer.clear();
        if (value) {
            inputMultiplexer.addProcessor(creditsScreen);
        } else {
            inputMultiplexer.addProcessor(menuStage);
        }
        inputMultiplexer.addProcessor(this);

        // Set Libgdx input to the multiplexer
        Gdx.input.setInputProcessor(inputMultiplexer);
    }

    @Override
    public void pause() {
        paused = true;
    }

    @Override
    public void resume() {
        paused = false;
    }

    @Override
    public void dispose() {
    }

    @Override
    public boolean touchDown(int x, int y, int pointer, int button) {
        Gdx.app.debug("touchDown |MainMenuScreen", "x: " + String.valueOf(x) + "y: " + String.valueOf(y));
        return false;
    }

    @Override
    public boolean touchUp(int x, int y, int pointer, int button) {
        Gdx.app.debug("touchUp |MainMenuScreen", "x: " + String.valueOf(x) + "y: " + String.valueOf(y));
        return false;
    }

    @Override
    public boolean touchDragged(int x, int y, int pointer) {
        Gdx.app.debug("touchDragged |MainMenuScreen", "x: " + String.valueOf(x) + "y: " + String.valueOf(y));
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
    public boolean keyTyped(char character) {
        return false;
    }

    @Override
    public boolean keyDown(int keycode) {
        Gdx.app.debug("Key Down |MainMenuScreen", String.valueOf(keycode));
        // This code runs only when the active stage does not consume the key. With credits open,
        // the key closes them and restores menu input; otherwise it goes to the ads manager's back
        // handler when one exists.
        if (keycode == Input.Keys.BACK || keycode == Input.Keys.ESCAPE) {
            if (AdsManager.instance != null && !creditsOpen)
                AdsManager.instance.onBackPressed();
            if (creditsOpen) {
                creditsOpen = false;
                setCreditsActive(false);
            }
        }

        // Returns false even after handling, so the key is never reported as consumed.
        return false;
    }

    @Override
    public boolean keyUp(int keycode) {
        return false;
    }

    @Override
    public InputProcessor getInputProcessor() {
        // Returns the multiplexer rather than this screen, so callers get the stage-then-screen
        // chain built in show.
        return this.inputMultiplexer;
    }
}
