/*
 * Metal-based look and feel that swaps in custom UI delegates, restyles components and trims
 * keyboard bindings. The constructor installs a SizedMetalTheme as Metal's current theme. The
 * static color getters used while building defaults, such as getControl and getPrimaryControl,
 * read that theme, so the theme must be set before the defaults are built. initClassDefaults maps
 * each component UI key to a delegate class name. initComponentDefaults replaces borders, colors,
 * margins and icons, then calls installInputMaps to edit the text, table, tree and split pane
 * input maps. initialize and uninitialize bracket the lifetime of the shadow popup factory.
 */
package calmelio;

import java.awt.Color;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;

import javax.swing.Action;
import javax.swing.ActionMap;
import javax.swing.InputMap;
import javax.swing.KeyStroke;
import javax.swing.UIDefaults;
import javax.swing.border.EmptyBorder;
import javax.swing.plaf.BorderUIResource;
import javax.swing.plaf.ColorUIResource;
import javax.swing.plaf.InsetsUIResource;
import javax.swing.plaf.basic.BasicBorders;
import javax.swing.plaf.metal.MetalLookAndFeel;

/** L&F based on the Metal L&F.
  */
public class GentleLookAndFeel extends MetalLookAndFeel
{
    // Class names of the UI delegates.

    private static final String buttonUIClassName =
        FlatButtonUI.class.getName();

    /**
     * Each name comes from a class literal, so renaming a delegate class keeps its registration in
     * step and a missing class fails at compile time.
     */
    private static final String checkBoxUIClassName =
        FocusCheckBoxUI.class.getName();

    private static final String comboBoxUIClassName =
        ComboBoxUI.class.getName();

    private static final String editorPaneUIClassName =
        AntiAliasedEditorUI.class.getName();

    private static final String labelUIClassName =
        CheckedLabelUI.class.getName();

    private static final String menuUIClassName =
        MenuUI.class.getName();

    private static final String menuItemUIClassName =
        ScmMenuItemUI.class.getName();

    private static final String passwordFieldUIClassName =
        CustomPasswordFieldUI.class.getName();

    private static final String popupMenuUIClassName =
        PopupMenuUI.class.getName();

    private static final String popupMenuSeparatorUIClassName =
        LineSeparatorUI.class.getName();

    private static final String progressBarUIClassName =
        BevelProgressBarUI.class.getName();

    private static final String radioButtonUIClassName =
        RadioButtonUI.class.getName();

    private static final String scrollBarUIClassName =
        GentleScrollBarUI.class.getName();

    private static final String splitPaneUIClassName =
        ScSplitPaneUI.class.getName();

    /**
     * Registered in initClassDefaults only on Java 1.5 or later; older runtimes keep Metal's
     * tabbed pane delegate.
     */
    private static final String tabbedPaneUIClassName =
        SmartTabbedPaneUI.class.getName();

    private static final String tableHeaderUIClassName =
        ColumnHeaderUI.class.getName();

    private static final String tableUIClassName =
        StripedTableUI.class.getName();

    private static final String textAreaUIClassName =
        CustomTextAreaUI.class.getName();

    private static final String textFieldUIClassName =
        BackgroundTextFieldUI.class.getName();

    private static final String toggleButtonUIClassName =
        FlatToggleButtonUI.class.getName();

    private static final String toolBarUIClassName =
        ThemedToolBarUI.class.getName();

    private static final String toolBarSeparatorUIClassName =
        ToolBarSeparatorUI.class.getName();

    private static final String toolTipUIClassName =
        AcceleratorToolTipUI.class.getName();

    private static final String treeUIClassName =
        DashedLineTreeUI.class.getName();

    private static final String viewportUIClassName =
        CustomViewportUI.class.getName();

    /** adjusts keyboard bindings of text, table, tree and split pane input maps
      */
    public static void installInputMaps(UIDefaults d)
    {
        // All four text input maps get Shift+Insert for paste. The three plain text maps also get
        // Ctrl+Insert for copy and Shift+Delete for cut, while the password field gets paste only.
        addClipboardBindings(d, "EditorPane.focusInputMap", false);
        addClipboardBindings(d, "TextField.focusInputMap", false);
        addClipboardBindings(d, "TextArea.focusInputMap", false);
        addClipboardBindings(d, "PasswordField.focusInputMap", true);

        // Remove the table bindings for Escape, Tab, Shift+Tab, Ctrl+C, F2 and Enter.
        {
            // UIDefaults.get resolves a lazy input map into a real InputMap and stores it back in
            // the table, so these removals stay in the map that tables built from these defaults
            // use. With the bindings gone, Metal's default table actions for these keys (cancel,
            // cell-to-cell moves with Tab and Enter, copy, start editing) no longer run. The
            // keystrokes pass on to bindings of enclosing components.
            InputMap map = (InputMap)d.get("Table.ancestorInputMap");
            map.remove(KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0));
            map.remove(KeyStroke.getKeyStroke(KeyEvent.VK_TAB, 0));
            map.remove(KeyStroke.getKeyStroke(KeyEvent.VK_TAB, InputEvent.SHIFT_MASK));
            map.remove(KeyStroke.getKeyStroke(KeyEvent.VK_C, InputEvent.CTRL_MASK));
            map.remove(KeyStroke.getKeyStroke(KeyEvent.VK_F2, 0));
            map.remove(KeyStroke.getKeyStroke(KeyEvent.VK_ENTER, 0));
        }

        // Remove the tree binding for Escape.
        {
            // Escape no longer cancels tree editing through the ancestor map.
            InputMap map = (InputMap)d.get("Tree.ancestorInputMap");
            map.remove(KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0));
        }

        // Remove the tree bindings for Ctrl+A, Ctrl+C and F2.
        {
            // With these gone, trees no longer select all, copy or start editing through their
            // default focus bindings.
            InputMap map = (InputMap)d.get("Tree.focusInputMap");
            map.remove(KeyStroke.getKeyStroke(KeyEvent.VK_A, InputEvent.CTRL_MASK));
            map.remove(KeyStroke.getKeyStroke(KeyEvent.VK_C, InputEvent.CTRL_MASK));
            map.remove(KeyStroke.getKeyStroke(KeyEvent.VK_F2, 0));
        }

        // Disable split pane keyboard navigation.
        {
            // clear drops every split pane ancestor binding, such as the keys that move focus
            // between sides or drag the divider, but leaves the map itself in place.
            InputMap map = (InputMap)d.get("SplitPane.ancestorInputMap");
            map.clear();
        }
    }

    public GentleLookAndFeel()
    {
        // The no-argument constructor funnels into the theme constructor, so both run the same
        // theme and focus setup.
        this(Windows2000Scheme.create(null, null));
    }

    public GentleLookAndFeel(SizedMetalTheme theme)
    {
        // setCurrentTheme is static on MetalLookAndFeel, so the theme applies to every Metal-based
        // look and feel in the process, not only to this instance.
        setCurrentTheme(theme);
        TextFocusSelector.setSelectAllOnFocus(true);
    }

    @Override
    public String getID()
    {
        // getID and getName return the same string, so code matching on either sees the same
        // value.
        return "Q";
    }

    @Override
    public String getName()
    {
        return "Q";
    }

    @Override
    public String getDescription()
    {
        return "Q-Look and Feel with gently 3d-effect.";
    }

    @Override
    public boolean isNativeLookAndFeel()
    {
        // Declaring itself non-native and always supported lets UIManager.setLookAndFeel accept it
        // on any platform; that method throws UnsupportedLookAndFeelException when
        // isSupportedLookAndFeel is false.
        return false;
    }

    @Override
    public boolean isSupportedLookAndFeel()
    {
        return true;
    }

    @Override
    protected void initClassDefaults(UIDefaults d)
    {
        // Metal's class defaults go in first, so the putDefaults below overwrites only the listed
        // keys and leaves every other delegate, for lists or sliders for example, at Metal's
        // class.
        super.initClassDefaults(d);

        // Delegates are given as class names. UIDefaults loads each one through the loader stored
        // under the ClassLoader key, here this look and feel's own loader, when a component first
        // asks for its UI.
        d.putDefaults(new Object[] {
            "ClassLoader", getClass().getClassLoader(),
            "ButtonUI", buttonUIClassName,
            "CheckBoxUI", checkBoxUIClassName,
            "ComboBoxUI", comboBoxUIClassName,
            "EditorPaneUI", editorPaneUIClassName,
            "LabelUI", labelUIClassName,
            "MenuUI", menuUIClassName,
            "MenuItemUI", menuItemUIClassName,
            "PasswordFieldUI", passwordFieldUIClassName,
            "PopupMenuUI", popupMenuUIClassName,
            "PopupMenuSeparatorUI", popupMenuSeparatorUIClassName,
            "ProgressBarUI", progressBarUIClassName,
            "RadioButtonUI", radioButtonUIClassName,
            "ScrollBarUI", scrollBarUIClassName,
            "SplitPaneUI", splitPaneUIClassName,
            "TableHeaderUI", tableHeaderUIClassName,
            "TableUI", tableUIClassName,
            "TextAreaUI", textAreaUIClassName,
            "TextFieldUI", textFieldUIClassName,
            "ToggleButtonUI", toggleButtonUIClassName,
            "ToolBarUI", toolBarUIClassName,
            "ToolBarSeparatorUI", toolBarSeparatorUIClassName,
            "ToolTipUI", toolTipUIClassName,
            "TreeUI", treeUIClassName,
            "ViewportUI", viewportUIClassName,
        });

        // Before Java 1.5 the TabbedPaneUI key keeps the Metal value installed by super.
        if (JavaVersion.isJava15OrLater())
        {
            d.putDefaults(new Object[] {
                "TabbedPaneUI", tabbedPaneUIClassName,
            });
        }
    }

    @Override
    protected void initComponentDefaults(UIDefaults d)
    {
        // Metal's component defaults are installed first. The d.getColor reads below are evaluated
        // before any putDefaults call, so they see Metal's values; for example,
        // ComboBox.selectionBackground copies Metal's List.selectionBackground.
        super.initComponentDefaults(d);

        // One focus painter instance is shared by buttons, check boxes, radio buttons, toggle
        // buttons, tabbed panes and the dotted focus border of list and table cells.
        FocusPainter focusPainter = new FocusPainter(this);

        // Both separator colors start from the theme control color with the same 0.8 argument.
        // They differ only in the last argument, 1.15 for the background and 0.85 for the
        // foreground, which gives the two-tone edge.
        Color separatorBackground = GraphicsUtil.adjustSaturationAndBrightness(
            getControl(), 0.8, 1.15);
        Color separatorForeground = GraphicsUtil.adjustSaturationAndBrightness(
            getControl(), 0.8, 0.85);

        // Margin border used as the border of check boxes and radio buttons.
        BasicBorders.MarginBorder marginBorder = new BasicBorders.MarginBorder();

        // Focus border and text field border consist of an outer part
        // and an inner part.
        BorderUIResource.CompoundBorderUIResource compoundFocusBorder = new BorderUIResource.CompoundBorderUIResource(
            new DottedBorder(focusPainter),
            new EmptyBorder(0, 1, 0, 1));
        // Used for both password and text fields. The MarginBorder inside reads each field's
        // margin, so the 1,2,1,2 field margin set below becomes padding inside the ButtonBorder.
        // The same MarginBorder class turns the margins of check boxes and radio buttons into
        // their borders.
        BorderUIResource.CompoundBorderUIResource passwordBorder = new BorderUIResource.CompoundBorderUIResource(
            new ButtonBorder(),
            marginBorder);

        // Shared by Button.select and ToggleButton.select, so plain and toggle buttons get the
        // same select color.
        ColorUIResource selectColor = new ColorUIResource(
            GraphicsUtil.adjustSaturationAndBrightness(getControl(), 1.0, 0.95));

        // Insets are top, left, bottom, right. Buttons get 3 pixels above and below and 4 at the
        // sides, while the mini and field margins use 1 and 2.
        InsetsUIResource buttonMargin = new InsetsUIResource(3, 4, 3, 4);
        InsetsUIResource buttonMiniMargin = new InsetsUIResource(1, 2, 1, 2);
        InsetsUIResource fieldMargin = new InsetsUIResource(1, 2, 1, 2);

        // Computed once from Metal's Tree.selectionBackground and reused as the unfocused
        // selection background for both trees and tables.
        Color treeUnfocusedSelectionBackground = GraphicsUtil.tintTowards(
            getControl(), d.getColor("Tree.selectionBackground"));

        // A null value makes putDefaults remove that key, so MenuBar.border, SplitPane.border and
        // SplitPaneDivider.border are left with no default at all. Tree.leftChildIndent 6 plus
        // Tree.rightChildIndent 10 gives a 16-pixel step per nesting level in the basic tree
        // delegate.
        d.putDefaults(new Object[] {
            "Button.border", MetalButtonBorder.getBorder(),
            "Button.focus", focusPainter,
            "Button.margin", buttonMargin,
            "Button.margin.mini", buttonMiniMargin,
            "Button.select", selectColor,
            "CheckBox.focus", focusPainter,
            "CheckBox.border", marginBorder,
            "CheckBox.check", getPrimaryControlShadow(),
            "CheckBox.icon", CheckBoxIcon2.getInstance(),
            "CheckBoxMenuItem.borderPainted", Boolean.FALSE,
            "CheckBoxMenuItem.checkIcon", MenuArrowIcon.getInstance(),
            "ComboBox.selectionBackground", d.getColor("List.selectionBackground"),
            "ComboBox.selectionForeground", d.getColor("List.selectionForeground"),
            "List.focusCellHighlightBorder", compoundFocusBorder,
            "Menu.border", new BorderUIResource.EmptyBorderUIResource(2, 2, 2, 2),
            "Menu.submenuPopupOffsetX", new Integer(0),
            "Menu.submenuPopupOffsetY", new Integer(-2),
            "MenuItem.borderPainted", Boolean.FALSE,
            "MenuBar.border", null,
            "PasswordField.border", passwordBorder,
            "PasswordField.margin", fieldMargin,
            "PopupMenu.border", ControlBorder.getInstance(),
            "ProgressBar.foreground", getPrimaryControl(),
            "ProgressBar.border", new RoundedBorder(),
            "RadioButton.border", marginBorder,
            "RadioButton.focus", focusPainter,
            "RadioButton.check", getPrimaryControlShadow(),
            "RadioButton.icon", RadioButtonIcon.getInstance(),
            "RadioButtonMenuItem.borderPainted", Boolean.FALSE,
            "RadioButtonMenuItem.checkIcon", RadioMenuItemIcon.getInstance(),

            // Separator with edge effect
            "Separator.background", separatorBackground,
            "Separator.foreground", separatorForeground,

            "SplitPane.dividerSize", new Integer(6),
            "SplitPane.border", null,
            "SplitPaneDivider.border", null,

            "ScrollBar.track", getControl(),
            "ScrollBar.trackHighlight", GraphicsUtil.adjustSaturationAndBrightness(
                getControl(), 1.0, 1.1),
            "ScrollBar.thumb", getPrimaryControl(),
            "ScrollBar.thumbShadow", getPrimaryControlDarkShadow(),
            "ScrollBar.thumbHighlight", getPrimaryControl(),
            "ScrollBar.width", new Integer(17),
            "ScrollBar.border", ScrollBarBorder.getInstance(),

            "ScrollPane.border", new ButtonBorder(),

            "TabbedPane.background", GraphicsUtil.blendColors(
                getControl(), getControlShadow(), 0.3),
            "TabbedPane.contentBorderInsets", new InsetsUIResource(6, 6, 6, 6),
            "TabbedPane.focus", focusPainter,
            "TabbedPane.tabInsets", new InsetsUIResource(0, 3, 1, 5),

            "Table.gridColor", getControl(),
            "Table.focusCellHighlightBorder", compoundFocusBorder,
            // Selection colors for unfocused tables.
            "Table.selectionBackgroundUnFocused", treeUnfocusedSelectionBackground,
            "Table.selectionForegroundUnFocused", d.getColor("Table.selectionForeground"),
            // Striped row color: a light blend of background and selection color.
            "Table.backgroundStriped", GraphicsUtil.adjustSaturationAndBrightness(
                GraphicsUtil.blendColors(
                    d.getColor("Table.background"),
                    d.getColor("Table.selectionBackground"), 0.1),
                0.5, 1.0),
            "TableHeader.cellBorder", ButtonBevelBorder.getInstance(),

            "TextField.border", passwordBorder,
            "TextField.margin", fieldMargin,
            "TextArea.margin", fieldMargin,

            "ToggleButton.border", MetalButtonBorder.getBorder(),
            "ToggleButton.focus", focusPainter,
            "ToggleButton.margin", buttonMargin,
            "ToggleButton.margin.mini", buttonMiniMargin,
            "ToggleButton.select", selectColor,

            "ToolBar.isRollover", Boolean.TRUE,
            "ToolBar.rolloverBorder", MetalButtonBorder.getBorder(),

            "Tree.expandedIcon", new LineIcon(),
            "Tree.collapsedIcon", new PlusIcon(),
            "Tree.leftChildIndent", new Integer(6),
            "Tree.rightChildIndent", new Integer(10),
            "Tree.repaintWholeRow", Boolean.TRUE,
            "Tree.transparentCellRenderer", Boolean.TRUE,
            // Selection colors for unfocused trees.
            "Tree.selectionNofocusBackground", treeUnfocusedSelectionBackground,
            "Tree.selectionNofocusForeground", d.getColor("Tree.selectionForeground"),

            "Viewport.background", d.getColor("window"),
        });

        // On 1.5 or later the null removes Metal's ToolBar.separatorSize entry. Older runtimes
        // instead get a fixed tree row height of 16 pixels.
        if (JavaVersion.isJava15OrLater())
        {
            d.putDefaults(new Object[] {
                "ToolBar.separatorSize", null,
            });
        }
        else
        {
            d.putDefaults(new Object[] {
                "Tree.rowHeight", new Integer(16),
            });
        }

        // Runs last, after super.initComponentDefaults has created the input maps this method
        // edits; each cast there assumes the key exists.
        installInputMaps(d);
    }

    @Override
    public ActionMap getAudioActionMap()
    {
        // Overridden only to widen access from protected to public; the behavior is the inherited
        // one.
        return super.getAudioActionMap();
    }

    @Override
    public void playSound(Action action)
    {
        // Like getAudioActionMap, this only widens access to public and keeps the inherited
        // behavior.
        super.playSound(action);
    }

    @Override
    public void initialize()
    {
        // The shadow popup factory is installed after the superclass setup and removed before the
        // superclass teardown, so it is present only while this look and feel is initialized.
        super.initialize();
        ShadowPopupFactory.install();
    }

    @Override
    public void uninitialize()
    {
        ShadowPopupFactory.uninstall();
        super.uninitialize();
    }

    private static void addClipboardBindings(UIDefaults d, String inputMapID, boolean isPassword)
    {
        // The cast assumes inputMapID names an InputMap in d; lazy maps are resolved and stored by
        // get.
        InputMap map = (InputMap)d.get(inputMapID);

        // The action names are those of DefaultEditorKit's paste, copy and cut actions, which text
        // component action maps supply.
        map.put(KeyStroke.getKeyStroke(KeyEvent.VK_INSERT, InputEvent.SHIFT_MASK), "paste-from-clipboard"); // paste

        // Password fields get only the paste binding; no copy or cut keystrokes are added to their
        // map here.
        if (!isPassword)
        {
            map.put(KeyStroke.getKeyStroke(KeyEvent.VK_INSERT, InputEvent.CTRL_MASK), "copy-to-clipboard"); // copy
            map.put(KeyStroke.getKeyStroke(KeyEvent.VK_DELETE, InputEvent.SHIFT_MASK), "cut-to-clipboard"); // cut
        }
    }
}
