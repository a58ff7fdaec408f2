/*
 * Editor for ServerEntry records: a form of four fields for one entry, plus a three-column table
 * of entries shown in a ChangeLogPanel. Through the ItemProcessor methods, setValue loads an entry
 * into the fields and getValue saves the fields into the given entry or a new one. process
 * validates against an entry. Each of these fails with a ValidationException tied to the offending
 * field. The form panel is built once in the constructor, while createPanel builds a new list
 * panel on every call.
 */
package calmelio;

import java.util.ArrayList;
import java.util.List;

import javax.swing.JComponent;

final class SettingsPanel implements ItemProcessor, EditorSource {
    /**
     * Three-column model built in the constructor; setSource swaps in its items and getStatus
     * returns them.
     */
    private final ItemModel group;
    private final ConfigurableTextField nameField;
    private final Table pathField;
    private final Table portField;
    private final ConfigurableTextField commentField;
    private final SelectionHandler5 context;
    private final JComponent panel;

    public SettingsPanel(SelectionHandler5 context) {
        this.context = Preconditions.checkNotNull(context);

        nameField = new ConfigurableTextField(UserManagerText.getUserNameText());
        nameField.setColumnCount(10);

        pathField = new Table(UserManagerText.getPasswordLabel());
        portField = new Table(UserManagerText.getRetypePasswordLabel());

        commentField = new ConfigurableTextField(UserManagerText.getOptionalSystemUserLabel());

        List list = new ArrayList();
        list.add(new UserColumn(this, UserManagerText.getUserNameLabel()));
        list.add(new NameColumn(this, UserManagerText.getEncryptedPasswordLabel()));
        list.add(new DescriptionColumn(this, UserManagerText.getSystemUserLabel()));
        group = ItemModel.create(list);

        // Built last because buildPanel binds and places all four fields, which must exist by
        // then.
        panel = buildPanel();
    }

    @Override
    public JComponent getComponent() {
        return panel;
    }

    @Override
    public ItemProcessor getEditor() {
        return this;
    }

    @Override
    public void close() {
        nameField.setEnabled4(true);
    }

    public void load(ServerEntry entry) {
        nameField.setText(entry.getHostName());
        // The two Table fields are cleared on load rather than filled from the entry, so they
        // start empty.
        pathField.setText(null);
        portField.setText(null);
        commentField.setText(entry.getDescription());
    }

    public ServerEntry save(ServerEntry entry) throws ValidationException {
        // An empty name fails here, before the Table fields are compared.
        String name = getNameText();
        String path = pathField.getText();
        String pathCheck = portField.getText();
        // Both Table fields must hold equal text under Comparisons.equal. A mismatch is reported
        // on pathField before anything is written to an entry.
        if (!Comparisons.equal(path, pathCheck)) {
            throw new ValidationException(pathField, UserManagerText.getPasswordMismatchMessage());
        }

        // A null entry means a new record; otherwise the given entry is changed in place and
        // returned.
        ServerEntry server = entry != null ? entry : new ServerEntry();

        server.setHostName(name);
        server.setDescription(commentField.getTextOrNull());
        // New entries always take the path; existing ones only when a new one was typed (the field
        // is not left empty).
        if (entry == null || !pathField.isEmpty()) {
            server.setRootPathText(path);
        }

        return server;
    }

    @Override
    public void reset() {
        nameField.setText(null);
        pathField.setText(null);
        portField.setText(null);
        commentField.setText(null);
    }

    @Override
    public NotifyingList getStatus() {
        return group.getItems();
    }

    public void validate(ServerEntry entry) throws ValidationException {
        String nameText = getNameText();
        // Throws when the entry's host name equals the typed name. With host alpha, typing alpha
        // fails and typing beta passes.
        if (Comparisons.equal(entry.getHostName(), nameText)) {
            throw new ValidationException(nameField, UserManagerText.getUserExistsMessage(nameText));
        }
    }

    public void setSource(NotifyingList source) {
        group.setItems(source);
    }

    public JComponent createPanel() {
        // Each call builds a fresh panel around the shared model. The binding is committed only
        // after buildPanel has bound its components.
        ChangeLogPanel panel = new ChangeLogPanel(group, this, context, new PatchModel(context));

        RowHeaderTable viewer = RowHeaderTable.newTable(group.getTable());
        SwingUtils.lockSizeToPreferred(viewer);

        Binding binding = Binding.create();
        JComponent container = panel.buildPanel(viewer, binding);
        binding.commit();

        return container;
    }

    private JComponent buildPanel() {
        // The binding is committed before the form is built. The fields go one per row: name, the
        // two Table fields, then comment.
        Binding binding = Binding.create();
        nameField.addTo(binding);
        pathField.addTo(binding);
        portField.addTo(binding);
        commentField.addTo(binding);
        binding.commit();

        FormBuilder form = new FormBuilder();
        form.begin();
        form.setupColumns();
        form.setupRows();

        form.addField(nameField, form.currentRow(), 0);
        form.nextRow();
        form.addField(pathField, form.currentRow(), 0);
        form.nextRow();
        form.addField(portField, form.currentRow(), 0);
        form.nextRow();
        form.addField(commentField, form.currentRow(), 0);

        return form.build();
    }

    private String getNameText() throws ValidationException {
        // A null result counts as a missing name and is reported on the name field with the prompt
        // message.
        String result = nameField.getTextOrNull();
        if (result == null) {
            throw new ValidationException(nameField, UserManagerText.getEnterUserNamePrompt());
        }
        return result;
    }

    /**
     * The value is cast to ServerEntry here, as in setValue and process, so any other type fails
     * with ClassCastException.
     */
    @Override
    public Object getValue(Object value) throws ValidationException {
        return save((ServerEntry) value);
    }

    @Override
    public void setValue(Object value) {
        load((ServerEntry) value);
    }

    @Override
    public void process(Object value) throws ValidationException {
        validate((ServerEntry) value);
    }
}
