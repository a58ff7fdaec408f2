/*
 * Button that shows its current color as a swatch icon and, when pressed, opens a modal color
 * chooser. The chooser starts from the current color, or white when none is set. The
 * ColorChooserListener, given this button and the chooser, handles the dialog's OK button; cancel
 * has no listener. Subclasses react to changes through onColorChanged.
 */
package calmelio;

import java.awt.Color;
import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JColorChooser;
import javax.swing.JDialog;

/**
 * A button showing a color swatch that opens a color chooser when pressed.
 */
abstract class ColorButton extends JButton implements ActionListener
{
	private final ColorSwatchIcon icon = new ColorSwatchIcon();

	abstract protected void onColorChanged(Color color);

	public ColorButton(String label)
	{
		super(label);
		setIcon(icon);
		// With a label the swatch and text are left-aligned; with a null label the swatch alone is
		// centered.
		setHorizontalAlignment(label != null ? LEFT : CENTER);
		setDefaultCapable(false);
		addActionListener(this);
	}

	@Override
	public void actionPerformed(ActionEvent e)
	{
		JColorChooser chooser = new JColorChooser(icon.getColor() != null
			? icon.getColor()
			: Color.WHITE);
		JDialog dialog = JColorChooser.createDialog(this, getText(), true,
			chooser,
			new ColorChooserListener(this, chooser), null);
		SwingUtils.centerOnScreen((Component) dialog);
		// The dialog is modal, so this call blocks until the chooser is closed.
		dialog.setVisible(true);
	}

	public Color getColor()
	{
		return icon.getColor();
	}

	public void setColor(Color color)
	{
		icon.setColor(color);
		repaint();
	}

}
