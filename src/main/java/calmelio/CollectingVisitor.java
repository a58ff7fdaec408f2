/*
 * Collects items into a caller-supplied list: each event value becomes an item created by the
 * owner panel, and onFinish appends one extra empty item after whatever the events added.
 */
package calmelio;

import java.util.List;

class CollectingVisitor extends AbstractCommandHandler {
  final List collected;

  final ToolbarPanel owner;

  CollectingVisitor(ToolbarPanel s2CommitPanel, List arrayList) {
    this.owner = s2CommitPanel;
    this.collected = arrayList;
  }

  @Override
  protected void onFinish() {
    collected.add(owner.createEmptyItem());
  }

  @Override
  protected void onEvent(StringValue item) {
    collected.add(owner.createItem(item));
  }
}
