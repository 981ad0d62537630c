/*
 * End-to-end tests of the result panel that appears when a game ends. over starts a game, stores a
 * best score, wraps the settings so best-score saves are recorded, and sets the score. It then
 * lays a full board with no equal neighbours, so the left key ends the game at once. The tests
 * check the count-up, when a best is saved, where menu and replay lead, and that share writes a
 * screenshot.
 */
package app.core;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.graphics.Pixmap;
import org.junit.Test;

import java.util.ArrayList;
import java.util.List;

import static app.core.GameHarness.*;
import static org.junit.Assert.*;

public class GameOverTest {
    final List<Integer> stored = new ArrayList<>();
    final List<Integer> submitted = new ArrayList<>();

    /** Plays a game with the given best score stored that ends with the given score, and waits for the result panel. */
    ResultScreen over(int best, int score) throws Exception {
        GameScreen screen = play();
        run(() -> {
            // Saved through the real settings before the wrapper replaces them, so this save does
            // not appear in stored.
            GameAssets.settings.setBestScore(best);
            GameAssets.settings = new GameSettings() {
                @Override
                public void setBestScore(int bestScore) {
                    stored.add(bestScore);
                    super.setBestScore(bestScore);
                }
            };
            screen.score = score;
        });
        // Alternating 1s and 2s leave no empty cell and no equal neighbours, so nothing moves, no
        // tile is added and canMove is false.
        board(new int[][]{{1, 2, 1, 2}, {2, 1, 2, 1}, {1, 2, 1, 2}, {2, 1, 2, 1}});
        key(Input.Keys.LEFT);
        // Waits until the result panel exists and its scale has reached 1.
        until(() -> screen.gameOverScreen != null && screen.gameOverScreen.panel.getScaleX() == 1, "the result panel");
        return screen.gameOverScreen;
    }

    @Test
    public void theResultPanelCountsToTheScoreAndANewBestIsStored() throws Exception {
        GameServices.handler = new GameServices() {
            public boolean isSignedIn() { return true; }
            public void submitScore(int score) { submitted.add(score); }
            public void submitSecondaryScore(int score) { submitted.add(score); }
        };
        GameServices.leaderboardEnabled = true;
        ResultScreen result = over(100, 120);
        until(() -> result.scoreLabel.value == 120 && result.bestLabel.value == 120, "the count-up");
        assertEquals("[120]", stored.toString());
        assertEquals(120, new GameSettings().getBestScore());
        // With leaderboards enabled and a signed-in handler, nothing has been submitted by the
        // time the count-up ends.
        assertTrue(submitted.isEmpty());
    }

    @Test
    public void aTieWithTheBestIsNotStored() throws Exception {
        ResultScreen result = over(120, 120);
        until(() -> result.scoreLabel.value == 120, "the count-up");
        assertTrue(stored.isEmpty());
        // No new-best label is made when the score only equals the best.
        assertNull(result.newBestLabel);
        assertEquals(120, result.bestLabel.value);
    }

    @Test
    public void menuAndReplayLeadToTheirScreens() throws Exception {
        ResultScreen result = over(0, 8);
        tap(result, result.level.menuButton);
        screen(MainMenuScreen.class);
        result = over(0, 8);
        tap(result, result.level.replayButton);
        // Checked right after the tap, while the replay's slice transition is still set.
        assertTrue(call(() -> game.transition instanceof SliceTransition));
        GameScreen replay = screen(GameScreen.class);
        assertNotSame(result.level, replay);
        // The replay is a new GameScreen, with a score of 0 and two tiles on its board.
        assertEquals(2, tiles());
        assertEquals(0, replay.score);
    }

    @Test
    public void shareWritesTheScreenAndMenuAndReplayComeBack() throws Exception {
        ResultScreen result = over(0, 8);
        FileHandle file = call(() -> Gdx.files.local("score.png"));
        file.delete();
        tap(result, result.level.shareButton);
        Pixmap pixmap = call(() -> new Pixmap(file));
        // The screenshot has the back buffer's width and height.
        assertEquals((int) call(() -> Gdx.graphics.getBackBufferWidth()), pixmap.getWidth());
        assertEquals((int) call(() -> Gdx.graphics.getBackBufferHeight()), pixmap.getHeight());
        // While sharing, the menu and share buttons are hidden, and a tap on the panel brings the
        // menu and replay buttons back.
        assertFalse(result.level.menuButton.isVisible() || result.level.shareButton.isVisible());
        tap(result, result.panel);
        assertTrue(result.level.menuButton.isVisible() && result.level.replayButton.isVisible());
        file.delete();
    }
}
