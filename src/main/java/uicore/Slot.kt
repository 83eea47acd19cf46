package uicore

/**
 * What a [SlotProvider] gives for an index (DelegateHolder gives its target as one). No member of
 * it is used.
 */
interface Slot
