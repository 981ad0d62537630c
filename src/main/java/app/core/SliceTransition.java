/*
 * Splits the next screen into vertical strips that slide into place over the static current
 * screen, each strip starting farther out according to a shuffled order. obtain resets the shared
 * instance's settings and reshuffles the order, so each transition gets a new random arrangement.
 */
package app.core;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.utils.Array;

import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.Texture;

//Slice Transition tussen scherm
public class SliceTransition implements Transition {

	public static final SliceTransition INSTANCE = new SliceTransition();
	public float duration;
	public int direction;
	public Interpolation interpolation;
	
	public Array<Integer> sliceOrder = new Array<Integer>();
	
	public static SliceTransition obtain(float duration, int direction, int count,Interpolation interpolation) {
	        INSTANCE.duration = duration;
	        // Count fixes sliceOrder.size, which render
	        // uses as the slice count.
	        INSTANCE.direction = direction;
	        INSTANCE.interpolation = interpolation;
        	INSTANCE.sliceOrder.clear();
	        for (int i = 0; i < count; i++)
	        	INSTANCE.sliceOrder.add(i);
	        INSTANCE.sliceOrder.shuffle();
	        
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
		
		// E.g. width 800 with 4 slices gives strips 200 pixels wide.
		int sliceSize = (int)(w / sliceOrder.size);
		
		Gdx.gl.glClearColor(0, 0, 0, 1);
		Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
		batch.begin();
		batch.draw(current,0, 0, 0, 0, w, h, 1, 1,  0,0, 0, current.getWidth(), current.getHeight(), false, true);
		if (interpolation != null)
			alpha = interpolation.apply(alpha);
		
		for (int i = 0; i < sliceOrder.size; i++) {
			
			int ofx = i * sliceSize;
			float ofy;
			
			// each slice starts further away depending on its shuffled position
			float heightAlpha = (float)sliceOrder.get(i) / sliceOrder.size;
			// The range is 1 to just under 2: the strip with order 2 of 4 starts 1.5 screen
			// heights away.
			heightAlpha += 1;
			
			float hAlph = h * heightAlpha;
			
			switch (direction) {
			
				// At alpha 0 the offset is the full distance and at 1 it is 0; with h 600 and
				// factor 1.5, direction 1 starts at y -900.
				case 1: ofy = -hAlph + (hAlph * alpha); break;
				case 2: ofy = hAlph - (hAlph * alpha); break;
				case 3: 
						if (i % 2 == 0) ofy = -hAlph + (hAlph * alpha); 
						else ofy = hAlph - (hAlph * alpha); 
				break;
				
				// Any other direction draws the strips in place.
				default: ofy = 0; break;
			}
			
			batch.draw(next, ofx, ofy, 0, 0, sliceSize, h, 1, 1, 0, ofx, 0, sliceSize, next.getHeight(), false, true);
		}
		
		batch.end();
	}

}
