package app.core;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.scenes.scene2d.Actor;

public class TextLabel extends Actor {
  public BitmapFont font;
  public String label;
  public int value = 0, align;
  public String text = "0";
  public float textHeight = 0, textWidth = 0;
  public boolean signed = false;

  public TextLabel(String label, BitmapFont font) {
    this.font = font;
    this.align = 1;
    this.label = label;
    // Measures the initial "0" so the bounds exist before any setValue.
    measureText();
  }

  public final void measureText() {
    if (!text.isEmpty() && text.toCharArray().length > 0)
      textHeight = font.getData().getGlyph(text.toCharArray()[0]).height;
    else textHeight = 0;
    if (!text.isEmpty()) {
      textWidth = 0;
      for (char c : text.toCharArray())
        textWidth += font.getData().getGlyph(c).xadvance;
    } else textWidth = 0;
    setBounds(getX(), getY(), textWidth, textHeight);
    setOrigin(textWidth / 2, textHeight / 2);
  }

  public void setValue(int value) {
    this.value = value;
    // When signed is set, a '+' is put before a number that is not negative.
    text = (signed && value >= 0 ? "+" : "") + value;
    measureText();
  }

  @Override
  public void draw(Batch batch, float parentAlpha) {
    super.draw(batch, parentAlpha);

    // The font is drawn at the label's scale, and its old scale is restored for later users of
    // the same font.
    float oldScaleX = font.getScaleX(), oldScaleY = font.getScaleY();
    font.getData().setScale(getScaleX(), getScaleY());
    // The text is raised by glyph height times (scaleY - 1). For example, 20 at scaleY 1.5 adds
    // 10.
    font.draw(batch, text, getX(), getY() + textHeight * (getScaleY() - 1), 0, align, false);
    font.getData().setScale(oldScaleX, oldScaleY);
  }

  public void setAlignment(int align) {
    this.align = align;
  }
}
