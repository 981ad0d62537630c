package app.core;

/**
 * A scaling viewport that uses fit scaling for the given width and height.
 */
public class FitLayout extends ScalingViewport {
  public FitLayout(float width, float height) {
    super(Scaling.fit, width, height);
  }
}
