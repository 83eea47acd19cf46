package camera

import timeline.TimelineNode

/** Wraps a timeline node that is neither a group nor a leaf. */
class TimelineWrapper(val node: TimelineNode?)
