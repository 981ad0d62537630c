/*
 * Immutable width and height pair returned by a MeasureStrategy.
 */
package app.core;

public class Measurement {
    public final int width;
    public final int height;

    public Measurement(int width, int height) {
        this.width = width;
        this.height = height;
    }
}
