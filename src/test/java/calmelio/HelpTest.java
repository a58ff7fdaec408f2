package calmelio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.lang.reflect.Proxy;
import java.util.Collection;

import org.junit.Test;

/**
 * The help window's search over the help pages that the table of contents (/content.xml) names.
 */
public class HelpTest {

    @Test
    public void searchFindsThePageThatHoldsTheWord() throws Exception {
        // Every call on the handler does nothing and returns null.
        SelectionHandler5 errors = (SelectionHandler5) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class[] {SelectionHandler5.class}, (proxy, method, args) -> null);
        // As HistoryViewer sets it up for the help window.
        SearchService search = new SearchService(errors);
        search.setMatcher(new ResourceUrlResolver(getClass().getClassLoader()));
        search.setListener(new TocReader(getClass().getResourceAsStream("/content.xml")));

        Collection found = search.search("profile");
        // Exactly one page names "profile", and its title comes from the table of contents.
        assertEquals(1, found.size());
        assertEquals("Repository Profiles", ((SearchResult) found.iterator().next()).getTitle());
        // A word found nowhere gives an empty collection, not null.
        assertTrue(search.search("nosuchword").isEmpty());
    }
}
