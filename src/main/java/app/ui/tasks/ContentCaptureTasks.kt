package app.ui.tasks

import androidx.compose.ui.contentcapture.AndroidContentCaptureManager
import androidx.compose.ui.platform.AndroidComposeView
import androidx.compose.ui.platform.E_2
import androidx.compose.ui.platform.N0_2
import androidx.compose.ui.platform.O0_2
import checks.Preconditions
import semantics.SemanticsProperties
import android.os.Trace

/**
 * The Compose UI runnables that R8 merged into TaskRunnable (AndroidContentCaptureManager's
 * semantics change check, kind 3; AndroidComposeView's pending hover-exit dispatch, kind 18, and its
 * measure-and-layout then semantics check, kind 19), split out as they stood there. No project file
 * builds TaskRunnable with these kinds; they stand on Compose internals that are not built, so they stay listed.
 */
class ContentCaptureTasks(val target: Any, val kind: Int) : Runnable {

    override fun run() {
        when (kind) {
            3 -> {
                val androidContentCaptureManager = target as AndroidContentCaptureManager
                if (androidContentCaptureManager.c()) {
                    val composeView = androidContentCaptureManager.c
                    composeView.p(true)
                    androidContentCaptureManager.g(composeView.semanticsOwner.a(), androidContentCaptureManager.X)
                    androidContentCaptureManager.e(composeView.semanticsOwner.a(), androidContentCaptureManager.X)
                    val currentNodes = androidContentCaptureManager.b()
                    val keys = currentNodes.keys
                    val metadata = currentNodes.metadata
                    // Metadata holds one more word than the groups to scan, so lastGroup is its
                    // size minus two; below zero means there is nothing to walk.
                    val lastGroup = metadata.size - 2
                    val previousNodes = androidContentCaptureManager.Q
                    // Walks the map's control bytes in groups of 8; a byte below 0x80 marks a filled slot
                    if (lastGroup >= 0) {
                        var group = 0
                        while (true) {
                            var word = metadata[group]
                            // The mask is set in the high bit of every byte; the test fails only
                            // when no byte in the word marks a filled slot, so empty groups are
                            // skipped.
                            if (((word.inv() shl 7) and word and -9187201950435737472L) != -9187201950435737472L) {
                                // Equals 7 on the last group and 8 on every earlier one, since
                                // (group - lastGroup).inv() is negative only when group <
                                // lastGroup.
                                val slotCount = 8 - ((group - lastGroup).inv() ushr 31)
                                for (slot in 0 until slotCount) {
                                    if ((word and 0xffL) < 128L) {
                                        val id = keys[(group shl 3) + slot]
                                        val previous = previousNodes.get(id) as N0_2?
                                        val current = currentNodes.get(id) as O0_2?
                                        val node = current?.a
                                        if (node == null) {
                                            Preconditions.throwIllegalState("no value for specified key")
                                            throw NullPointerException()
                                        }
                                        val semanticsConfiguration = node.config
                                        val nodeId = node.id
                                        val map = semanticsConfiguration.props
                                        // A node with no earlier snapshot reports its text
                                        // outright; one that had a snapshot reports only when the
                                        // first text entry changed.
                                        if (previous == null) {
                                            for ((semanticsPropertyKey, _) in semanticsConfiguration) {
                                                if (semanticsPropertyKey == SemanticsProperties.Text) {
                                                    val list = map.get(SemanticsProperties.Text) as List<*>?
                                                    androidContentCaptureManager.f(nodeId, (if (list != null) list.firstOrNull() else null).toString())
                                                }
                                            }
                                        } else {
                                            for ((semanticsPropertyKey2, _) in semanticsConfiguration) {
                                                if (semanticsPropertyKey2 == SemanticsProperties.Text) {
                                                    val previousList = previous.a.props.get(SemanticsProperties.Text) as List<*>?
                                                    val annotatedString = if (previousList != null) previousList.firstOrNull() else null
                                                    val currentList = map.get(SemanticsProperties.Text) as List<*>?
                                                    val annotatedString2 = if (currentList != null) currentList.firstOrNull() else null
                                                    if (annotatedString != annotatedString2) {
                                                        androidContentCaptureManager.f(nodeId, annotatedString2.toString())
                                                    }
                                                }
                                            }
                                        }
                                    }
                                    word = word shr 8
                                }
                                if (slotCount != 8) {
                                    break
                                }
                            }
                            if (group == lastGroup) {
                                break
                            }
                            group++
                        }
                    }
                    // Snapshots are rebuilt only after every change has been compared against the
                    // old ones, so the clear must stay after the first walk.
                    previousNodes.clear()
                    val latestNodes = androidContentCaptureManager.b()
                    val keys2 = latestNodes.keys
                    val values2 = latestNodes.values
                    val metadata2 = latestNodes.metadata
                    val lastGroup2 = metadata2.size - 2
                    if (lastGroup2 >= 0) {
                        var group = 0
                        while (true) {
                            var word = metadata2[group]
                            if ((((word.inv() shl 7) and word) and -9187201950435737472L) != -9187201950435737472L) {
                                val slotCount2 = 8 - ((group - lastGroup2).inv() ushr 31)
                                for (slot in 0 until slotCount2) {
                                    if ((word and 0xffL) < 128L) {
                                        val index = (group shl 3) + slot
                                        val id = keys2[index]
                                        val owned = values2[index] as O0_2
                                        previousNodes.set(id, N0_2(owned.a, androidContentCaptureManager.b()))
                                    }
                                    word = word shr 8
                                }
                                if (slotCount2 != 8) {
                                    break
                                }
                            }
                            if (group == lastGroup2) {
                                break
                            }
                            group++
                        }
                    }
                    // Also stores the root's snapshot, which feeds the next pass through g and e
                    // above.
                    androidContentCaptureManager.X = N0_2(composeView.semanticsOwner.a(), androidContentCaptureManager.b())
                    // Cleared last, after the pass has finished.
                    androidContentCaptureManager.Y = false
                }
            }
            18 -> {
                val _this = this.target as AndroidComposeView
                // Reset before the check, so the flag is already false even if the check throws.
                _this.q1_3 = false
                val motionEvent = _this.k1!!
                val action = motionEvent.actionMasked
                // 10 is MotionEvent.ACTION_HOVER_EXIT; any other stored event here means the
                // pending hover exit was not cleared.
                if (action != 10) {
                    throw IllegalStateException(("The ACTION_HOVER_EXIT event was not cleared.").toString())
                }
                _this.C(motionEvent)
            }
            19 -> {
                val owner = this.target as E_2
                // Every beginSection is matched by an endSection in finally so trace sections stay
                // balanced when a step throws.
                Trace.beginSection("measureAndLayout")
                try {
                    owner.a.p(true)
                } finally {
                    Trace.endSection()
                }
                Trace.beginSection("checkForSemanticsChanges")
                try {
                    owner.e()
                } finally {
                    Trace.endSection()
                }
                // Reset only after both steps finish; if either throws it stays true.
                owner.G_3 = false
            }
        }
    }
}
