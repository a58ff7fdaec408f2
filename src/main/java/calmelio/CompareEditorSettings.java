/*
 * Holds the compare editor's options: three observable flags (ignore whitespace, ignore case, trim
 * inner line), the inner-line comparison mode, the compare-with-base choice and nested text view
 * settings. The static helpers build a type registry that knows this class and the text view
 * settings types, and use it to copy an instance or to wrap one in a RevisionTreeHolder.
 * handleRequest writes every option under a fixed key and handleResponse reads the same keys back,
 * taking each current value as the default when a key is absent.
 */
package calmelio;

public final class CompareEditorSettings implements Persistable, CompareOptions {

  public static CompareEditorSettings copy(final CompareEditorSettings settings) {
    // A fresh registry is built on each call, so the copier can resolve this class and the text
    // settings types that createSettings registers.
    return (CompareEditorSettings)ObjectCloner.copy(settings, new FallbackCommandFactory(createSettings()));
  }

  public static RevisionTreeHolder createHolder(final CompareEditorSettings settings) {
    return new RevisionTreeHolder(settings, createSettings());
  }

  public static SettingsProvider createSettings() {
    final TypeRegistry reg = new TypeRegistry();
    reg.registerAll(TextComponentViewSettings.createRegistry());
    // The text view settings types are merged in first, then this class is registered under its
    // own name with its view factory.
    reg.registerClass("CompareEditorSettings", CompareEditorSettings.class, new CompareEditorSettingsViewFactory());
    return reg;
  }

  private final ObservableFlag ignoreWhitespaces = new ObservableFlag(false);
  private final ObservableFlag ignoreCase = new ObservableFlag(false);
  private final ObservableFlag trimInnerLine = new ObservableFlag(true);
  private TextComponentViewSettings textSettings;
  private IdentifierMode innerLineComparisonType = IdentifierMode.ALPHANUMERIC;
  private boolean compareWithBase;

  /**
   * The interface getters read the fields under other names: getNode gives the inner-line mode,
   * isEnabled ignore whitespace, isVisible ignore case and isSelected trim inner line.
   */
  @Override
  public IdentifierMode getNode() {
    return innerLineComparisonType;
  }

  @Override
  public boolean isEnabled() {
    return ignoreWhitespaces.getFlag();
  }

  @Override
  public boolean isVisible() {
    return ignoreCase.getFlag();
  }

  @Override
  public boolean isSelected() {
    return trimInnerLine.getFlag();
  }

  public TextComponentViewSettings getTextSettings() {
    // Created lazily, so an object that was never loaded still returns a usable text settings
    // instance.
    if (textSettings == null) {
      textSettings = new TextComponentViewSettings();
    }
    return textSettings;
  }

  public void setInnerLineComparisonType(final IdentifierMode innerLineComparisonType) {
    this.innerLineComparisonType = innerLineComparisonType;
  }

  /**
   * The "Compare with Base" choice of the compare settings page (CompareViewPanel).
   */
  public boolean isCompareWithBase() {
    return compareWithBase;
  }

  public void setCompareWithBase(final boolean compareWithBase) {
    this.compareWithBase = compareWithBase;
  }

  public ObservableFlag getIgnoreWhitespacesOption() {
    return ignoreWhitespaces;
  }

  public ObservableFlag getIgnoreCaseOption() {
    return ignoreCase;
  }

  public ObservableFlag getTrimInnerLineOption() {
    return trimInnerLine;
  }

  @Override
  public void handleRequest(final SettingsWriter request) throws PreferenceException {
    request.putObject("textSettings", getTextSettings());
    request.putBoolean("ignoreWhitespaces", ignoreWhitespaces.getFlag());
    request.putBoolean("ignoreCaseChanges", ignoreCase.getFlag());
    request.putBoolean("trimInnerLineChanges", trimInnerLine.getFlag());
    IdentifierMode.store(request, "innerLineComparisonType", innerLineComparisonType);
    request.putBoolean("compareWithBase", compareWithBase);
  }

  @Override
  public void handleResponse(final PreferenceAccess response) throws PreferenceException {
    // With null as the default, textSettings stays null when no nested settings were stored; the
    // block at the end then supplies them.
    textSettings = (TextComponentViewSettings)response.getSerializable("textSettings", (Persistable)null);
    // Each flag defaults to its present value, so a missing key keeps what the object already
    // holds, which for a new instance is the initializer value.
    ignoreWhitespaces.setFlag(response.getBoolean("ignoreWhitespaces", isEnabled()));
    ignoreCase.setFlag(response.getBoolean("ignoreCaseChanges", isVisible()));
    trimInnerLine.setFlag(response.getBoolean("trimInnerLineChanges", isSelected()));
    innerLineComparisonType = IdentifierMode.load(response, "innerLineComparisonType", innerLineComparisonType);
    compareWithBase = response.getBoolean("compareWithBase", compareWithBase);
    // The new text settings read their own keys from the same response that this object was read
    // from.
    if (textSettings == null) {
      textSettings = new TextComponentViewSettings();
      textSettings.handleResponse(response);
    }
  }
}
