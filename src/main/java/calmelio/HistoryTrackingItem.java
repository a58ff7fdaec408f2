package calmelio;

public abstract class HistoryTrackingItem extends VisitableOperation
		implements LineListener
{
	
	/**
	   Holds a pending line argument until it can be passed on.
	*/
	private final LineAccumulator recent = new LineAccumulator();
	

	public abstract void selectItem(
			String line, boolean selected);


	@Override
	public void onAdded(
			ListenerRegistry3 lm) {

		// Registered as a line listener before the base registration and removed after it, so
		// adding and removing mirror each other.
		lm.addListener((LineListener) this);

		super.onAdded(lm);

	}


	@Override
	public void onRemoved(
			ListenerRegistry3 lm) {
		super.onRemoved(lm);
		lm.removeListener((LineListener) this);

	}


	/**
	   Passes on a pending argument, then this one unless it is a fragment.
	*/
	public final void setOptions(
				String argument,
				boolean isEndSignal,
				boolean isFragment) {

		// Fragments go to the accumulator; any line it hands back is passed on as not final.
		if (isFragment) {

			String saved = recent.feed(argument);
			if (saved != null) {
				selectItem(saved, false);
			}

		} else {

			// A full argument first flushes pending text, so lines reach selectItem in order.
			String saved = recent.drain();

			if (saved != null) {
				selectItem(saved, false);
			}

			selectItem(argument, isEndSignal);
		
		}
	}

	
	@Override
	public final void stateChanged(boolean state) {
	
		// Pending text is flushed before the active state changes, so none is held across the
		// switch.
		String saved = recent.drain();

		if (saved != null) {
			selectItem(saved, false);
		}

		super.stateChanged(state);
	
	}

	
}
