package app.core;

public class BorderBoxes extends Button.Style {
  /**
   * Six colours and a font asset are added to the button style.
   */
  public BlendColor topBounds, bottomBounds, leftBounds, rightBounds, centerBounds, iconBounds;

  public FontAsset paint;
}
