/*
 * Brings a Swing tree model in line with the child objects a NodeOperations reports, changing only
 * what differs. update walks the tree breadth-first from a root. For each node, updateChildren
 * merges the existing child nodes with fresh child objects and inserts, removes or updates nodes.
 * It keeps an optional BiMap from objects to nodes in step and fires at most one removed, inserted
 * and changed event per node. An ExpandLevel decides which nodes that gain their first children
 * get expanded. When a key function is set, nodes expanded before the update are expanded again
 * afterwards. All of it must run on the event thread.
 */
package calmelio;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Set;

import javax.swing.event.TreeModelEvent;

public final class TreeModelUpdater {

    private final RootedTreeModel treeModel;
    private final NodeOperations nodeFactory;
    private final ExpandLevel expansionMode;
    private final Resolver keyFunction;

    public static TreeModelUpdater create(RootedTreeModel model, NodeOperations factory) {
        return new TreeModelUpdater(model, factory, ExpandLevel.NEVER, null);
    }

    public static TreeModelUpdater create(RootedTreeModel model, NodeOperations factory, ExpandLevel level) {
        return new TreeModelUpdater(model, factory, level, null);
    }

    private TreeModelUpdater(RootedTreeModel treeModel, NodeOperations nodeFactory,
            ExpandLevel expansionMode, Resolver keyFunction) {
        Preconditions.checkNotNull(treeModel);
        Preconditions.checkNotNull(nodeFactory);
        this.treeModel = treeModel;
        this.nodeFactory = nodeFactory;
        this.expansionMode = expansionMode;
        this.keyFunction = keyFunction;
    }

    public void update(TreeNodeBase root, boolean expandOnAdd, BiMap bidiMap) {
        EdtUtils.assertEdt();
        List queue = new LinkedList();
        queue.add(root);

        Set expandedPaths = null;
        if (keyFunction != null) {
            // Keys are collected before the walk, since nodes removed during it would no longer be
            // found.
            expandedPaths = collectExpandedKeys(root, new HashSet());
        }

        TreeNodeBase limitNode = null;
        // useLimit is passed down as expandIfEmpty. While it is true, a node that had no children
        // and gains some is expanded.
        boolean useLimit = expansionMode != ExpandLevel.NEVER;

        // Built before the walk changes anything, and asked to restore once the walk is done.
        TreeScrollKeeper scrollKeeper = new TreeScrollKeeper(treeModel.getSelectionModel());
        // breadth-first walk; the expansion mode decides how deep newly filled nodes get expanded
        while (queue.size() > 0) {
            TreeNodeBase node = (TreeNodeBase) queue.remove(0);
            // expandOnAdd arrives as queueNewNodes. When it is false, only newly created nodes are
            // walked further, so existing subtrees are not revisited.
            updateChildren(node, useLimit, expandOnAdd, queue, bidiMap);
            if (!useLimit) continue;

            // SECOND_LEVEL: once the root is handled, the last node then queued marks the end;
            // expansion stays on through that node and stops after it. Example: the root gains A,
            // B and C, so the queue is [A, B, C] and the limit is C. A, B and C may then be
            // expanded, but their children may not.
            if (expansionMode == ExpandLevel.SECOND_LEVEL) {
                if (node == limitNode) {
                    useLimit = false;
                    continue;
                }
                if (node == root && queue.size() > 0) {
                    limitNode = (TreeNodeBase) Iterables.last(queue);
                }
                continue;
            }
            // SINGLE: expansion stays on for the next node only while the node just handled has
            // exactly one child.
            if (expansionMode == ExpandLevel.SINGLE) {
                useLimit = node.getChildCount() == 1;
                continue;
            }
            // FIRST_LEVEL: only the root is handled with expansion on.
            if (expansionMode == ExpandLevel.FIRST_LEVEL) {
                useLimit = false;
            }
        }
        scrollKeeper.restoreScroll();

        // A change event for the root path with no child indices, fired after all per-node events.
        TreeModelEvent event = new TreeModelEvent(treeModel, root.getPath());
        treeModel.fireTreeNodesChanged(event);

        if (expandedPaths != null) {
            restoreExpandedNodes(root, expandedPaths);
        }
    }

    private Set collectExpandedKeys(TreeNodeBase node, Set keys) {
        if (treeModel.getSelectionModel().isExpanded(node.getPath())) {
            Object key = keyFunction.apply(node);
            // Null keys are never stored, so a node whose key is null is never re-expanded.
            if (key != null) {
                keys.add(key);
            }
        }
        for (Iterator it = node.getChildren().iterator(); it.hasNext();) {
            TreeNodeBase child = (TreeNodeBase) it.next();
            collectExpandedKeys(child, keys);
        }
        return keys;
    }

    private void restoreExpandedNodes(TreeNodeBase node, Set keys) {
        Object key = keyFunction.apply(node);
        if (keys.contains(key)) {
            treeModel.getSelectionModel().expandPath(node.getPath());
        }
        for (Iterator it = node.getChildren().iterator(); it.hasNext();) {
            TreeNodeBase child = (TreeNodeBase) it.next();
            restoreExpandedNodes(child, keys);
        }
    }

    private void updateChildren(TreeNodeBase node, boolean expandIfEmpty, boolean queueNewNodes,
            List queue, BiMap bidiMap) {
        // A copy, because the loop below inserts into and removes from the node's live child list
        // while merging.
        List oldChildren = new ArrayList(node.getChildren());
        MergeIterator merger = new MergeIterator(
                oldChildren.iterator(),
                nodeFactory.getChildren(node).iterator(),
                nodeFactory);

        List added = new ArrayList();
        List removed = new ArrayList();
        List modified = new ArrayList();

        IndexList addedIndices = new IndexList();
        IndexList removedIndices = new IndexList();
        IndexList modifiedIndices = new IndexList();

        // True when the node already had children; such a node is not auto-expanded.
        boolean expandNode = oldChildren.size() > 0;

        int newIndex = 0;
        int oldIndex = 0;
        // oldIndex counts positions in the old child list, for removal events. newIndex counts
        // positions in the updated list, for insert and change events. Example: the old children
        // are [A, B, C] and the merge gives A kept, B gone, D new, C kept. B is removed at old
        // index 1 and D is inserted at new index 1, leaving [A, D, C].
        while (merger.hasNext()) {
            TreeNodeBase existing = merger.nextNode();
            Object newObj = merger.nextObject();

            // With no existing node, a new one is created and mapped. It is inserted at the
            // current new position and always queued, so its own children get filled.
            if (existing == null && newObj != null) {
                TreeNodeBase newNode = nodeFactory.createNode(newObj);
                if (bidiMap != null) bidiMap.put(newObj, newNode);
                nodeFactory.insertChild(node, newIndex, newNode);
                added.add(newNode);
                addedIndices.add(newIndex);
                newIndex++;
                queue.add(newNode);
            } else if (existing != null && newObj == null) {
                node.remove(existing);
                if (bidiMap != null) bidiMap.removeByValue(existing);
                removed.add(existing);
                removedIndices.add(oldIndex);
                oldIndex++;
            } else {
                // For a matched pair, setValue returning true marks the node as changed.
                if (queueNewNodes) queue.add(existing);
                if (nodeFactory.setValue(existing, newObj)) {
                    modified.add(existing);
                    modifiedIndices.add(newIndex);
                }
                newIndex++;
                oldIndex++;
            }
        }

        // Removals are fired first, then insertions, then changes.
        if (removed.size() > 0) {
            TreeModelEvent removeEvent = new TreeModelEvent(treeModel, node.getPath(),
                    removedIndices.toArray(), removed.toArray());
            treeModel.fireTreeNodesRemoved(removeEvent);
        }
        if (added.size() > 0) {
            TreeModelEvent addEvent = new TreeModelEvent(treeModel, node.getPath(),
                    addedIndices.toArray(), added.toArray());
            treeModel.fireTreeNodesInserted(addEvent);
            if (expandIfEmpty && !expandNode) {
                treeModel.getSelectionModel().expandPath(node.getPath());
            }
        }
        if (modified.size() > 0) {
            TreeModelEvent modifyEvent = new TreeModelEvent(treeModel, node.getPath(),
                    modifiedIndices.toArray(), modified.toArray());
            treeModel.fireTreeNodesChanged(modifyEvent);
        }
    }
}
