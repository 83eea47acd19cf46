package status

/**
 * Marks a slot that holds no value yet (e.g. a combined flow's source that has not emitted); a
 * collector picks the first element that is not this marker.
 */
object AbsentValue
