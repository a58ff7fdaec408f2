/*
 * Ctrl+Space word completion for a text component. The word before the caret is the prefix, and
 * the selection (or the rest of the word at the caret) is replaced with the suffix of another
 * document word that starts with that prefix. Search goes backward from the caret, then from the
 * document end back to the selection, and wraps around when nothing is found. The inserted suffix
 * is left selected, so the next press finds it and continues from that occurrence. Word characters
 * are ASCII letters, underscore and a few umlaut letters, compared in upper case; digits do not
 * count.
 */
package calmelio;

import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.util.Collections;
import java.util.Set;

import javax.swing.KeyStroke;
import javax.swing.text.AbstractDocument;
import javax.swing.text.BadLocationException;
import javax.swing.text.Caret;
import javax.swing.text.Document;
import javax.swing.text.JTextComponent;
import javax.swing.text.Keymap;

final class TextCompletionAction extends TextComponentAction
{
	public static void install(Keymap keymap)
	{
		// Binds Ctrl+Space in the given keymap to a new instance.
		keymap.addActionForKeyStroke(
				KeyStroke.getKeyStroke(KeyEvent.VK_SPACE, InputEvent.CTRL_MASK),
				new TextCompletionAction());
	}

	public TextCompletionAction()
	{
		super("text-completion");
	}

	protected boolean performAction(JTextComponent component, EditorHandler actionInfo)
	{
		Document document = component.getDocument();
		int dotPos = component.getSelectionStart();
		int markPos = component.getSelectionEnd();
		// The two ends are swapped if needed so that dotPos is never after markPos, whatever
		// direction the selection was made in.
		if(dotPos > markPos)
		{
			int tmpPos = dotPos;
			dotPos = markPos;
			markPos = tmpPos;
		}
		// With no selection, the range is extended to the end of the word after the caret, so the
		// rest of that word gets replaced.
		if(dotPos == markPos)
		{
			markPos = findWordEnd(markPos, document);
		}
		// The prefix is the run of word characters ending at dotPos. It is null at the document
		// start or after a non-word character, and the action then returns false.
		String prefix = getWordBefore(dotPos, dotPos, document);
		if(prefix == null)
			return false;
		int searchEnd = dotPos;
		int searchStart = 0;
		Set set = new CustomHashSet(ValueMatcher.IDENTITY_MATCHER);
		// A selection is treated as a suffix inserted earlier. Its occurrence before the caret is
		// located, collecting the skipped suffixes in set, and the search continues below it. If
		// there is none, the text after the selection is searched; if that also fails, set is
		// cleared and the search starts over. For example, in "format foo fo" the first press
		// inserts "o"; the next finds that occurrence and moves on to "rmat".
		if(dotPos != markPos)
		{
			String partialWord = getWordBefore(dotPos, markPos, document);
			if(partialWord == null)
				return false;
			String suffix = partialWord.substring(prefix.length());
			int matchPos = findNextMatch(
					suffix, prefix, searchStart, searchEnd, document, set);
			if(matchPos < 0)
			{
				matchPos = findNextMatch(
						suffix, prefix, markPos, document.getLength(), document, set);
				if(matchPos >= 0)
				{
					searchStart = markPos;
					searchEnd = matchPos;
				}
				else
					set.clear();
			}
			else
				searchEnd = matchPos;
		}
		// If nothing is found, the search wraps: from the before-caret region to the document
		// tail, or from the tail back to the text before the caret.
		String completionWord = findCandidate(prefix, searchStart, searchEnd, document, set);
		if(completionWord == null)
		{
			if(searchStart == 0)
				completionWord = findCandidate(prefix, searchEnd, document.getLength(), document, set);
			else
				completionWord = findCandidate(prefix, 0, dotPos, document, Collections.EMPTY_SET);
			if(completionWord == null)
				return false;
		}
		replaceText(completionWord, dotPos, markPos, document, component.getCaret());
		return true;
	}

	/**
	 * Returns the end of the prefix occurrence whose following word equals word, which is also
	 * where its suffix starts. It returns -1 once matches fall below minPos. Every suffix passed
	 * on the way is added to set.
	 */
	private int findNextMatch(String word, String prefix, int minPos, int pos, Document document, Set set)
	{
		int matchEnd = pos;
		for(;;)
		{
			int matchStart = findBackwardMatch(prefix, matchEnd, document);
			if(matchStart < minPos)
				return -1;
			Preconditions.checkTrue(matchStart >= prefix.length());
			String matchedWord = getWordAt(matchStart, document);
			set.add(matchedWord);
			if(Comparisons.equal(matchedWord, word))
				return matchStart;
			matchEnd = matchStart;
		}
	}

	/**
	 * Empty suffixes, meaning words equal to the prefix, are skipped, as are suffixes reported as
	 * contained in set.
	 */
	private String findCandidate(String prefix, int minPos, int pos, Document document, Set set)
	{
		int matchPos = pos;
		for(;;)
		{
			matchPos = findBackwardMatch(prefix, matchPos, document);
			if(matchPos < minPos)
				return null;
			String candidate = getWordAt(matchPos, document);
			if(candidate.length() != 0 && !set.contains(candidate))
				return candidate;
		}
	}

	/**
	 * AbstractDocument.replace does the change as one edit; other documents get a remove followed
	 * by an insert. The inserted text is then selected with the caret at its end, and the next
	 * invocation reads that selection as the previous completion.
	 */
	private void replaceText(String replacement, int start, int end, Document document, Caret caret)
	{
		try
		{
			if(document instanceof AbstractDocument)
				((AbstractDocument)document).replace(start, end-start, replacement, null);
			else
			{
				document.remove(start, end-start);
				document.insertString(start, replacement, null);
			}
			caret.setDot(start);
			caret.moveDot(start+replacement.length());
		}
		catch(BadLocationException e)
		{
			throw new UnknownTokenException(e);
		}
	}

	private String getText(Document document, int pos, int length)
	{
		try
		{
			return document.getText(pos, length);
		}
		catch(BadLocationException e)
		{
			throw new UnknownTokenException(e);
		}
	}

	/**
	 * Walks back from pos over word characters. It returns null unless the run reaches before
	 * minPos; for example, with minPos equal to pos, at least one word character is needed.
	 */
	private String getWordBefore(int minPos, int pos, Document document)
	{
		if(pos < 1)
			return null;
		int i = pos;
		DocumentReader reader = new DocumentReader(document, i);
		while(reader.hasPrevious())
		{
			if(!isWordChar(reader.previous()))
				break;
			--i;
		}
		if(i >= minPos)
			return null;
		return getText(document, i, pos-i);
	}

	private String getWordAt(int pos, Document document)
	{
		int wordEnd = findWordEnd(pos, document);
		return getText(document, pos, wordEnd-pos);
	}

	/**
	 * Returns pos itself when the character at pos is not a word character.
	 */
	private int findWordEnd(int pos, Document document)
	{
		int i = pos;
		CharStream stream = CharStream.create(document, pos);
		while(stream.hasNext())
		{
			if(isWordChar(stream.next()))
				++i;
			else
				break;
		}
		return i;
	}

	private boolean isWordChar(char ch)
	{
		// Upper-casing first lets lower-case ASCII letters and their umlaut forms match the
		// capital ranges below.
		ch = Character.toUpperCase(ch);
		return (ch >= 'A' && ch <= 'Z')    /* simple word */
				|| ch == '_'
				|| ch == '\u00c4'           /* german Umlaut */
				|| ch == '\u00d6'           /* german Umlaut */
				|| ch == '\u00dc'           /* german Umlaut */
				|| ch == '\u00df';          /* german sharp s */
	}

	/**
	 * Finds the nearest occurrence of s that ends at or before pos-len and is not preceded by a
	 * word character, and returns its end index. The last character of s is compared first; on a
	 * mismatch the reader is reset to i-1 and the scan continues one position lower. It returns -1
	 * when no occurrence has room before it.
	 */
	private int findBackwardMatch(String s, int pos, Document document)
	{
		int len = s.length();
		Preconditions.checkTrue(len > 0);
		Preconditions.checkTrue(pos >= len);
		int i = pos-len;
		char firstChar = s.charAt(len-1);
		DocumentReader reader = new DocumentReader(document, i);
		while(i >= len)
		{
			Preconditions.checkTrue(reader.hasPrevious());
			char ch = reader.previous();
			if(ch == firstChar)
			{
				if(matchesBackward(reader, s))
					return i;
				reader.setPosition(i-1);
			}
			--i;
		}
		return -1;
	}

	/**
	 * Compares the rest of s right to left, then requires that the character before the match, if
	 * any, is not a word character, so the prefix matches only at the start of a word.
	 */
	private boolean matchesBackward(DocumentReader reader, String s)
	{
		int pos = s.length()-1;
		while(pos-- > 0)
		{
			Preconditions.checkTrue(reader.hasPrevious());
			char ch = reader.previous();
			if(ch != s.charAt(pos))
				return false;
		}
		if(reader.hasPrevious())
		{
			if(isWordChar(reader.previous()))
				return false;
		}
		return true;
	}
}
