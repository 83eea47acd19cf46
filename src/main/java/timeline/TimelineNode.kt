package timeline

/** A node of a nested timeline: a group of nodes or a leaf (PaymentHelpers.flattenInto walks them). */
interface TimelineNode
