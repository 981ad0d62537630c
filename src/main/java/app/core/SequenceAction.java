package app.core;

import com.badlogic.gdx.scenes.scene2d.actions.ParallelAction;
import com.badlogic.gdx.utils.Pool;

public class SequenceAction extends ParallelAction {
	
	public int index;

	@Override
	public void restart () {
		super.restart();
		index = 0;
	}

	@Override
	public boolean act (float delta) {
		if (index >= getActions().size) return true;

		Pool pool = getPool();
		// The pool is cleared while the child acts and restored in finally, even when the child
		// throws.
		setPool(null);
		try {
			if (!getActions().get(index).act(delta)) return false;
			// A null actor ends the sequence without advancing index.
			if (actor == null) return true;
			index++;
			if (index < getActions().size) return false;
			return true;
		} finally {
			setPool(pool);
		}
	}
}
