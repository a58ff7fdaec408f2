/*
 * Task that downloads an update feed as XML, picks the version entries of one product, and passes
 * the parsed list to an UpdateCheckTask on the event thread. The query URL is built once in the
 * constructor from the base URL and a LabelProvider label. Static helpers compare feed versions
 * with the running release and the reminder settings. showDialog displays an UpdateNotice and may
 * store its choice in the settings. Download and parse failures are logged, and a dialog reports
 * them only for a user-requested check with a non-null context.
 */
package calmelio;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.net.MalformedURLException;
import java.net.URL;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.concurrent.TimeoutException;

final class UpdateChecker implements Task {
  static final Logger2 LOG = ServiceRegistry.getLogger("sc.application.autoupdate");
  /**
   * Parses the text of the date and major-date elements with the pattern yyyy-MM-dd.
   */
  private static final DateFormat dateFormat =
      DatePatterns.wrapFormat(new SimpleDateFormat("yyyy-MM-dd"));
  private final URL url;
  final RevisionInfo versionInfo;
  private final Date installedDate;
  final boolean userRequested;
  final SelectionHandler5 context;
  final UpdateCheckSettings settings;
  private final String productId;

  public UpdateChecker(URL url, RevisionInfo versionInfo, Date installedDate,
                       String productId, boolean userRequested, SelectionHandler5 context,
                       UpdateCheckSettings settings, LabelProvider labelProvider) {
    this.productId = productId;
    this.url = buildUrl(url, settings, userRequested, labelProvider);
    this.versionInfo = versionInfo;
    this.installedDate = installedDate;
    this.userRequested = userRequested;
    this.context = context;
    this.settings = settings;
  }

  @Override
  public void run2(DoubleHandler event, Job job) {
    XmlDocument document;
    try {
      document = fetchXml(url, settings.getProxySettings());
    } catch (IOException e) {
      LOG.warn(e.getMessage());
      if (userRequested && context != null) {
        DialogHelper.showInfoDialog(VersionCheckText.getCheckLabel(),
            "Checking for new versions has failed.",
            "Details: " + e.getMessage(), context);
      }
      return;
    }
    // The product looked up is versionInfo.getAuthor(), not the productId field; an empty result
    // ends the run without any UI work.
    List versions = parseVersions(document, versionInfo.getAuthor());
    if (versions.isEmpty()) {
      return;
    }
    // Nothing is shown from this worker thread; the checker and the list are handed to
    // UpdateCheckTask to run later on the event thread.
    EdtUtils.runLaterOnEdt(new UpdateCheckTask(this, versions));
  }

  /**
   * The auto-check choice of the notice is recorded only for automatic checks that ask to be reminded.
   */
  void showDialog(RevisionInfo2 version, boolean remind) {
    UpdateNotice notice = new UpdateNotice(versionInfo, !userRequested && remind, version,
        installedDate, productId, context);
    // The confirmation result is ignored; only the remind case below updates the settings.
    DialogHelper.isDialogConfirmed(notice, context);
    if (!userRequested && remind) {
      settings.setEnabled(notice.findPaneAdapter());
    }
  }

  static boolean isRelevant(RevisionInfo2 version, UpdateCheckSettings checkSettings,
                                    RevisionInfo current) {
    // Without both a known latest version date and a next remind time, nothing is relevant. A
    // version dated after the known latest is also not relevant.
    if (checkSettings.getKnownLatestVersion() == null ||
        checkSettings.getKnownLatestVersionNextRemindTime() == null) {
      return false;
    }
    if (version.getDate().after(checkSettings.getKnownLatestVersion())) {
      return false;
    }
    // A version on a different branch is relevant. On the same branch it stays relevant only until
    // the next remind time has passed.
    if (!Comparisons.equal((Object) version.getBranch(), (Object) current.getBranch())) {
      return true;
    }
    return !new Date().after(checkSettings.getKnownLatestVersionNextRemindTime());
  }

  static boolean isCurrentVersion(RevisionInfo current, RevisionInfo2 version) {
    // True when the version string equals the current comment, or when the version is dated no
    // later than the current release, so the same day counts as current.
    if (Comparisons.equal((Object) version.getVersion(), (Object) current.getComment())) {
      return true;
    }
    return !version.getDate().after(current.getDate());
  }

  static RevisionInfo2 findLatest(List versions, RevisionInfo current) {
    RevisionInfo2 latest = null;
    for (RevisionInfo2 candidate : (List<RevisionInfo2>) versions) {
      // Skips major entries and entries not newer than the current release, and keeps the strictly
      // newest one. For candidates at D+1, D+3 and D+3 days, the first D+3 wins. An empty list
      // returns null.
      if (candidate.isMajor() ||
          !candidate.getDate().after(current.getDate()) ||
          (latest != null && !candidate.getDate().after(latest.getDate()))) {
        continue;
      }
      latest = candidate;
    }
    return latest;
  }

  static List findRecent(List versions, Date since, RevisionInfo current) {
    List recent = new ArrayList();
    for (RevisionInfo2 version : (List<RevisionInfo2>) versions) {
      // only entries newer than four days before the current release date
      if (!version.isMajor() || !version.getDate().after(new Date(current.getDate().getTime() -
          345600000L)) ||
          (since != null && !version.getDate().after(since))) {
        continue;
      }
      recent.add(version);
    }
    return recent;
  }

  private static XmlDocument fetchXml(URL url, HttpProxySettings proxy) throws IOException {
    LOG.info("Connecting to " + url);
    ByteArrayOutputStream stream = new ByteArrayOutputStream();
    try {
      UrlFetcher.openUrlWithProxy(url, new UrlResponseCopier(stream), 10000,
          proxy.getName(), proxy.getIndex(), proxy.getRevision(), proxy.getDate());
    } catch (IOException e) {
      throw new IOException("Problem while reading from "
          + url.getProtocol() + "://" + url.getHost());
    } catch (TimeoutException e) {
      throw new IOException("Timeout reading from "
          + url.getProtocol() + "://" + url.getHost());
    }
    try {
      // The whole response is buffered in memory before XML parsing starts.
      return new XmlDocumentReader(new ByteArrayInputStream(stream.toByteArray())).parseDocument();
    } catch (CvsException2 ex) {
      throw new IOException("Problem while reading from "
          + url.getProtocol() + "://" + url.getHost());
    }
  }

  private static SettingsNode findProduct(SettingsNode root, String productId) {
    // Products whose id attribute cannot be read are skipped; the first match wins, and no match
    // returns null.
    for (SettingsNode product : (List<SettingsNode>) ElementUtil.getChildrenNamed(root, "product")) {
      String id;
      try {
        id = ElementUtil.getAttribute(product, "id");
      } catch (CvsException2 ex) {
        continue;
      }
      if (Comparisons.equal((Object) productId, (Object) id)) {
        return product;
      }
    }
    return null;
  }

  private static List parseVersions(XmlDocument document, String productId) {
    SettingsNode product = findProduct(document.getRoot(), productId);
    if (product == null) {
      LOG.debug("No product information for '" + productId + "' found.");
      return Collections.emptyList();
    }
    List versions = new ArrayList();
    // Entries that fail to parse come back null and are dropped one by one, so one bad entry does
    // not hide the others.
    for (SettingsNode node : (List<SettingsNode>) ElementUtil.getChildrenNamed(product, "version")) {
      RevisionInfo2 version = parseVersion(node);
      if (version == null) {
        continue;
      }
      versions.add(version);
    }
    return versions;
  }

  private static RevisionInfo2 parseVersion(SettingsNode node) {
    Preconditions.checkTrue(node.getName().equals("version"));
    try {
      // Name, date and location are read with getSingleChild; type, message, note, major and
      // major-date may be absent.
      String name = ElementUtil.getSingleChild(node, "name").getText();
      SettingsNode typeNode = node.getChild("type");
      // The entry is flagged as info only when the type text equals "info", ignoring case.
      boolean info = typeNode != null && "info".equalsIgnoreCase(typeNode.getText());
      Date date = dateFormat.parse(ElementUtil.getSingleChild(node, "date").getText());
      URL url = new URL(ElementUtil.getSingleChild(node, "location").getText());
      SettingsNode messageNode = node.getChild("message");
      String message = messageNode != null ? messageNode.getText() : null;
      SettingsNode noteNode = node.getChild("note");
      String note = noteNode != null ? noteNode.getText() : null;
      SettingsNode majorNode = node.getChild("major");
      String major = majorNode != null ? majorNode.getText() : null;
      SettingsNode majorDateNode = node.getChild("major-date");
      // Without a major-date element, the entry's own date is used.
      Date majorDate = majorDateNode != null ? dateFormat.parse(majorDateNode.getText()) : date;
      return new RevisionInfo2(name, major, info,
          date, majorDate, url, message, note);
    } catch (CvsException2 ex) {
      LOG.error(ex.getMessage(), ex);
      return null;
    } catch (ParseException e) {
      LOG.error(e.getMessage(), e);
      return null;
    } catch (MalformedURLException e) {
      LOG.error(e.getMessage(), e);
      return null;
    }
  }

  private static URL buildUrl(URL url, UpdateCheckSettings checkSettings, boolean userRequested,
                              LabelProvider labelProvider) {
    String base = url.toString();
    String full;
    // The separator is "&" when the base already has a query such as "?x=1", and "?" otherwise.
    if (base.contains("?")) {
      full = base + "&" + labelProvider.getLabel(userRequested, checkSettings);
    } else {
      full = base + "?" + labelProvider.getLabel(userRequested, checkSettings);
    }
    // The whole URL, base included, is lowercased and its spaces become hyphens before escaping; a
    // label "Ver 2" becomes "ver-2".
    String escaped = PropertyEscaper.escape(full.toLowerCase().replace(' ', '-'), true);
    try {
      return new URL(escaped);
    } catch (MalformedURLException e) {
      // A malformed result escapes the constructor as an unchecked UnknownTokenException.
      throw new UnknownTokenException(e);
    }
  }
}
