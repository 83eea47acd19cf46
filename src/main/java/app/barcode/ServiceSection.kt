/*
 * An OptionalFlag pairing a header title with an untyped services list.
 */
package app.barcode

import androidx.annotation.Keep

@Keep
class ServiceSection(
    val headerTitle: String,
    val services: ArrayList<*>
) : OptionalFlag()
