/*
 * Starts one Game on a background Lwjgl3 thread and lets tests act on it. start records the ads
 * calls and keeps preferences in a temporary directory. call, run, tap and key post work to the
 * game thread and block until it is done, and until polls a condition there. menu, play and board
 * build on these to reach a known screen and board.
 */
package app.core;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Files.FileType;
import com.badlogic.gdx.backends.lwjgl3.Lwjgl3Application;
import com.badlogic.gdx.backends.lwjgl3.Lwjgl3ApplicationConfiguration;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Stage;

import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.fail;

/** Runs the real game once per test JVM in a Lwjgl3 window (under Xvfb) and drives it on its own thread. */
public class GameHarness {
    /**
     * Names of the AdsManager calls in the order they came, and nothing here clears it.
     */
    public static final List<String> adsCalls = new ArrayList<>();
    public static String preferencesDir;
    public static Game game;

    public static synchronized Game start() throws Exception {
        // Later calls return the running game, so all tests in one JVM share one window, screen
        // history and preferences.
        if (game != null) return game;
        AdsManager.instance = new AdsManager() {
            public void showRateDialog() { adsCalls.add("showRateDialog"); }
            public void hideBanner() { adsCalls.add("hideBanner"); }
            public void showBanner() { adsCalls.add("showBanner"); }
            public void showBannerAtBottom() { adsCalls.add("showBannerAtBottom"); }
            public void onBackPressed() { adsCalls.add("onBackPressed"); }
        };
        final CountDownLatch created = new CountDownLatch(1);
        // Subclassed only to release the latch after the real create has shown the splash screen.
        game = new Game() {
            @Override
            public void create() {
                super.create();
                created.countDown();
            }
        };
        final Lwjgl3ApplicationConfiguration config = new Lwjgl3ApplicationConfiguration();
        config.setWindowedMode(360, 640);
        // A fresh temporary folder for each JVM, so settings saved by other runs are not read.
        preferencesDir = Files.createTempDirectory("prefs").toString();
        config.setPreferencesConfig(preferencesDir, FileType.Absolute);
        // The application's constructor runs the loop and does not return, so it gets its own
        // daemon thread that ends with the test JVM.
        Thread thread = new Thread(() -> new Lwjgl3Application(game, config));
        thread.setDaemon(true);
        thread.start();
        // Waits at most 30 s for create to finish.
        if (!created.await(30, TimeUnit.SECONDS)) fail("the game did not start");
        return game;
    }

    /** Runs the call on the game's thread between two frames and returns its result. */
    public static <T> T call(Callable<T> callable) throws Exception {
        CompletableFuture<T> result = new CompletableFuture<>();
        // postRunnable runs the lambda on the render thread between frames, and any exception is
        // handed back through the future.
        Gdx.app.postRunnable(() -> {
            try {
                result.complete(callable.call());
            } catch (Throwable e) {
                result.completeExceptionally(e);
            }
        });
        // A stuck game thread gives a TimeoutException after 20 s, and a failing callable comes
        // back wrapped in an ExecutionException.
        return result.get(20, TimeUnit.SECONDS);
    }

    public static void run(Runnable runnable) throws Exception {
        call(() -> {
            runnable.run();
            return null;
        });
    }

    public static void until(Callable<Boolean> condition, String what) throws Exception {
        long end = System.currentTimeMillis() + 15000;
        // Each check is its own call on the game thread, 20 ms apart, and after 15 s a failed
        // check fails the test with the given text.
        while (!call(condition)) {
            if (System.currentTimeMillis() > end) fail("timed out waiting: " + what);
            Thread.sleep(20);
        }
    }

    /** Waits until no transition runs and the shown screen is of the given type. */
    @SuppressWarnings("unchecked")
    public static <T extends AbstractScreen> T screen(Class<T> type) throws Exception {
        // Both checks are needed, because during a transition screen still holds the old screen.
        until(() -> game.nextScreen == null && type.isInstance(game.screen), type.getSimpleName());
        return (T) game.screen;
    }

    /** Touches the actor's centre through the input processor that the game has set. */
    public static void tap(Stage stage, Actor actor) throws Exception {
        run(() -> {
            // The actor's centre in its own coordinates, turned into stage and then into screen
            // coordinates.
            Vector2 point = stage.stageToScreenCoordinates(actor.localToStageCoordinates(new Vector2(actor.getWidth() / 2, actor.getHeight() / 2)));
            // Goes through the processor that Game set after the last transition, as a real touch
            // would.
            Gdx.input.getInputProcessor().touchDown((int) point.x, (int) point.y, 0, 0);
            Gdx.input.getInputProcessor().touchUp((int) point.x, (int) point.y, 0, 0);
        });
    }

    public static void key(int keycode) throws Exception {
        run(() -> {
            Gdx.input.getInputProcessor().keyDown(keycode);
            Gdx.input.getInputProcessor().keyUp(keycode);
        });
    }

    /** Shows the main menu through the game's own transition and waits for it. */
    public static MainMenuScreen menu() throws Exception {
        start();
        // The splash must be gone and no transition running before this switch.
        until(() -> game.nextScreen == null && !(game.screen instanceof SplashScreen), "the splash to end");
        // A 0.05 s fade keeps the tests quick.
        run(() -> game.setScreen(new MainMenuScreen(game), FadeTransition.obtain(0.05f)));
        return screen(MainMenuScreen.class);
    }

    /** Starts a new game, with sound on, and waits until it is shown. */
    public static GameScreen play() throws Exception {
        menu();
        run(() -> {
            // Sound is switched on first, so each game starts with the same setting whatever
            // earlier tests saved.
            GameAssets.settings.setSoundOn(true);
            game.setScreen(new GameScreen(game), FadeTransition.obtain(0.05f));
        });
        return screen(GameScreen.class);
    }

    /** Empties the board and puts tiles of the given levels (0 for none), rows from the top. */
    public static void board(int[][] rows) throws Exception {
        run(() -> {
            Tile.reset();
            for (int j = 0; j < rows.length; j++)
                for (int i = 0; i < rows[j].length; i++)
                    if (rows[j][i] > 0) {
                        // The new Tile takes a random empty cell and is added to the screen, then
                        // is moved in the grid to column i, row j, with rows given top to bottom.
                        Tile tile = new Tile();
                        // Frees the random cell first, so later tiles can still land there and the
                        // empty count stays right.
                        Tile.grid[tile.column][tile.row] = null;
                        tile.column = i;
                        tile.row = j;
                        tile.setLevel(rows[j][i]);
                        Tile.grid[i][j] = tile;
                    }
        });
    }

    public static int level(int column, int row) throws Exception {
        // 0 stands for an empty cell, as in board.
        return call(() -> Tile.grid[column][row] == null ? 0 : Tile.grid[column][row].level);
    }

    public static int tiles() throws Exception {
        // 16 is the 4 by 4 cell count.
        return call(() -> 16 - Tile.emptyCells());
    }
}
