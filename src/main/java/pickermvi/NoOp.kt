package pickermvi

import photopicker2.PickerEvent

/**
 * A picker effect carrying nothing that asks for no action (PhotoPickerViewModel's answer to the gallery option and to a dismissal).
 */
object NoOp : PickerEvent
