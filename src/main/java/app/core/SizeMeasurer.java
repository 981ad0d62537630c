package app.core;

import android.view.View;

public class SizeMeasurer implements MeasureStrategy {
  @Override
  public Measurement measure(int width, int height) {
    // Only the size part of each MeasureSpec-packed value is kept, and the measure mode is
    // ignored.
    int w = View.MeasureSpec.getSize(width);
    int h = View.MeasureSpec.getSize(height);

    return new Measurement(w, h);
  }
}
