/*
 * Holds the details of one version entry. Every field is final, set in the constructor and
 * returned by a getter, and the Date and URL objects are kept as passed, not copied. Several
 * getters return a field under another name: getBranch gives summary, isMajor gives required,
 * getReleaseDate gives remindDate and getNotes gives signature. Callers therefore have to match
 * values by getter, not by constructor parameter name.
 */
package calmelio;

import java.net.URL;
import java.util.Date;

final class RevisionInfo2 {
    private final boolean required;
    private final String version;
    private final String summary;
    private final Date infoDate;
    private final Date remindDate;
    private final URL downloadUrl;
    private final String changes;
    private final String signature;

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

    public String getBranch() {
        return summary;
    }

    public boolean isMajor() {
        return required;
    }

    public Date getDate() {
        return infoDate;
    }

    public Date getReleaseDate() {
        return remindDate;
    }

    public URL getUrl() {
        return downloadUrl;
    }

    public String getDetails() {
        return changes;
    }

    public String getNotes() {
        return signature;
    }
}
