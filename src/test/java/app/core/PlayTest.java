/*
 * Plays the game screen through GameHarness helpers. play() gives the screen, board(...) lays out
 * tile levels, key, tap and fling send input, and level, tiles and until read or wait on the
 * result. In the layouts given to board, each inner array is a row from top to bottom, with
 * entries running left to right, as the direction cases confirm. The tests cover merging and
 * scoring, moves that change nothing, the end of the game, which way each key and fling moves,
 * pausing, and the saved sound setting.
 */
package app.core;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.InputMultiplexer;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import org.junit.Test;

import java.nio.file.Files;
import java.nio.file.Paths;

import static app.core.GameHarness.*;
import static org.junit.Assert.*;

public class PlayTest {
    @Test
    public void aMoveMergesEqualTilesOnceAndScoresTheirSum() throws Exception {
        GameScreen screen = play();
        board(new int[][]{{1, 1, 2, 0}});
        key(Input.Keys.LEFT);
        // The two level-1 tiles merge into one level-2 tile at column 0, and the existing level-2
        // tile slides beside it without merging again.
        assertEquals(2, level(0, 0));
        assertEquals(2, level(1, 0));
        assertEquals(4, screen.score);
        // Three tiles remain: the merged one, the one that slid, and the tile added after the
        // move.
        assertEquals(3, tiles());
        // The board keeps 16 other children, so 19 means the tile merged away has left the board.
        until(() -> screen.board.getChildren().size == 16 + 3, "the merged tile to leave the board");
        assertEquals("4", screen.scoreLabel.text);
        // The tile that moved after the merge and the new tile stand at the cells createBoard lays out
        until(() -> !screen.board.getChildren().select(Actor::hasActions).iterator().hasNext(), "the tiles to stop");
        assertEquals("", call(() -> {
            String off = "";
            for (int i = 0; i < 4; i++)
                for (int j = 0; j < 4; j++)
                    if (Tile.grid[i][j] != null && (Tile.grid[i][j].getX() != i * 110 || Tile.grid[i][j].getY() != 110 * (4 - j)))
                        off += " " + i + "," + j;
            return off;
        }));
    }

    @Test
    public void aMoveThatChangesNothingAddsNoTile() throws Exception {
        GameScreen screen = play();
        board(new int[][]{{1, 0, 0, 0}, {2, 0, 0, 0}});
        // Both tiles already sit at the left edge and at the top, and their levels differ, so
        // neither key moves anything.
        key(Input.Keys.LEFT);
        key(Input.Keys.UP);
        // A move that changes nothing adds no tile and no score.
        assertEquals(2, tiles());
        assertEquals(0, screen.score);
        assertEquals(GameState.PLAY, screen.state);
    }

    @Test
    public void aFullBoardWithNoEqualNeighboursEndsTheGame() throws Exception {
        GameScreen screen = play();
        board(new int[][]{{1, 2, 1, 2}, {2, 1, 2, 1}, {1, 2, 1, 2}, {2, 1, 2, 2}});
        // The two level-2 tiles at the right end of the bottom row can still merge.
        assertTrue(call(Tile::canMove));
        // Making the corner level 1 leaves no equal neighbours anywhere, so the next move ends the
        // game.
        run(() -> Tile.grid[3][3].setLevel(1));
        key(Input.Keys.LEFT);
        assertEquals(GameState.OVER, screen.state);
        // The game-over panel must become the first input processor, ahead of the game screen.
        until(() -> screen.gameOverScreen != null && ((InputMultiplexer) Gdx.input.getInputProcessor()).getProcessors().first() == screen.gameOverScreen,
                "the result panel");
    }

    @Test
    public void keysAndFlingsMoveTheWayTheyPoint() throws Exception {
        GameScreen screen = play();
        // Each case gives a key or a fling velocity, then the column and row the level-5 tile from
        // column 1, row 1 should reach. The dominant axis of a fling decides its direction, and
        // positive y moves down. Equal magnitudes, as in 100, 100, count as vertical.
        Object[][] cases = {{Input.Keys.LEFT, 0, 1}, {Input.Keys.RIGHT, 3, 1}, {Input.Keys.UP, 1, 0}, {Input.Keys.DOWN, 1, 3},
                {new float[]{-500, 100}, 0, 1}, {new float[]{500, -100}, 3, 1}, {new float[]{100, -500}, 1, 0}, {new float[]{100, 100}, 1, 3}};
        for (Object[] c : cases) {
            // Resets the board each time, so every case starts from the same single tile.
            board(new int[][]{{}, {0, 5}});
            if (c[0] instanceof Integer) key((Integer) c[0]);
            else run(() -> screen.fling(((float[]) c[0])[0], ((float[]) c[0])[1], 0));
            assertEquals("move " + c[1] + "," + c[2], 5, level((Integer) c[1], (Integer) c[2]));
        }
    }

    @Test
    public void pauseAndResumeByKeyAndByButton() throws Exception {
        GameScreen screen = play();
        key(Input.Keys.ESCAPE);
        assertEquals(GameState.PAUSE, screen.state);
        // Pausing also stops the music.
        assertFalse(call(() -> GameAssets.bgm.isPlaying()));
        board(new int[][]{{0, 5}});
        // Called directly while paused, Tile.move still moves the tile.
        run(() -> Tile.move(Direction.LEFT));
        assertEquals(5, level(1, 0));
        key(Input.Keys.BACK);
        assertEquals(GameState.PLAY, screen.state);
        assertTrue(call(() -> GameAssets.bgm.isPlaying()));
        tap(screen.rootGroup, screen.pauseButton);
        assertEquals(GameState.PAUSE, screen.state);
        // Panel child 1 resumes the game, and child 2 leaves for the main menu.
        tap(screen.pauseScreen, screen.pauseScreen.panel.getChildren().get(1));
        assertEquals(GameState.PLAY, screen.state);
        tap(screen.rootGroup, screen.pauseButton);
        tap(screen.pauseScreen, screen.pauseScreen.panel.getChildren().get(2));
        screen(MainMenuScreen.class);
    }

    @Test
    public void theSoundButtonSwitchesSoundAndMusicAndTheChoiceIsSaved() throws Exception {
        GameScreen screen = play();
        tap(screen.rootGroup, screen.soundButton);
        assertFalse(GameAssets.settings.isSoundOn());
        assertFalse(call(() -> GameAssets.bgm.isPlaying()));
        // The button's drawable must show the sound-off region, compared by its x in the atlas.
        assertEquals(call(() -> GameAssets.atlas.findRegion("btn_sound_off").getRegionX()),
                call(() -> ((TextureRegionDrawable) screen.soundButton.getDrawable()).getRegion().getRegionX()));
        // The choice is already in the preferences file on disk.
        assertTrue(new String(Files.readAllBytes(Paths.get(preferencesDir, "app.core.settings"))).contains("\"soundOn\">false<"));
        tap(screen.rootGroup, screen.soundButton);
        assertTrue(GameAssets.settings.isSoundOn());
        assertTrue(call(() -> GameAssets.bgm.isPlaying()));
    }
}
