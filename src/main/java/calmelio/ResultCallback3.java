/*
 * Fills the owner's table with the given builder and the result list captured at construction.
 */
package calmelio;

import java.util.List;

class ResultCallback3 implements ResultHandler
{
    final List results;
    final TreeTablePanel owner;

    ResultCallback3(final TreeTablePanel owner, final List results) {
        this.owner = owner;
        this.results = results;
    }

    @Override
    public void handle(final MenuBuilder menuBuilder) {
        this.owner.fillTable(menuBuilder, this.results);
    }
}
