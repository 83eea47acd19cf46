package country

/**
 * The country part of an international phone input (DsInputIntPhone's CountryNumber): the flag
 * image, the dialling prefix the number's mask starts with (the input's country code), whether it
 * can be tapped, and what else the screen attached to it. The transfer phone inputs hand it on.
 */
data class CountryNumberData(
    val imageData: Any?,
    val maskPrefix: String?,
    val enabled: Boolean,
    val extra: Any?,
)
