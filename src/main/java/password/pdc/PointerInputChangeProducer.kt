package password.pdc

import androidx.compose.ui.platform.AndroidComposeView
import pointer.PointerChange
import pointer.PreviousPointer
import pointerevents.PointerEventBatch
import sparse.LongSparseMap

/**
 * The pointer change producer that R8 merged into DelegateWrapper (Compose UI's pointer input event
 * processor: changes built against the previous pressed pointers, kept in the sparse map of type 11),
 * split out as it stood there. No file builds it with type 11 or calls it; it stands on copies of
 * Compose internals that are not built, so it stays listed.
 */
class PointerInputChangeProducer(@JvmField val delegate: Any?) {

    /** DelegateWrapper's type 11: no previous pointers yet. */
    constructor() : this(LongSparseMap(null))

    // Builds pointer changes for the batch and keeps the pressed pointers for the next one.
    fun produce(batch: PointerEventBatch, view: AndroidComposeView): com.bumptech.glide.manager.q_2 {
        val pointers = batch.pointers
        val changes = LongSparseMap(pointers.size)
        for (i in 0 until pointers.size) {
            val pointer = pointers[i]
            val previousPointers = delegate as LongSparseMap
            val previous = previousPointers.get(pointer.id) as PreviousPointer?
            val previousTime: Long
            val previousPosition: Long
            val previousDown: Boolean
            // A pointer with no stored state reports its previous time and position as its current
            // ones, with previous down false. A first press therefore shows zero movement.
            if (previous == null) {
                previousTime = pointer.uptime
                previousPosition = pointer.position
                previousDown = false
            } else {
                previousPosition = view.B(previous.positionOnScreen)
                previousTime = previous.uptime
                previousDown = previous.down
            }
            changes.put(
                PointerChange(
                    pointer.id, pointer.uptime, pointer.position, pointer.down, pointer.pressure,
                    previousTime, previousPosition, previousDown, pointer.type, pointer.historical,
                    pointer.scrollDelta, pointer.originalPosition
                ),
                pointer.id
            )
            // Only pressed pointers are kept. A release drops the entry, so a later press with the
            // same id starts fresh.
            if (pointer.down) {
                previousPointers.put(PreviousPointer(pointer.uptime, pointer.positionOnScreen, pointer.down), pointer.id)
            } else {
                previousPointers.remove(pointer.id)
            }
        }
        return com.bumptech.glide.manager.q_2(changes, batch)
    }
}
