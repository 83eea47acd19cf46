package nodes

/**
 * A node of a value tree as helpers.UiHelpers.collectValues walks it: a value, a list of nodes, an
 * empty node, a wrapper around one node, a head with children, or a reference to another node.
 */
interface Node

class ValueNode(val value: Any?) : Node

class ListNode(val items: List<Node>) : Node

object EmptyNode : Node

class WrapperNode(val inner: Node) : Node

class CompositeNode(val head: Node, val children: List<Node>) : Node

class ReferenceNode(val target: Node) : Node
