/*
 * Wraps the shared Swing PopupFactory so each popup from the old factory is passed to
 * ShadowPopup.create, along with the requesting components and position.
 */
package calmelio;

import java.awt.Component;

import javax.swing.Popup;
import javax.swing.PopupFactory;

public final class ShadowPopupFactory extends PopupFactory {
	public static final Object SHOW_MARKER = new Object();

	public static final Object HIDE_MARKER = new Object();

	private final PopupFactory delegate;

	public static void install() {
		PopupFactory instance = PopupFactory.getSharedInstance();
		// Installing twice does nothing, so the wrapper never wraps another wrapper.
		if (instance instanceof ShadowPopupFactory)
			return;
		PopupFactory.setSharedInstance(new ShadowPopupFactory(instance));
	}

	public static void uninstall() {
		PopupFactory instance = PopupFactory.getSharedInstance();
		if (!(instance instanceof ShadowPopupFactory))
			return;
		// Restores the factory that was shared when install ran.
		PopupFactory.setSharedInstance(((ShadowPopupFactory) instance).delegate);
	}

	private ShadowPopupFactory(PopupFactory delegate) {
		this.delegate = delegate;
	}

	@Override
	public Popup getPopup(Component component, Component contents, int x, int y) {
		return ShadowPopup.create(component, contents, x, y, delegate.getPopup(
				component, contents, x, y));
	}
}
