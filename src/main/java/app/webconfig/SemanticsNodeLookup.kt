package app.webconfig

import androidx.compose.runtime.collection.MutableVector
import androidx.compose.ui.Modifier
import androidx.compose.ui.node.DelegatingNode
import androidx.compose.ui.node.LayoutNode
import androidx.compose.ui.node.SemanticsModifierNode
import androidx.compose.ui.semantics.SemanticsNode

/**
 * Compose UI's semantics lookups over a layout node's modifier chain (SemanticsNode(LayoutNode,
 * Boolean) and the outer merging semantics node), as R8 merged them into AnalyticsHelper, split out
 * as they stood there. No project file calls them, so the file stays listed.
 */
object SemanticsNodeLookup {
    /**
     * This returns the first SemanticsModifierNode in the layout node's modifier chain, searching
     * delegates depth-first. It throws if there is none, or if collapsedSemantics is null.
     */
    internal fun createSemanticsNode(layoutNode: LayoutNode, mergingEnabled: Boolean): SemanticsNode {
        val start = layoutNode.nodes.head
        var head: Modifier.Node? = start
        var found: Modifier.Node? = null
        // 8 is the semantics node kind mask.
        if (start.aggregateChildKindSet and 8 != 0) {
            outer@ while (head != null) {
                if (head.kindSet and 8 != 0) {
                    var node: Modifier.Node? = head
                    // The stack is only allocated once a node has two or more semantics delegates.
                    // A single one is followed directly.
                    var stack: MutableVector<Modifier.Node>? = null
                    while (node != null) {
                        if (node is SemanticsModifierNode) {
                            found = node
                            break@outer
                        }
                        if (node.kindSet and 8 != 0 && node is DelegatingNode) {
                            var delegate = node.delegate
                            var count = 0
                            while (delegate != null) {
                                if (delegate.kindSet and 8 != 0) {
                                    count++
                                    if (count == 1) {
                                        node = delegate
                                    } else {
                                        if (stack == null) {
                                            stack = MutableVector<Modifier.Node>(16)
                                        }
                                        // On the second match, the delegate chosen first is moved
                                        // onto the stack so that both are visited.
                                        if (node != null) {
                                            stack.add(node)
                                            node = null
                                        }
                                        stack.add(delegate)
                                    }
                                }
                                delegate = delegate.child
                            }
                            if (count == 1) {
                                continue
                            }
                        }
                        node = stack.pop()
                    }
                }
                // The aggregate kind set covers this node and everything after it in the chain, so
                // the walk stops once no later node carries semantics.
                if (head.aggregateChildKindSet and 8 == 0) {
                    break
                }
                head = head.child
            }
        }
        // The caller must pass a layout node whose chain holds a semantics node.
        val outerNode = found!!.node
        val config = layoutNode.collapsedSemantics!!
        return SemanticsNode(outerNode, mergingEnabled, layoutNode, config)
    }

    /**
     * Unlike createSemanticsNode, a semantics node that does not merge descendants is passed over,
     * and its own delegates are not searched. The result is null when nothing matches.
     */
    internal fun findFocusNode(layoutNode: LayoutNode): SemanticsModifierNode? {
        val start = layoutNode.nodes.head
        var head: Modifier.Node? = start
        var found: Modifier.Node? = null
        // Looks for the outermost semantics node that merges its descendants.
        if (start.aggregateChildKindSet and 8 != 0) {
            outer@ while (head != null) {
                if (head.kindSet and 8 != 0) {
                    var node: Modifier.Node? = head
                    var stack: MutableVector<Modifier.Node>? = null
                    while (node != null) {
                        if (node is SemanticsModifierNode) {
                            if (node.shouldMergeDescendantSemantics) {
                                found = node
                                break@outer
                            }
                        } else if (node.kindSet and 8 != 0 && node is DelegatingNode) {
                            var delegate = node.delegate
                            var count = 0
                            while (delegate != null) {
                                if (delegate.kindSet and 8 != 0) {
                                    count++
                                    if (count == 1) {
                                        node = delegate
                                    } else {
                                        if (stack == null) {
                                            stack = MutableVector<Modifier.Node>(16)
                                        }
                                        if (node != null) {
                                            stack.add(node)
                                            node = null
                                        }
                                        stack.add(delegate)
                                    }
                                }
                                delegate = delegate.child
                            }
                            if (count == 1) {
                                continue
                            }
                        }
                        node = stack.pop()
                    }
                }
                if (head.aggregateChildKindSet and 8 == 0) {
                    break
                }
                head = head.child
            }
        }
        return found as SemanticsModifierNode?
    }

    /** The last node of the delegate stack, removed from it; null when there is none. */
    private fun MutableVector<Modifier.Node>?.pop(): Modifier.Node? =
        if (this == null || isEmpty()) null else removeAt(size - 1)
}
