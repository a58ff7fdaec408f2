/*
 * Mutable holder for a server entry's host name, root path and description.
 */
package calmelio;

final class ServerEntry {
    private String hostName;
    private String rootPath;
    private String description;

    public ServerEntry() {
    }

    public String getRootPath() {
        return this.rootPath;
    }

    public void setRootPath(String rootPath) {
        this.rootPath = rootPath;
    }

    public void setRootPathText(String text) {
        // Non-null text is passed through PathNormalizer.normalize with a null second argument
        // before it is stored; null clears the root path.
        this.setRootPath(text != null ? PathNormalizer.normalize(text, null) : null);
    }

    public String getHostName() {
        return this.hostName;
    }

    public void setHostName(String hostName) {
        this.hostName = hostName;
    }

    public String getDescription() {
        return this.description;
    }

    public void setDescription(String description) {
        this.description = description;
    }
}
