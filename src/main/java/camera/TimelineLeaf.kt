package camera

import timeline.TimelineNode

/** A timeline node that holds one value. */
class TimelineLeaf(val inner: Any?) : TimelineNode
