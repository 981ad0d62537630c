package app.core;

public class SequenceAction extends Action {
	
	public int index;

	@Override
	public void reset () {
		super.reset();
		index = 0;
	}

	@Override
	public boolean act (float delta) {
		if (index >= actions.size) return true;

		ActionState current = getState();
		// State is cleared while the child acts and restored in finally, even when the child
		// throws.
		setState(null);
		try {
			if (!actions.get(index).act(delta)) return false;
			// A null actor ends the sequence without advancing index.
			if (actor == null) return true;
			index++;
			if (index < actions.size) return false;
			return true;
		} finally {
			setState(current);
		}
	}
}
