package pickermvi

import photopicker2.PickerEvent

/**
 * A picker effect carrying nothing that asks for no action (PhotoPickerViewModel's answer to the gallery option and to a dismissal).
 * PhotoPickerAction's effect handler has no branch for it (it throws NoWhenBranchMatchedException).
 */
object NoOp : PickerEvent
