package timeline

/** A node that holds other nodes, in order. */
class TimelineGroup(val children: List<TimelineNode?>) : TimelineNode
