/*
 * Writes the comparisons under a tree node to a patch file that the user chooses. install
 * registers the action on the registry under CREATE_PATCH for the selected node. isExecutable
 * allows it only when the node has children. doExecute asks for a file, builds one labelled pair
 * per child comparison and passes them to a DiffFileWriter set up from the repository root's
 * format, settings and session.
 */
package calmelio;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

final class ExportAction extends BaseEntry {
    private final Controller controller;
    private final SelectionHandler5 context;
    private final String label;

    public static void install(String label, DiffHandler registry, Controller controller,
            SelectionHandler5 context) {
        registry.addAction(ChangeReportActions.CREATE_PATCH, new ExportAction(registry.getSelectedNode(),
                label, controller, context), false);
    }

    /**
     * controller must be non-null. label may be null, in which case the right-side labels come
     * from each pair.
     */
    private ExportAction(FileEntryNode node, String label, Controller controller, SelectionHandler5 context) {
        super(node);
        this.label = label;
        this.controller = Checks.checkNotNull(controller);
        this.context = context;
        node.register(this);
    }

    protected boolean canExport(FileEntryNode node) {
        // An empty comparison cannot be exported. Each row is compared when it is made; a row
        // without a left side (NOT_READY, the legend's "Added") is written as a new file.
        return !node.getChildren().isEmpty();
    }

    protected void export(FileEntryNode node) {
        List list = node.getChildren();
        File file = PatchAction.choosePatchFile(context);
        // If no file is chosen, the method returns without writing anything and without reporting
        // an error.
        if (file == null) {
            return;
        }
        try {
            // The parent directory is created first so the writer can open a file in a folder that
            // does not exist yet.
            FileUtils2.ensureDirectory(file.getParentFile());
            List pairs = buildLabels(list);
            ContextProvider request = controller.getViewContext().getRepository().getRoot();
            new DiffFileWriter(request.getFormat(), request.getSettings(), request.getSession()).writeDiffs(pairs,
                    file);
        } catch (IOException e) {
            e.printStackTrace();
            Errors.reportIoError(e, context);
        }
    }

    private List buildLabels(List list) {
        List pairs = new ArrayList(list.size());
        Iterator iterator = list.iterator();
        while (iterator.hasNext()) {
            FileComparison comparison = (FileComparison) iterator.next();
            FileRevisionPair pair = (FileRevisionPair) comparison.getEntry();
            String displayName = pair.getRepository().getRelativePath();
            String localLabel = PatchAction.formatRevision(pair.getEffectiveLocalLabel());
            String remoteLabel = PatchAction.formatRevision(pair.getEffectiveRemoteLabel());
            // At least one side must have a label. The fallbacks below copy the other side's label
            // into a missing one.
            Checks.checkTrue((localLabel != null) || (remoteLabel != null));
            StreamSource2 localSource = FileStreamSource.fromFile(pair.getLocalFile());
            String leftLabel = (localLabel != null) ? localLabel : remoteLabel;
            StreamSource2 remoteSource = FileStreamSource.fromFile(pair.getRemoteFile());
            // When a label was given to install, it replaces the right label of every pair;
            // otherwise the remote label is used, then the local one. Example: local label L, no
            // remote label, no install label gives left L and right L.
            String rightLabel = (label != null) ? label : (remoteLabel != null) ? remoteLabel : localLabel;
            pairs.add(new LabeledPair(displayName, localSource, leftLabel, remoteSource, rightLabel));
        }

        return pairs;
    }

    @Override
    protected void doExecute(Validatable2 item) {
        export((FileEntryNode) item);
    }

    @Override
    protected boolean isExecutable(Validatable2 item) {
        return canExport((FileEntryNode) item);
    }

}
