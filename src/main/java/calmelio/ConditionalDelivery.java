/*
 * Runnable that hands its file list and value map to the owner's result builder. It does this only
 * if the condition still holds when run() executes; otherwise it does nothing.
 */
package calmelio;

import java.util.List;
import java.util.Map;

class ConditionalDelivery implements Runnable {
    final Condition condition;
    final List files; 
    final Map values;

    final ComparisonRunner owner;

    ConditionalDelivery(ComparisonRunner owner, Condition condition, List files, Map values) {
        this.owner = owner;
        this.condition = condition;
        this.files = files;
        this.values = values;
    }

    @Override
    public void run() {
        if (!condition.test()) {
            return;
        }
        owner.resultBuilder.setData(files, values);
    }
}
