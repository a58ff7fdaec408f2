/*
 * Builds a dialog that announces a newer product version. It shows a headline, a download link, an
 * optional note on upgrade eligibility, release notes and details, and an optional auto-check
 * checkbox. The constructor builds the message panel and the browser action once, and createPanel
 * and createButton place them later. Every URL that is linked or opened gets a referrer query
 * carrying the escaped edition marker.
 */
package calmelio;

import java.util.Date;

import javax.swing.JButton;
import javax.swing.JComponent;

/**
 * Displays a product version update notice.
 */
final class UpdateNotice extends FormPanel
{
    private final TimedAction2 browserAction;
    private final CheckBoxField progressIndicator;
    private final JComponent messagePanel;


    public UpdateNotice(RevisionInfo currentRev, boolean showAutoCheck, RevisionInfo2 info,
        Date lastUpgradeableReleaseDate, String editionMarker, SelectionHandler5 root)
    {
        // When showAutoCheck is false the checkbox stays null, and both createPanel and
        // findPaneAdapter treat null as absent.
        if (showAutoCheck) {
            progressIndicator = new CheckBoxField(VersionCheckText.getAutoCheckLabel());
            progressIndicator.setChecked(true);
        } else {
            progressIndicator = null;
        }

        messagePanel = createMessagePanel(
                info, currentRev, lastUpgradeableReleaseDate, editionMarker);

        // The browser action opens the same referrer-tagged URL that the HTML link points to.
        browserAction = createBrowserAction(
                appendReferrer(info.getUrl().toExternalForm(), editionMarker), root);
        setTitle(VersionCheckText.getCheckLabel());
    }


    @Override
    protected JButton createButton(ToolbarBuilder2 b)
    {
        // Only the browser button is returned; the close button is created on the same builder.
        final JButton result = b.createButton(browserAction, ConfirmationKind.FIRST);

        b.createButton(new IndexedAction(this, MessageText.getClose(), 0), ConfirmationKind.THIRD);

        return result;
    }


    @Override
    protected JComponent createPanel()
    {
        if (progressIndicator == null) {
            // Without the checkbox the message panel is used alone, with no extra grid.
            return messagePanel;
        }

        final GridPanelBuilder builder = new GridPanelBuilder();
        builder.addFillColumn();
        builder.leadingIndex();
        builder.newRow();
        builder.leadingIndex();
        builder.add(messagePanel, 0, 0);
        builder.add(progressIndicator.getCheckBox(), 2, 0, 1, 1, true, true, true, false);
        return builder.getContainer();
    }


    public boolean findPaneAdapter()
    {
        // True only when the checkbox is shown and checked; with no checkbox the result is false.
        return progressIndicator != null && progressIndicator.isChecked();
    }


    private TimedAction2 createBrowserAction(String downloadUrl, SelectionHandler5 root)
    {
        return new BrowserLink("Open in Browser", downloadUrl,
                VersionCheckText.getCheckLabel(), root);
    }


    private static JComponent createMessagePanel(RevisionInfo2 info, RevisionInfo currentRev,
        Date lastUpgradeableReleaseDate, String editionMarker)
    {
        final GridPanelBuilder builder = new GridPanelBuilder();
        builder.startGrid();

        builder.add(
                WrappedTextArea.createWrappedLabel(
                        getHeadline(info, currentRev),
                        Fonts.getTitleFont(),
                        300),
                builder.leadingIndex(), 0);
        builder.newRow();
        builder.add(HtmlPanel.create(getDownloadHtml(info, editionMarker), 300),
                builder.leadingIndex(), 0);

        String upgradeMessage = null;
        // An upgrade note needs all three: a last upgradeable date, a release date and a branch.
        // If any is null, no note is shown.
        if (lastUpgradeableReleaseDate != null && info.getReleaseDate() != null
                && info.getBranch() != null) {
            // If the branch differs from the current one, the release date is compared with the
            // cutoff. A date strictly after the cutoff gives the expired note, and a release on
            // exactly the cutoff date still counts as free.
            if (!Comparisons.equal(info.getBranch(), currentRev.getBranch())) {
                // This is a new branch.
                if (info.getReleaseDate().after(lastUpgradeableReleaseDate)) {
                    // Sorry man, your update period has expired.
                    upgradeMessage =
                            "Note that this is a major new version, but your free upgrade "
                                    + "period has already expired. You are welcome to evaluate "
                                    + "the new version for free. If you like it, you may purchase "
                                    + "an update license for a reduced price.";
                } else {
                    // You get this new branch for free.
                    upgradeMessage =
                            "You may use this major new version for *free* because it has been "
                                    + "released within your free upgrade period.";
                }
            } else {
                // Same branch.
                if (!currentRev.isDeleted()) {
                    upgradeMessage = "You may use this new version for free.";
                } else {
                    upgradeMessage = null;
                }
            }
        }
        if (upgradeMessage != null) {
            builder.nextRow();
            builder.add(
                    WrappedTextArea.createWrappedLabel(
                            upgradeMessage, Fonts.getBodyFont(), 300),
                    builder.leadingIndex(), 0);
        }

        if (info.getNotes() != null) {
            builder.nextRow();
            builder.add(
                    WrappedTextArea.createWrappedLabel(
                            info.getNotes(), Fonts.getBodyFont(), 300),
                    builder.leadingIndex(), 0);
        }

        // Details are listed here only for non-major versions; a major version with details
        // already uses them as its headline.
        if (!info.isMajor() && info.getDetails() != null) {
            builder.nextRow();
            builder.add(
                    WrappedTextArea.createWrappedLabel(
                            "Version details:\n" + info.getDetails(), Fonts.getBodyFont(), 300),
                    builder.leadingIndex(), 0);
        }

        return builder.getContainer();
    }


    private static String getHeadline(RevisionInfo2 info, RevisionInfo currentRev)
    {
        // A major version with details uses the details as the headline; otherwise the headline
        // names the current revision.
        if (info.isMajor() && info.getDetails() != null) {
            return info.getDetails();
        } else {
            return "A new version of " + currentRev.getRevision() + " is available.";
        }
    }


    private static String getDownloadHtml(RevisionInfo2 info, String editionMarker)
    {
        final String url = info.getUrl().toExternalForm();
        final StringBuilder builder = new StringBuilder();

        builder.append("<html>");
        builder.append("<body>");
        // The href always carries the referrer, while the visible text shows either the bare URL
        // for a major version or "Download version" followed by the version.
        if (info.isMajor() && info.getDetails() != null) {
            builder.append("Please visit <a href=\"");
            builder.append(appendReferrer(url, editionMarker));
            builder.append("\">");
            builder.append(url);
            builder.append("</a>");
        } else {
            builder.append("<a href=\"");
            builder.append(appendReferrer(url, editionMarker));
            builder.append("\">");
            builder.append("Download version ");
            builder.append(info.getVersion());
            builder.append("</a>");
        }
        builder.append("</body>");
        builder.append("</html>");

        return builder.toString();
    }


    private static String appendReferrer(String url, String editionMarker)
    {
        final String referrer =
                "referrer=program&edition=" + PropertyEscaper.escape(editionMarker, true);

        // Example: a URL "page" becomes "page?referrer=program&edition=" followed by the escaped
        // marker, and a URL that already has a "?" gets "&" instead.
        return url.contains("?")
                ? url + "&" + referrer
                : url + "?" + referrer;
    }
}
