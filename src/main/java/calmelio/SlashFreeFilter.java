/*
 * Keeps only strings without a slash: keyOf casts each object to String and is true when no '/'
 * occurs, so "a.txt" passes and "dir/a.txt" fails.
 */
package calmelio;

/**
 * Accepts only strings that contain no slash.
 */
class SlashFreeFilter extends KeyComparator {
  final CompletionProvider delegate;

  SlashFreeFilter(CompletionProvider delegate) {
    super();
    
    this.delegate = delegate;
  }

  protected boolean isSlashFree(String filename) {
    return filename.indexOf('/') < 0;
  }
  
  @Override
  protected boolean keyOf(Object object) {
    String filename = (String)object;

    return isSlashFree(filename);
  }
}
