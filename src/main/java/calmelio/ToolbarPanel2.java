/*
 * Alert panel whose button row offers overwrite, overwrite all, skip, skip all and cancel; it
 * keeps the owning file source provider in a package-visible field.
 */
package calmelio;

import javax.swing.JButton;

class ToolbarPanel2 extends AlertPanel {
	final FileSourceProvider owner;

	ToolbarPanel2(FileSourceProvider _owner, MessageType messageType, String title, String description,
			String buttonLabel) {
		super(messageType, title, description, buttonLabel);
		this.owner = _owner;
	}

	@Override
	protected JButton createToolbarButton(ToolbarBuilder2 builder, Binding binding) {
		// Only the overwrite button is returned. The other buttons are added only through
		// createButton, and cancel is created with a null binding.
		JButton button = createButton(ExportText.overwriteButtonText(), 8, ConfirmationKind.ACTION, builder, binding);
		createButton(ExportText.overwriteAllButtonText(), 24, ConfirmationKind.ACTION, builder, binding);
		createButton(ExportText.skipButtonText(), 4, ConfirmationKind.ACTION, builder, binding);
		createButton(ExportText.skipAllButtonText(), 20, ConfirmationKind.ACTION, builder, binding);
		createButton(MessageText.getCancel(), 1, ConfirmationKind.CANCEL,
				builder, null);
		return button;
	}
}
