package calmelio;

import java.text.ParseException;

import javax.swing.text.Document;

/**
 * Interface to hide the specific properties and behaviors of different documents.
 * Parsing and formatting text are just parts of it.
 */
public interface TextFormat {

    /**
     * Creates formatted text for the given document data.
     */
    public String format(Object data);

    /**
     * Parses the given text.
     *
     * @throws java.text.ParseException if <code>text</code> isn't valid
     *                        input for the format this object represents.
     */
    public Object parse(String text) throws ParseException;

    /**
     * Returns the maximum length of the formatted data.
     */
    int getMaxLength();

    /**
     * Returns the filter for the type of data this object represents.
     */
    public TextAlign getFilter();

    /**
     * Returns a document for the type of data this object represents.
     */
    public Document createDocument();
}
