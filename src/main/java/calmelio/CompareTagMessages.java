/*
 * Supplies the user-visible strings for comparing repository files at two tags. Only getTitle
 * passes its text through Localizer; every other method returns a fixed English literal or builds
 * one. Changing getName therefore also changes what getTitle hands to Localizer.
 */
package calmelio;

public final class CompareTagMessages {
    public static String getTitle() {
        return Localizer.translate(getName());
    }

    public static String getDescription() {
        return "Compare (repository) files specified by two tags.";
    }

    public static String getName() {
        return "Compare Repository Files";
    }

    public static String getTagLabel() {
        return "Tag";
    }

    public static String getOtherTagLabel() {
        return "Other Tag";
    }

    /**
     * The pattern goes to MessageFormatter with baseTag as argument {0} and compareTag as {1}, in
     * that order.
     */
    public static String getComparePairTitle(String baseTag, String compareTag) {
        return MessageFormatter.format(
                "Compare Repository Files With Tags \'\'{0}\'\' and Tag \'\'{1}\'\'", baseTag, compareTag);
    }

    public static String getReportTitle() {
        return "Change Report For Repository Compare";
    }

    /**
     * Unlike getComparePairTitle, this uses plain concatenation, so a null argument appears as the
     * text null.
     */
    public static String getFileContentLabel(String file, String tag) {
        return "File content at revision " + file + " (tag " + tag + ")";
    }

    public static String getReportName() {
        return "Change Report";
    }

    public static String getReportDescription() {
        return "Create detailed report of changes.";
    }

    public static String getUnchangedFilesLabel() {
        return "Unchanged Files";
    }

    public static String getUnchangedFilesDescription() {
        return "When selected, unchanged files will be shown.";
    }

    /**
     * Built by concatenation like getFileContentLabel; noRevisionForTagsHint is the matching hint
     * text, and noRevisionForTagMessage is the single-tag form.
     */
    public static String noRevisionForTagsMessage(String tag1, String tag2) {
        return "No revision was found for the tags \'" + tag1 + "\' or \'" + tag2 + "\'.";
    }

    public static String noRevisionForTagsHint() {
        return "Maybe the specified tags do not exist?";
    }

    public static String noRevisionForTagMessage(String tag) {
        return "No revision was found for the tag \'" + tag + "\'.";
    }

    public static String noRevisionForTagHint() {
        return "Maybe the specified tag does not exist?";
    }

    public static String getContinueLabel() {
        return "Continue";
    }
}
