package pickermvi

import photopicker2.PickerInput

/**
 * The documents source was tapped on the photo picker screen; PhotoPickerViewModel answers it with the document picker.
 */
object DocumentsClicked : PickerInput
