/*
 * Checks how the game starts and moves between screens: the splash reaching the menu, what each
 * menu button does, the pulsing play button, and how each transition hands over drawing and input.
 * Most tests begin at the menu through menu(). Work on the game runs on its thread through run or
 * call, and screen(...) waits for the named screen. adsCalls records the calls that reach the ads
 * manager.
 */
package app.core;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.InputMultiplexer;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.utils.ScreenUtils;
import org.junit.Test;

import static app.core.GameHarness.*;
import static org.junit.Assert.*;

public class StartTest {
    @Test
    public void splashReachesTheMenuAfterLoading() throws Exception {
        menu();
        // A 0.05-second fade keeps the move to the splash short.
        run(() -> game.setScreen(new SplashScreen(game), FadeTransition.obtain(0.05f)));
        screen(SplashScreen.class);
        screen(MainMenuScreen.class);
        // The splash hands over only after asset loading is done, with the music already playing.
        assertTrue(call(() -> GameAssets.assetManager.isFinished() && GameAssets.bgm.isPlaying()));
        // The banner has been asked for on the way.
        assertTrue(adsCalls.contains("showBanner"));
    }

    @Test
    public void playSlidesToANewGame() throws Exception {
        MainMenuScreen menu = menu();
        // The menu stage's actor at index 1 is the play button; indexes 2 and 3 below are info and
        // rate.
        Actor play = call(() -> menu.menuStage.getActors().get(1));
        tap(menu.menuStage, play);
        // Right after the tap, a slide transition is running toward a GameScreen that is not yet
        // current.
        assertTrue(call(() -> game.transition instanceof SlideTransition && game.nextScreen instanceof GameScreen));
        GameScreen screen = screen(GameScreen.class);
        // A new game starts with two tiles beside the board's 16 other children.
        assertEquals(2, call(() -> screen.board.getChildren().size - 16).intValue());
        // The title spans the width of the portrait screen
        assertEquals(720, call(() -> screen.titleImage.getWidth()), 0);
    }

    @Test
    public void infoOpensTheCreditsAndBackOrATouchClosesThem() throws Exception {
        MainMenuScreen menu = menu();
        Actor info = call(() -> menu.menuStage.getActors().get(2));
        tap(menu.menuStage, info);
        // Opening the credits sets the static creditsOpen flag and puts the credits stage first in
        // the input chain.
        assertTrue(call(() -> MainMenuScreen.creditsOpen && ((InputMultiplexer) Gdx.input.getInputProcessor()).getProcessors().first() == menu.creditsScreen));
        // Escape closes the credits.
        key(Input.Keys.ESCAPE);
        assertFalse(MainMenuScreen.creditsOpen);
        tap(menu.menuStage, info);
        // So does a touch on the credits' first actor, which gives input back to the menu stage.
        tap(menu.creditsScreen, menu.creditsScreen.getActors().first());
        assertTrue(call(() -> !MainMenuScreen.creditsOpen && ((InputMultiplexer) Gdx.input.getInputProcessor()).getProcessors().first() == menu.menuStage));
    }

    @Test
    public void rateAndBackReachTheAdsManager() throws Exception {
        MainMenuScreen menu = menu();
        adsCalls.clear();
        tap(menu.menuStage, call(() -> menu.menuStage.getActors().get(3)));
        key(Input.Keys.BACK);
        // Both calls reach the ads manager, in this order, and nothing else reaches it.
        assertEquals("[showRateDialog, onBackPressed]", adsCalls.toString());
    }

    @Test
    public void playButtonKeepsPulsing() throws Exception {
        MainMenuScreen menu = menu();
        Actor play = call(() -> menu.menuStage.getActors().get(1));
        // Three waits in a row show the scale swelling past 1.04, shrinking below 0.96 and
        // swelling again, so the pulse repeats rather than running once.
        until(() -> play.getScaleX() > 1.04f, "first swell");
        until(() -> play.getScaleX() < 0.96f, "shrink");
        until(() -> play.getScaleX() > 1.04f, "second swell");
    }

    @Test
    public void eachTransitionEndsAndHandsInputToTheNewScreen() throws Exception {
        menu();
        for (Transition transition : new Transition[]{FadeTransition.obtain(0.3f), SlideTransition.obtain(0.3f, 2, true, Interpolation.swingOut),
                SliceTransition.obtain(0.3f, 1, 10, Interpolation.swingOut)}) {
            // Timed to confirm that the 0.3-second transition has run its full length by the time
            // screen(...) returns.
            long started = System.currentTimeMillis();
            MainMenuScreen next = call(() -> {
                MainMenuScreen screen = new MainMenuScreen(game);
                game.setScreen(screen, transition);
                return screen;
            });
            // While a transition runs, no input processor is set, so no screen takes input.
            assertNull(call(() -> Gdx.input.getInputProcessor()));
            screen(MainMenuScreen.class);
            assertTrue(System.currentTimeMillis() - started >= 300);
            // At the end, the new screen's own multiplexer receives input.
            assertSame(next.inputMultiplexer, call(() -> Gdx.input.getInputProcessor()));
        }
    }

    @Test
    public void transitionsDrawTheOldScreenFirstAndTheNewOneLast() throws Exception {
        start();
        run(() -> {
            SpriteBatch batch = new SpriteBatch();
            Texture red = solid(Color.RED), green = solid(Color.GREEN);
            for (Transition transition : new Transition[]{FadeTransition.obtain(1), SlideTransition.obtain(1, 1, false, null),
                    SliceTransition.obtain(1, 1, 4, null)}) {
                // With the old screen red and the new one green, progress 0 must show full red at
                // pixel 8,8 (byte 0), and progress 1 full green (byte 1). (byte) 255 is how a full
                // channel appears in the signed byte array.
                transition.render(batch, red, green, 0);
                assertEquals(transition + " at 0", (byte) 255, ScreenUtils.getFrameBufferPixels(8, 8, 1, 1, false)[0]);
                transition.render(batch, red, green, 1);
                assertEquals(transition + " at 1", (byte) 255, ScreenUtils.getFrameBufferPixels(8, 8, 1, 1, false)[1]);
            }
            batch.dispose();
        });
    }

    static Texture solid(Color color) {
        // Fills a 64x64 texture with one colour, so any pixel read shows which texture was drawn
        // there.
        Pixmap pixmap = new Pixmap(64, 64, Pixmap.Format.RGBA8888);
        pixmap.setColor(color);
        pixmap.fill();
        return new Texture(pixmap);
    }
}
