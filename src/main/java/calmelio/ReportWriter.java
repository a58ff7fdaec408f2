package calmelio;

/**
 * Gives the report's pair for a repository path: the one already registered, or a new one that is
 * registered first.
 */
final class ReportWriter {

    private ReportWriter() {
    }

    public static FileRevisionPair create(RepoPath path, ComponentRegistry registry, StreamReaderFactory readers) {
        // Whatever the registry holds for this path is cast to a FileRevisionPair, so it must hold
        // nothing else.
        FileRevisionPair pair = (FileRevisionPair) registry.find(path);
        if (pair == null) {
            pair = new FileRevisionPair(path, readers);
            // Registered before it is returned, so a later call for the same path gets this same
            // pair.
            registry.register(pair);
        }
        return pair;
    }
}
