/*
 * Builds an error dialog with an icon and header, body and footer texts, plus a read-only
 * shortened file path and a button that acts on the full path. The constructor prepares every
 * component and derived string, and createPanel and createButton then only place or choose them.
 * The mail subject, mail body and formatted message stay in package-visible fields for use outside
 * this class.
 */
package calmelio;

import java.io.File;
import java.text.MessageFormat;

import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JTextField;

final class BugReportDialog extends FormPanel {

    static final Logger2 LOG = ServiceRegistry.getLogger("q.bugDialog");

    private final JComponent leftPanel;
    private final JComponent middlePanel;
    private final JComponent rightPanel;
    private final JButton copyButton;
    private final JTextField pathField;
    final String name;
    final String description;
    final String message;
    final File file;

    public BugReportDialog(String title, String headerText, String bodyText,
                           File file, String footerText,
                           String mailSubject, String mailBody,
                           String messageFormat) {
        setTitle(title);
        this.file = file;
        name = mailSubject;
        description = mailBody;
        String fullPath = file.getAbsolutePath();
        String shortPath = shortenPath(fullPath);
        // The format's {0} receives the shortened path, so if that path is ~/logs/a.txt, the
        // format "Saved to {0}" yields "Saved to ~/logs/a.txt".
        message = MessageFormat.format(messageFormat, shortPath);
        leftPanel = WrappedTextArea.createLabel(headerText, Fonts.getHeadingFont());
        middlePanel = WrappedTextArea.createWrappedLabel(bodyText, Fonts.getTextFont(), 400);
        rightPanel = WrappedTextArea.createWrappedLabel(footerText, Fonts.getTextFont(), 400);
        // The copy action gets the full path, while the text field only displays the shortened
        // one.
        TimedAction2 copyAction = new FileOpenAction(this, fullPath);
        copyAction.setName("Copy");
        copyButton = ButtonFactory.createButton(copyAction);
        Binding.getInstance().register(copyButton);
        pathField = new JTextField(shortPath);
        pathField.setEditable(false);
    }

    @Override
    protected JButton createButton(ToolbarBuilder2 builder) {
        TimedAction2 sendAction = createSendAction();
        JButton button = null;
        // The close button is created either way. It becomes the returned default only when the
        // send action is disabled.
        if (sendAction.isEnabled()) {
            button = builder.createButton(sendAction, ConfirmationKind.DEFAULT);
        }
        JButton closeButton = builder.createButton(new IndexedAction(this, MessageText.getClose(), 0), ConfirmationKind.CANCEL);
        return button != null ? button : closeButton;
    }

    @Override
    protected JComponent createPanel() {
        GridPanelBuilder grid = new GridPanelBuilder();
        grid.addPrefColumn();
        grid.addColumnGap();
        grid.addFillColumn();
        grid.addLargeColumnGap();
        grid.addPrefColumn();
        grid.addPrefRow();
        grid.addRowGap();
        grid.addPrefRow();
        grid.addRowGap();
        grid.addPrefRow();
        grid.addRowGap();
        grid.addPrefRow();
        // There are seven row tracks and five column tracks, with the odd indices as gaps. Read
        // against these, the icon fills column 0 over all rows, and the three texts sit on rows 0,
        // 2 and 6 across columns 2 to 4. Row 4 holds the path field in the fill column and the
        // copy button after the large gap.
        grid.add(new JLabel(Icons.getErrorIcon()), 0, 0, 7, 1, true, true, false, true);
        grid.add(leftPanel, 0, 2, 1, 3);
        grid.add(middlePanel, 2, 2, 1, 3);
        grid.add(pathField, 4, 2, 1, 1, false, true, false, true);
        grid.add(copyButton, 4, 4);
        grid.add(rightPanel, 6, 2, 1, 3);
        return grid.getContainer();
    }

    private TimedAction2 createSendAction() {
        TimedAction2 action = new OwnedListEntry(this);
        action.setName("Send E-Mail");
        return action;
    }

    private static String shortenPath(String path) {
        return PathAliases.create().shorten(path);
    }
}
