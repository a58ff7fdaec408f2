package calmelio;

import java.io.File;

/**
 * Collects the local file of every revision it is given into the parser's pending files.
 */
class FileCollector implements RevisionHandler2 {
  final FileResolver pathResolver;
  final LogLineParser result;

  FileCollector(LogLineParser result, FileResolver pathResolver) {
    this.result = result;
    this.pathResolver = pathResolver;
  }

  @Override
  public void process(RepositoryPath revision, FileStatus status, boolean changed) {
    File file = pathResolver.resolve(revision);
    result.pendingFiles.add(file);
  }
}
