package calmelio;

import java.util.Comparator;

/**
 * Orders search results by falling score, then by title and URL; results for the same page with the
 * same score are one.
 */
final class SearchResultComparator implements Comparator {
  @Override
  public int compare(Object o1, Object o2) {
    SearchResult a = (SearchResult) o1;
    SearchResult b = (SearchResult) o2;
    // The arguments are swapped so that higher scores sort first.
    int result = Double.compare(b.getScore(), a.getScore());
    if (result == 0) {
      // String.valueOf turns a null title into the text "null", so null titles sort as that text
      // instead of throwing.
      result = String.valueOf(a.getTitle()).compareTo(String.valueOf(b.getTitle()));
    }
    if (result == 0) {
      result = a.getUrl().toString().compareTo(b.getUrl().toString());
    }
    return result;
  }
}
