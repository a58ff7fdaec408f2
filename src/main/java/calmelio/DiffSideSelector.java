/*
 * Maps each of a merge panel's models to the source and target viewports and nodes of a pair
 * action. For the left model the source is the right tree and the target the left tree. For the
 * right model they are the middle and right trees, and any other model uses the same pair.
 */
package calmelio;

/**
 * Tree side switcher.
 */
public final class DiffSideSelector extends calmelio.AbstractPairAction {

    public DiffSideSelector(MergeTreePanel mergeView) {
        super(mergeView);
    }

    @Override
    protected calmelio.EditorViewport sourceOf(MergeTreePanel mergeView, CodeEditor model) {
        if (model == mergeView.getLeftModel()) {
            return mergeView.getRightTree();
        } else if (model == mergeView.getRightModel()) {
            return mergeView.getMiddleTree();
        } else {
            return mergeView.getMiddleTree();
        }
    }

    @Override
    protected ResourceNode resolveSource(ResourceNode node, CodeEditor model, MergeTreePanel mergeView) {
        if (model == mergeView.getLeftModel()) {
            // Nodes of the left model must be TreeNodeHolder instances or this cast throws
            // ClassCastException; the wrapped node is the source.
            return ((calmelio.TreeNodeHolder) node).getNode();
        } else if (model == mergeView.getRightModel()) {
            // Nodes of the right model must be RevisionPair instances, and their second element is
            // the source; the target keeps the node as given.
            return ((calmelio.RevisionPair) node).getSecond();
        } else {
            return node;
        }
    }

    @Override
    protected calmelio.EditorViewport targetOf(MergeTreePanel mergeView, CodeEditor model) {
        if (model == mergeView.getLeftModel()) {
            return mergeView.getLeftTree();
        } else if (model == mergeView.getRightModel()) {
            return mergeView.getRightTree();
        } else {
            return mergeView.getRightTree();
        }
    }

    @Override
    protected ResourceNode resolveTarget(ResourceNode node, CodeEditor model, MergeTreePanel mergeView) {
        if (model == mergeView.getLeftModel()) {
            return node;
        } else if (model == mergeView.getRightModel()) {
            return node;
        } else {
            return ((calmelio.TreeNodeHolder) node).getNode();
        }
    }
}
