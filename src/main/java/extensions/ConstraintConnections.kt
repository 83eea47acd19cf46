@file:JvmName("ConstraintConnections")

package extensions

import androidx.constraintlayout.widget.ConstraintSet

// Connections of view [viewId] in a ConstraintSet, [margin] px apart. The parent forms take the
// parent's id (0, ConstraintSet.PARENT_ID) and tie a side to the same side of the parent; the "To"
// forms tie a side to the facing side of [anchorId].

fun ConstraintSet.connectTop(viewId: Int, parentId: Int, margin: Int) {
    connect(viewId, ConstraintSet.TOP, parentId, ConstraintSet.TOP, margin)
}

fun ConstraintSet.connectBottom(viewId: Int, parentId: Int, margin: Int) {
    connect(viewId, ConstraintSet.BOTTOM, parentId, ConstraintSet.BOTTOM, margin)
}

fun ConstraintSet.connectEnd(viewId: Int, parentId: Int, margin: Int) {
    connect(viewId, ConstraintSet.END, parentId, ConstraintSet.END, margin)
}

fun ConstraintSet.connectStartToParent(viewId: Int, parentId: Int, margin: Int) {
    connect(viewId, ConstraintSet.START, parentId, ConstraintSet.START, margin)
}

/** The top of [viewId] under the bottom of [anchorId]. */
fun ConstraintSet.connectTopTo(viewId: Int, anchorId: Int, margin: Int) {
    connect(viewId, ConstraintSet.TOP, anchorId, ConstraintSet.BOTTOM, margin)
}

/** The bottom of [viewId] above the top of [anchorId]. */
fun ConstraintSet.connectBottomTo(viewId: Int, anchorId: Int, margin: Int) {
    connect(viewId, ConstraintSet.BOTTOM, anchorId, ConstraintSet.TOP, margin)
}

/** The start of [viewId] after the end of [anchorId]. */
fun ConstraintSet.connectStartTo(viewId: Int, anchorId: Int, margin: Int) {
    connect(viewId, ConstraintSet.START, anchorId, ConstraintSet.END, margin)
}

/** The end of [viewId] before the start of [anchorId]. */
fun ConstraintSet.connectEndTo(viewId: Int, anchorId: Int, margin: Int) {
    connect(viewId, ConstraintSet.END, anchorId, ConstraintSet.START, margin)
}
