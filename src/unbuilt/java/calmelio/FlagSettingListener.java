package calmelio;

/**
 * Each mark sets one ViewState flag to true; nothing here clears the flags.
 */
final class FlagSettingListener implements FlagListener {
	final ViewState state;
	
	FlagSettingListener(ViewState state) {
		this.state = state;
	}
	
	@Override
	public void markFirst() {
		this.state.firstMarked = true;
	}
	
	@Override
	public void markSecond() {
		this.state.secondMarked = true;
	}
	
	@Override
	public void markThird() {
		this.state.thirdMarked = true;
	}
	
	@Override
	public void markFourth() {
		this.state.fourthMarked = true;
	}
	
	@Override
	public void markFifth() {
		this.state.fifthMarked = true;
	}
	
	@Override
	public void markSixth() {
		this.state.sixthMarked = true;
	}
	
	@Override
	public void markSeventh() {
		this.state.seventhMarked = true;
	}
	
	@Override
	public void markEighth() {
		this.state.eighthMarked = true;
	}
	
	@Override
	public void markNinth() {
		this.state.ninthMarked = true;
	}
	
	@Override
	public void markTenth() {
		this.state.tenthMarked = true;
	}
	
	@Override
	public void markEleventh() {
		this.state.eleventhMarked = true;
	}
	
	@Override
	public void markTwelfth() {
		this.state.twelfthMarked = true;
	}
}
