package calmelio;

import java.text.Normalizer;

/**
 * Brings file names read from disk into one Unicode form (composed), so that names from
 * file systems that store decomposed characters compare equal to typed ones.
 */
final class NameNormalizer {
    private NameNormalizer() {
    }

    public static String normalize(String name) {
        // NFC, e.g. "e" followed by a combining acute accent (two chars) becomes the single char
        // "é"; a null name throws NullPointerException.
        return Normalizer.normalize(name, Normalizer.Form.NFC);
    }
}
