/*
 * Defines one public constant per command identifier, each a StringValue produced by
 * StringValue.valueOf from a fixed lowercase, hyphen-separated string. The class has no instance
 * state or methods; every constant is created once, in declaration order, when the class is first
 * initialised, and callers use these constants instead of writing the strings themselves.
 */
package calmelio;

/**
 * Holds a list of constants to identify commands.
 */
public class CommandIds {
    /**
     * Each wrapped string is the constant's name lowercased with underscores turned into hyphens,
     * e.g. SSH_KEY_GENERATOR wraps ssh-key-generator; every constant in the class follows this
     * rule, so keep it when adding one.
     */
    public static final StringValue IMPORT = StringValue.valueOf("import");
    public static final StringValue SSH_KEY_GENERATOR = StringValue.valueOf(
            "ssh-key-generator");
    public static final StringValue USER_PASSWORD_MANAGER = StringValue.valueOf(
            "user-password-manager");
    public static final StringValue CHANGE_KEYWORD_SUBSTITUTION = StringValue.valueOf(
            "change-keyword-substitution");
    public static final StringValue CHANGE_MASTER_PASSWORD = StringValue.valueOf(
            "change-master-password");
    public static final StringValue CHANGE_STICKY_TAG = StringValue.valueOf(
            "change-sticky-tag");
    public static final StringValue CHANGE_USED_REPOSITORY = StringValue.valueOf(
            "change-used-repository");
    public static final StringValue CONFLICT_SOLVER = StringValue.valueOf(
            "conflict-solver");
    public static final StringValue EXPORT_BACKUP = StringValue.valueOf(
            "export-backup");
    /**
     * PIN_REVISION and UNPIN_REVISION wrap strings that differ only by the un prefix and are
     * separate identifiers.
     */
    public static final StringValue PIN_REVISION = StringValue.valueOf(
            "pin-revision");
    public static final StringValue UNPIN_REVISION = StringValue.valueOf(
            "unpin-revision");
    /**
     * The six changeset-prefixed identifiers sit together; each string is changeset- followed by
     * the action, e.g. changeset-move-to-other.
     */
    public static final StringValue CHANGESET_DELETE = StringValue.valueOf(
            "changeset-delete");
    public static final StringValue CHANGESET_MOVE_DOWN = StringValue.valueOf(
            "changeset-move-down");
    public static final StringValue CHANGESET_MOVE_TO_OTHER = StringValue.valueOf(
            "changeset-move-to-other");
    public static final StringValue CHANGESET_MOVE_UP = StringValue.valueOf(
            "changeset-move-up");
    public static final StringValue CHANGESET_PROPERTIES = StringValue.valueOf(
            "changeset-properties");
    public static final StringValue CHANGESET_SELECT_IN_PROJECT = StringValue.valueOf(
            "changeset-select-in-project");
    /**
     * Three copy identifiers differ only in their last word: copy-file-table, copy-file-path and,
     * declared much later, copy-file-name.
     */
    public static final StringValue COPY_FILE_TABLE = StringValue.valueOf(
            "copy-file-table");
    public static final StringValue COPY_FILE_PATH = StringValue.valueOf(
            "copy-file-path");
    /**
     * DESELECT_BY_PATTERN and SELECT_BY_PATTERN below are distinct identifiers whose strings
     * differ only by the de prefix.
     */
    public static final StringValue DESELECT_BY_PATTERN = StringValue.valueOf(
            "deselect-by-pattern");
    public static final StringValue OPEN_FILE = StringValue.valueOf("open-file");
    public static final StringValue OPEN_DIRECTORY = StringValue.valueOf(
            "open-directory");
    public static final StringValue PREFERENCES = StringValue.valueOf(
            "preferences");
    public static final StringValue REVEAL_IN_FINDER = StringValue.valueOf(
            "reveal-in-finder");
    public static final StringValue SEARCH = StringValue.valueOf("search");
    /**
     * SELECT_ALL wraps select-all, a different string from edit-select-all held by EDIT_SELECT_ALL
     * further down, so the two are not interchangeable.
     */
    public static final StringValue SELECT_ALL = StringValue.valueOf("select-all");
    public static final StringValue SELECT_BY_PATTERN = StringValue.valueOf(
            "select-by-pattern");
    public static final StringValue SELECT_COMMITTABLE = StringValue.valueOf(
            "select-committable");
    public static final StringValue SELECT_DIRECTORY = StringValue.valueOf(
            "select-directory");
    public static final StringValue EDIT_STOP = StringValue.valueOf("edit-stop");
    /**
     * The seven help identifiers share the help- prefix, from help-about through help-unregister.
     */
    public static final StringValue HELP_ABOUT = StringValue.valueOf(
            "help-about");
    public static final StringValue HELP_CHECK_FOR_UPDATE = StringValue.valueOf(
            "help-check-for-update");
    public static final StringValue HELP_CONTENT = StringValue.valueOf(
            "help-content");
    public static final StringValue HELP_LICENSE_INFO = StringValue.valueOf(
            "help-license-info");
    public static final StringValue HELP_REGISTER = StringValue.valueOf(
            "help-register");
    public static final StringValue HELP_TIP_OF_THE_DAY = StringValue.valueOf(
            "help-tip-of-the-day");
    public static final StringValue HELP_UNREGISTER = StringValue.valueOf(
            "help-unregister");
    /**
     * ADD wraps the bare string add, while ADD_TAG declared later wraps add-tag; the short names
     * here are not members of a prefixed family.
     */
    public static final StringValue ADD = StringValue.valueOf("add");
    public static final StringValue APPLY_PATCH = StringValue.valueOf(
            "apply-patch");
    public static final StringValue COMMIT = StringValue.valueOf("commit");
    /**
     * DELETE_FILE, CHANGESET_DELETE and EDIT_DELETE wrap three different strings even though each
     * ends in delete.
     */
    public static final StringValue DELETE_FILE = StringValue.valueOf(
            "delete-file");
    public static final StringValue IGNORE_FILE = StringValue.valueOf(
            "ignore-file");
    public static final StringValue MERGE = StringValue.valueOf("merge");
    public static final StringValue REMOVE = StringValue.valueOf("remove");
    public static final StringValue RESET_TOUCHED_FILES = StringValue.valueOf(
            "reset-touched-files");
    public static final StringValue REVERT = StringValue.valueOf("revert");
    public static final StringValue SMART_COMMIT = StringValue.valueOf(
            "smart-commit");
    public static final StringValue UPDATE = StringValue.valueOf("update");
    /**
     * SWITCH wraps switch, while SWITCH_PROJECT further down wraps switch-project.
     */
    public static final StringValue SWITCH = StringValue.valueOf("switch");
    public static final StringValue CHECKOUT = StringValue.valueOf("checkout");
    /**
     * CREATE_MODULE and CREATE_PROJECT are distinct from NEW_MODULE and NEW_PROJECT declared near
     * the end, which wrap new-module and new-project.
     */
    public static final StringValue CREATE_MODULE = StringValue.valueOf(
            "create-module");
    public static final StringValue CREATE_PROJECT = StringValue.valueOf(
            "create-project");
    public static final StringValue CLOSE_PROJECT = StringValue.valueOf(
            "close-project");
    public static final StringValue EXIT = StringValue.valueOf("exit");
    public static final StringValue PROJECT_MANAGER = StringValue.valueOf(
            "project-manager");
    public static final StringValue SWITCH_PROJECT = StringValue.valueOf("switch-project");
    public static final StringValue OPEN_PROJECT = StringValue.valueOf(
            "open-project");
    public static final StringValue REPOSITORY_PROFILES_MANAGER = StringValue.valueOf(
            "repository-profiles-manager");
    public static final StringValue PROJECT_SETTINGS = StringValue.valueOf(
            "project-settings");
    public static final StringValue ANNOTATE = StringValue.valueOf("annotate");
    public static final StringValue CHANGE_REPORT = StringValue.valueOf(
            "change-report");
    /**
     * COMPARE, COMPARE_TWO_FILES and COMPARE_REPOSITORY_FILES each wrap their own string; compare
     * alone is not shared with the longer two.
     */
    public static final StringValue COMPARE = StringValue.valueOf("compare");
    public static final StringValue COMPARE_TWO_FILES = StringValue.valueOf(
            "compare-two-files");
    public static final StringValue COMPARE_REPOSITORY_FILES = StringValue.valueOf(
            "compare-repository-files");
    public static final StringValue CREATE_PATCH = StringValue.valueOf(
            "create-patch");
    public static final StringValue LIST_REPOSITORY_FILES = StringValue.valueOf(
            "list-repository-files");
    public static final StringValue LOG = StringValue.valueOf("log");
    /**
     * Refresh identifiers are spread over the class: refresh-meta-cache, refresh-remote-state,
     * refresh-editors, refresh, refresh-selection and toolbar-refresh are six separate strings.
     */
    public static final StringValue REFRESH_META_CACHE = StringValue.valueOf(
            "refresh-meta-cache");
    public static final StringValue REFRESH_REMOTE_STATE = StringValue.valueOf(
            "refresh-remote-state");
    public static final StringValue STATUS = StringValue.valueOf("status");
    public static final StringValue TRANSACTIONS = StringValue.valueOf(
            "transactions");
    public static final StringValue ADD_TAG = StringValue.valueOf("add-tag");
    public static final StringValue TAG_BROWSER = StringValue.valueOf(
            "tag-browser");
    public static final StringValue CREATE_BRANCH = StringValue.valueOf(
            "create-branch");
    public static final StringValue REMOVE_TAG = StringValue.valueOf(
            "remove-tag");
    /**
     * The reserved- family has seven members declared apart from each other: edit, lock, unedit,
     * unlock, watch, watchers and, near the end, editors; RESERVED_EDIT and RESERVED_EDITORS wrap
     * different strings.
     */
    public static final StringValue RESERVED_EDIT = StringValue.valueOf(
            "reserved-edit");
    public static final StringValue RESERVED_LOCK = StringValue.valueOf(
            "reserved-lock");
    public static final StringValue MAKE_READ_ONLY = StringValue.valueOf(
            "make-read-only");
    public static final StringValue MAKE_WRITABLE = StringValue.valueOf(
            "make-writable");
    public static final StringValue REFRESH_EDITORS = StringValue.valueOf(
            "refresh-editors");
    public static final StringValue RELEASE = StringValue.valueOf("release");
    public static final StringValue RESERVED_UNEDIT = StringValue.valueOf(
            "reserved-unedit");
    public static final StringValue RESERVED_UNLOCK = StringValue.valueOf(
            "reserved-unlock");

    public static final StringValue RESERVED_WATCH = StringValue.valueOf(
            "reserved-watch");

    public static final StringValue RESERVED_WATCHERS = StringValue.valueOf(
            "reserved-watchers");

    /**
     * The six view- identifiers from view-assigned-to-changeset to view-unversioned are followed
     * by view-table-columns, a seventh with the same prefix.
     */
    public static final StringValue VIEW_ASSIGNED_TO_CHANGESET =
            StringValue.valueOf("view-assigned-to-changeset");
    public static final StringValue VIEW_IGNORED = StringValue.valueOf(
            "view-ignored");
    public static final StringValue VIEW_RECURSIVE = StringValue.valueOf(
            "view-recursive");
    public static final StringValue VIEW_REMOTE_ONLY = StringValue.valueOf(
            "view-remote-only");
    public static final StringValue VIEW_UNCHANGED = StringValue.valueOf(
            "view-unchanged");
    public static final StringValue VIEW_UNVERSIONED = StringValue.valueOf(
            "view-unversioned");
    public static final StringValue REFRESH = StringValue.valueOf("refresh");
    public static final StringValue VIEW_TABLE_COLUMNS = StringValue.valueOf(
            "view-table-columns");
    public static final StringValue WINDOW_NEW = StringValue.valueOf(
            "window-new");
    /**
     * The edit- constants wrap edit-cut, edit-copy, edit-paste, edit-delete, edit-select-all and
     * edit-find; EDIT_STOP, declared earlier, carries the same prefix.
     */
    public static final StringValue EDIT_CUT = StringValue.valueOf("edit-cut");
    public static final StringValue EDIT_COPY = StringValue.valueOf("edit-copy");
    public static final StringValue EDIT_PASTE = StringValue.valueOf("edit-paste");
    public static final StringValue EDIT_DELETE = StringValue.valueOf("edit-delete");
    public static final StringValue EDIT_SELECT_ALL = StringValue.valueOf(
            "edit-select-all");
    /**
     * EDIT_FIND wraps edit-find and SEARCH wraps search; the class keeps both as separate
     * identifiers.
     */
    public static final StringValue EDIT_FIND = StringValue.valueOf("edit-find");
    public static final StringValue COPY_FILE_NAME = StringValue.valueOf(
            "copy-file-name");
    public static final StringValue NEW_PROJECT = StringValue.valueOf("new-project");
    public static final StringValue NEW_MODULE = StringValue.valueOf("new-module");
    public static final StringValue RESERVED_EDITORS = StringValue.valueOf(
            "reserved-editors");
    public static final StringValue FILE_LIST = StringValue.valueOf("file-list");
    public static final StringValue REFRESH_SELECTION = StringValue.valueOf(
            "refresh-selection");
    public static final StringValue VALIDATE_SELECTION = StringValue.valueOf(
            "validate-selection");
    /**
     * TOOLBAR_REFRESH is the last constant; no two constants in the class wrap the same string.
     */
    public static final StringValue TOOLBAR_REFRESH = StringValue.valueOf(
            "toolbar-refresh");
}
