/*
 * Context action that writes a patch for the selected files. It is enabled only for a managed
 * entry whose status passes a fixed ConditionFilter. When run, it asks for a .diff or .patch
 * target and registers a PatchCreator with the session's listener registry; the PatchCreator holds
 * a ChangeReportExporter for the chosen file. Static helpers wrap revision numbers as (revision
 * ...) text and unwrap them again.
 */
package calmelio;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Locale;
import java.util.Set;

public final class PatchAction extends ContextAction {
    /**
     * Weekday, month, day, time, zone and year, with US English names regardless of the default
     * locale.
     */
    static final SimpleDateFormat dateFormat;
    private final Controller session;
    private final ConditionFilter filter;

    public static File choosePatchFile(SelectionHandler5 selectionProvider) {
        ExtensionPattern filefilter = new ExtensionPattern("Patch Files (*.diff, *.patch)", "*.diff;*.patch");
        FileAcceptor validator = FileSaveValidator.create("Save Patch File", selectionProvider);
        FileResolver dialog = FileChooserBase.createWithView(filefilter, validator, filefilter, null);
        // performFor treats a null result as no file chosen and does nothing.
        return dialog.resolve(selectionProvider, null);
    }

    public static String formatRevision(String s) {
        return s != null ? "(revision " + s + ")" : null;
    }

    /**
     * Inverse of formatRevision: (revision 1.4) yields 1.4 when VersionStrings.containsDot accepts
     * it; any other shape, or a rejected number, yields null.
     */
    public static String parseRevision(String s) {
        if (s == null) {
            return null;
        }
        if (s.startsWith("(revision ") && s.endsWith(")")) {
            String s1 = s.substring("(revision ".length(), s.length() - ")".length());
            if (!VersionStrings.containsDot(s1)) {
                return null;
            }
            return s1;
        }
        return null;
    }

    public PatchAction(Controller session2) {
        super();
        session = Preconditions.checkNotNull(session2);
        filter = new ConditionFilter();
        filter.setRenamed();
        filter.setConflicted();
        filter.setMissing();
        filter.setRemoved();
        filter.setMoved();
        filter.setCopied();
    }

    @Override
    protected boolean isEnabledFor(TreeTableSelection treeStateProvider, FileEntry fileEntry) {
        // A null or unmanaged entry disables the action before its status is checked.
        if (fileEntry == null) {
            return false;
        }
        if (!fileEntry.isManaged()) {
            return false;
        } else {
            return filter.accepts(fileEntry.getStatus());
        }
    }

    @Override
    protected void performFor(TreeTableSelection selectionProvider, FileEntry fileEntry) {
        File filechooser1 = choosePatchFile(session.getContext());
        if (filechooser1 == null) {
            return;
        }
        CvsDirectory displayPath = fileEntry.getDirectory();
        Set entries = fileEntry.getSelectedFiles();
        ContextProvider revRequest = session.getViewContext().getRepository().getRoot();
        session.getListenerRegistry().addListener(
                new PatchCreator(entries, displayPath,
                        new ChangeReportExporter(this, filechooser1, entries,
                                displayPath, revRequest), session, revRequest));
    }

    static {
        dateFormat = new SimpleDateFormat("EEE MMM dd HH:mm:ss zzz yyyy", Locale.US);
    }
}
