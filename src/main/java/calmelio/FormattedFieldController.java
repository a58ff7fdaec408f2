package calmelio;

import java.text.ParseException;

/**
 * This class adds special {@link TextFormat}-specific handling to {@link ConfigurableTextField}.
 * Currently, this means special handling for committing values.
 *
 */
public class FormattedFieldController extends TargetHolder2 {
   /**
    * The formatter. This field is {@code null}, only while this class is constructed.
    */
   private final TextFormat formatter;

   /**
    * Creates a field model for a formatted field.
    *
    * @param behavior the behavior.
    * @param format   the format.
    */
   protected FormattedFieldController(ConfigurableTextField behavior, TextFormat format) {
      // The superclass gets the length limit and filter before the null check, so a null format
      // fails inside super first.
      super(behavior, format.getMaxLength(), format.getFilter());
      Preconditions.checkNotNull(format);
      // Allowed only when the format has no length limit, i.e. max length 0.
      behavior.setAllowed(format.getMaxLength() == 0);
      behavior.getTextComponent().addFocusListener(new FocusLostAdapter(this));
      // createDocument is called twice, so the document set is a second instance, not the one
      // tested.
      if (format.createDocument() != null) {
         behavior.getTextComponent().setDocument(format.createDocument());
      }
      formatter = format;
   }

   /**
    * Commits the given value. The given value is formatted and
    * the result is committed to the text field.
    *
    * @param value the value to commit.
    */
   protected final void commitValue(Object value) {
      String formatted = formatValue(value);
      // Sets text only if it differs, so an unchanged value fires no change event.
      if (!Comparisons.equal(formatted, getTarget().getTextField().getText()))
         getTarget().setText(formatted);
   }

   final String formatValue(Object value) {
      return (value != null) ? formatter.format(value) : null;
   }

   /**
    * Parses, formats and parses again so the value is the same as what a commit would show; for
    * example a format that drops digits returns the rounded value.
    */
   protected final Object readValue() throws ValidationException {
      Object value = parseValue(getTarget().getTextOrNull());
      String text = formatValue(value);
      return parseValue(text);
   }

   /**
    * Unparsable text is left as it is; the ValidationException is swallowed.
    */
   void commitCurrentText() {
      try {
         Object value = parseValue(getTarget().getTextOrNull());
         commitValue(value);
      }
      catch (ValidationException e) {
      }
   }

   /**
    * Parses the given text.
    *
    * @param text the text to parse.
    * @return the parse result.
    * @throws ValidationException if the text cannot be parsed.
    */
   private Object parseValue(String text) throws ValidationException {
      // Null text means null value, and formatValue maps null back to null.
      if (text == null) return null;
      try {
         return formatter.parse(text);
      }
      catch (ParseException e) {
         throw new ValidationException(getTarget(), MessageText.getInvalidValueMessage(getTarget().getTitle()));
      }
   }
}
