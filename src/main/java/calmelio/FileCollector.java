/*
 * For each revision visited, resolves its relative path to a local file and adds that file to the
 * parser's pendingFiles; the status and changed flag are ignored.
 */
package calmelio;

import java.io.File;

class FileCollector implements RevisionHandler2 {
  final StatusSource pathResolver;
  final LogLineParser result;

  FileCollector(LogLineParser result, StatusSource pathResolver) {
    this.result = result;
    this.pathResolver = pathResolver;
  }

  @Override
  public void process(RepositoryPath revision, CvsEntry status, boolean changed) {
    File file = pathResolver.toFile(revision.getRelativePath());
    result.pendingFiles.add(file);
  }
}
