/*
 * Maps a source editor of the three-pane merge panel to the viewport and node that
 * AbstractPairAction works on. For the left model, the source is the left tree with the node as
 * given, and the target is the right tree with the holder's node. For the right model, the source
 * is the left tree with the pair's first element, and the target is the right tree with the node
 * as given. For any other editor, the source is the right tree with the holder's node, and the
 * target is the middle tree.
 */
package calmelio;

public final class ChangeMapper extends AbstractPairAction {

  public ChangeMapper(MergeTreePanel tree) {
    super(tree);
  }

  @Override
  protected EditorViewport sourceOf(MergeTreePanel panel, CodeEditor source) {
    if (source == panel.getLeftModel()) {
      return panel.getLeftTree();
    } else if (source == panel.getRightModel()) {
      return panel.getLeftTree();
    } else {
      return panel.getRightTree();
    }
  }

  @Override
  protected ResourceNode resolveSource(
      ResourceNode unformatted, CodeEditor source, MergeTreePanel model) {
    if (source == model.getLeftModel()) {
      return unformatted;
    } else if (source == model.getRightModel()) {
      return ((RevisionPair) unformatted).getFirst();
    } else {
      return ((TreeNodeHolder) unformatted).getNode();
    }
  }

  @Override
  protected EditorViewport targetOf(MergeTreePanel panel, CodeEditor source) {
    if (source == panel.getLeftModel()) {
      return panel.getRightTree();
    } else if (source == panel.getRightModel()) {
      return panel.getRightTree();
    } else {
      return panel.getMiddleTree();
    }
  }

  @Override
  protected ResourceNode resolveTarget(
      ResourceNode unformatted, CodeEditor source, MergeTreePanel model) {
    if (source == model.getLeftModel()) {
      return ((TreeNodeHolder) unformatted).getNode();
    } else {
      return unformatted;
    }
  }
}
