package calmelio;

import java.io.IOException;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

/**
 * Creates a SearchDatabase object based on the table of contents of a help system.
 */
class SearchDatabaseBuilder {
  private static final Logger2 log = ServiceRegistry.getLogger("q.help.searchEngineDatabaseBuilder");

  /** source for page urls to crawl. */
  private final TocReader source;

  private final ResourceUrlResolver resolver;


  public SearchDatabaseBuilder(TocReader source, ResourceUrlResolver resolver) {
    this.source = source;
    this.resolver = resolver;
  }


  /**
   * Builds the ready-to-use search database for the source toc.
   *
   * @return search database for source toc
   * @throws ServiceException if an url cannot be resolved or is malformed
   */
  public SearchDatabase build() throws ServiceException {
    // Shared by the TOC walk and the crawl, so a page listed in the TOC and also linked from
    // another page is queued only once, provided PageRef equality follows the URL.
    HashSet allPages = new HashSet();
    collectUrls(source.getToc(), allPages); // seeds

    // Order matters: keywords and keys come only from pages the crawl could open, so an
    // unreachable TOC entry adds nothing to the database.
    Set keywordPages = crawl(allPages);
    Set keywordListing = buildIndex(keywordPages);
    Map urlListing = mapByKey(keywordPages);

    return new SearchDatabase(keywordListing, urlListing);
  }


  /**
   * Collects all target page urls from the table of contents.
   *
   * @param entry table of contents entry to be evaluated in adition to all contained children
   * @param pages set for the target pages to be filled
   * @throws ServiceException if an url cannot be resolved or is malformed
   */
  private void collectUrls(TocItem entry, Set pages) throws ServiceException {
    String href = entry.getUrlString();
    URL url = null;
    if (href != null) {
      try {
        // Normalizing here and on every link makes TOC URLs and crawled links compare equal; a
        // "page.html#a" and a "page.html#b" collapse to one entry.
        url = normalize(resolver.resolve(href));
      }
      catch (IOException ex) {
        // Any unresolvable href aborts the whole build rather than skipping the entry.
        throw new ServiceException(ex);
      }
    }
    if (url != null) {
      pages.add(new PageRef(url));
    }

    // recurse
    for (Iterator subIter = entry.getChildren().iterator(); subIter.hasNext();) {
      TocItem sub = (TocItem) subIter.next();
      collectUrls(sub, pages);
    }
  }


  /**
   * Crawls a set of URLs, from one page to the next, parses this page and finds the URL of the next page.
   *
   * @param toCrawl set of urls that are used as basis for searching the next urls to crawl
   * @return set of xhtml help page descriptors
   * @throws ServiceException if a link url is malformed
   */
  private Set crawl(Set toCrawl) throws ServiceException {
    // prepare set of urls that is used and augmented during resolution of the source urls
    Set urlsToOpen = new HashSet(toCrawl);

    // iterate through urls and collect data
    Map done = new HashMap();
    // Runs until no unvisited link remains; termination relies on each URL entering the done map
    // once and never being re-queued after that.
    while (urlsToOpen.size() > 0) {
      PageRef res = (PageRef) urlsToOpen.iterator().next(); // take any
      urlsToOpen.remove(res);

      URL url = res.getUrl();

      // An unreachable page is skipped and not recorded as done, so another page linking to it
      // queues it again and it is probed again.
      if (!isReachable(url)) {
        log.warn("'" + res.getName() + "' contains invalid URL '" + url + "'.");
        continue;
      }

      // parse the URL
      HelpIndexParser xh;
      try {
        xh = new HelpIndexParser(url);
      }
      catch (IOException ex) {
        // A page that opens but fails to parse is dropped quietly, unlike an unreachable one,
        // which gets a warning.
        log.info("", ex);
        continue;
      }
      // Recorded before its links are queued, so a page linking to itself is never queued again.
      done.put(url, xh);

      // collect urls to visit
      Collection links = xh.getLinks();
      for (Iterator linkIter = links.iterator(); linkIter.hasNext();) {
        String urlString = (String) linkIter.next();
        URL link;
        try {
          // Links are resolved relative to the page they came from; "../a.html" in ".../x/b.html"
          // resolves to ".../a.html".
          link = new URL(url, urlString);
        }
        catch (MalformedURLException ex) {
          // A single malformed link stops the whole crawl and the build.
          throw new ServiceException(ex);
        }
        link = normalize(link);
        if (!done.containsKey(link)) {
          // The referring page is kept so the warning for an invalid URL can name where it was
          // found.
          urlsToOpen.add(new PageRef(link, url));
        }
      }
    }

    // Returns parsers rather than URLs; the later steps read keywords and sources from them.
    return new HashSet(done.values());
  }


  /**
   * Prepares a data read-out of the search engine.
   *
   * @param xhtmlPages pages to index
   * @return structure usable by the search service
   */
  private Set buildIndex(Collection xhtmlPages) {
    Map keywordMap = new HashMap();

    for (Iterator iter = xhtmlPages.iterator(); iter.hasNext();) {
      HelpIndexParser xhtml = (HelpIndexParser) iter.next();
      Set keywords = xhtml.getKeywords();
      for (Iterator keywordIter = keywords.iterator(); keywordIter.hasNext();) {
        Keyword kwd = (Keyword) keywordIter.next();
        String keywordName = kwd.getKeyword();
        KeywordEntry keywordEntry = (KeywordEntry) keywordMap.get(keywordName);
        if (keywordEntry == null) {
          keywordEntry = new KeywordEntry(keywordName);
          keywordMap.put(keywordName, keywordEntry);
        }

        keywordEntry.add(kwd);
      }
    }

    return new HashSet(keywordMap.values());
  }


  /**
   * Initializes the key mappings by iterating through all mapping helpsources.
   *
   * @param xhtmlPages helpsources that are used for mapping
   * @return map with case insensitive keys
   */
  private Map mapByKey(Set xhtmlPages) {
    Map result = new HashMap();
    for (Iterator iter = xhtmlPages.iterator(); iter.hasNext();) {
      HelpIndexParser xhtml = (HelpIndexParser) iter.next();
      HelpSource source = xhtml.getSource();

      String key = source.getKey(); // key of the page, may be null
      if (key == null) {
        continue; // source without key even if url is referenced
      }

      // Lower-casing makes lookups case-insensitive; "Intro" and "INTRO" collide and only the last
      // page seen keeps the key.
      key = key.toLowerCase();
      if (result.containsKey(key)) {
        log.warn(
          "Key '" + key + "' specified for '" + source.getTitle() + "' already used within '"
            + ( (HelpSource) result.get(key)).getTitle() + "'."
        );
      }
      // Which of two colliding pages wins depends on set iteration order, so it is not
      // predictable.
      result.put(key, source); // note: we allow to overwrite formerly found mappings
    }

    return result;
  }


  private URL normalize(URL src) throws ServiceException {
    if (src == null) {
      return null;
    }

    try {
      return new URL(src.getProtocol(), src.getHost(), src.getPort(), src.getFile());
    }
    catch (MalformedURLException ex) {
      throw new ServiceException(ex);
    }
  }


  private boolean isReachable(URL url) {

    try {
      InputStream stream = url.openStream();
      try {
        stream.close();
      }
      catch (IOException ex) {
        // the url could be opened, so it is reachable
      }
      return true;
    }
    catch (IOException ex) {
      // not reachable
      return false;
    }
  }

}
