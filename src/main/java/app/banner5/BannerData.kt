/*
 * Defines the banner model that BannerDataSerializer reads and writes. Its companion holds the
 * enum and map serializers, which the serializer looks up by element position. The suppressions
 * allow calls to the serialization library's internal helpers.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")
@file:OptIn(InternalSerializationApi::class)

package app.banner5

import app.facecheck.model.CustomButtonData
import app.mapping7.JsonMappingFunction
import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.Serializable
import kotlinx.serialization.internal.LinkedHashMapSerializer
import kotlinx.serialization.internal.StringSerializer
import kotlinx.serialization.internal.createSimpleEnumSerializer
import kotlinx.serialization.internal.throwMissingFieldException

@Serializable(with = BannerDataSerializer::class)
public class BannerData(
    public val title: String,
    public val style: BannerStyleData,
    public val button: CustomButtonData?,
    public val analyticsData: Map<String, @JvmSuppressWildcards String> = emptyMap()
) {
    /**
     * This constructor is used by deserialization. seq is a bitmask of the fields that were seen:
     * 1 is title, 2 is style, 4 is button and 8 is analyticsData. With seq 3 the result has a null
     * button and an empty map. With seq 1 the style is missing, so the check throws.
     */
    public constructor(seq: Int, title: String?, style: BannerStyleData?, button: CustomButtonData?, analyticsData: Map<String, String>?) : this(
        title = kotlin.run {
            // title and style are required
            if (3 != (seq and 3)) {
                // Both low bits must be set, so a missing title and a missing style each fail
                // here, before either !! runs.
                throwMissingFieldException(seq, 3, BannerDataSerializer.descriptor)
            }
            title!!
        },
        style = style!!,
        button = if ((seq and 4) == 0) null else button,
        analyticsData = if ((seq and 8) == 0) emptyMap() else analyticsData!!
    )

    companion object {
        @JvmField
        public val keyFactory = JsonMappingFunction(17)

        // Entries are indexed by element position. Slots 0 and 2 are null because the serializer
        // uses StringSerializer and CustomButtonDataSerializer directly for those elements.
        @JvmField
        public val childSerializers: Array<KSerializer<*>?> =
            arrayOf(null,
                    createSimpleEnumSerializer("kz.garroro.mobile.international_transfers.data.dtos.banner.BannerStyleData", BannerStyleData.values()),
                    null,
                    LinkedHashMapSerializer(StringSerializer, StringSerializer)
            )
    }
}
