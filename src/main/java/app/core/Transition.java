/*
 * Contract for screen transitions: a duration, and a render that draws one frame at progress
 * alpha.
 */
package app.core;

import com.badlogic.gdx.graphics.g2d.Batch;

import com.badlogic.gdx.graphics.Texture;

//Screen overgang
public interface Transition {
    public float getDuration();
    public void render(Batch batch, Texture current, Texture next, float alpha);
}
