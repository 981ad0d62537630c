package app.core;

/**
 * World size of the portrait game and the board's cell sizes
 */
public class Metrics {
    public static final float width = 720;
    public static final float height = 1280;
    public static final float cellSize = 100;
    public static final float padding = 100;
    public static final float gap = 10;
    public static final int cellCount = 4;
}
