package calmelio;

import java.awt.Insets;

import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.SwingConstants;

/**
 * Panel for displaying a certain alert dialog text.
 */
public abstract class AlertPanel extends BasePanel {
	// all known alert message types
	
	public static final MessageType info = new MessageType
		("info", Icons.getInfoIcon(), null);
	
	/**
	 * Warning and error carry a second icon; info and question pass null for it.
	 */
	public static final MessageType warning = new MessageType
		("warning", Icons.getWarningIcon(), Icons.getWarningIcon());
	
	public static final MessageType error = new MessageType
		("error", Icons.getErrorIcon(), Icons.getErrorIcon());
	
	public static final MessageType question = new MessageType
		("question", Icons.getQuestionIcon(), null);
	
	/**
	 * Creates a standard alert icon for a given message type.
	 * @param type the message type
	 * @return the icon component
	 */
	public static JLabel createIconLabel(MessageType type) {
		// The label shows only the type's icon and no text.
		JLabel label = new JLabel(type.getIcon());
		// Top alignment keeps the icon level with the first line of a multi-line message.
		label.setVerticalAlignment(SwingConstants.TOP);
		return label;
	}
	
	private final MessageType type;
	private final String message;
	private final String details;
	
	/**
	 * Initializes the component.
	 * @param type the message type
	 * @param title the dialog title
	 * @param message the message itself
	 * @param details an optional plain text detail message; it is wrapped and
	 * displayed unabbreviated if specified  
	 */
	protected AlertPanel(MessageType type, String title, String message, 
			String details) {
		// The title is required even on platforms that never show it.
		Preconditions.checkNotNull(title);
		this.type = Preconditions.checkNotNull(type);
		this.message = Preconditions.checkNotNull(message);
		this.details = details;
		
		// Platforms that suppress dialog titles get no title set at all.
		if (!PlatformInfo.isAppleLookAndFeel())
			setTitle(title);
		
		// A panel built while the UI lock is active starts disabled.
		setEnabled(!UiLock.isActive());
	}
	
	@Override
	protected JComponent buildLayout(ToolbarBuilder2 controlPanel, 
			Spacing margins) {
		
		JLabel iconComponent = createIconLabel(type);
		
		Insets margin = margins.getInsets();
		
		// The alternate layout puts the controls beside the message in the bottom row; the default
		// layout spans them over both content rows.
		if (PlatformInfo.isAppleLookAndFeel()) {
			GridPanelBuilder info = new GridPanelBuilder();
			
			// Grid columns are margin, icon, gap, message and margin, so the content columns are 1
			// and 3.
			info.addFixedColumn(margin.left);
			
			info.addPreferredColumn();
			info.addGapColumn();
			info.addFillColumn();
			
			info.addFixedColumn(margin.right);
			
			// Grid rows are margin, icon area, gap, message and margin, so the content rows are 1
			// and 3.
			info.addFixedRow(margin.top);
			info.addFillRow();
			info.addFixedRow(margins.getGap());
			info.addPreferredRow();
			info.addFixedRow(margin.bottom);
			
			info.add(iconComponent, 1, 1, 1, 1, true, true, false, true);
			info.add(createMessageComponent(), 1, 3);
			info.add(controlPanel.buildToolbar(), 3, 3);
			
			return info.build();
		}
		
		GridPanelBuilder info = new GridPanelBuilder();
		
		info.addFixedColumn(margin.left);
		
		info.addPreferredColumn();
		info.addGapColumn();
		info.addFillColumn();
		
		info.addFixedColumn(margin.right);
		
		info.addFixedRow(margin.top);
		info.addFillRow();
		info.addFixedRow(margins.getGap());
		info.addPreferredRow();
		info.addFixedRow(margin.bottom);
		
		info.add(iconComponent, 1, 1, 1, 1, true, true, false, true);
		info.add(createMessageComponent(), 1, 3);
		// The control panel spans rows 1 to 3 in column 3.
		info.add(controlPanel.buildToolbar(), 3, 1, 1, 3);
		
		return info.build();
	}
	
	/**
	 * Creates the component displaying the text message.
	 * @return the text component
	 */
	protected JComponent createMessageComponent() {
		JComponent messageText = createMessageText(message);
		
		// Without details the message text alone is returned.
		if (details == null)
			return messageText;
		
		JComponent detailText = createWrappedText(details);
		
		GridPanelBuilder info = new GridPanelBuilder();
		
		// Message and details stack in one column, with a gap row between them.
		info.addFillColumn();
		info.addPreferredRow();
		info.addGapRow();
		info.addFillRow();
		info.add(messageText, 0, 0);
		info.add(detailText, 2, 0);
		
		return info.build();
	}

	/**
	 * @param text the text
	 * @return a component for full display of a detail message
	 */
	protected JComponent createWrappedText(String text) {
		return WrappedTextArea.createWrappedLabel(text, Fonts.getSmallFont(), 300);
	}
	
	/**
	 * @param text the text
	 * @return a component for a potentially abbreviated display header
	 */
	protected JComponent createMessageText(String text) {
		// Headings appear only in the default layout when there are no details. A message with no
		// details and over 80 characters wraps at 500 instead of 300.
		return WrappedTextArea.createWrappedLabel(
			text, 
			!PlatformInfo.isAppleLookAndFeel() && details == null 
				? Fonts.getEmphasizedFont() : Fonts.getSystemFont(),  
			details == null && text.length() > 80 ? 500 : 300);
	}
}
