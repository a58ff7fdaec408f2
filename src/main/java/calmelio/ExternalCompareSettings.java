/*
 * Holds the chosen comparison mode (0 default, 1 external, 2 merge), a comma-separated file
 * pattern and an external tool, and persists them through handleRequest and handleResponse. The
 * static builders fill an option map keyed by the descriptor constants and wrap it, together with
 * the tool, in a DeferredCheckout. The two-file variant uses the left and right keys, and the
 * single-file variant uses only the file key.
 */
package calmelio;

import java.io.File;
import java.util.HashMap;

/**
 * Settings for comparing files, optionally with an external program.
 */
public final class ExternalCompareSettings implements Persistable {

  public static final OptionDescriptor leftFileKey = new OptionDescriptor("leftFile", Labels.leftFileLabel());
  public static final OptionDescriptor rightFileKey = new OptionDescriptor("rightFile", Labels.rightFileLabel());
  public static final OptionDescriptor leftEncodingKey = new OptionDescriptor("leftEncoding", Labels.leftEncodingLabel());
  public static final OptionDescriptor rightEncodingKey =
      new OptionDescriptor("rightEncoding", Labels.rightEncodingLabel());
  public static final OptionDescriptor leftTitleKey = new OptionDescriptor("leftTitle", Labels.leftTitleLabel());
  public static final OptionDescriptor rightTitleKey = new OptionDescriptor("rightTitle", Labels.rightTitleLabel());
  public static final OptionDescriptor fileKey = new OptionDescriptor("file", Labels.fileLabel());

  public static ExternalCompareSettings create(ExternalTool compareProgram, boolean followOverrides) {
    Checks.notNull(compareProgram);

    ExternalCompareSettings result = new ExternalCompareSettings();
    result.externalFileCompare = compareProgram;
    // When followOverrides is false, the mode stays at the field default 0.
    if (followOverrides)
      result.useExternalCompare();

    return result;
  }

  public static DeferredCheckout createFileCompare(ExternalCompareSettings editor, File a, String enc_a, String header_a,
      File b, String enc_b, String header_b, Executor executor,
      SelectionHandler5 selection) {

    // Null encodings are replaced with the platform default from the file.encoding property before
    // the null checks, so only a missing file or header can fail them.
    String defaultEncoding = System.getProperty("file.encoding");
    if (enc_a == null)
      enc_a = defaultEncoding;
    if (enc_b == null)
      enc_b = defaultEncoding;

    Checks.notNull(a);
    Checks.notNull((Object) enc_a);
    Checks.notNull((Object) header_a);
    Checks.notNull(b);
    Checks.notNull((Object) enc_b);
    Checks.notNull((Object) header_b);

    // The getter creates a tool when none is stored, so the option map is always paired with a
    // tool object.
    ExternalTool external = editor.getExternalFileCompare();
    HashMap options = new HashMap();
    leftFileKey.put(a.getAbsolutePath(), options);
    leftEncodingKey.put(enc_a, options);
    leftTitleKey.put(header_a, options);
    rightFileKey.put(b.getAbsolutePath(), options);
    rightEncodingKey.put(enc_b, options);
    rightTitleKey.put(header_b, options);

    return new DeferredCheckout(external, options, "External File Compare", null, executor, selection);
  }
  public static DeferredCheckout createSingleFileCompare(ExternalCompareSettings editor, File a, Executor executor, SelectionHandler5 selection) {
    Checks.notNull(a);
    ExternalTool external = editor.getExternalFileCompare();
    HashMap options = new HashMap();
    fileKey.put(a.getAbsolutePath(), options);

    return new DeferredCheckout(external, options, "External File Compare", null, executor, selection);
  }

  public ExternalTool getExternalFileCompare() {
    // Created lazily on first access; handleRequest relies on this to write an object instead of
    // null.
    if (externalFileCompare == null)
      externalFileCompare = new ExternalTool();
    return externalFileCompare;
  }

  public boolean isDefaultCompare() {
    return compareType == 0;
  }
  public boolean isExternalCompare() {
    return compareType == 1;
  }
  public boolean isMergeCompare() {
    return compareType == 2;
  }

  public void useDefaultCompare() {
    compareType = 0;
  }
  public void useExternalCompare() {
    compareType = 1;
  }
  public void useMergeCompare() {
    compareType = 2;
  }

  public String getFilePattern() {
    return filePattern;
  }
  public void setFilePattern(String filePattern) {
    this.filePattern = filePattern;
  }
  /**
   * Decides whether or not the given file name matches the file pattern.
   */
  public boolean matchesFile(String filename) {
    // The normalized pattern is split on commas, for example "*.java,*.txt". A new matcher is
    // built on each call, so setFilePattern takes effect at once.
    TokenMatcher matcher = new TokenMatcher(StringUtils.normalize(filePattern), ',');
    return matcher.matches(filename);
  }

  @Override
  public void handleRequest(SettingsWriter dest) throws PreferenceException {
    dest.putString("filePattern", filePattern);
    dest.putInt("compareType", compareType);
    dest.putObject("externalFileCompare", getExternalFileCompare());
  }

  @Override
  public void handleResponse(PreferenceAccess src) throws PreferenceException {
    // The current pattern serves as the default, so a missing key keeps "*".
    setFilePattern(src.getString("filePattern", filePattern));
    // A default of -1 signals a missing key. Any value outside 0..2 falls back to the boolean key
    // useExternalCompare: true maps to 1 and false to 0. When both keys are missing,
    // isExternalCompare sees the out-of-range value and yields false, so the mode becomes 0.
    compareType = src.getInteger("compareType", -1);
    if (!RangeUtils.inRange(0L, compareType, 2L)) {
      // automatically guess from older format
      compareType = src.getBoolean("useExternalCompare", isExternalCompare()) ? 1 : 0;
    }
    // Read with a null default; getExternalFileCompare creates a tool later if none was stored.
    externalFileCompare = (ExternalTool) src.getSerializable("externalFileCompare", (Persistable) null);
  }

  private String filePattern = "*"; // comma separated list of patterns
  private int compareType = 0; // 0=default, 1=external, 2=merge
  private ExternalTool externalFileCompare;
}
