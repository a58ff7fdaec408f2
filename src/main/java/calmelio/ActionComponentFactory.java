/*
 * Builds Swing buttons and menu items tied to TimedAction2 actions, and makes greyed icons for
 * disabled states. Each creator makes the component and calls bindAction on a binder for it. It
 * then wires the component's clicks to the action and registers the binder as a property listener
 * on the action, so later changes reach the component. Disabled icons are filtered copies of an
 * image, cached per ImageIcon in one shared map.
 */
package calmelio;

import java.awt.Image;
import java.awt.Insets;
import java.awt.Toolkit;
import java.awt.image.FilteredImageSource;
import java.awt.image.ImageFilter;
import java.util.HashMap;
import java.util.Map;

import javax.swing.AbstractButton;
import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBoxMenuItem;
import javax.swing.JMenuItem;
import javax.swing.JRadioButtonMenuItem;
import javax.swing.SwingConstants;

public final class ActionComponentFactory implements ActionComponentCreator {
    static final Logger2 log = ServiceRegistry.getLogger("q.actions");
    /**
     * Shared by all instances; getCachedIcon reads and writes it only while holding the map's own
     * lock. Keys are source ImageIcons, values their disabled copies.
     */
    private static final Map iconCache = new HashMap();

    /**
     * Mac gets DisabledIconFilter and other platforms GrayscaleFilter; each call builds a new
     * ImageIcon without consulting the cache.
     */
    public static Icon createDisabledIcon(Image image) {
        return applyFilter(image, PlatformInfo.isMac() ? DisabledIconFilter.getInstance() : GrayscaleFilter.getInstance());
    }

    @Override
    public JButton createButton(TimedAction2 action) {
        JButton button = new JButton();
        ActionButtonBinder binder = new ActionButtonBinder(button);
        binder.bindAction(action);
        button.addActionListener(action);
        action.addPropertyChangeListener(binder);
        return button;
    }

    /**
     * Throws UnknownTokenException when the action has no icon. Selectable actions get a
     * ToggleActionButton and others a ClickOnReleaseButton, with the text centered below the icon.
     */
    @Override
    public AbstractButton createToolBarButton(TimedAction2 action, boolean showText, boolean listenToPlafChanges) {
        if (action.getIcon() == null) {
            throw new UnknownTokenException("action '" + DebugUtils.dump(action) + "' ('" + action.getName2() + "') does not have an icon");
        }
        AbstractButton button = action.isSelectable() ? new ToggleActionButton() : new ClickOnReleaseButton();
        if (PlatformInfo.isAppleLookAndFeel()) {
            button.putClientProperty("Quaqua.Button.style", "toolBar");
        }
        button.setVerticalTextPosition(SwingConstants.BOTTOM);
        button.setHorizontalTextPosition(SwingConstants.CENTER);
        ButtonActionBinding binder = new ButtonActionBinder(button, showText);
        binder.bindAction(action);
        // setAction also makes the button fire the action and configure itself from it.
        button.setAction(action);
        action.addPropertyChangeListener(binder);
        // The ancestor listener is added only when the caller asks for look-and-feel tracking.
        if (listenToPlafChanges) {
            button.addAncestorListener(new AncestorPropertyBinder(this, action, binder));
        }
        return button;
    }

    @Override
    public AbstractButton createChooserButton(TimedAction2 action) {
        // The property defaults to "true", so a named action normally gets a small-font text
        // button. An unnamed action, or any other property value, gets an icon-only toolbar button
        // with zero margin, which throws if the action has no icon.
        if (action.getName2() == null || !"true".equals(System.getProperty("q.chooser.button.forceText", "true"))) {
            AbstractButton iconButton = createToolBarButton(action, false, false);
            iconButton.setMargin(new Insets(0, 0, 0, 0));
            return iconButton;
        }
        JButton textButton = createButton(action);
        textButton.setFont(Fonts.getSmallFont());
        return textButton;
    }

    @Override
    public JMenuItem createMenuItem(TimedAction2 action) {
        JMenuItem menuItem = createItem(action);
        MenuItemAction listener = new MenuItemAction(menuItem);
        listener.bindAction(action);
        menuItem.addActionListener(action);
        action.addPropertyChangeListener(listener);
        return menuItem;
    }

    @Override
    public JMenuItem createStatefulMenuItem(TimedAction2 action) {
        JMenuItem menuItem = createItem(action);
        MenuItemActionAdapter listener = new MenuItemActionAdapter(menuItem);
        listener.bindAction(action);
        menuItem.addActionListener(action);
        action.addPropertyChangeListener(listener);
        return menuItem;
    }

    /**
     * Not selectable gives a plain item; selectable and toggled gives a radio item; selectable
     * otherwise gives a check box item. Both selectable kinds start selected when isChecked is
     * true.
     */
    private JMenuItem createItem(TimedAction2 action) {
        JMenuItem menuItem;
        if (!action.isSelectable()) {
            menuItem = new JMenuItem();
        } else if (action.isToggled()) {
            menuItem = new JRadioButtonMenuItem();
            menuItem.setSelected(action.isChecked());
        } else {
            menuItem = new JCheckBoxMenuItem();
            menuItem.setSelected(action.isChecked());
        }
        return menuItem;
    }

    /**
     * Lookup and insert happen in one locked step, so two threads asking for the same icon share a
     * single disabled copy.
     */
    private static Icon getCachedIcon(ImageIcon icon) {
        Icon ico;
        synchronized (iconCache) {
            ico = (Icon) iconCache.get(icon);
            if (ico == null) {
                ico = createDisabledIcon(icon.getImage());
                iconCache.put(icon, ico);
            }
        }
        return ico;
    }

    private static Icon applyFilter(Image image, ImageFilter filter) {
        return new ImageIcon(Toolkit.getDefaultToolkit().createImage(new FilteredImageSource(image.getSource(), filter)));
    }

    static Icon access$000(ImageIcon icon) {
        return getCachedIcon(icon);
    }
}
