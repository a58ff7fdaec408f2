/*
 * Relays each object notification to the target's updateEnabled. onObject casts the source to
 * FilteredListPane first.
 */
package calmelio;

class ChangeRelay implements ObjectListener {
	final ContextAction2 target;

	ChangeRelay(final ContextAction2 target) {
		this.target = target;
	}

	public void onChange(final FilteredListPane doc) {
		target.updateEnabled();
	}

  @Override
  public void onObject(Object source) {
    onChange((FilteredListPane)source);
  }
}
