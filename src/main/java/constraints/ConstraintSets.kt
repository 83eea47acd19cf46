/*
 * Java callers reach these as static ConstraintSets methods. Each one is ConstraintSet.connect
 * with its pair of sides fixed, so only the view, the anchor and the margin vary.
 */
@file:JvmName("ConstraintSets")

package constraints

import androidx.constraintlayout.widget.ConstraintSet

// One-side connections of a ConstraintSet: side A of view [viewId] to side B of [anchorId] (0, the default, is the parent),
// [margin] px apart.

fun ConstraintSet.connectTopToTop(viewId: Int, anchorId: Int = ConstraintSet.PARENT_ID, margin: Int = 0) {
    // With the defaults, the view's top is pinned to the parent's top with no gap.
    connect(viewId, ConstraintSet.TOP, anchorId, ConstraintSet.TOP, margin)
}

fun ConstraintSet.connectTopToBottom(viewId: Int, anchorId: Int = ConstraintSet.PARENT_ID, margin: Int = 0) {
    // Places the view below the anchor; a positive margin opens a gap between them.
    connect(viewId, ConstraintSet.TOP, anchorId, ConstraintSet.BOTTOM, margin)
}

fun ConstraintSet.connectBottomToBottom(viewId: Int, anchorId: Int = ConstraintSet.PARENT_ID, margin: Int = 0) {
    // Pins the bottom edges together; paired with connectTopToTop on the same anchor, the view is
    // centred vertically.
    connect(viewId, ConstraintSet.BOTTOM, anchorId, ConstraintSet.BOTTOM, margin)
}

fun ConstraintSet.connectBottomToTop(viewId: Int, anchorId: Int = ConstraintSet.PARENT_ID, margin: Int = 0) {
    // Places the view above the anchor.
    connect(viewId, ConstraintSet.BOTTOM, anchorId, ConstraintSet.TOP, margin)
}

fun ConstraintSet.connectStartToStart(viewId: Int, anchorId: Int = ConstraintSet.PARENT_ID, margin: Int = 0) {
    // START and END follow the layout direction, so in right-to-left layouts these four mirror.
    connect(viewId, ConstraintSet.START, anchorId, ConstraintSet.START, margin)
}

fun ConstraintSet.connectStartToEnd(viewId: Int, anchorId: Int = ConstraintSet.PARENT_ID, margin: Int = 0) {
    // Places the view after the anchor in reading order.
    connect(viewId, ConstraintSet.START, anchorId, ConstraintSet.END, margin)
}

fun ConstraintSet.connectEndToEnd(viewId: Int, anchorId: Int = ConstraintSet.PARENT_ID, margin: Int = 0) {
    // Aligns the trailing edges of the view and the anchor.
    connect(viewId, ConstraintSet.END, anchorId, ConstraintSet.END, margin)
}

fun ConstraintSet.connectEndToStart(viewId: Int, anchorId: Int = ConstraintSet.PARENT_ID, margin: Int = 0) {
    // Places the view before the anchor in reading order.
    connect(viewId, ConstraintSet.END, anchorId, ConstraintSet.START, margin)
}
