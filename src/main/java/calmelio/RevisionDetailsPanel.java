package calmelio;

import javax.swing.JButton;

/**
 * The licence information dialog (Help menu): the edition the licence file grants and what it
 * says about its holder, its end and its seats.
 */
final class RevisionDetailsPanel extends AlertPanel {

    RevisionDetailsPanel(AbstractCacheFile cacheFile, LabelSet labels, SelectionHandler5 context) {
        super(AlertPanel.info, LicenseTexts.licenseTitle(),
            labels.getBranchLabel() + ": " + cacheFile.getHeader().getStatusMessage(),
            describe(cacheFile.getHeader()));
        // The context is checked here, after super, because super must run first. It is not
        // stored.
        Preconditions.checkNotNull(context);
    }

    @Override
    protected JButton createButton(ToolbarBuilder2 builder, Binding binding) {
        // OK is the only button; it gives result 2.
        return addButton(MessageText.getOk(), 2, ConfirmationKind.DEFAULT, builder, binding);
    }

    /**
     * One line each for the holder, the contact, the note, the end or expiry and the seats, as
     * far as the licence has them.
     */
    private static String describe(LicenseInfo header) {
        StringBuilder text = new StringBuilder();
        if (header.hasCustomName()) {
            text.append(header.getDisplayName()).append('\n');
        }
        if (header.getContact() != null) {
            text.append(header.getContact()).append('\n');
        }
        if (header.getNote() != null) {
            text.append(header.getNote()).append('\n');
        }
        // The expiry line is always present and ends the text when no seats follow, so there is no
        // trailing newline.
        text.append(header.getExpiryMessage(true));
        // The seat count is shown only for an enabled licence with at least one seat. For example:
        // "Name\n<expiry>\n5 users".
        if (header.isEnabled() && header.getSeatCount() > 0) {
            text.append('\n').append(header.getSeatCount()).append(" users");
        }
        return text.toString();
    }
}
