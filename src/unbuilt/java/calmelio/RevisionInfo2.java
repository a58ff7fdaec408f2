package calmelio;

import java.net.URL;
import java.util.Date;

/**
 * Immutable holder for one available program revision: version, summary, dates, download location,
 * changes and signature.
 */
final class RevisionInfo2 {
    private final boolean required;
    private final String version;
    private final String summary;
    private final Date infoDate;
    private final Date remindDate;
    private final URL downloadUrl;
    private final String changes;
    private final String signature;

    /**
     * Note that required comes third here but is the first field.
     */
    public RevisionInfo2(String version, String summary, boolean required, Date infoDate,
            Date remindDate, URL downloadUrl, String changes, String signature) {
        this.required = required;
        this.version = version;
        this.summary = summary;
        this.infoDate = infoDate;
        this.remindDate = remindDate;
        this.downloadUrl = downloadUrl;
        this.changes = changes;
        this.signature = signature;
    }

    public String getVersion() {
        return version;
    }

    public String getSummary() {
        return summary;
    }

    public boolean isRequired() {
        return required;
    }

    public Date getInfoDate() {
        return infoDate;
    }

    public Date getRemindDate() {
        return remindDate;
    }

    public URL getDownloadUrl() {
        return downloadUrl;
    }

    public String getChanges() {
        return changes;
    }

    public String getSignature() {
        return signature;
    }
}
