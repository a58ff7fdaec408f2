package calmelio;

import java.util.Collections;

/**
 * Reloads the owner's view first, then has the view's project refresher refresh a list holding
 * only the owner's item.
 */
class RefreshRunnable implements Runnable {

    final RefreshContext owner;

    RefreshRunnable(RefreshContext owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.view.reload();
        owner.view.getProject().getRefresher().refresh(
            Collections.singletonList(owner.item));
    }
}
