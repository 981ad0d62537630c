/*
 * Slides one screen texture over the other along an axis. Normally the next screen moves in over
 * the current one; with reverse, the current screen moves out over the next. obtain overwrites the
 * settings of the shared instance.
 */
package app.core;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.math.Interpolation;

import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.Texture;

//Slide Transition tussen scherm
public class SlideTransition implements Transition {

	public static final SlideTransition INSTANCE = new SlideTransition();
	public float duration;
	public int direction;
	public boolean reverse;
	public Interpolation interpolation;
	
	public static SlideTransition obtain(float duration, int direction, boolean reverse, Interpolation interpolation) {
	        INSTANCE.duration = duration;
	        INSTANCE.direction = direction;
	        INSTANCE.reverse = reverse;
	        INSTANCE.interpolation = interpolation;
	        return INSTANCE;
    }
	
	
	@Override
	public float getDuration() {
		return duration;
	}

	@Override
	public void render(Batch batch, Texture current, Texture next, float alpha) {
		float w = current.getWidth();
		float h = current.getHeight();
		
		float ox = 0;
		float oy = 0;
		
		if (interpolation != null)
			alpha = interpolation.apply(alpha);
		
		switch (direction) {
		
			// Non-reverse example: width 800 at alpha 0.25 gives ox 600, reaching 0 at alpha 1;
			// reverse goes from 0 to -800.
			case 1: 	ox = -w * alpha; if (!reverse) ox += w; break;
			case 2: 	ox = w * alpha; if (!reverse) ox -= w; break;
			case 3: 	oy = h * alpha; if (!reverse) oy -= h; break;
			case 4: 	oy = -h * alpha; if (!reverse) oy += h; break;
		}
		
		// Directions outside 1 to 4 leave both offsets at 0, so the moving texture simply covers
		// the other.
		Texture s1 = reverse ? next : current;
		Texture s2 = reverse ? current : next;
		
		Gdx.gl.glClearColor(0, 0, 0, 1);
		Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
		batch.begin();

		batch.draw(s1,0, 0, 0, 0, w, h, 1, 1,  0,0, 0, current.getWidth(), current.getHeight(), false, true);
		batch.draw(s2,ox, oy, 0, 0, w, h, 1, 1,  0,0, 0, next.getWidth(), next.getHeight(), false, true);
			
		batch.end();
	}

}
