package app.core;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.scenes.scene2d.ui.Button;

/**
 * A button style that adds six colors and a font to ButtonStyle's drawables.
 */
public class BorderBoxes extends Button.ButtonStyle {
  public Color topBounds, bottomBounds, leftBounds, rightBounds, centerBounds, iconBounds;

  public BitmapFont paint;
}
