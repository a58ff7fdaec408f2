package calmelio;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * What the import wizard collects for one import: the import message, vendor branch, vendor and
 * release tag, whether the files' modification times are used, the module name, the keyword mode
 * of text files and the file patterns.
 */
public final class ImportOptions implements FileFilterSink, SettingsSink {

    /**
     * These options, and keywordMode, stay null until set.
     */
    private String description;
    private String vendorBranch;
    private String vendorTag;
    private String releaseTag;
    private boolean useModificationTime;
    private String label;
    private KeywordMode2 keywordMode;
    /**
     * Starts empty, so getIgnored never returns null; fill replaces it and refuses null.
     */
    private IgnoreList ignored = new IgnoreList();
    /**
     * Keeps patterns in the order added; adding a pattern again replaces its mode but keeps its
     * first position.
     */
    private final Map patternModes = new LinkedHashMap();

    /** The import message. */
    public void setDescription(String description) {
        this.description = description;
    }

    public String getDescription() {
        return description;
    }

    /** The vendor branch. */
    public void setFirst(String vendorBranch) {
        this.vendorBranch = vendorBranch;
    }

    public String getVendorBranch() {
        return vendorBranch;
    }

    /** The vendor tag. */
    public void setSecond(String vendorTag) {
        this.vendorTag = vendorTag;
    }

    public String getVendorTag() {
        return vendorTag;
    }

    /** The release tag. */
    public void setThird(String releaseTag) {
        this.releaseTag = releaseTag;
    }

    public String getReleaseTag() {
        return releaseTag;
    }

    /** Whether the files' modification times are the time of the import. */
    public void setFlag(boolean useModificationTime) {
        this.useModificationTime = useModificationTime;
    }

    public boolean isUseModificationTime() {
        return useModificationTime;
    }

    /** The name of the new module. */
    public void setLabel(String label) {
        this.label = label;
    }

    public String getLabel() {
        return label;
    }

    @Override
    public void accept(KeywordMode2 mode) {
        this.keywordMode = mode;
    }

    public KeywordMode2 getKeywordMode() {
        return keywordMode;
    }

    @Override
    public void fill(IgnoreList ignored) {
        this.ignored = Preconditions.checkNotNull(ignored);
    }

    public IgnoreList getIgnored() {
        return ignored;
    }

    @Override
    public void addPattern(String pattern, KeywordMode2 mode) {
        // The last mode given for a pattern wins.
        patternModes.put(pattern, mode);
    }

    /**
     * The keyword mode of each file pattern that has its own, in the order they were added.
     */
    public Map getPatternModes() {
        // A read-only view that shows later additions.
        return Collections.unmodifiableMap(patternModes);
    }
}
