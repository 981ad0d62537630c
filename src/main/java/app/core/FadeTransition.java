/*
 * Cross-fades two screen textures by drawing the current one opaque and then the next one on top
 * with an eased alpha. obtain overwrites the duration of the single shared instance and returns
 * that instance.
 */
package app.core;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.math.Interpolation;

import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.Texture;

//Fade Transition tussen scherm
public class FadeTransition implements Transition {

	public static final FadeTransition INSTANCE = new FadeTransition();
	public float duration;
	
	@Override
	public float getDuration() {
		return duration;
	}

	public static FadeTransition obtain(float duration) {
        INSTANCE.duration = duration;
        return INSTANCE;
    }
	
	@Override
	public void render(Batch batch, Texture current, Texture next, float alpha) {
		float w = current.getWidth();
		float h = current.getHeight();
		// Eases the raw progress, e.g. 0.25 becomes about 0.10 while 0.5 stays 0.5.
		alpha = Interpolation.fade.apply(alpha);

		Gdx.gl.glClearColor(0, 0, 0, 1);
		Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
		batch.begin();

		batch.setColor(1, 1, 1, 1);
		batch.draw(current,0, 0, 0, 0, w, h, 1, 1, 0,0, 0, current.getWidth(), current.getHeight(), false, true);

		// Only the next texture's alpha changes over time.
		batch.setColor(1, 1, 1, alpha);
		batch.draw(next,0, 0, 0, 0, w, h, 1, 1,  0,0, 0, next.getWidth(), next.getHeight(), false, true);

		batch.end();
	}

}
