/*
 * Records which FlagListener callbacks have fired by setting one boolean on the shared ViewState
 * per callback, each of the twelve callbacks to its own field. No method here clears a field, so
 * once set, a flag stays true.
 */
package calmelio;

final class FlagSettingListener implements FlagListener {
	/**
	 * Held by reference, so each mark lands on the caller's ViewState object.
	 */
	final ViewState state;
	
	FlagSettingListener(ViewState state) {
		this.state = state;
	}
	
	@Override
	public void onFlagA() {
		this.state.firstMarked = true;
	}
	
	/**
	 * Sets secondMarked, unlike onStatus, which sets the separate seventhMarked.
	 */
	@Override
	public void handleStatus() {
		this.state.secondMarked = true;
	}
	
	@Override
	public void onGroupSort() {
		this.state.thirdMarked = true;
	}
	
	@Override
	public void onFlagB() {
		this.state.fourthMarked = true;
	}
	
	@Override
	public void onDiff() {
		this.state.fifthMarked = true;
	}
	
	@Override
	public void onCommitList() {
		this.state.sixthMarked = true;
	}
	
	@Override
	public void onStatus() {
		this.state.seventhMarked = true;
	}
	
	@Override
	public void onExpand() {
		this.state.eighthMarked = true;
	}
	
	@Override
	public void onLog() {
		this.state.ninthMarked = true;
	}
	
	@Override
	public void onFirstNode() {
		this.state.tenthMarked = true;
	}
	
	@Override
	public void onSecondNode() {
		this.state.eleventhMarked = true;
	}
	
	@Override
	public void onThirdNode() {
		this.state.twelfthMarked = true;
	}
}
