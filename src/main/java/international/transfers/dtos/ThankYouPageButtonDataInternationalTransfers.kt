package international.transfers.dtos

import kotlinx.serialization.Serializable

@Serializable(with = ThankYouPageButtonDataSerializer::class)
data class ThankYouPageButtonDataInternationalTransfers(
    val label: String? = null,
    val url: String? = null
) {

    // Used by the serializer: bit n of seen0 is set when element n was read; unset elements stay null.
    constructor(seen0: Int, label: String?, url: String?) : this(
        if ((seen0 and 1) == 0) null else label,
        if ((seen0 and 2) == 0) null else url
    )
}
