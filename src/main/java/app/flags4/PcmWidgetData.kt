package app.flags4

import kotlinx.serialization.Serializable

/**
 * "pcm" widget: one optional text element, "" when the server leaves it out.
 */
@Serializable(with = PcmDataSerializer::class)
data class PcmWidgetData(val data: String = "") : ExtraDataBase() {
    /**
     * Decoder's form: bit 0 of seen0 tells whether "data" was read.
     */
    constructor(seen0: Int, data: String?) : this(if (seen0 and 1 != 0 && data != null) data else "")
}
