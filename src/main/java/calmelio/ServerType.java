/*
 * Exactly three connection-method constants; the private constructor keeps others from being made,
 * and getLabel shows the base class's toString.
 */
package calmelio;

public final class ServerType extends ServerTypeBase implements Labeled {
    public static final ServerType PSERVER = new ServerType("pserver");
    public static final ServerType SSERVER = new ServerType("sserver");
    public static final ServerType EXT = new ServerType("ext (SSH1, SSH2)");

    private ServerType(String label) {
        super(label);
    }

    @Override
    public String getLabel() {
        return toString();
    }
}
