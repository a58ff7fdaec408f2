/*
 * Editor action that grows the current selection, or the bare caret, outward over a run of
 * characters of one class, such as letters or digits. It reads the text from line start up to the
 * selection start, and from the selection end up to line end. It picks the higher-ranked class of
 * the two neighbouring characters and counts matching characters each way. One shared instance is
 * put into an ActionMap under its select-word name.
 */
package calmelio;

import javax.swing.ActionMap;
import javax.swing.text.BadLocationException;
import javax.swing.text.Caret;
import javax.swing.text.JTextComponent;

final class SelectWordAction extends TextComponentAction {
   private static final SelectWordAction instance = new SelectWordAction();

   public static void install(ActionMap map) {
      map.put(instance.getValue("Name"), instance);
   }

   private SelectWordAction() {
      super("select-word");
   }

   @Override
   protected boolean performAction(JTextComponent target, EditorHandler e) {
      try {
         Caret caret = target.getCaret();
         int dot = caret.getDot();
         int mark = caret.getMark();
         // True when the caret sits at the start of the selection.
         boolean isForward = dot < mark;
         int startPos = isForward ? dot : mark;
         int endPos = isForward ? mark : dot;
         String fwdText = TextCaretUtils.getTextFromLineStart(startPos, target);
         String backTxt = TextCaretUtils.getTextToLineEnd(endPos, target);
         int fwdLenghth = fwdText.length();
         int fwd = fwdLenghth - 1;
         int back = 0;
         // The ranks are letter 7, digit 6, other 5, single quote 4, double quote 3, space 2, tab
         // 1, and 0 outside the text; the larger of the two neighbours wins.
         int type = Math.max(this.charClass(fwdText, fwd), this.charClass(backTxt, back));
         // Zero only when both neighbours lie outside their text, as on an empty line.
         if (type <= 0) {
            return false;
         } else {
            // Example: in foo bar with the caret after ba, the text before gives 2 letters and the
            // text after gives 1, so the selection becomes start-2 to end+1 and covers bar.
            fwd = this.countRun(fwdText, fwdLenghth - 1, -1, type);
            back = this.countRun(backTxt, 0, 1, type);
            if (fwd > 0 || back > 0) {
               int startAt = startPos - fwd;
               int finishAt = endPos + back;
               // keep the caret on the same side of the selection as before
               int variA = isForward ? finishAt : startAt;
               int variB = isForward ? startAt : finishAt;
               caret.setDot(variA);
               caret.moveDot(variB);
               return true;
            } else {
               return false;
            }
         }
      } catch (BadLocationException ex) {
         // A bad text position leaves the caret as it is and reports failure.
         return false;
      }
   }

   private int countRun(String text, int start, int increment, int runType) {
      int length = text.length();
      int count = 0;

      // Stops at the first character of another class, or at either end of the text.
      for(int pos = start; pos >= 0 && pos < length && this.charClass(text, pos) == runType; ++count) {
         pos += increment;
      }

      return count;
   }

   private int charClass(String text, int pos) {
      if (pos >= 0 && pos < text.length()) {
         char c = text.charAt(pos);
         if (Character.isLetter(c)) {
            return 7;
         } else if (Character.isDigit(c)) {
            return 6;
         } else if (c == '\'') {
            return 4;
         } else if (c == '"') {
            return 3;
         } else if (c == ' ') {
            return 2;
         } else {
            return c == '\t' ? 1 : 5;
         }
      } else {
         return 0;
      }
   }
}
