/*
 * Base for application startup: it installs the Swing look and feel, copies config files from
 * defaults, sets a JNA temp directory and stops on too old a Java. installLookAndFeel first sets
 * global UI flags and the tooltip delay, then tries the class named by the system property
 * <prefix>.lookAndFeel and falls back to installDefaultLookAndFeel on any failure. The default
 * path tries a platform look and feel on Windows or Mac, and otherwise uses a metal-based theme
 * with an optional font. In every case the JIDE defaults are added afterwards while the popup menu
 * border is kept. Subclasses supply prepareForExit, which runs before a forced exit.
 */
package calmelio;

import ch.randelshofer.quaqua.QuaquaManager;

import com.jidesoft.plaf.vsnet.VsnetLookAndFeelExtension;
import com.jidesoft.plaf.xerto.XertoMetalUtils;

import java.awt.Color;
import java.awt.Insets;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.io.File;
import java.io.IOException;
import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import javax.swing.InputMap;
import javax.swing.KeyStroke;
import javax.swing.ToolTipManager;
import javax.swing.UIDefaults;
import javax.swing.UIManager;
import javax.swing.UnsupportedLookAndFeelException;
import javax.swing.border.Border;
import javax.swing.border.EmptyBorder;
import javax.swing.plaf.BorderUIResource;
import javax.swing.plaf.ColorUIResource;
import javax.swing.plaf.InsetsUIResource;
import javax.swing.table.JTableHeader;

import lombok.SneakyThrows;

/**
 * This utility provides support to install the most suitable look&amp;feel in
 * the most suitable way.
 */
public abstract class LookAndFeelSetup {

	/**
	 * Prefix for every system property and logger name read here; for example, prefix "app" reads
	 * "app.lookAndFeel".
	 */
	private final String propertyPrefix;
	/**
	 * Shown in the exit message when the Java version is too old on Mac OS X 10.6 or later.
	 */
	private final String productName;

	protected abstract void prepareForExit();

	/**
	 * Copies from the default directory to the config directory only if the target is missing and
	 * the source is a regular file; it returns true only when a copy happened, and an IOException
	 * becomes false.
	 */
	protected static boolean copyFileIfAbsent(final String fileName,
			final AppData data) {
		final File targetFile = new File(data.getConfigDir(), fileName);
		if (targetFile.exists()) {
			return false;
		}

		final File sourceFile = new File(data.getDefaultDir(), fileName);
		if (!sourceFile.isFile()) {
			return false;
		}

		try {
			FileUtils2.copyFile(sourceFile, targetFile);
			return true;
		} catch (final IOException ioe) {
			return false;
		}
	}

	protected LookAndFeelSetup(final String propertyPrefix,
			final String productName) {
		this.propertyPrefix = Preconditions.checkNotNull(propertyPrefix);
		this.productName = Preconditions.checkNotNull(productName);
	}

	protected final String getPropertyPrefix() {
		return propertyPrefix;
	}

	/**
	 * Deletes and recreates a jna-tmp subdirectory so that each start begins with an empty one,
	 * then sets the jna.tmpdir system property to its absolute path.
	 */
	protected final void setJnaTempDir(final File tempDir) {
		final File myTempDir = new File(tempDir, "jna-tmp");
		FileUtils2.deleteRecursively(myTempDir);
		myTempDir.mkdirs();
		System.setProperty("jna.tmpdir", myTempDir.getAbsolutePath());
	}

	/**
	 * Checks if the user is using the minimum java version requested or newer
	 * and exits if not.
	 * 
	 * @param minVersion the minimum java version
	 */
	public final void requireJavaVersion(final String minVersion) {
		// The version comparison is done by JavaVersion; on failure the help text goes to stderr
		// and the VM stops here.
		if (!JavaVersion.isVersionAtLeast(minVersion)) {
			System.err.println("A Java version " + minVersion
					+ " or newer is required.");
			System.err.println();
			printJavaInstallHelp();

			System.exit(0);
		}
	}

	@SneakyThrows
	protected final void installLookAndFeel() throws UnsupportedLookAndFeelException {
		final Logger2 logger = ServiceRegistry.getLogger(propertyPrefix
				+ ".lookAndFeel");

		// set flags before installing look and feel

		UiFixes.setEnabled(true);

		UiFixes.setWorkaroundsEnabled(true);
		TextFocusSelector.setSelectAllOnFocus(true);
		
		// The property is in seconds and defaults to 10, so the dismiss delay becomes 10 * 1000 =
		// 10000 ms.
		ToolTipManager.sharedInstance().setDismissDelay(SystemIntegerProperty
				.getIntegerProperty(propertyPrefix
						+ ".lookAndFeel.tooltipDisplayDuration",
						new Integer(10)).intValue() * 1000);

		// lafClassName is reset to null on failure, so the single null check below covers both an
		// unset property and a failed load.
		String lafClassName = System.getProperty(propertyPrefix + ".lookAndFeel");

		try {
			if (lafClassName != null) {
				try {
					UIManager.setLookAndFeel(lafClassName);

					logger.info("Loaded look&feel " + lafClassName);

					// The default border adjustments are applied to a user-chosen look and feel
					// unless <prefix>.lookAndFeel.dontFix is true.
					if (!Boolean.getBoolean(propertyPrefix
							+ ".lookAndFeel.dontFix")) {
						applyDefaultBorders();
					}
				} catch (final Exception ulafe) {
					logger
							.info("Could not set look&feel " + lafClassName
									+ "; using default", ulafe);
					lafClassName = null;
				}
			}

			if (lafClassName == null) {
				installDefaultLookAndFeel();
				logger.debug("Loaded default look&feel");
			}
		} finally {
			// This block also runs when installing throws, so the JIDE defaults are always added;
			// the popup menu border is read before their init and written back afterwards, so the
			// earlier value is the one left in the UIManager defaults.
			final Border menuBorder = UIManager.getBorder("PopupMenu.border");
			final UIDefaults defaults = UIManager.getLookAndFeelDefaults();
			XertoMetalUtils.initComponentDefaults(defaults);
			VsnetLookAndFeelExtension.initClassDefaults(defaults);
			UIManager.getDefaults().put("PopupMenu.border", menuBorder);
		}
	}

	private void printJavaInstallHelp() {
		System.err
				.println("Please install the latest release of the SUN Java SE Runtime Environment (JRE)");
		System.err.println("from:");
		System.err.println("  http://java.sun.com/javase/downloads/");
		System.err.println("or if it is already installed, make sure it is used.");
	}

	private void applyDefaultBorders() {
		final Border headerBorder = UIManager.getBorder("TableHeader.cellBorder");
		final Insets headerInsets = headerBorder != null ? headerBorder
				.getBorderInsets(new JTableHeader()) : new Insets(0, 0, 0, 0);

		// Header cells get at least 2 pixels of side padding; for example, a border with left
		// inset 1 and right inset 3 is wrapped with an EmptyBorder that adds 2 on each side.
		if (headerInsets.left < 2 || headerInsets.right < 2) {
			UIManager.getDefaults().put(
					"TableHeader.cellBorder",
					new BorderUIResource.CompoundBorderUIResource(headerBorder, new EmptyBorder(0, 2, 0,
							2)));
		}

		// putDefaults writes these keys into the current defaults table, replacing the values the
		// look and feel provided.
		UIManager.getDefaults().putDefaults(
				new Object[] { "SplitPane.border", SwingUtils.EMPTY_BORDER,
						"SplitPaneDivider.border", SwingUtils.EMPTY_BORDER, });

		UIManager.getDefaults().putDefaults(
				new Object[] { "TabbedPane.contentBorderInsets",
						new InsetsUIResource(6, 6, 6, 6), });
	}

	@SneakyThrows
	private void installDefaultLookAndFeel() throws UnsupportedLookAndFeelException {
		// Setting <prefix>.lookAndFeel.usePlatformIndependent skips both platform attempts and
		// goes straight to the metal theme.
		if (!Boolean.getBoolean(propertyPrefix
				+ ".lookAndFeel.usePlatformIndependent")) {
			// On Windows with Java 1.6 or later the application's own look and feel is tried; if
			// it fails, the stack trace is printed and the metal fallback at the end is used.
			if (PlatformInfo.isWindows() && JavaVersion.isJava16OrLater()) {
				try {
					UIManager.setLookAndFeel(new AppLookAndFeel());
					return;
				} catch (final UnsupportedLookAndFeelException e) {
					e.printStackTrace();
				}
			}

			if (PlatformInfo.isMac()) {

				// Java older than 1.6 on Mac OS X 10.6 or later is refused: prepareForExit runs
				// before the dialog, and the process then exits with status -1.
				if (PlatformInfo.isMacOsX106OrLater()
						&& !JavaVersion.isJava16OrLater()) {
					prepareForExit();
					DialogHelper
							.showInfoDialog(
									"",
									"An incompatible Java version has been detected!",
									"Java 1.6 is required to run " + productName
											+ " on Mac OS X 10.6 or newer. " + productName
											+ " will exit now.",
									WindowManager.instance.getDefaultHandle());

					System.exit(-1);
				}

				try {
					QuaquaManager.setProperty(
							"Quaqua.Table.useJ2SE5MouseHandler", "true");
					UIManager
							.setLookAndFeel(QuaquaManager.getLookAndFeelClassName());

					// The TextArea map is also stored under EditorPane below as the same object,
					// so the later edits to textInputMap affect both components.
					final UIDefaults defaults = UIManager.getDefaults();
					final InputMap textInputMap = (InputMap) defaults
							.get("TextArea.focusInputMap");

					defaults
							.putDefaults(new Object[] {
									"EditorPane.focusInputMap",
									textInputMap,
									"Menu.submenuPopupOffsetY",
									new Integer(-4),
									"SimpleInternalFrame.activeTitleBackground",
									toPlainColor(UIManager
											.getColor("Table.selectionBackground")),
									"SimpleInternalFrame.activeTitleForeground",
									toPlainColor(UIManager
											.getColor("Table.selectionForeground")),
									"SimpleInternalFrame.inactiveTitleForeground",
									toPlainColor(UIManager
											.getColor("Label.foreground")),
									"TabbedPane.scroll.contentBorderInsets",
									new InsetsUIResource(6, 6, 6, 6),
									"Table.focusCellHighlightBorder",
									new BorderUIResource.CompoundBorderUIResource(UIManager
											.getBorder("Table.focusCellHighlightBorder"),
											new EmptyBorder(0, 1, 0, 1)),
									"SplitPane.border", new EmptyBorder(0, 0, 0, 0),
									"TextComponent.autoSelect", Boolean.FALSE, });

					// remove some `Table.ancestorInputMap' bindings
					final InputMap tableInputMap = (InputMap) defaults
							.get("Table.ancestorInputMap");
					// These removals take Escape, Tab, Shift+Tab, accelerator+C and F2 out of the
					// table ancestor input map shared through the defaults.
					tableInputMap.remove(KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0));
					tableInputMap.remove(KeyStroke.getKeyStroke(KeyEvent.VK_TAB, 0));
					tableInputMap.remove(KeyStroke.getKeyStroke(KeyEvent.VK_TAB,
							InputEvent.SHIFT_MASK));
					tableInputMap.remove(KeyStroke.getKeyStroke(KeyEvent.VK_C,
							AcceleratorConfig.acceleratorMask));
					tableInputMap.remove(KeyStroke.getKeyStroke(KeyEvent.VK_F2, 0));

					// move the Ctrl+A binding to the accelerator key
					final KeyStroke selectAllKey = KeyStroke.getKeyStroke(KeyEvent.VK_A,
							InputEvent.CTRL_MASK);
					// The binding is moved only if Ctrl+A had one; where the accelerator mask is
					// Ctrl, this removes the key and puts the same key back.
					final Object selectAllActionKey = tableInputMap.get(selectAllKey);
					if (selectAllActionKey != null) {
						tableInputMap.remove(selectAllKey);
						tableInputMap.put(KeyStroke.getKeyStroke(KeyEvent.VK_A,
								AcceleratorConfig.acceleratorMask),
								selectAllActionKey);
					}

					final InputMap treeAncestorInputMap = (InputMap) defaults
							.get("Tree.ancestorInputMap");
					treeAncestorInputMap
							.remove(KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0));

					final InputMap treeInputMap = (InputMap) defaults
							.get("Tree.focusInputMap");
					treeInputMap.remove(KeyStroke.getKeyStroke(KeyEvent.VK_A,
							InputEvent.SHIFT_MASK
									| AcceleratorConfig.acceleratorMask));
					treeInputMap.remove(KeyStroke.getKeyStroke(KeyEvent.VK_A,
							AcceleratorConfig.acceleratorMask));
					treeInputMap.remove(KeyStroke.getKeyStroke(KeyEvent.VK_C,
							AcceleratorConfig.acceleratorMask));
					treeInputMap.remove(KeyStroke.getKeyStroke(KeyEvent.VK_F2, 0));

					textInputMap.remove(KeyStroke.getKeyStroke(KeyEvent.VK_UP,
							AcceleratorConfig.acceleratorMask));

					textInputMap.remove(KeyStroke.getKeyStroke(KeyEvent.VK_DOWN,
							AcceleratorConfig.acceleratorMask));

					// moveKeyBinding copies the Alt+Up action onto Home and the Alt+Down action
					// onto End, and leaves the Alt bindings in place.
					moveKeyBinding(textInputMap, KeyStroke.getKeyStroke(KeyEvent.VK_UP,
							InputEvent.ALT_MASK), KeyStroke
							.getKeyStroke(KeyEvent.VK_HOME, 0));

					moveKeyBinding(textInputMap, KeyStroke.getKeyStroke(
							KeyEvent.VK_DOWN, InputEvent.ALT_MASK), KeyStroke.getKeyStroke(
							KeyEvent.VK_END, 0));

					DialogSpaces.setCurrent(new DialogSpaces(new Insets(1, 0, 1, 0), new Insets(12, 12, 11,
							11), 6, 2, 0, 16, 8));

					// Returning here skips the metal fallback; if one of the four caught
					// exceptions occurs, it is printed and control falls through to that fallback.
					return;
				} catch (final ClassNotFoundException cnfe) {
					cnfe.printStackTrace();
				} catch (final InstantiationException ie) {
					ie.printStackTrace();
				} catch (final IllegalAccessException iae) {
					iae.printStackTrace();
				} catch (final UnsupportedLookAndFeelException ulafe) {
					ulafe.printStackTrace();
				}
			}
		}

		// Two property names are accepted: <prefix>.ui.font, then <prefix>.uifont as the default
		// when the first is unset.
		final String prefixedUiFontName = "." + "ui" + ".font";
		final String defaultUiFontName = "." + "ui" + "font";
		final String uiFontName = System.getProperty(propertyPrefix
				+ prefixedUiFontName, System.getProperty(propertyPrefix + defaultUiFontName));

		final String fontNameToUse;
		// With no font configured and a Chinese, Japanese or Korean default locale, the logical
		// font Dialog is used; otherwise the configured name, which may be null, is passed to the
		// theme.
		if (uiFontName == null && isCjkLocale(Locale.getDefault())) {
			fontNameToUse = "Dialog";
		} else {
			fontNameToUse = uiFontName;
		}

		final SizedMetalTheme theme = WindowsXpTheme.create(fontNameToUse,
				propertyPrefix);
		UIManager.setLookAndFeel(new GentleLookAndFeel(theme));
	}

	private Color toPlainColor(final Color argColor) {
		// InactivatableColorUIResource returns a different
		// color when a window is inactive. Use a plain color instead.

		if (argColor == null) {
			return null;
		}

		final String className = argColor.getClass().getName();
		if (!className
				.equals("ch.randelshofer.quaqua.color.InactivatableColorUIResource")) {
			return argColor;
		}

		try {
			final Class colorClazz = argColor.getClass();
			// setActive(true) is called first so that getRGB reports the active color; this
			// changes the state of the color object that was passed in.
			colorClazz.getMethod("setActive", new Class[] { boolean.class }).invoke(
					argColor, new Object[] { Boolean.TRUE });

			final Object rgb = colorClazz.getMethod("getRGB", new Class[] {}).invoke(
					argColor, new Object[] {});

			if (!(rgb instanceof Integer)) {
				return argColor;
			}

			return new ColorUIResource(((Integer) rgb).intValue());
		} catch (final NoSuchMethodException e) {
			// Reflection failures are logged at debug level, and the original color is returned
			// unchanged.
			ServiceRegistry.getLogger(propertyPrefix + ".lookAndFeel").debug("", e);

			return argColor;
		} catch (final IllegalAccessException e) {
			ServiceRegistry.getLogger(propertyPrefix + ".lookAndFeel").debug("", e);

			return argColor;
		} catch (final InvocationTargetException e) {
			ServiceRegistry.getLogger(propertyPrefix + ".lookAndFeel").debug("", e);

			return argColor;
		}
	}

	/**
	 * Copies the action bound to fromKey onto toKey, replacing any existing toKey binding; it does
	 * nothing if fromKey is unbound.
	 */
	private void moveKeyBinding(final InputMap inputMap, final KeyStroke fromKey,
			final KeyStroke toKey) {
		final Object fromAction = inputMap.get(fromKey);
		if (fromAction != null) {
			inputMap.remove(toKey);
			inputMap.put(toKey, fromAction);
		}
	}

	/**
	 * Only the language code is compared, so both zh_CN and zh_TW count.
	 */
	private boolean isCjkLocale(final Locale locale) {
		final List locales = new ArrayList();

		locales.add(Locale.CHINESE.getLanguage());
		locales.add(Locale.JAPANESE.getLanguage());
		locales.add(Locale.KOREAN.getLanguage());

		return locales.contains(locale.getLanguage());
	}

}
