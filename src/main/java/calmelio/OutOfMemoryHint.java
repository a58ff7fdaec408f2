package calmelio;

/**
 * The advice shown when the program ran out of memory: how to give it more.
 */
final class OutOfMemoryHint {
    private final String fileName;
    private final String appName;

    /**
     * @param fileName the base name of the program's launcher files
     * @param appName the program's name as shown to the user
     */
    OutOfMemoryHint(String fileName, String appName) {
        this.fileName = fileName;
        this.appName = appName;
    }

    public String buildMessage() {
        return "To give " + appName + " more memory, raise the maximum heap size (the -Xmx option) "
                + "in the file " + fileName + ".vmoptions, or start it with a larger -Xmx value.";
    }
}
