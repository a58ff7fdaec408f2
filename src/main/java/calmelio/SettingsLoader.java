/*
 * Startup coordinator that builds the main frame and reports unreadable settings files. It then
 * opens a project according to the input path or the startup mode. loadSettings gets the frame
 * from the EDT, warns about unreadable files, and then queues a later EDT task. refresh and
 * applyLoaded assert that they run on the EDT. Every applyLoaded path ends with syncSettings,
 * which passes the update-check settings and license data to the tree view's check.
 */
package calmelio;

import java.io.File;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.SortedSet;

public class SettingsLoader {

    final ApplicationContext store;

    public SettingsLoader(ApplicationContext context) {
        store = Preconditions.checkNotNull(context);
    }

    public void refresh() {
        EdtUtils.assertEdt();
        MainFrame2 frame = MainFrame2.create(store);
        applyDefault(frame);
    }

    public void loadSettings(String input, final ActionPolicy extension,
            SortedSet unreadable) {
        // The frame is built by ResultFactory on the EDT and returned here, so that the warning
        // below can use its context.
        MainFrame2 frame = (MainFrame2) EdtUtils
                .callOnEdt(new ResultFactory(this));
        reportUnreadable(extension, unreadable, frame.getContext());
        // The follow-up task is queued only after reportUnreadable has returned.
        EdtUtils.runLaterOnEdt(new ReportResultTask(this, frame, input));
    }

    final void applyLoaded(MainFrame2 frame, String input) {
        EdtUtils.assertEdt();
        SelectionHandler5 bag = frame.getContext();
        // An input path overrides the startup mode. The project registered for that path is
        // reused, or a new one is loaded from the global settings, and its root is then set to the
        // input.
        if (input != null) {
            clearBackups(bag);
            Project ref = store.getFilter().findProject(input);
            if (ref == null) {
                ref = Project.load(getSession());
            }
            ref.setRootPath(input);
            frame.openTarget(ref, null);
            syncSettings(bag);
            return;
        }
        DialogStartup startupMode = getSession().getStartupMode();
        // showDialog shows tips, offers optional obsolete-project cleanup, and then shows the same
        // start dialog that refresh uses.
        if (startupMode == DialogStartup.showDialog) {
            clearBackups(bag);
            applyPending(bag);
            applyDefault(frame);
        } else if (startupMode == DialogStartup.openLastProject) {
            applyPending(bag);
            Project last = store.getFilter().getLastUsedProject();
            if (last != null) {
                // Without a last project, only the tips are shown. With one, clearBackups is not
                // called here; ReloadTask3 goes to openTarget with this loader and the bag.
                frame.openTarget(last, new ReloadTask3(this, bag));
            } else {
                clearBackups(bag);
            }
        } else {
            clearBackups(bag);
        }
        syncSettings(bag);
    }

    private void applyDefault(MainFrame2 frame) {
        SelectionHandler5 bag = frame.getContext();
        ViewOptionsPanel dlg = new ViewOptionsPanel(store.getFilter());
        // Cancelling leaves the frame without a project. Otherwise a chosen project wins over the
        // checkboxes, and with neither checkbox set the create-module command is sent.
        if (!DialogHelper.isDialogConfirmed(dlg, bag)) {
            return;
        }
        Project target = dlg.getSelectedItem();
        if (target != null) {
            OpenOtherProjectAction.openProject(target, frame, Boolean.TRUE);
        } else if (dlg.isFirstChecked()) {
            frame.handleEvent(CommandIds.CHECKOUT);
        } else if (dlg.isSecondChecked()) {
            frame.handleEvent(CommandIds.CREATE_PROJECT);
        } else {
            frame.handleEvent(CommandIds.CREATE_MODULE);
        }
    }

    private void syncSettings(SelectionHandler5 bag) {
        UpdateCheckSettings updateSettings = getSession().getUpdateCheck();
        LicenseInfo license = store.getHost().getHeader();
        store.getTreeView().check(updateSettings,
                license.getStartDate(), license.getStatusMessage(),
                false,
                bag, new ResultDispatcher(this),
                ProductInfo.getInstance().isDeleted(),
                store.newTaskFactory());
    }

    private void reportUnreadable(final ActionPolicy msg,
            SortedSet unreadable, SelectionHandler5 bag) {
        // Only file names, not full paths, are listed, sorted alphabetically.
        if (unreadable.size() > 0) {
            List names = new ArrayList(unreadable.size());
            for (Iterator it = unreadable.iterator(); it.hasNext();) {
                File file = (File) it.next();
                names.add(file.getName());
            }
            Collections.sort(names);
            StringBuilder sb = new StringBuilder();
            sb.append("Following settings file");
            // The plural is used only for more than one file: one file reads "settings file", two
            // read "settings files".
            if (unreadable.size() > 1) {
                sb.append("s");
            }
            sb.append(" could not be read: ");
            StringUtil.joinCollection(names, sb);
            sb.append(".");
            DialogHelper.showWarningDialog("Settings", sb.toString(),
                    "Backup files are created for further investigation.",
                    bag);
        }
        // The policy is applied even when every file was readable.
        if (msg != null) {
            msg.apply(new LicenseStatusListener(bag));
        }
    }

    /**
     * Shows the tip dialog, and only when show-at-startup is set.
     */
    final void clearBackups(SelectionHandler5 bag) {
        StartupTipState state = getSession().getTipOfTheDaySettings();
        if (state.isShowAtStartup()) {
            TipsPanel.showTips(bag, state);
        }
    }

    private void applyPending(SelectionHandler5 bag) {
        // Projects are removed only if this setting is on, existing projects are found and the
        // dialog is confirmed; in every other case nothing is removed.
        if (!getSession().isRemoveObsoleteProjects()) {
            return;
        }
        ProjectList projects = store.getFilter();
        Collection existing = projects.getExistingProjects();
        if (existing.isEmpty()) {
            return;
        }
        ObsoleteProjectsDialog dialog = new ObsoleteProjectsDialog(existing);
        if (!DialogHelper.isDialogConfirmed(dialog, bag)) {
            return;
        }
        projects.removeProjects((Collection) dialog.getSelectedProjects());
    }

    private GlobalSettings getSession() {
        return store.getSettings();
    }
}
