package app.core;

import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;

/**
 * A tile of value 2^level on the board. The static grid holds the tiles by column and row, row 0
 * on top, and move applies the rules: all tiles slide one way, two equal tiles that meet merge
 * once per move and their new value is scored, and a move that changed the board adds a tile.
 */
public class Tile extends AlignedImage {
    public static Tile[][] grid = new Tile[Metrics.cellCount][Metrics.cellCount];

    public int level;
    public int column, row;

    // Takes a random empty cell with a 2, or sometimes a 4
    public Tile() {
        super(GameAssets.boxSprites.get(0));
        int empty = MathUtils.random(emptyCells() - 1);
        for (int i = 0; i < Metrics.cellCount; i++)
            for (int j = 0; j < Metrics.cellCount; j++)
                if (grid[i][j] == null && empty-- == 0) {
                    column = i;
                    row = j;
                }
        grid[column][row] = this;
        setLevel(MathUtils.random() < 0.1f ? 2 : 1);
        GameScreen.getInstance().addTile(this);
        Actor cell = cellAt(column, row);
        setPosition(cell.getX(), cell.getY());
    }

    public void setLevel(int level) {
        this.level = level;
        setDrawable(new TextureRegionDrawable(GameAssets.boxSprites.get(level - 1)));
    }

    // createBoard adds the cells column by column before any tile
    public static Actor cellAt(int column, int row) {
        return GameScreen.getInstance().board.getChildren().get(column * Metrics.cellCount + row);
    }

    public static int emptyCells() {
        int count = 0;
        for (Tile[] column : grid)
            for (Tile tile : column)
                if (tile == null) count++;
        return count;
    }

    public static void reset() {
        for (Tile[] column : grid)
            for (int j = 0; j < column.length; j++) {
                if (column[j] != null) column[j].remove();
                column[j] = null;
            }
    }

    public static boolean inside(int column, int row) {
        return column >= 0 && row >= 0 && column < Metrics.cellCount && row < Metrics.cellCount;
    }

    public static void move(Direction direction) {
        GameScreen screen = GameScreen.getInstance();
        if (screen.state != GameState.PLAY) return;
        int dx = direction == Direction.LEFT ? -1 : direction == Direction.RIGHT ? 1 : 0;
        int dy = direction == Direction.UP ? -1 : direction == Direction.DOWN ? 1 : 0;
        boolean[][] merged = new boolean[Metrics.cellCount][Metrics.cellCount];
        boolean moved = false, cleared = false;
        // The tiles nearest to the side they slide to go first
        for (int n = 0; n < Metrics.cellCount; n++) {
            for (int m = 0; m < Metrics.cellCount; m++) {
                int i = dx > 0 ? Metrics.cellCount - 1 - n : n;
                int j = dy > 0 ? Metrics.cellCount - 1 - m : m;
                final Tile tile = grid[i][j];
                if (tile == null) continue;
                int column = i, row = j;
                while (inside(column + dx, row + dy) && grid[column + dx][row + dy] == null) {
                    column += dx;
                    row += dy;
                }
                grid[i][j] = null;
                Tile next = inside(column + dx, row + dy) ? grid[column + dx][row + dy] : null;
                if (next != null && next.level == tile.level && !merged[column + dx][row + dy]) {
                    column += dx;
                    row += dy;
                    merged[column][row] = true;
                    next.setLevel(next.level + 1);
                    screen.addScore(1 << next.level);
                    cleared = true;
                    // Behind the other tiles, but not before the cells that cellAt finds by index
                    tile.setZIndex(Metrics.cellCount * Metrics.cellCount);
                    tile.addAction(Actions.sequence(moveTo(column, row), Actions.run(new Runnable() {
                        @Override
                        public void run() {
                            tile.remove();
                        }
                    })));
                } else {
                    grid[column][row] = tile;
                    tile.column = column;
                    tile.row = row;
                    tile.addAction(moveTo(column, row));
                }
                moved |= column != i || row != j;
            }
        }
        if (cleared) GameAssets.playSound(GameAssets.clearSound);
        if (moved) new Tile();
        if (!canMove()) screen.gameOver();
    }

    public static TimedAnimation moveTo(int column, int row) {
        Actor cell = cellAt(column, row);
        return Actions.moveTo(cell.getX(), cell.getY(), 0.1f);
    }

    // A move is left while a cell is empty or two neighbours are equal
    public static boolean canMove() {
        for (int i = 0; i < Metrics.cellCount; i++)
            for (int j = 0; j < Metrics.cellCount; j++) {
                if (grid[i][j] == null) return true;
                if (inside(i + 1, j) && grid[i + 1][j] != null && grid[i + 1][j].level == grid[i][j].level) return true;
                if (inside(i, j + 1) && grid[i][j + 1] != null && grid[i][j + 1].level == grid[i][j].level) return true;
            }
        return false;
    }
}
