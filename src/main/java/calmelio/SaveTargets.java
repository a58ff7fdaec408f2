package calmelio;

/**
 * Chooses how a side of a compare view is written when it is saved: with the writer used for the
 * last save of that side, or else with the one of the file the side shows.
 */
final class SaveTargets {

    private SaveTargets() {
    }

    /**
     * @param side "left" or "right"
     * @param parent the owner of messages
     * @param last the writer of the side's last save, or null
     * @param file the writer of the side's file
     */
    static TextWriter createWriter(String side, SelectionHandler5 parent, Provider last, Provider file) {
        Preconditions.checkNotNull(side);
        Preconditions.checkNotNull(parent);
        // The last save's writer wins. The file's provider is asked only when last is null, and
        // must then be non-null.
        return last != null ? last.get() : file.get();
    }
}
