/*
 * Adapts a RecentFilterPanel to an OptionPage for the owning TextComponentViewSettings. apply
 * loads the panel from the settings tree held by the binding, save writes the panel's values back
 * into that tree, and bind hands the UI state to the panel's prepare.
 */
package calmelio;

import javax.swing.JComponent;

final class ComponentPanelAdapter implements OptionPage {
    private final RecentFilterPanel panel;
    private final StateHolder binding;
    final TextComponentViewSettings owner;

    ComponentPanelAdapter(TextComponentViewSettings owner)
    {
      super();
      this.owner = owner;
      panel = new RecentFilterPanel();
      // The binding is made once per adapter from the owner and reused by apply and save.
      binding = TextComponentViewSettings.createBinding(this.owner);
    }

    @Override
    public void bind(Binding uiState) {
      panel.prepare(uiState);
    }

    @Override
    public void apply() {
      panel.load((TextComponentViewSettings)binding.getTree());
    }

    @Override
    public void save() throws ValidationException {
      panel.save((TextComponentViewSettings)binding.getTree());
    }

    @Override
    public boolean isValid() {
      return false;
    }

    @Override
    public JComponent getComponent() {
      return panel.getGeneralPanel();
    }

    @Override
    public void setEditable(boolean editable) {
      binding.applyChanges();
    }

  }
