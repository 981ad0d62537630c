package app.core;

import com.badlogic.gdx.utils.Scaling;
import com.badlogic.gdx.utils.viewport.ScalingViewport;

/**
 * A viewport fixed to Scaling.fit, so the given world size keeps its aspect ratio.
 */
public class FitLayout extends ScalingViewport {
  public FitLayout(float width, float height) {
    super(Scaling.fit, width, height);
  }
}
