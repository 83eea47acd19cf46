package text.mask

/**
 * The validator of a mask's editable slots: a slot that has one takes digits only (Slot.accepts).
 */
class Address
