package app.image

import kz.garroro.mobile.R

/**
 * Styled attribute sets under the names the field views read them by.
 */
object ImageStyleable {

    /**
     * The numeric field's attributes, the app's NumericTextField set (the one NumericTextField
     * reads): inputType, all caps, decimal digits, hint, integral digits, read-only and suffix, at
     * indexes 0 to 6.
     */
    @JvmField
    val numericField: IntArray = R.styleable.NumericTextField
}
