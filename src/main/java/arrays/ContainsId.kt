package arrays

/**
 * Whether the view id [id] is among [ids], e.g. a constraint-layout Flow's `referencedIds`, which the
 * design-system views check before adding a child to the flow.
 */
fun containsId(id: Int, ids: IntArray?): Boolean = ids != null && ids.contains(id)
