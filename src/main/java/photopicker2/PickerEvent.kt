package photopicker2

/**
 * A one-shot effect of the photo picker screen model (start the system picker, deliver the
 * picked media), sent on its effect flow.
 */
interface PickerEvent
