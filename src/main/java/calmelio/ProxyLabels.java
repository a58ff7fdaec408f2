package calmelio;

/**
 * Labels for the proxy settings.
 */
public final class ProxyLabels {
    /**
     * @return "Use a proxy server to connect to the internet".
     */
    public static String proxyDescription() {
        // Fixed English texts; none of them is localised here.
        return "Use a proxy server to connect to the internet";
    }

    /**
     * @return The text "Host".
     */
    public static String hostLabel() {
        return "Host";
    }

    /**
     * @return The text "Port".
     */
    public static String portLabel() {
        return "Port";
    }

    /**
     * @return The text "Proxy requires authentication".
     */
    public static String authRequiredMessage() {
        return "Proxy requires authentication";
    }

    /**
     * @return The text "Username".
     */
    public static String usernameLabel() {
        return "Username";
    }

    /**
     * @return The text "Password".
     */
    public static String passwordLabel() {
        return "Password";
    }

    /**
     * Warning that the password is stored in plain text.
     *
     * @param clientAppName the name of the application.
     * @return the warning text.
     */
    public static String plainTextWarning(String clientAppName) {
        // The name is followed by "'s", e.g. "App" gives "... in App's configuration area!"; null
        // is inserted as "null".
        return "Note that the password will be stored in plain text in " + clientAppName +
               "'s configuration area!";
    }


}
