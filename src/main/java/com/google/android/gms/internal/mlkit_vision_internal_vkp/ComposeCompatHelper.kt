package com.google.android.gms.internal.mlkit_vision_internal_vkp

/**
 * App helpers that R8 moved into this package (not ML Kit code): one step of a data class's
 * hashCode chain and a run of string appends, as TextAreaColors calls them.
 */
object ComposeCompatHelper {
    /** One hashCode step: adds the long's hash to [hash] and multiplies by [multiplier] (31). */
    @JvmStatic
    fun mixHash(hash: Int, multiplier: Int, value: Long): Int = (hash + value.hashCode()) * multiplier

    /** Appends the four parts to [builder] in order and returns it. */
    @JvmStatic
    fun appendParts(builder: StringBuilder, first: String?, second: String?, third: String?, fourth: String?): StringBuilder =
        builder.append(first).append(second).append(third).append(fourth)
}
