/*
 * Static checks for text input: each returns normally on valid input and otherwise throws a
 * ValidationException tied to the offending component, with a message for the user. Most read the
 * text through getTextOrNull, so null stands for no entry.
 */
package calmelio;

import java.io.IOException;
import java.io.StringReader;

public final class InputValidators {

    /**
     * Only presence is checked; the date's format is not parsed.
     */
    public static void requireDate(AbstractTextInput input) throws ValidationException {
        if(input.getTextOrNull() == null) {
            throw new ValidationException(input, "Date must not be empty!");
        }
    }

    /**
     * A parse result that is null or has fewer than two parts is rejected, and a
     * NumberFormatException from the parser becomes the invalid-revision error.
     */
    public static void requireRevision(AbstractTextInput field) throws ValidationException {
        String text = field.getTextOrNull();
        try {
            int[] parts = VersionUtil.parseVersion(text);
            if(parts == null || parts.length < 2) {
                throw new ValidationException(field, "Revision must consist at least of two sub-revisions!");
            }
        }
        catch(NumberFormatException e) {
            throw new ValidationException(field, "Invalid revision entered!");
        }
    }

    /**
     * Checks run in order: the tag must be non-empty, its first character must be a letter, and it
     * must contain none of space, '$', ',', '.', ':', ';' or '@'. So "1tag" fails the letter check
     * and "v1.0" fails on '.'.
     */
    public static void requireValidTag(String s, Editor3 component) throws ValidationException {
        if(s == null || s.isEmpty()) {
            throw new ValidationException(component, "Please enter a tag.");
        }
        if(!Character.isLetter(s.charAt(0))) {
            throw new ValidationException(component, "The tag must start with a letter.");
        }
        String forbidden = " $,.:;@";
        for(int i = 0; i < " $,.:;@".length(); i++) {
            if(StringUtil.containsChar(s, " $,.:;@".charAt(i))) {
                throw new ValidationException(component, "The tag must not contain any of these characters: ' $,.:;@'.");
            }
        }
    }

    /**
     * Characters are checked left to right and the first offending one picks the message: "a b:c"
     * with allowSpaces false reports the space, not the colon.
     */
    public static void requireUserName(AbstractTextInput field, boolean allowSpaces) throws ValidationException {
        String text = field.getTextOrNull();
        if(text == null) {
            throw new ValidationException(field, "Please enter the user name.");
        }
        for(int i = 0; i < text.length(); i++) {
            char upper = Character.toUpperCase(text.charAt(i));
            if(upper == ':') {
                throw new ValidationException(field, "The user name must not contain a colon.");
            }
            if(upper == '@') {
                throw new ValidationException(field, "The user name must not contain a '@'.");
            }
            if(upper == ' ' && !allowSpaces) {
                throw new ValidationException(field, "The user name must not contain a space.");
            }
        }
    }

    /**
     * A null text passes. Each character is pushed through a Latin1Writer into a discarding
     * stream, and a MalformedDataException from the writer marks an unsupported character.
     */
    public static void requireAsciiOnly(AbstractTextInput field) throws ValidationException {
        String text = field.getTextOrNull();
        if(text == null) {
            return;
        }
        try {
            StringReader reader = new StringReader(text);
            Latin1Writer writer = new Latin1Writer(NullOutputStream.INSTANCE);
            for(int read = reader.read(); read >= 0; read = reader.read()) {
                writer.write(read);
            }
        }
        catch(MalformedDataException e) {
            throw new ValidationException(field, "Unicode characters are not supported. Please use only ASCII characters.");
        }
        catch(IOException e) {
            // Other I/O errors go to Preconditions.handleException instead of becoming a
            // validation error.
            Preconditions.handleException(e);
        }
    }
}
