/*
 * Processes a fetched version list for its UpdateChecker. It records the check time, then
 * announces a newer release if one qualifies. It then shows every recent info entry and moves the
 * stored latest-info date forward. All results go to the owner's settings and dialogs, and a check
 * the user asked for also reports when nothing newer exists.
 */
package calmelio;

import java.util.Date;
import java.util.List;

class UpdateCheckTask implements Runnable {
    final List versions;
    final UpdateChecker owner;

    UpdateCheckTask(UpdateChecker owner, List versions) {
        this.owner = owner;
        this.versions = versions;
    }

    @Override
    public void run() {
        Date now = new Date();
        this.owner.settings.setLastCheckTime(now);
        RevisionInfo2 latest = UpdateChecker
                .findLatest(this.versions, this.owner.versionInfo);
        // A newer release is not announced when there is no candidate or it is the running
        // version; for automatic checks, isRelevant returning true also means no announcement,
        // while user-requested checks skip that test.
        if (latest == null || UpdateChecker
                .isCurrentVersion(this.owner.versionInfo, latest)
                || !this.owner.userRequested && UpdateChecker
                .isRelevant(latest, this.owner.settings, this.owner.versionInfo)) {

            UpdateChecker.LOG.info("No newer version found.");
            if (this.owner.userRequested) {
                DialogHelper.showInfoDialogQuiet(
                        VersionCheckText.getCheckLabel(),
                        "No newer version found.",
                        "You are already using the latest version.",
                        this.owner.context);
            }
        } else {
            UpdateChecker.LOG.info(
                    "Newer version " + latest.getVersion() + " found.");
            this.owner.settings.setKnownLatestVersion(latest.getDate());
            // next reminder in 10 days
            this.owner.settings
                    .setKnownLatestVersionNextRemindTime(new Date(now.getTime() + 864000000L));
            this.owner.showDialog(latest, true);
        }
        for (RevisionInfo2 newInfo : (List<RevisionInfo2>) UpdateChecker
                .findRecent(this.versions, this.owner.settings.getKnownLatestInfoDate(),
                        this.owner.versionInfo)) {
            // The stored date only moves forward, so entries that come out of order cannot lower
            // it.
            if (this.owner.settings.getKnownLatestInfoDate() == null
                    || this.owner.settings.getKnownLatestInfoDate()
                    .before(newInfo.getDate())) {
                this.owner.settings.setKnownLatestInfoDate(newInfo.getDate());
            }
            UpdateChecker.LOG.info("New info " + newInfo + " found.");
            this.owner.showDialog(newInfo, false);
        }
    }
}
