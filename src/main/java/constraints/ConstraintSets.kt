@file:JvmName("ConstraintSets")

package constraints

import androidx.constraintlayout.widget.ConstraintSet

// One-side connections of a ConstraintSet: side A of view [viewId] to side B of [anchorId] (0 is the parent),
// [margin] px apart. Each is written both as an extension and in the static form the Java-shaped callers use.

fun ConstraintSet.connectTopToTop(viewId: Int, anchorId: Int, margin: Int = 0) {
    connect(viewId, ConstraintSet.TOP, anchorId, ConstraintSet.TOP, margin)
}

@JvmName("connectTopToTopOf")
fun connectTopToTop(set: ConstraintSet, viewId: Int, anchorId: Int, margin: Int) = set.connectTopToTop(viewId, anchorId, margin)

fun ConstraintSet.connectTopToBottom(viewId: Int, anchorId: Int, margin: Int = 0) {
    connect(viewId, ConstraintSet.TOP, anchorId, ConstraintSet.BOTTOM, margin)
}

@JvmName("connectTopToBottomOf")
fun connectTopToBottom(set: ConstraintSet, viewId: Int, anchorId: Int, margin: Int) = set.connectTopToBottom(viewId, anchorId, margin)

fun ConstraintSet.connectBottomToBottom(viewId: Int, anchorId: Int, margin: Int = 0) {
    connect(viewId, ConstraintSet.BOTTOM, anchorId, ConstraintSet.BOTTOM, margin)
}

@JvmName("connectBottomToBottomOf")
fun connectBottomToBottom(set: ConstraintSet, viewId: Int, anchorId: Int, margin: Int) = set.connectBottomToBottom(viewId, anchorId, margin)

fun ConstraintSet.connectBottomToTop(viewId: Int, anchorId: Int, margin: Int = 0) {
    connect(viewId, ConstraintSet.BOTTOM, anchorId, ConstraintSet.TOP, margin)
}

@JvmName("connectBottomToTopOf")
fun connectBottomToTop(set: ConstraintSet, viewId: Int, anchorId: Int, margin: Int) = set.connectBottomToTop(viewId, anchorId, margin)

fun ConstraintSet.connectStartToStart(viewId: Int, anchorId: Int, margin: Int = 0) {
    connect(viewId, ConstraintSet.START, anchorId, ConstraintSet.START, margin)
}

@JvmName("connectStartToStartOf")
fun connectStartToStart(set: ConstraintSet, viewId: Int, anchorId: Int, margin: Int) = set.connectStartToStart(viewId, anchorId, margin)

fun ConstraintSet.connectStartToEnd(viewId: Int, anchorId: Int, margin: Int = 0) {
    connect(viewId, ConstraintSet.START, anchorId, ConstraintSet.END, margin)
}

@JvmName("connectStartToEndOf")
fun connectStartToEnd(set: ConstraintSet, viewId: Int, anchorId: Int, margin: Int) = set.connectStartToEnd(viewId, anchorId, margin)

fun ConstraintSet.connectEndToEnd(viewId: Int, anchorId: Int, margin: Int = 0) {
    connect(viewId, ConstraintSet.END, anchorId, ConstraintSet.END, margin)
}

@JvmName("connectEndToEndOf")
fun connectEndToEnd(set: ConstraintSet, viewId: Int, anchorId: Int, margin: Int) = set.connectEndToEnd(viewId, anchorId, margin)

fun ConstraintSet.connectEndToStart(viewId: Int, anchorId: Int, margin: Int = 0) {
    connect(viewId, ConstraintSet.END, anchorId, ConstraintSet.START, margin)
}

@JvmName("connectEndToStartOf")
fun connectEndToStart(set: ConstraintSet, viewId: Int, anchorId: Int, margin: Int) = set.connectEndToStart(viewId, anchorId, margin)
