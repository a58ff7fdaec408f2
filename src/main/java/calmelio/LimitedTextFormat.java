/*
 * A TextFormat that passes formatting, parsing and the filter to another format but sets its own
 * limits. getMaxLength reports maxLength, while new documents are LengthLimitedDocuments capped at
 * documentLength. The two values are independent, and either can be the larger.
 */
package calmelio;

import java.text.ParseException;

import javax.swing.text.Document;

final class LimitedTextFormat implements TextFormat {
    private final TextFormat delegate;
    private final int documentLength;
    private final int maxLength;

    public LimitedTextFormat(final TextFormat delegate,
                             final int documentLength, final int maxLength) {
        this.delegate = delegate;
        this.documentLength = documentLength;
        this.maxLength = maxLength;
    }

    @Override
    public String format(final Object data) {
        return delegate.format(data);
    }

    @Override
    public Object parse(final String text) throws ParseException {
        return delegate.parse(text);
    }

    @Override
    public int getMaxLength() {
        return maxLength;
    }

    @Override
    public TextAlign getFilter() {
        return delegate.getFilter();
    }

    @Override
    public Document createDocument() {
        return new LengthLimitedDocument(documentLength);
    }
}
