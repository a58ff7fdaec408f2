/*
 * Indexes keyword entries by lowercased key so that lookups and membership checks ignore case;
 * addItem feeds each source's entries in and lookup reads them back.
 */
package calmelio;

import java.util.Collection;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

public class CaseInsensitiveIndex extends ItemRegistry {
  private final MultiValueMap index;

  public CaseInsensitiveIndex() {
    index = new MultiValueMap();
  }

  @Override
  protected void addItem(final SearchDatabase source) {
    final Iterator iterator = source.getEntries().iterator();

    while (iterator.hasNext()) {
      final KeywordEntry entry = (KeywordEntry) iterator.next();
      // Keys are lowercased with the default locale, so "Foo" and "FOO" are stored under "foo".
      index.put(entry.getKey().toLowerCase(), entry);
    }
  }

  /**
   * Answers whether key matches any string in the collection ignoring case; the collection is only
   * read.
   */
  @Override
  public boolean fill(final String key, final Collection collection) {
    final Set set = new HashSet();
    final Iterator i = collection.iterator();

    while (i.hasNext()) {
      final String value = (String) i.next();
      set.add(value.toLowerCase());
    }

    return set.contains(key.toLowerCase());
  }

  @Override
  public Set lookup(final String key) {
    return index.get(key.toLowerCase());
  }
}
