/*
 * Sizes a drawable to the widget with a Scaling rule and places it by gravity flags. layout()
 * computes scaledWidth, scaledHeight, offsetX and offsetY from the drawable's min size and the
 * widget size, and draw() calls validate() first so those fields are current before rendering. The
 * preferred size is the drawable's min size, while the min size is zero, so parents may shrink the
 * widget.
 */
package app.core;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.ui.Widget;
import com.badlogic.gdx.scenes.scene2d.utils.Drawable;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.badlogic.gdx.scenes.scene2d.utils.TransformDrawable;
import com.badlogic.gdx.utils.Scaling;

public class AlignedImage extends Widget {
  public Drawable drawable;
  public Scaling scaling;
  public int gravity = 1;
  public float offsetX, offsetY;
  public float scaledWidth, scaledHeight;

  public AlignedImage() {
    this((Drawable)null);
  }

  @Override
  public String toString() {
    // A set actor name wins; otherwise the simple class name is used, prefixed with "Image " when
    // it contains '$'.
    String name = getName();
    if (name != null)
      return name;
    String className = getClass().getName();
    int dotIndex = className.lastIndexOf('.');
    if (dotIndex != -1)
      className = className.substring(dotIndex + 1);
    return (className.indexOf('$') != -1 ? "Image " : "") + className + ": "
        + drawable;
  }

  @Override
  public void layout() {
    Drawable drawable = this.drawable;
    if (drawable == null)
      return;

    float regionWidth = drawable.getMinWidth(), regionHeight = drawable.getMinHeight();
    float width = getWidth(), height = getHeight();

    int gravityFlags = this.gravity;
    // Example with Scaling.fit: a 20x20 drawable in a 100x50 widget scales to 50x50, so centering
    // gives offsetX (int)(50 - 25) = 25 and offsetY 0, and flag 16 would give offsetX 50.
    Vector2 size = scaling.apply(regionWidth, regionHeight, width, height);
    float scaledWidth = size.x;
    float scaledHeight = size.y;
    // flag 8 puts the image at x = 0, flag 16 against the right edge, otherwise centered
    if ((gravityFlags & 8) != 0) {
      offsetX = 0;
    } else if ((gravityFlags & 16) != 0) {
      // Offsets are truncated to whole units, so positions stay integral while the scaled size
      // keeps its fraction.
      offsetX = (int)(width - scaledWidth);
    } else {
      offsetX = (int)(width / 2 - scaledWidth / 2);
    }
    // flag 2 puts the image against the far edge, flag 4 at y = 0, otherwise centered
    if ((gravityFlags & 2) != 0) {
      offsetY = (int)(height - scaledHeight);
    } else if ((gravityFlags & 4) != 0) {
      offsetY = 0;
    } else {
      offsetY = (int)(height / 2 - scaledHeight / 2);
    }

    this.scaledWidth = scaledWidth;
    this.scaledHeight = scaledHeight;
  }

  public void setDrawable(Drawable drawable) {
    // The comparison runs before the field is assigned, so getPrefWidth and getPrefHeight still
    // report the old drawable's size; the hierarchy is re-laid out only when that preferred size
    // changes, or when the drawable is cleared.
    if (this.drawable == drawable)
      return;
    if (drawable != null) {
      if (getPrefWidth() != drawable.getMinWidth() || getPrefHeight() != drawable.getMinHeight()) invalidateHierarchy();
    } else
      invalidateHierarchy();
    this.drawable = drawable;
  }

  public void setScaling(Scaling scaling) {
    if (scaling == null)
      throw new IllegalArgumentException("scaling cannot be null.");
    this.scaling = scaling;
    invalidate();
  }

  @Override
  public void draw(Batch batch, float parentAlpha) {
    // This runs layout when the widget is invalid, so the offsets and scaled size match the
    // current size.
    validate();
    Color color = getColor();
    batch.setColor(color.r, color.g, color.b, color.a * parentAlpha);
    float x = getX();
    float y = getY();
    float scaleX = getScaleX();
    float scaleY = getScaleY();
    if (drawable instanceof TransformDrawable) {
      TransformDrawable transformDrawable = (TransformDrawable)drawable;
      float rotation = getRotation();
      if (scaleX != 1 || scaleY != 1 || rotation != 0) {
        // The origin is shifted by the offsets because the drawable's origin is relative to its
        // own corner, which keeps rotation and scale around the actor's origin.
        transformDrawable.draw(batch, x + offsetX, y + offsetY, getOriginX() - offsetX, getOriginY() - offsetY,
            scaledWidth, scaledHeight, scaleX, scaleY, rotation);
        return;
      }
    }
    // On this path rotation is not applied; actor scale only multiplies the drawn size.
    if (drawable != null) drawable.draw(batch, x + offsetX, y + offsetY, scaledWidth * scaleX,
        scaledHeight * scaleY);
  }

  public AlignedImage(TextureRegion patch) {
    this(new TextureRegionDrawable(patch), Scaling.stretch, 1);
  }

  public AlignedImage(Drawable drawable) {
    this(drawable, Scaling.stretch, 1);
  }

  public AlignedImage(Drawable drawable, Scaling scaling, int gravity) {
    // Here scaling is still unset, but setDrawable only reads the preferred size, which does not
    // depend on it.
    setDrawable(drawable);
    this.scaling = scaling;
    this.gravity = gravity;
    // The widget starts at the drawable's min size, or 0x0 with no drawable.
    setSize(getPrefWidth(), getPrefHeight());
  }

  public Drawable getDrawable() {
    return drawable;
  }

  @Override
  public float getMinWidth() {
    return 0;
  }

  @Override
  public float getMinHeight() {
    return 0;
  }

  @Override
  public float getPrefWidth() {
    return drawable != null ? drawable.getMinWidth() : 0;
  }

  @Override
  public float getPrefHeight() {
    return drawable != null ? drawable.getMinHeight() : 0;
  }
}
