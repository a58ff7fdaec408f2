/*
 * Runnable that passes its owner's callback, the stored key set and the owner repository's merger
 * to applyChoice on that repository's context.
 */
package calmelio;

import java.util.Set;

class ChangeNotifier implements Runnable {
    final Set keys;
    final CollectingAction owner;

    ChangeNotifier(CollectingAction collectingAction, Set set) {
        owner = collectingAction;
        keys = set;
    }

    @Override
    public void run() {
        owner.repository.context.applyChoice(owner.callback, keys, owner.repository.merger);
    }
}
