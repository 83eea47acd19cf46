package app.lambda2

import collection.MutableVector
import focus.FocusEnterCallback
import focus.FocusTargetNode
import focus.FocusTransactions
import clickable.FocusRequestNode
import modifier.ModifierNode
import node.DelegatingNode
import node.NodeTraversal

/**
 * The Compose focus-request node's requestFocus search that R8 merged into SwitchSupplier (case
 * 27), split out as it stood there. No project file builds SwitchSupplier with case 27, so it
 * stays listed.
 */
class FocusRequestSupplier(
    @JvmField val source: Any,
    @JvmField val caseId: Int
) : Function0<Any?> {
    override fun invoke(): Any? {
        when (caseId) {
            27 -> {
                // Requests focus on the first focus target among this node's delegates or, failing that, its children.
                // 0x400 is the node kind bit checked before looking for focus targets.
                val requestNode = source as FocusRequestNode
                // First pass walks this node's own delegate chain; only when that yields nothing
                // does current become null and the child search start.
                var current: ModifierNode? = requestNode.node
                var pending: MutableVector? = null
                var result = 0
                while (true) {
                    val callback = FocusEnterCallback.INSTANCE
                    // result doubles as the count of matching delegates while walking, so it is
                    // reset each round before it becomes the 0/1 outcome.
                    result = 0
                    if (current == null) {
                        val self = requestNode.node
                        if (!self.isAttached) {
                            // Child traversal needs the node tree, which exists only while
                            // attached.
                            throw IllegalStateException("visitChildren called on an unattached node")
                        }
                        // Explicit stack with room for 16 before growing; removing from the end
                        // makes the search depth-first.
                        val branches = MutableVector(arrayOfNulls<ModifierNode>(16))
                        val firstChild = self.child
                        if (firstChild == null) {
                            NodeTraversal.addLayoutNodeChildren(branches, self)
                        } else {
                            branches.add(firstChild)
                        }
                        search@ while (branches.isNotEmpty()) {
                            val popped = branches.removeAt(branches.size - 1) as ModifierNode
                            // aggregateChildKindSet covers the whole subtree, so a branch lacking
                            // the bit is skipped and its layout children are searched instead.
                            if ((popped.aggregateChildKindSet and 0x400) == 0) {
                                NodeTraversal.addLayoutNodeChildren(branches, popped)
                                continue
                            }
                            var branch: ModifierNode? = popped
                            while (branch != null) {
                                if ((branch.kindSet and 0x400) != 0) {
                                    var delegates: MutableVector? = null
                                    while (branch != null) {
                                        if (branch is FocusTargetNode) {
                                            // A target that cannot take focus itself delegates to
                                            // a child by focus-enter direction 7; either way the
                                            // first target found ends the search, success or not.
                                            result = if (branch.fetchFocusProperties().canFocus) {
                                                if (FocusTransactions.performRequestFocus(branch)) 1 else 0
                                            } else {
                                                if (FocusTransactions.findChildCorrespondingToFocusEnter(branch, 7, callback)) 1 else 0
                                            }
                                            break@search
                                        }
                                        if ((branch.kindSet and 0x400) != 0 && branch is DelegatingNode) {
                                            var delegate = branch.delegate
                                            var count = 0
                                            while (delegate != null) {
                                                if ((delegate.kindSet and 0x400) != 0) {
                                                    // A single matching delegate is followed in place; a
                                                    // second one moves both onto the stack so every
                                                    // match is visited.
                                                    if (++count == 1) {
                                                        branch = delegate
                                                    } else {
                                                        if (delegates == null) {
                                                            delegates = MutableVector(arrayOfNulls<ModifierNode>(16))
                                                        }
                                                        if (branch != null) {
                                                            delegates.add(branch)
                                                            branch = null
                                                        }
                                                        delegates.add(delegate)
                                                    }
                                                }
                                                delegate = delegate.child
                                            }
                                            if (count == 1) {
                                                // Exactly one match: loop again on that delegate
                                                // without popping.
                                                continue
                                            }
                                        }
                                        branch = NodeTraversal.pop(delegates)
                                    }
                                    // Once a node with the bit is found and its delegates are
                                    // exhausted, the rest of this child chain is not searched.
                                    break
                                }
                                branch = branch.child
                            }
                        }
                        break
                    }
                    if (current is FocusTargetNode) {
                        result = if (current.fetchFocusProperties().canFocus) {
                            if (FocusTransactions.performRequestFocus(current)) 1 else 0
                        } else {
                            if (FocusTransactions.findChildCorrespondingToFocusEnter(current, 7, callback)) 1 else 0
                        }
                        break
                    }
                    if ((current.kindSet and 0x400) != 0 && current is DelegatingNode) {
                        var delegate = current.delegate
                        while (delegate != null) {
                            if ((delegate.kindSet and 0x400) != 0) {
                                // Same single-versus-many split as the child search: the first
                                // matching delegate replaces current, more push onto pending.
                                if (++result == 1) {
                                    current = delegate
                                } else {
                                    if (pending == null) {
                                        pending = MutableVector(arrayOfNulls<ModifierNode>(16))
                                    }
                                    if (current != null) {
                                        pending.add(current)
                                        current = null
                                    }
                                    pending.add(delegate)
                                }
                            }
                            delegate = delegate.child
                        }
                        if (result == 1) {
                            continue
                        }
                    }
                    // Popping an empty or null pending gives null, which switches to the child
                    // search above.
                    current = NodeTraversal.pop(pending)
                }
                // true only when a focus request or focus-enter search reported success.
                return result != 0
            }
        }
        return null
    }
}
