package calmelio;

import java.util.ArrayList;
import java.util.List;

import javax.swing.JComponent;

/**
 * Chooses one of several authentication pages: a combo box lists their titles and a card panel
 * shows the chosen page.
 */
final class ViewerModel {
    private final List panels = new ArrayList();
    private final CardPanel cards = new CardPanel();
    private final ComboField selector;

    private ViewerModel(String title) {
        // The selector gets this model so that a change of choice shows the matching page.
        selector = new PageSelector(this, title);
    }

    public static ViewerModel create(String title) {
        return new ViewerModel(title);
    }

    /**
     * Adds a page; it must be built already. The first page added is shown.
     */
    public void add(AuthSettingsPanel panel) {
        panels.add(panel);
        cards.add(panel.getComponent());
        // Pages start hidden; the card panel shows only the chosen one.
        panel.getComponent().setVisible(false);
        selector.addItem(panel.getTitle());
        // Shows the chosen page again, so the first page added becomes visible.
        showSelected();
    }

    public void select(AuthSettingsPanel panel) {
        // Indexes in panels match the combo box items, because add fills both together.
        int index = panels.indexOf(panel);
        // A page that was never added leaves the choice unchanged.
        if (index >= 0) {
            selector.setSelectedIndex(index);
        }
        showSelected();
    }

    public void setState(Binding state) {
        selector.addTo(state);
    }

    public ComboField getSelector() {
        return selector;
    }

    public JComponent getComponent() {
        return cards;
    }

    /**
     * The page chosen in the combo box, or null while no page is added.
     */
    public AuthSettingsPanel currentPanel() {
        int index = selector.getSelectedIndex();
        // A negative index means that nothing is chosen.
        return index >= 0 ? (AuthSettingsPanel) panels.get(index) : null;
    }

    void showSelected() {
        AuthSettingsPanel panel = currentPanel();
        if (panel != null) {
            cards.showComponent(panel.getComponent());
        }
    }

    /**
     * The combo box, which shows the page chosen by the user.
     */
    private static final class PageSelector extends ComboField {
        private final ViewerModel model;

        PageSelector(ViewerModel model, String title) {
            super(title);
            this.model = model;
        }

        @Override
        public void onItemSelected(int itemIndex) {
            // A choice made by the user shows its page at once.
            model.showSelected();
        }
    }
}
