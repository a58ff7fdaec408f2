/*
 * Resettable that handles reset by refreshing its Editor2 target; the ToolbarBuilder owner is
 * stored but not read here.
 */
package calmelio;

class DelegatingAction2 implements Resettable {
    final Editor2 target;
    final ToolbarBuilder owner;

    DelegatingAction2(ToolbarBuilder toolbarBuilder, Editor2 editor) {
        owner = toolbarBuilder;
        target = editor;
    }

    @Override
    public void reset() {
        target.refresh();
    }
}
