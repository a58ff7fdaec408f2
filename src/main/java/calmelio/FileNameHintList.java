/*
 * Offers completions for a file path typed into a text component: updateHints splits the typed
 * text at its last slash or backslash, lists the children of that directory and keeps those whose
 * names start with the rest, ignoring case. The matches become sorted names, with directories
 * ending in the platform separator. acceptHint later replaces the text after the line's last
 * separator with the chosen name. Relative text, and text with no separator, resolve against the
 * directory given to setBaseDirectory; without one, such text yields no hints.
 */
package calmelio;

import java.awt.Rectangle;
import java.io.File;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

import javax.swing.SwingUtilities;
import javax.swing.plaf.TextUI;
import javax.swing.text.BadLocationException;
import javax.swing.text.Caret;
import javax.swing.text.JTextComponent;

/**
 * Implements File Name hints, else known as tab-completion.
 */
public final class FileNameHintList extends SelectFirstHints {

	/**
	 * When true, matches drops every entry that is not a directory.
	 */
	private final boolean directoriesOnly;

	private File baseDirectory;

	/**
	 * Creates a new File Name hints list.
	 * 
	 * @param target
	 *            A textfield or area that is to be modified.
	 * @param directoriesOnly
	 *            Indicates modification should match only directories (and not
	 *            files).
	 */
	public FileNameHintList(JTextComponent target, boolean directoriesOnly) {
		super(target);
		this.directoriesOnly = directoriesOnly;
	}

	/**
	 * Returns true only when a non-empty list was set. For example, "src/ma" gives parent "src/"
	 * and prefix "ma". If the only match is named "MA", the list is cleared, since the name is
	 * already complete.
	 */
	public boolean updateHints(Object hintValue) {
		if (hintValue == null)
			return false;

		String typedText = hintValue.toString();
		if (typedText.length() == 0)
			return false;

		final File parentDir;

		int i = Math.max(typedText.lastIndexOf('\\'), typedText.lastIndexOf('/'));
		if (i >= 0) {
			String strParentDir = typedText.substring(0, i + 1);
			File dir = new File(strParentDir);
			// An absolute typed directory ignores the base directory.
			parentDir = baseDirectory == null || dir.isAbsolute() ? dir : new File(baseDirectory, strParentDir);
		} else if (baseDirectory != null)
			parentDir = baseDirectory;
		else
			return false;

		List hints = FileUtils2.listChildren(parentDir);
		String typedName = typedText.substring(i + 1).toLowerCase();
		filterByPrefix(typedName, hints);
		if (hints.size() == 1 && ((File) hints.iterator().next()).getName().equalsIgnoreCase(typedName)) {
			clearHints();
			return false;
		}

		if (hints.isEmpty()) {
			clearHints();
			return false;
		}
		setListData(toHintArray(hints));
		return true;
	}

	/**
	 * Measures from the start of the selection, so with text selected the popup anchors at its
	 * left end; a BadLocationException yields 0.
	 */
	protected int getCaretPositionForPopup() {
		try {
			JTextComponent comp = getTextComponent();
			Caret caret = comp.getCaret();
			int pos1 = Math.min(caret.getDot(), caret.getMark());
			int lineStart = startOfLine(pos1, comp);
			String line = comp.getText(lineStart, pos1 - lineStart);

			// Place the popup just after the last path separator of the line,
			// otherwise at the start of the line.
			int indexInLine = Math.max(line.lastIndexOf('\\'), line.lastIndexOf('/'));
			return indexInLine >= 0 ? Math.min(lineStart + indexInLine + 1, pos1) : lineStart;
		} catch (BadLocationException e) {
			return 0;
		}
	}

	/**
	 * Selects from just after the last separator before the caret (or from the line start when
	 * there is none) up to the caret, and replaces that selection on a later event-queue turn.
	 */
	public void acceptHint(Object hint) {
		String s = stripTrailingSeparator(hint);
		if (s == null)
			return;

		JTextComponent target = getTextComponent();

		int pos = target.getCaretPosition();
		int lineStart, indexInLine;
		String line;
		try {
			lineStart = startOfLine(pos, target);
			line = target.getText(lineStart, pos - lineStart);
		} catch (BadLocationException e) {
			return;
		}

		indexInLine = Math.max(line.lastIndexOf('\\', pos), line.lastIndexOf('/', pos)) + 1;
		target.select(lineStart + indexInLine, pos);
		SwingUtilities.invokeLater(new ReplaceSelectionTask(this, target, s));
	}

	public void setBaseDirectory(File name) {
		baseDirectory = name;
	}

	/**
	 * Turns a directory hint such as "lib/" into "lib" before it is inserted.
	 */
	private String stripTrailingSeparator(Object hint) {
		if (hint == null)
			return null;
		String s = String.valueOf(hint);
		if (s.endsWith("/") || s.endsWith("\\"))
			s = s.substring(0, s.length() - 1);
		return s;
	}

	/**
	 * Finds the first model position on the same visual row, so in a wrapping text area a line
	 * starts at the wrap rather than after the previous newline.
	 */
	private int startOfLine(int pos, JTextComponent target) throws BadLocationException {
		TextUI ui = target.getUI();
		Rectangle r = ui.modelToView(target, pos);
		r.x = 0;
		return ui.viewToModel(target, r.getLocation());
	}

	/**
	 * Removes hidden files from the given list as a side effect; they are offered only when no
	 * visible file matched.
	 */
	private String[] toHintArray(List files) {
		List unmodifiable = new ArrayList();
		for (Iterator it = files.iterator(); it.hasNext();) {
			File file = (File) it.next();
			if (isHiddenFile(file)) {
				it.remove();
				unmodifiable.add(file);
			}
		}
		List names = sortedNames(files);
		if (names.isEmpty())
			names = sortedNames(unmodifiable);
		return (String[]) names.toArray(new String[names.size()]);
	}

	/**
	 * On slash-separated platforms any name starting with a dot counts as hidden, in addition to
	 * what File.isHidden reports.
	 */
	private boolean isHiddenFile(File file) {
		if (PlatformInfo.isSlashSeparated() && file.getName().startsWith("."))
			return true;
		return file.isHidden();
	}

	private List sortedNames(List files) {
		List names = new ArrayList(files.size());
		for (Iterator it = files.iterator(); it.hasNext();) {
			File file = (File) it.next();
			String name = file.getName();
			boolean directory = file.isDirectory();
			if (directory) {
				if (PlatformInfo.isMac()) {
					// On a Mac, a directory whose name contains ".app" after its first character
					// is listed like a file, without the trailing separator.
					if (name.lastIndexOf(".app") > 0)
						directory = false;
				}
			}
			names.add(directory ? name + File.separatorChar : name);
		}
		Collections.sort(names, new PathComparator(this));
		return names;
	}

	private void filterByPrefix(String filePrefix, Collection files) {
		for (Iterator it = files.iterator(); it.hasNext();) {
			File file = (File) it.next();
			if (!matches(file, filePrefix))
				it.remove();
		}
	}

	private boolean matches(File file, String filePrefix) {
		// The caller has already lower-cased the prefix; an empty prefix matches every name.
		if (filePrefix.length() > 0 && !file.getName().toLowerCase().startsWith(filePrefix))
			return false;
		if (directoriesOnly && !file.isDirectory())
			return false;
		return true;
	}

	private void clearHints() {
		setListData(new String[0]);
	}
}
