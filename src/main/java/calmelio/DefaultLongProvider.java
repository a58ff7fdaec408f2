/*
 * Column renderer that shows each row's FileMatcher2 change count under the file count column
 * title; a row of any other type makes the cast in longValueOf throw ClassCastException.
 */
package calmelio;

final class DefaultLongProvider extends LongColumnRenderer {
    public DefaultLongProvider() {
        super(Strings.getFileCountColumn());
    }

    protected long extractLong(FileMatcher2 fileMatcher2) {
        return fileMatcher2.getChangeCount();
    }

    @Override
    protected long longValueOf(Object obj) {
        return extractLong((FileMatcher2) obj);
    }
}
