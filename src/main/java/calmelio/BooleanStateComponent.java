/*
 * Passes each accepted boolean to the superclass first, then keeps a copy of it in selected.
 */
package calmelio;

class BooleanStateComponent extends TargetModeListener {
    boolean selected;

    public BooleanStateComponent(MessageSink sink) {
        super(sink);
    }

    @Override
    public void accept(final boolean accept) {
        super.accept(accept);
        this.selected = accept;
    }
}
