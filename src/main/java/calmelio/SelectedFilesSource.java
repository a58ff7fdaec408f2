/*
 * Completion candidates are the commit panel's processedFiles set, returned as it is on each
 * request.
 */
package calmelio;

import java.util.Set;

class SelectedFilesSource extends CompletionProvider {
    final CommitPanel owner;

    SelectedFilesSource(CommitPanel cl) {
        this.owner = cl;
    }

    @Override
    protected Set getCandidates() {
        return this.owner.processedFiles;
    }
}
