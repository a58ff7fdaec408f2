package calmelio;

/**
 * The request verbs that start a CVS command, sent after its arguments.
 */
public final class CommandKinds {

    /**
     * Each constant is one shared instance; the aliases below point to these same objects, so ==
     * cannot tell DIFF from STATUS.
     */
    public static final TextLine2 ADD = new Verb("add");
    public static final TextLine2 ADMIN = new Verb("admin");
    public static final TextLine2 ANNOTATE = new Verb("annotate");
    /**
     * The checkout verb is sent as "co".
     */
    public static final TextLine2 CHECKOUT = new Verb("co");
    public static final TextLine2 EDIT = new Verb("edit");
    public static final TextLine2 EDITORS = new Verb("editors");
    public static final TextLine2 EXPORT = new Verb("export");
    public static final TextLine2 HISTORY = new Verb("history");
    public static final TextLine2 IMPORT = new Verb("import");
    public static final TextLine2 RANNOTATE = new Verb("rannotate");
    public static final TextLine2 RELEASE = new Verb("release");
    public static final TextLine2 REMOVE = new Verb("remove");
    public static final TextLine2 RLIST = new Verb("rlist");
    public static final TextLine2 RLOG = new Verb("rlog");
    public static final TextLine2 RTAG = new Verb("rtag");
    public static final TextLine2 STATUS = new Verb("status");
    public static final TextLine2 TAG = new Verb("tag");
    public static final TextLine2 UNEDIT = new Verb("unedit");
    public static final TextLine2 UPDATE = new Verb("update");
    /**
     * Not a Verb: this request has its own type.
     */
    public static final TextLine2 VALID_REQUESTS = new ValidRequestsCommand();

    // The names under which single commands ask for their verb.
    /** status: "--", the entries and files; the server answers "Examining" per folder. */
    public static final TextLine2 DIFF = STATUS;
    /** release: "--" and the folder. */
    public static final TextLine2 ARGUMENT = RELEASE;
    /** co: -d folder, -r revision, "--", module. */
    public static final TextLine2 ARGUMENTS = CHECKOUT;
    /** update: -d, -j revision twice, "--", files. */
    public static final TextLine2 OPTION_LINE = UPDATE;
    /** rlist: -q -e "--" module. */
    public static final TextLine2 QUIET = RLIST;
    /** update of listed paths to fixed revisions. */
    public static final TextLine2 SECTION = UPDATE;
    /** update of one known file: -r revision, "--", entries, file. */
    public static final TextLine2 SINGLE_FILE = UPDATE;
    /** add: -k mode, "--", folders and files. */
    public static final TextLine2 STANDARD = ADD;
    /** admin: -u revision, "--", files. */
    public static final TextLine2 TAGGED_UPDATE = ADMIN;

    private CommandKinds() {
    }

    /**
     * Private, so verbs of this kind are only the constants above.
     */
    private static final class Verb extends TextLine2 {
        Verb(String verb) {
            super(verb);
        }
    }
}
