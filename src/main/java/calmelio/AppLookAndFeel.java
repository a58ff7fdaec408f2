/*
 * Extends the Windows look and feel so the application's Swing components get their own UI
 * delegates, borders, margins, colors and icons. Swing calls initClassDefaults and
 * initComponentDefaults while it builds the defaults table. Each override first lets the
 * superclass fill its entries and then overwrites chosen keys with putDefaults. Both overrides
 * branch on isClassicTheme, so classic and themed Windows get different text field delegates,
 * borders and disabled menu colors. initialize can remove the Windows root pane's Alt key
 * post-processor, depending on a system property that is read once when the class loads.
 */
package calmelio;

import com.sun.java.swing.plaf.windows.WindowsLookAndFeel;
import com.sun.java.swing.plaf.windows.WindowsRootPaneUI;

import java.awt.Color;
import java.awt.KeyEventPostProcessor;
import java.awt.KeyboardFocusManager;
import java.awt.Toolkit;
import java.lang.reflect.Field;

import javax.swing.BorderFactory;
import javax.swing.UIDefaults;
import javax.swing.border.Border;
import javax.swing.border.EmptyBorder;
import javax.swing.plaf.BorderUIResource;
import javax.swing.plaf.InsetsUIResource;
import javax.swing.plaf.basic.BasicBorders;

public final class AppLookAndFeel extends WindowsLookAndFeel {
    /**
     * Read once at class load with Boolean.getBoolean, so it is true only if the property equals
     * "true" (ignoring case) at that moment; later changes to the property are not seen. It
     * controls both the Alt processor removal in initialize and the forced mnemonics in
     * initComponentDefaults.
     */
    private static final boolean altProcessorDisabled = Boolean.getBoolean("windowsLookAndFeel.deactivateAltProcessor");

    /**
     * The desktop counts as classic when "swing.noxp" is set to any value, or when the
     * "win.xpstyle.themeActive" desktop property is anything other than Boolean.TRUE, so a missing
     * (null) property also counts as classic.
     */
    public static boolean isClassicTheme() {
        Toolkit defaultToolkit = Toolkit.getDefaultToolkit();
        if (System.getProperty("swing.noxp") != null) {
            return true;
        }
        return !Boolean.TRUE.equals(defaultToolkit.getDesktopProperty("win.xpstyle.themeActive"));
    }

    /**
     * Creating an instance turns on select-all-on-focus through the shared TextFocusSelector
     * setting, so it affects every text field that uses that listener, not just this look and
     * feel.
     */
    public AppLookAndFeel() {
        TextFocusSelector.setSelectAllOnFocus(true);
    }

    @Override
    protected void initClassDefaults(UIDefaults uIDefaults) {
        // The superclass must run first so these entries replace the Windows delegates instead of
        // being replaced by them.
        super.initClassDefaults(uIDefaults);
        uIDefaults.putDefaults(new Object[]{
                "ButtonUI", DisabledAwareButtonUI.class.getName(),
                "CheckBoxUI", StyledCheckBoxUI.class.getName(),
                "ComboBoxUI", ComboPopupUI.class.getName(),
                "EditorPaneUI", CustomEditorPaneUI.class.getName(),
                "RadioButtonUI", RadioButtonPainter.class.getName(),
                "SplitPaneUI", FocusFreeSplitPaneUI.class.getName(),
                "TabbedPaneUI", FixedWidthTabbedPaneUI.class.getName(),
                "TableUI", StripedTableUI.class.getName(),
                "TreeUI", AutoScrollTreeUI.class.getName(),
                "TextAreaUI", CustomTextAreaUI.class.getName(),
                "ViewportUI", CustomViewportUI.class.getName()
        });
        // Only the classic branch sets the "ClassLoader" entry, which UIDefaults uses to load
        // delegate classes; here it is this class's loader.
        if (isClassicTheme()) {
            uIDefaults.putDefaults(new Object[]{
                    "ClassLoader", getClass().getClassLoader(),
                    "PasswordFieldUI", CustomPasswordFieldUI.class.getName(),
                    "TextFieldUI", BackgroundTextFieldUI.class.getName()
            });
            // Returning here stops the themed PlainTextFieldUI entry below from overwriting the
            // classic TextFieldUI.
            return;
        }
        uIDefaults.putDefaults(new Object[]{"TextFieldUI", PlainTextFieldUI.class.getName()});
    }

    @Override
    protected void initComponentDefaults(UIDefaults uIDefaults) {
        super.initComponentDefaults(uIDefaults);
        // One MarginBorder and two insets objects are shared across several keys. Insets are top,
        // left, bottom, right, so text fields get 1,2,1,2 and check boxes and radio buttons get
        // 2,1,2,1.
        BasicBorders.MarginBorder marginBorder = new BasicBorders.MarginBorder();
        InsetsUIResource textMargin = new InsetsUIResource(1, 2, 1, 2);
        InsetsUIResource toggleMargin = new InsetsUIResource(2, 1, 2, 1);
        Color color = uIDefaults.getColor("window");
        // This is the selection background for tables and trees without focus. On XP it is the
        // control color made darker; otherwise it is the control color tinted toward
        // Tree.selectionBackground.
        Color unfocusedSelection = PlatformInfo.isWindowsXp() ? uIDefaults.getColor("control").darker() : GraphicsUtil.tintTowards(uIDefaults.getColor("control"), uIDefaults.getColor("Tree.selectionBackground"));
        // The submenu's vertical popup offset is -3 on Vista and -1 elsewhere, and its horizontal
        // offset is 0.
        int i = PlatformInfo.isWindowsVista() ? -3 : -1;
        // For striped rows, the table background is blended with weight 0.1 toward the selection
        // background and then passed through adjustSaturationAndBrightness with 0.5 and 1.0. The
        // focused cell border wraps the existing one with 1 pixel of inner padding on the left and
        // 3 on the right.
        uIDefaults.putDefaults(new Object[]{
                "CheckBox.border", marginBorder,
                "CheckBox.margin", toggleMargin,
                "Menu.submenuPopupOffsetX", new Integer(0),
                "Menu.submenuPopupOffsetY", new Integer(i),
                "PasswordField.margin", textMargin,
                "RadioButton.border", marginBorder,
                "RadioButton.margin", toggleMargin,
                "SplitPane.border", new EmptyBorder(0, 0, 0, 0),
                "SplitPaneDivider.border", new EmptyBorder(0, 0, 0, 0),
                "Table.focusCellHighlightBorder", new BorderUIResource.CompoundBorderUIResource(uIDefaults.getBorder("Table.focusCellHighlightBorder"), new EmptyBorder(0, 1, 0, 3)),
                "Table.selectionBackgroundUnFocused", unfocusedSelection,
                "Table.selectionForegroundUnFocused", uIDefaults.getColor("Table.selectionForeground"),
                "Table.backgroundStriped", GraphicsUtil.adjustSaturationAndBrightness(GraphicsUtil.blendColors(uIDefaults.getColor("Table.background"), uIDefaults.getColor("Table.selectionBackground"), 0.1d), 0.5d, 1.0d),
                "TextArea.font", uIDefaults.getFont("TextField.font"),
                "TextArea.margin", textMargin,
                "TextField.margin", textMargin,
                "Tree.repaintWholeRow", Boolean.TRUE,
                "Tree.scrollsHorizontallyAndVertically", Boolean.TRUE,
                "Tree.expandedIcon", new LineIcon(),
                "Tree.collapsedIcon", new PlusIcon(),
                "Tree.transparentCellRenderer", Boolean.TRUE,
                "Tree.selectionNofocusBackground", unfocusedSelection,
                "Tree.selectionNofocusForeground", uIDefaults.getColor("Tree.selectionForeground"),
                "Viewport.background", color,
                "ButtonPane.MakeButtonsEquallyWide", Boolean.FALSE,
                "ButtonPane.MinButtonWidth", new Integer(80)
        });
        // The classic theme gets hand-built borders. One fieldBorder instance is shared by combo
        // boxes, password fields and text fields, and one buttonBorder by buttons and toggle
        // buttons.
        if (isClassicTheme()) {
            Border buttonBorder = createButtonBorder(uIDefaults);
            Border fieldBorder = createComboBoxBorder(uIDefaults);
            Border popupBorder = createPopupBorder(uIDefaults);
            uIDefaults.putDefaults(new Object[]{
                    "Button.border", buttonBorder,
                    "ComboBox.border", fieldBorder,
                    "PasswordField.border", fieldBorder,
                    "PopupMenu.border", popupBorder,
                    "RadioButtonMenuItem.checkIcon", createRadioMenuIcon(uIDefaults),
                    "ScrollPane.border", TwoToneBorder2.getInstance(),
                    "TextField.border", fieldBorder,
                    "TableHeader.cellBorder", BorderFactory.createCompoundBorder(TwoToneBorder.getRaised(), new EmptyBorder(0, 2, 0, 2)),
                    "ToggleButton.border", buttonBorder,
                    "ToolBar.isRollover", Boolean.TRUE
            });
            // Passing null makes putDefaults remove the three disabled-foreground keys instead of
            // storing a color.
            setDisabledMenuColors(null, uIDefaults);
        } else {
            if (PlatformInfo.isWindowsVista()) {
                uIDefaults.putDefaults(new Object[]{"TableHeader.background", color});
            } else if (PlatformInfo.isWindowsXp()) {
                uIDefaults.putDefaults(new Object[]{"RadioButtonMenuItem.checkIcon", createRadioMenuIcon(uIDefaults)});
            }
            // The themed branch copies the existing MenuItem.disabledForeground to all three menu
            // item kinds so they match.
            setDisabledMenuColors(uIDefaults.getColor("MenuItem.disabledForeground"), uIDefaults);
        }
        GentleLookAndFeel.installInputMaps(uIDefaults);
        // Mnemonic underlines are forced on so they show without the Alt key handling that
        // initialize removes.
        if (altProcessorDisabled) {
            uIDefaults.put("Button.showMnemonics", Boolean.TRUE);
        }
    }

    @Override
    public void initialize() {
        super.initialize();
        if (altProcessorDisabled) {
            try {
                // The static altProcessor field is read by reflection (get(null)) after
                // super.initialize and then unregistered from the current keyboard focus manager.
                Field declaredField = WindowsRootPaneUI.class.getDeclaredField("altProcessor");
                declaredField.setAccessible(true);
                KeyboardFocusManager.getCurrentKeyboardFocusManager().removeKeyEventPostProcessor((KeyEventPostProcessor) declaredField.get(null));
            } catch (NoSuchFieldException e) {
                throw new UnknownTokenException(e);
            } catch (IllegalAccessException e2) {
                throw new UnknownTokenException(e2);
            }
        }
    }

    /**
     * Writes the same color to all three disabled-foreground keys; a null color removes those
     * keys.
     */
    private void setDisabledMenuColors(Color color, UIDefaults uIDefaults) {
        uIDefaults.putDefaults(new Object[]{
                "CheckBoxMenuItem.disabledForeground", color,
                "MenuItem.disabledForeground", color,
                "RadioButtonMenuItem.disabledForeground", color
        });
    }

    /**
     * Builds the radio menu check icon from the normal and disabled menu item foregrounds, and
     * passes this look and feel to the icon.
     */
    private CheckBoxIcon createRadioMenuIcon(UIDefaults uIDefaults) {
        return new CheckBoxIcon(this, uIDefaults.getColor("RadioButtonMenuItem.foreground"), uIDefaults.getColor("RadioButtonMenuItem.disabledForeground"));
    }

    /**
     * The outer ToolbarButtonBorder uses the four control shadow and highlight colors, and the
     * inner MarginBorder adds the component's margin. The UIResource wrapper marks it as
     * look-and-feel supplied, so Swing replaces it when the look and feel changes.
     */
    private static Border createButtonBorder(UIDefaults uIDefaults) {
        return new BorderUIResource.CompoundBorderUIResource(new ToolbarButtonBorder(uIDefaults.getColor("controlShadow"), uIDefaults.getColor("controlDkShadow"), uIDefaults.getColor("controlHighlight"), uIDefaults.getColor("controlLtHighlight")), new BasicBorders.MarginBorder());
    }

    /**
     * Same outer-and-margin layout as the button border, but with a ThreeDBorder built from
     * shadow, light highlight, inactive text and control colors.
     */
    private static Border createComboBoxBorder(UIDefaults uIDefaults) {
        return new BorderUIResource.CompoundBorderUIResource(new ThreeDBorder(uIDefaults.getColor("controlShadow"), uIDefaults.getColor("controlLtHighlight"), uIDefaults.getColor("textInactiveText"), uIDefaults.getColor("control")), new BasicBorders.MarginBorder());
    }

    private static Border createPopupBorder(UIDefaults uIDefaults) {
        return new PopupBorder(uIDefaults.getColor("controlShadow"), uIDefaults.getColor("controlDkShadow"), uIDefaults.getColor("controlHighlight"), uIDefaults.getColor("controlLtHighlight"));
    }
}
