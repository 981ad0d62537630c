/*
 * Draws the text in a StringBuilder through a BitmapFontCache, optionally over a background
 * drawable and with its own font scale. The preferred size is computed lazily: invalidate sets
 * needsLayout, and getPrefWidth and getPrefHeight then call scaleAndComputePrefSize, which
 * measures into bounds with the shared font temporarily rescaled. layout() positions the glyphs
 * inside the background's insets using alignment bits: 8 left, 16 right, 2 top, 4 bottom, and
 * otherwise centered. draw() validates, tints the cache with the actor color, parent alpha and
 * style fontColor, and draws it at the actor's position.
 */
package app.core;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.BitmapFontCache;
import com.badlogic.gdx.graphics.g2d.GlyphLayout;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.ui.Widget;
import com.badlogic.gdx.scenes.scene2d.utils.Drawable;
import com.badlogic.gdx.utils.StringBuilder;

public class Label extends Widget {
   /**
    * These two scratch objects are shared by every Label. draw and computePrefSize overwrite them
    * on each call, so their contents are valid only until the next use.
    */
   public static final Color tmpColor = new Color();
   public static final GlyphLayout tmpLayout = new GlyphLayout();

   public LabelStyle style;
   public BitmapFontCache cache;
   public final GlyphLayout layout = new GlyphLayout();
   /**
    * The measured text size without background insets, written only by computePrefSize.
    */
   public final Vector2 bounds = new Vector2();
   /**
    * getText returns this builder itself. Callers who edit it must call invalidate so the sizes
    * are measured again.
    */
   public final StringBuilder text = new StringBuilder();
   public boolean wrap;
   public int alignmentX = Integer.MIN_VALUE;
   /**
    * The default 8 is left aligned. With no vertical bit set, the text is vertically centered.
    */
   public int alignment = 8;
   /**
    * After setAlignment this is always 8, 16 or 1.
    */
   public int lineAlignment = 8;
   public boolean needsLayout = true;
   public float fontScaleX = 1, fontScaleY = 1;
   public boolean usesFontScale = false;
   /**
    * layout compares this against the current wrapped height to detect changes that the parent
    * must react to.
    */
   public float lastPrefHeight;
   /**
    * A non-null ellipsis turns wrapping off in both layout and computePrefSize.
    */
   public String ellipsis;

   /**
    * Null text is treated as empty. The style is set before measuring because measuring needs the
    * cache. Empty text leaves the size at 0x0.
    */
   public Label(CharSequence text, LabelStyle style) {
      if (text != null) this.text.append(text);

      this.setStyle(style);
      if (text != null && text.length() > 0) {
         this.setSize(this.getPrefWidth(), this.getPrefHeight());
      }
   }

   /**
    * Returns the actor name if one is set, else the simple class name. "app.core.Label" gives
    * "Label: hi", while "GameScreen$1" gives "Label GameScreen$1: hi".
    */
   @Override
   public String toString() {
      String name = this.getName();
      if (name != null) return name;
      name = this.getClass().getName();
      int dotIndex = name.lastIndexOf('.');
      if (dotIndex != -1) {
         name = name.substring(dotIndex + 1);
      }

      return (name.indexOf('$') != -1 ? "Label " : "") + name + ": " + this.text;
   }

   @Override
   public void invalidate() {
      super.invalidate();
      // Setting this makes the next preferred-size query measure again. setStyle reaches this
      // through invalidateHierarchy.
      this.needsLayout = true;
   }

   @Override
   public void layout() {
      BitmapFont font = this.cache.getFont();
      Drawable background = this.style.background;
      // The font belongs to the style and may be shared, so its scale is saved here and restored
      // at the end of layout.
      float oldScaleX = font.getScaleX();
      float oldScaleY = font.getScaleY();
      if (this.usesFontScale) {
         font.getData().setScale(this.fontScaleX, this.fontScaleY);
      }

      boolean wrap = this.wrap && this.ellipsis == null;
      if (wrap) {
         // If wrapping changed the preferred height, invalidateHierarchy makes the parent lay out
         // again with the new height.
         float prefHeight = this.getPrefHeight();
         if (prefHeight != this.lastPrefHeight) {
            this.lastPrefHeight = prefHeight;
            this.invalidateHierarchy();
         }
      }

      float width = this.getWidth();
      float height = this.getHeight();
      float x = 0.0F;
      float y = 0.0F;
      // The insets shrink the text area. For example, width 200 with left and right insets of 10
      // gives 180, with x starting at 10.
      if (background != null) {
         x = background.getLeftWidth();
         y = background.getBottomHeight();
         width -= background.getLeftWidth() + background.getRightWidth();
         height -= background.getBottomHeight() + background.getTopHeight();
      }

      float textWidth;
      float textHeight;
      GlyphLayout layout;
      // Wrapped or multi-line text is measured to shift x. For example, with width 180 and
      // textWidth 60, right alignment adds 120 and centering adds 60. A single line keeps the full
      // width and capHeight, and leaves horizontal placement to lineAlignment.
      if (wrap || this.text.indexOf("\n") != -1) {
         layout = this.layout;
         layout.setText(font, this.text, 0, this.text.length, Color.WHITE, width, this.lineAlignment, wrap, this.ellipsis);
         textWidth = layout.width;
         textHeight = layout.height;
         if ((this.alignment & 8) != 0) {
            // Left aligned: x stays where it is.
         } else if ((this.alignment & 16) != 0) {
            x += width - textWidth;
         } else {
            x += (width - textWidth) / 2;
         }
      } else {
         textWidth = width;
         textHeight = font.getData().capHeight;
      }


      int align = this.alignment;
      if ((align & 2) != 0) {
         y += cache.getFont().isFlipped() ? 0 : height - textHeight;
         y += this.style.font.getDescent();
      } else if ((align & 4) != 0) {
         y += cache.getFont().isFlipped() ? height - textHeight : 0;
         y -= this.style.font.getDescent();
      } else {
         y += (height - textHeight) / 2;
      }

      // For an unflipped font the cache's y is the top of the text, so y is raised from the bottom
      // of the text block to its top.
      if (!cache.getFont().isFlipped()) {
         y += textHeight;
      }

      layout = this.layout;
      // This second layout uses textWidth. For single-line text that is the full width, so
      // lineAlignment does the horizontal alignment here.
      layout.setText(font, this.text, 0, this.text.length, Color.WHITE, textWidth, this.lineAlignment, wrap, this.ellipsis);
      this.cache.setText(layout, x, y);
      if (this.usesFontScale) {
         font.getData().setScale(oldScaleX, oldScaleY);
      }

   }

   /**
    * Clears needsLayout and measures with the font at whatever scale it currently has. Wrapped
    * text is measured at the current width minus the background insets, left aligned.
    */
   public final void computePrefSize() {
      this.needsLayout = false;
      GlyphLayout layout = tmpLayout;
      if (this.wrap && this.ellipsis == null) {
         float width = this.getWidth();
         Drawable background = this.style.background;
         if (background != null) {
            width -= background.getLeftWidth() + this.style.background.getRightWidth();
         }

         layout.setText(this.cache.getFont(), this.text, Color.WHITE, width, 8, true);
      } else {
         layout.setText(this.cache.getFont(), this.text);
      }

      this.bounds.set(layout.width, layout.height);
   }

   /**
    * Applies fontScaleX and fontScaleY around the measurement so bounds reflect this label's
    * scale, then restores the shared font.
    */
   public final void scaleAndComputePrefSize() {
      BitmapFont font = this.cache.getFont();
      float oldScaleX = font.getScaleX();
      float oldScaleY = font.getScaleY();
      if (this.usesFontScale) {
         font.getData().setScale(this.fontScaleX, this.fontScaleY);
      }

      this.computePrefSize();
      if (this.usesFontScale) {
         font.getData().setScale(oldScaleX, oldScaleY);
      }

   }

   public void setAlignment(int alignment) {
      this.setAlignment(alignment, alignment);
   }

   /**
    * lineAlignment is reduced to one horizontal value, with left taking priority over right. 24
    * (8|16) gives 8, and 2 (top only) gives 1.
    */
   public void setAlignment(int alignment, int lineAlignment) {
      this.alignment = alignment;
      if ((lineAlignment & 8) != 0) {
         this.lineAlignment = 8;
      } else if ((lineAlignment & 16) != 0) {
         this.lineAlignment = 16;
      } else {
         this.lineAlignment = 1;
      }

      this.invalidate();
   }

   /**
    * A new font cache is created on each call, so the cache always belongs to the current style's
    * font.
    */
   public void setStyle(LabelStyle style) {
      if (style == null) {
         throw new IllegalArgumentException("style cannot be null.");
      } else if (style.font == null) {
         throw new IllegalArgumentException("Missing LabelStyle font.");
      } else {
         this.style = style;
         this.cache = style.font.newFontCache();
         this.invalidateHierarchy();
      }
   }

   /**
    * A wrapped label reports 0 so its parent decides the width. Otherwise this is the measured
    * width plus the left and right insets.
    */
   @Override
   public float getPrefWidth() {
      if (this.wrap) {
         return 0.0F;
      } else {
         if (this.needsLayout) {
            this.scaleAndComputePrefSize();
         }
         float width = bounds.x;
         Drawable background = this.style.background;
         if (background != null) {
            width += background.getLeftWidth() + background.getRightWidth();
         }

         return width;
      }
   }

   /**
    * Twice the descent is subtracted, scaled by fontScaleY relative to the style font's scale.
    * With bounds.y 30 and a descent of -4 this gives 30 + 8 = 38.
    */
   @Override
   public float getPrefHeight() {
      if (this.needsLayout) this.scaleAndComputePrefSize();
      float fontScale = this.usesFontScale ? this.fontScaleY / this.style.font.getScaleY() : 1.0F;
      float height = this.bounds.y - this.style.font.getDescent() * fontScale * 2.0F;
      Drawable background = this.style.background;
      if (background != null) {
         height += background.getTopHeight() + background.getBottomHeight();
      }

      return height;
   }

   @Override
   public void draw(Batch batch, float parentAlpha) {
      // validate runs layout if needed. The cache holds positions relative to the widget, and
      // setPosition offsets them to the actor.
      this.validate();
      Color color = tmpColor.set(this.getColor());
      // Actor alpha 0.5 with parentAlpha 0.5 gives 0.25, which applies to both the background and
      // the text.
      color.a *= parentAlpha;
      if (this.style.background != null) {
         batch.setColor(color.r, color.g, color.b, color.a);
         this.style.background.draw(batch, this.getX(), this.getY(), this.getWidth(), this.getHeight());
      }

      Color textColor = this.style.fontColor;
      if (textColor != null) {
         color.mul(textColor);
      }
      this.cache.tint(color);
      this.cache.setPosition(this.getX(), this.getY());
      this.cache.draw(batch);
   }

   public LabelStyle getStyle() {
      return this.style;
   }

   public StringBuilder getText() {
      return this.text;
   }

   /**
    * setStyle requires font. background and fontColor may be null, and each is then skipped.
    */
   static public class LabelStyle {
      public Drawable background;
      public BitmapFont font;
      public Color fontColor;

      public LabelStyle() {
      }

      public LabelStyle(BitmapFont font, Color fontColor) {
         this.font = font;
         this.fontColor = fontColor;
      }
   }
}
