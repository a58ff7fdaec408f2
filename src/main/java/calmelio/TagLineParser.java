/*
 * Parses tag listing output line by line into TagEntry objects in the target's collected list,
 * ignoring lines from the error stream.
 */
package calmelio;

final class TagLineParser extends LineHandlerBase {

    TagLineParser(SetCollectingOperation target) {
        this.target = target;
    }

    final SetCollectingOperation target;

    public void onLine(String line, boolean errorStream) {
        if (errorStream) {
            return;
        }
        // Tabs become spaces so the first space or tab splits tag from description, e.g. v1, tab,
        // release gives tag v1 and description release; a line with no separator is dropped.
        final String replaced = line.replace('\t', ' ');
        final int index = replaced.indexOf(' ');
        if (index < 0) {
            return;
        }
        final String tag = SetCollectingOperation.trimToNull(replaced.substring(0, index));
        if (tag == null) {
            return;
        }
        final String description = SetCollectingOperation.trimToNull(replaced.substring(index));
        if (description != null) {
            // For example v1 -a v1 yields the description -a v1, which strips to v1 and equals the
            // tag.
            if (Comparisons.equal((Object) stripArgPrefix(description), (Object) tag)) {
                return; // description is just the tag itself => skip silently
            }
            this.target.collected.add(new TagEntry(tag, description));
        } else {
            // A tag followed only by blanks is kept without a description.
            this.target.collected.add(new TagEntry(tag));
        }
    }

    private String stripArgPrefix(String description) {
        if (description.startsWith("-a ")) {
            return description.substring("-a ".length()).trim();
        }
        return description;
    }

    public void onEnd() {}

}
