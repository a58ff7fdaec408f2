/*
 * Static helpers that build dialog pages on the event dispatch thread and show them through a
 * selection handler, plus holders for the application icons and image. Each page builder passes a
 * panel factory to EdtUtils.callOnEdt and casts the result to DialogPage. The show methods hand
 * that page to handler.showDialog, log the title and message under the q.dialogs logger, and
 * interpret the returned integer. When a named command is given, a checkbox labelled with the
 * command's name is added to the dialog, and the command runs once the dialog closes, depending on
 * that box.
 */
package calmelio;

import java.awt.Image;

import javax.swing.Icon;
import javax.swing.JCheckBox;
import javax.swing.JFileChooser;

public class DialogHelper {

	/**
	 * Each icon can be set only once, because its setter fails on a second call. Both getters
	 * return null until the icon is set.
	 */
	private static Icon largeIcon = null;

	private static Icon smallIcon = null;

	private static Image appImage = null;

	public static Icon getLargeIcon() {
		return DialogHelper.largeIcon;
	}

	public static void setAppImage(Image image) {
		DialogHelper.appImage = Preconditions.checkNotNull(image);
	}

	public static Image getAppImage() {
		return DialogHelper.appImage;
	}

	public static void setLargeIcon(Icon icon) {
		// Fails if an icon is already set, if the new icon is null, or unless it measures exactly
		// 64 by 64 pixels.
		Preconditions.checkTrue(DialogHelper.largeIcon == null);
		Preconditions.checkTrue(icon != null);
		Preconditions.checkTrue(icon.getIconWidth() == 64);
		Preconditions.checkTrue(icon.getIconHeight() == 64);

		DialogHelper.largeIcon = icon;
	}

	public static Icon getSmallIcon() {
		return DialogHelper.smallIcon;
	}

	public static void setSmallIcon(Icon icon) {
		// Same rules as the large icon, but the size must be exactly 32 by 32 pixels.
		Preconditions.checkTrue(DialogHelper.smallIcon == null);
		Preconditions.checkTrue(icon != null);
		Preconditions.checkTrue(icon.getIconWidth() == 32);
		Preconditions.checkTrue(icon.getIconHeight() == 32);

		DialogHelper.smallIcon = icon;
	}

	public static DialogPage showDialogWithCheckBoxResult(String title,
			String message, String details, JCheckBox checkBox) {
		return (DialogPage) EdtUtils
				.callOnEdt(new NamedCheckBoxPanelFactory(title, message, details, checkBox));
	}

	public static DialogPage showDialogResult(String title, String message,
			String details) {
		return (DialogPage) EdtUtils.callOnEdt(new LabelPanelFactory(title, message, details));
	}

	public static DialogPage showDialogResultAlt(String title, String message,
			String details) {
		return (DialogPage) EdtUtils.callOnEdt(new TextPanelFactory(title, message, details));
	}

	public static DialogPage showDialogWithOptionCheckBox(String title,
			String message, String details, String optionText, boolean warning,
			JCheckBox checkBox) {
		// A warning uses the warning alert type and any other call uses the question type. The
		// boolean passed on is the inverse of warning, and the second option is always the cancel
		// text.
		return showDialogWithTypeAndCheckBox(warning ? AlertPanel.warning
				: AlertPanel.question, title, message, details, optionText,
				MessageText.getCancel(), !warning, checkBox);
	}

	public static DialogPage showDialogWithTypeAndCheckBox(
			MessageType type, String title, String message, String details,
			String optionText, String op2, boolean op3,
			JCheckBox checkBox) {
		return (DialogPage) EdtUtils.callOnEdt(new ExtendedPanelFactory(title,
				message, details, type, optionText, op2, op3, checkBox));
	}

	public static DialogPage showDialogWithFlags(String title,
			String message, String details, String op1, String op2,
			boolean warning) {
		return (DialogPage) EdtUtils.callOnEdt(new SettingsPanelFactory(title, message, details,
				op1, op2, warning));
	}

	public static boolean isDialogConfirmed(
			DialogPage page, SelectionHandler5 handler) {
		// Only a return of 2 counts as confirmed; every other value gives false.
		return handler.showDialog(page) == 2;
	}

	public static boolean showConfirmDialog(String title,
			String message, String details, String op1, boolean warning,
			SelectionHandler5 handler) {
		return showConfirmDialogWithCheckBox(title, message, details, op1, warning, handler, null);
	}

	public static boolean showConfirmDialogWithCheckBox(String title,
			String message, String details, String op1, boolean warning,
			SelectionHandler5 handler, NamedCommand cc) {
		// Without a command there is no checkbox, so the null checks below skip running anything.
		JCheckBox checkBox = (cc != null ? new JCheckBox(cc.getName()) : null);

		boolean result = isDialogConfirmed(showDialogWithOptionCheckBox(title,
				message, details, op1, warning, checkBox), handler);

		if (warning) ServiceRegistry.getLogger("q.dialogs").warn(
				"Show: " + title + " - " + message + "=" + result);
		else ServiceRegistry.getLogger("q.dialogs").info(
				"Show: " + title + " - " + message + "=" + result);

		// The command runs only if the dialog was confirmed and the box is ticked; a cancelled
		// dialog ignores the box.
		if (result && checkBox != null && checkBox.isSelected()) {
			cc.execute();
		}

		return result;
	}

	public static void showInfoDialog(String title, String message, String details,
			SelectionHandler5 handler) {
		ServiceRegistry.getLogger("q.dialogs").debug("Show: " + title + " - " + message);

		handler.showDialog(showDialogResultAlt(title, message, details));
	}

	public static void showInfoDialogQuiet(String title,
			String message, String details, SelectionHandler5 handler) {
		showInfoDialogWithCheckBox(title, message, details, handler, null);
	}

	public static void showInfoDialogWithCheckBox(String title,
			String message, String details, SelectionHandler5 handler,
			NamedCommand cc) {
		ServiceRegistry.getLogger("q.dialogs").info("Show: " + title + " - " + message);

		JCheckBox checkBox = (cc != null ? new JCheckBox(cc.getName()) : null);
		handler.showDialog(showDialogWithCheckBoxResult(title, message, details, checkBox));

		// Here the command runs whenever the box is ticked, since an info dialog has no
		// confirmation to check.
		if (checkBox != null && checkBox.isSelected()) {
			cc.execute();
		}
	}

	public static void showWarningDialog(String title, String message,
			String details, SelectionHandler5 handler) {
		ServiceRegistry.getLogger("q.dialogs").warn("Show: " + title + " - " + message);

		handler.showDialog(showDialogResult(title, message, details));
	}

	public static void showError(String message) {
		// Shows the message as a warning with no details text, using the window manager's default
		// handle.
		showWarningDialog("Error", message, null, WindowManager.instance.getDefaultHandle());
	}

	public static int showChoiceDialog(String title,
			String message, String details, String op1, String op2, boolean warning,
			SelectionHandler5 handler) {
		int result = handler.showDialog(showDialogWithFlags(title, message, details, op1,
				op2, warning));

		// Only warning choices are logged; other choices are shown without a log entry.
		if (warning) ServiceRegistry.getLogger("q.dialogs").warn(
				"Show: " + title + " - " + message + "=" + result);

		// Any result other than 8 or 4 becomes 1, so callers see only 8, 4 or 1. For example, a
		// return of 2 becomes 1.
		if (result != 8 && result != 4) result = 1;

		return result;
	}

	public static boolean showFileChooserDialog(JFileChooser chooser, String title,
			SelectionHandler5 handler) {
		// Rescans the directory so that files created since the chooser was last shown are listed.
		chooser.rescanCurrentDirectory();
		DialogPage page = new FileChooserPanel(chooser);
		page.setTitle(title);

		// The chooser counts as confirmed under the same rule as other dialogs, a return of 2.
		boolean result = DialogHelper.isDialogConfirmed(page, handler);
		return result;
	}
}
