/*
 * Maps two int size arguments, such as view measure specs, to a Measurement.
 */
package app.core;

public interface MeasureStrategy {
    Measurement measure(int width, int height);
}
