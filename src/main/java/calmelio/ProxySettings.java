/*
 * Holds the proxy choice for outgoing connections, stores it through the settings writer and
 * reader, and turns it into a transport factory. createConnection picks a direct connection when
 * disabled; otherwise it picks the SOCKS4, SOCKS5 or SSL-Explorer factory by type, and the HTTP
 * factory for any other type. The password is written encrypted and decrypted on read.
 */
package calmelio;

public final class ProxySettings implements Persistable {
    private boolean enabled;
    private ProxyType type;
    private String server;
    private int port = 8080;
    private String user;
    private String password;

    public boolean isEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public ProxyType getType() {
        // A missing type reads as HTTP and is stored, so getType never returns null.
        if (type == null)
            type = ProxyType.HTTP;

        return type;
    }

    public void setType(ProxyType type) {
        this.type = type;
    }

    public String getServer() {
        return server;
    }

    public void setServer(String server) {
        this.server = server;
    }

    public int getPort() {
        return port;
    }

    public void setPort(int port) {
        this.port = port;
    }

    public String getUser() {
        return user;
    }

    public void setUser(String user) {
        this.user = user;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public TransportFactory createConnection(Condition2 condition) {
        if(!enabled)
            return DirectTransportFactory.create(condition);

        if(type == ProxyType.SOCKS4)
            return SocksProxyTransportFactory.create(server, port, user, condition);

        if(type == ProxyType.SOCKS5)
            return Socks5TransportFactory.create(server, port, user, password, condition);

        if(type == ProxyType.SSL_EXPLORER)
            return SslExplorerTransportFactory.create(server, port, user, password, condition);

        // This is reached for HTTP and also for a null type, matching getType's default.
        return HttpTransportFactory.create(server, port, user, password, condition);
    }

    @Override
    public void handleRequest(SettingsWriter writer) {
        writer.putBoolean("enabled", enabled);
        ProxyType.write(writer, "type", this.getType());
        writer.putString("server", server);
        writer.putInt("port", port);
        writer.putString("user", user);
        writer.putString("password", PasswordCipher.getInstance().encrypt(password));
    }

    @Override
    public void handleResponse(PreferenceAccess reader) throws PreferenceException {
        // Each read uses the field's current value as its default, so keys absent from the stored
        // settings fall back to it.
        this.setEnabled(reader.getBoolean("enabled", enabled));
        type = ProxyType.read(reader, "type", this.getType());
        this.setServer(reader.getString("server", server));
        this.setPort(reader.getInteger("port", port));
        this.setUser(reader.getString("user", user));
        this.setPassword(PasswordCipher.getInstance().decrypt(reader.getString("password", password)));
    }
}
