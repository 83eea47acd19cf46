package uicore

/** Gives the [Slot] at an index (DelegateHolder's role). */
interface SlotProvider {
    fun get(index: Int): Slot
}
