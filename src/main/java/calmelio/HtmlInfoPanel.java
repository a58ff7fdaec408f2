/*
 * Form panel that shows HTML text from an InfoSource in a read-only pane under a bold heading,
 * with an optional check box built from pageAction. The pane is built in the constructor, and
 * prepare fills it with owner.info(); showNotes and showInfo later swap in owner.notes() or
 * owner.info(). createButton adds three buttons and returns the one for the ok action, which
 * onHide then focuses, so onHide relies on createButton having run first.
 */
package calmelio;

import java.awt.Dimension;
import java.net.URL;

import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JEditorPane;
import javax.swing.JLabel;
import javax.swing.text.html.HTMLEditorKit;

public class HtmlInfoPanel extends FormPanel {
    private final InfoSource owner;
    private final JEditorPane htmlPane;
    private final CheckBoxField pageSection;
    private JButton defaultButton;
    private TimedAction2 closeAction;
    private TimedAction2 okAction;
    private TimedAction2 helpAction;

    /**
     * A null css gives a plain HTMLEditorKit; a null pageAction means no check box and the shorter
     * layout.
     */
    public HtmlInfoPanel(InfoSource owner, TimedAction2 pageAction, URL css) {
        Preconditions.checkNotNull(owner);
        this.owner = owner;
        this.htmlPane = createEditorPane(css);
        if (pageAction != null) {
            this.pageSection = new CheckBoxField(pageAction);
            // The check box starts out checked.
            this.pageSection.setChecked(true);
        } else {
            this.pageSection = null;
        }
        setTitle(MessageText.getTipOfTheDayTitle());
    }

    @Override
    protected JComponent createPanel() {
        // The check box is registered with a fresh Binding and committed before the layout is
        // built.
        if (pageSection != null) {
            Binding state = Binding.create();
            pageSection.addTo(state);
            state.commit();
        }
        // Alignment 2 is SwingConstants.LEFT.
        JLabel heading = new JLabel(MessageText.getDidYouKnow(), Icons.getTipIcon(), 2);
        heading.setFont(SwingUtils.boldFont(heading.getFont()));
        // The scroll pane is created with a 320 by 160 size.
        FocuslessScrollPane scroll = FocuslessScrollPane.create(htmlPane, new Dimension(320, 160));
        // With the check box, the heading sits at row 0, the HTML at row 2 and the check box at
        // row 4, with gap rows between; without it only the first two are placed.
        if (pageSection != null) {
            GridPanelBuilder b = new GridPanelBuilder();
            b.startRow();
            b.leadingIndex();
            b.addGapRow();
            b.addFillRow();
            b.addGapRow();
            b.leadingIndex();
            b.place(heading, 0, 0);
            b.place(scroll, 2, 0);
            b.place(pageSection.getComponent(), 4, 0, 1, 1, true, true, true, false);
            return b.build();
        }
        GridPanelBuilder b = new GridPanelBuilder();
        b.startRow();
        b.leadingIndex();
        b.addGapRow();
        b.addFillRow();
        b.place(heading, 0, 0);
        b.place(scroll, 2, 0);
        return b.build();
    }

    @Override
    protected JButton createButton(ToolbarBuilder2 builder) {
        // The close action comes first, labelled with the previous text; the ok action, labelled
        // next, becomes the returned default button; the help action, labelled close, is
        // secondary.
        builder.createButton(findPaneAdapter(), ConfirmationKind.DEFAULT);
        defaultButton = builder.createButton(getOkAction(), ConfirmationKind.DEFAULT);
        builder.createButton(getHelpAction(), ConfirmationKind.SECONDARY);
        return defaultButton;
    }

    @Override
    protected void prepare() {
        // The superclass prepares first, then the pane receives the info text.
        super.prepare();
        showInfo();
    }

    @Override
    protected void onHide() {
        super.onHide();
        defaultButton.requestFocus();
    }

    private TimedAction2 findPaneAdapter() {
        // Each button action is built on first request and cached, so later calls return the same
        // object.
        if (closeAction == null) {
            closeAction = new CloseButtonAction(this);
            closeAction.setName(MessageText.getPreviousLabel());
        }
        return closeAction;
    }

    private TimedAction2 getOkAction() {
        if (okAction == null) {
            okAction = new OkButtonAction(this);
            okAction.setName(MessageText.getNextLabel());
        }
        return okAction;
    }

    private TimedAction2 getHelpAction() {
        if (helpAction == null) {
            // IndexedAction gets the close label and index 0.
            helpAction = new IndexedAction(this, MessageText.getClose(), 0);
        }
        return helpAction;
    }

    private JEditorPane createEditorPane(URL css) {
        JEditorPane pane = new JEditorPane();
        // The pane is read-only and never takes focus.
        pane.setEditable(false);
        pane.setFocusable(false);
        if (css != null) {
            pane.setEditorKit(new CssEditorKit(css));
        } else {
            pane.setEditorKit(new HTMLEditorKit());
        }
        return pane;
    }

    final void showNotes() {
        setHtml(owner.notes());
    }

    final void showInfo() {
        setHtml(owner.info());
    }

    private void setHtml(String html) {
        // A null text leaves whatever the pane already shows.
        if (html == null) {
            return;
        }
        htmlPane.setText(html);
    }
}
