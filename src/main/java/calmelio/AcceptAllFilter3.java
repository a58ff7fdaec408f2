/*
 * ListCounter that accepts every list and always reports a count of zero, holding a reference to
 * its owning MenuEditor.
 */
package calmelio;

import java.util.List;

class AcceptAllFilter3 implements ListCounter {
    final MenuEditor owner;

    AcceptAllFilter3(MenuEditor menu) {
        owner = menu;
    }

    @Override
    public int count() {
        return 0;
    }

    @Override
    public boolean accepts(List list) {
        return true;
    }
}
