/*
 * Provider whose description is "Sticky", a space, the revision and a newline.
 */
package calmelio;

public final class StickyTag extends NullProvider {

    private final String revision;

    public StickyTag(String revision) {
        this.revision = revision;
    }

    @Override
    public String describe() {
        return "Sticky " + this.revision + "\n";
    }
}
