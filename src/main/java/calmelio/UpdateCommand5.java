/*
 * Update command for one path that keeps option switches set through the SettingsListener
 * callbacks, runs an UpdateCommand4 built from them through the given matcher, and renders the
 * same options as a command line in describe.
 */
package calmelio;

import java.io.IOException;

public final class UpdateCommand5 extends CommandHandler
  implements SettingsListener {
  /**
   * Path to update.
   */
  private final RepositoryPath context;

  /**
   * "-A" switch.
   */
  private boolean resetSticky;

  /**
   * "-f" switch.
   */
  private boolean useHeadIfMissing;

  /**
   * "-D" option.
   */
  private String dateFilter;

  /**
   * "-r" option.
   */
  private String tagFilter;

  /**
   * "-k" option.
   */
  private KeywordMode2 keywordMode;

  public UpdateCommand5(RepositoryPath context) {
    Checks.notNull(context);

    this.context = context;
  }

  /**
   * Executes this command.
   */
  @Override
  public boolean evaluate(
      EntryFilter matcher,
      ViewCallbacks console,
      ListenerRegistry3 registry3,
      ProjectContext3 environment,
      ProgressCallback callback)
      throws CvsException {
    RequestResponseHandler fileList;
    try {
      // Collects the path's files without descending into subdirectories; an IOException becomes
      // an EntryException.
      fileList = FileListBuilder.collectFileNonRecursive(context, environment);
    } catch (IOException e) {
      throw new EntryException(e);
    }
    // Progress is split in halves: the tracker reports the first half and the event forwarder the
    // second.
    ProgressTracker2 tracker =
        new ProgressTracker2(new ScaledProgress(callback, 0.0, 0.5), fileList);

    RegistryListener connector =
        EventForwarder2.create(new ScaledProgress(callback, 0.5, 1.0), fileList);
    connector = CompositeListener.combine(
        new DefaultCellWrapper(console, environment.getStatus()), connector);
    // The console and progress listeners are attached before running and removed in finally, so
    // they are gone even if matches throws.
    connector.onAdded(registry3);
    try {
      matcher.matches(
          new UpdateCommand4(
          fileList, resetSticky, useHeadIfMissing, dateFilter,
              tagFilter, keywordMode, context),
          tracker, environment, getPolicy());
      return true;
    } finally {
      connector.onRemoved(registry3);
    }
  }

  /**
   * Returns the command line description.
   */
  @Override
  public String describe() {
    StringBuilder b = new StringBuilder("update ");
    // -l is always written; for example, resetSticky on with tag REL gives update -l -A -r REL
    // followed by the normalized path.
    b.append("-l ");
    if (resetSticky) {
      b.append("-A ");
    }
    if (useHeadIfMissing) {
      b.append("-f ");
    }
    if (keywordMode != null) {
      // No space goes between -k and the mode text, unlike -r and -D.
      b.append("-k");
      b.append(keywordMode.toString());
      b.append(' ');
    }
    if (tagFilter != null) {
      b.append("-r ");
      b.append(tagFilter);
      b.append(' ');
    }
    if (dateFilter != null) {
      b.append("-D ");
      b.append(dateFilter);
      b.append(' ');
    }
    b.append(FileUtils.normalizeEntry(context, true));
    return b.toString();
  }

  // SettingsListener API

  @Override
  public void setEnabled(boolean status) {
    resetSticky = status;
  }

  @Override
  public void setVisible(boolean status) {
    useHeadIfMissing = status;
  }

  @Override
  public void setTitle(String date) {
    // Stored through trimToNull; a null value leaves -D out of describe and passes null to
    // UpdateCommand4.
    dateFilter = TextUtils.trimToNull(date);
  }

  @Override
  public void setTooltip(String tag) {
    tagFilter = TextUtils.trimToNull(tag);
  }

  public void setKeywordMode(KeywordMode2 mode) {
    keywordMode = mode;
  }
}
