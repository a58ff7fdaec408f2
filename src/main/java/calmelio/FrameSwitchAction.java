package calmelio;

/**
 * Action to switch to a given frame.
 */
final class FrameSwitchAction extends TimedAction2 {
    private final ManagedFrame frame;

    /**
     * @param frame    the frame to switch to, may not be <code>null</code>
     * @param radio    whether this entry is checked
     * @param indented should the name be indented (<code>true</code>) or not
     *                 (<code>false</code>) to help with the alignment
     */
    FrameSwitchAction(ManagedFrame frame, boolean radio,
                      boolean indented) {
        // A null frame would fail later in getTitle(), so it is rejected here.
        Preconditions.checkNotNull(frame);
        this.frame = frame;

        String myName = frame.getTitle();
        if (indented) {
            // Two leading spaces line the title up with entries that show a check mark.
            myName = "  " + myName;
        }
        setName(myName);
        setDescription("Switch to the window with the title '" + frame.getTitle() + "'.");
        setSelectable(true);
        setToggled(true);
        setChecked(radio);
    }

    @Override
    public void run3() {
        // A frame closed since the menu was built only triggers a menu refresh instead of being
        // restored.
        if (!frame.isVisible()) {
            System.err.println("Frame is not visible any more: " + frame);
            frame.getManager().rebuildWindowMenus();
        } else {
            SwingUtils.restoreFrame(frame);
        }
    }
}
