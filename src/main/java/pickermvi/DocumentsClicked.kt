package pickermvi

import photopicker2.PickerInput

/**
 * The documents source was tapped on the photo picker screen; PhotoPickerViewModel answers it with the document picker.
 * Nothing sends it yet: the screen hands the view model only MediaTypeSelection, ImageSourceSelection and PickErrorAcknowledged.
 */
object DocumentsClicked : PickerInput
