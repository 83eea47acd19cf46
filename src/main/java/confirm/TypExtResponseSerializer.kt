/*
 * Encodes and decodes TypExtResponse as a ten-element structure in which every element is optional
 * and nullable. The descriptor fixes indices 0 to 9, and serialize, the decode loop's when
 * branches and childSerializers all rely on that same order, so adding or moving a property means
 * changing all four together. Encoding skips each null property unless the format asks for
 * defaults; decoding assigns whichever elements appear and leaves the rest at null. With no
 * required element there is no presence tracking or missing-field check, so an empty object yields
 * an instance with every property null.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package confirm

import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor
import typ.responses.TypHeaderResponse
import typ.responses.TypPayDetailResponse
import typ.responses.TypReceiptActionDataResponse

@OptIn(InternalSerializationApi::class)
@Suppress("UNCHECKED_CAST")
internal object TypExtResponseSerializer : GeneratedSerializer<TypExtResponse>
{
    /**
     * The count 10 must match the number of addElement calls; each isOptional = true reflects a
     * constructor default of null.
     */
    override val descriptor: SerialDescriptor = PluginGeneratedSerialDescriptor("kz.garroro.mobile.opay.impl.data.dtos.confirm.TypExtResponse", this, 10).apply {
        addElement(name = "headerLabel", isOptional = true)
        addElement(name = "payCompleteTitle", isOptional = true)
        addElement(name = "buttonTitle", isOptional = true)
        addElement(name = "buttonUrl", isOptional = true)
        addElement(name = "payDetails", isOptional = true)
        addElement(name = "receiptActionData", isOptional = true)
        addElement(name = "displayAmount", isOptional = true)
        addElement(name = "displayAmountDescription", isOptional = true)
        addElement(name = "footerLogo", isOptional = true)
        addElement(name = "displayAmountInfo", isOptional = true)
    }

    /**
     * Opens a composite structure for the descriptor, which must be closed with endStructure after
     * the last element.
     */
    override fun serialize(encoder: Encoder, value: TypExtResponse)
    {
    /* begin */
    val composite = encoder.beginStructure(descriptor)
    val serialDesc = descriptor

    /* access */
    if (composite.shouldEncodeElementDefault(serialDesc, 0) || value.headerLabel != null) composite.encodeNullableSerializableElement(serialDesc, index = 0, TypHeaderResponse.serializer(), value.headerLabel)
    if (composite.shouldEncodeElementDefault(serialDesc, 1) || value.payCompleteTitle != null) composite.encodeNullableSerializableElement(serialDesc, index = 1, String.serializer(), value.payCompleteTitle)
    if (composite.shouldEncodeElementDefault(serialDesc, 2) || value.buttonTitle != null) composite.encodeNullableSerializableElement(serialDesc, index = 2, String.serializer(), value.buttonTitle)
    if (composite.shouldEncodeElementDefault(serialDesc, 3) || value.buttonUrl != null) composite.encodeNullableSerializableElement(serialDesc, index = 3, String.serializer(), value.buttonUrl)
    // The list serializer comes from the companion's slot 4 and is cast to the element's type; the
    // nullable encode call handles a null list.
    if (composite.shouldEncodeElementDefault(serialDesc, 4) || value.payDetails != null) composite.encodeNullableSerializableElement(serialDesc, index = 4, TypExtResponse.childSerializers[4] as KSerializer<List<TypPayDetailResponse>>, value.payDetails)
    if (composite.shouldEncodeElementDefault(serialDesc, 5) || value.receiptActionData != null) composite.encodeNullableSerializableElement(serialDesc, index = 5, TypReceiptActionDataResponse.serializer(), value.receiptActionData)
    if (composite.shouldEncodeElementDefault(serialDesc, 6) || value.displayAmount != null) composite.encodeNullableSerializableElement(serialDesc, index = 6, String.serializer(), value.displayAmount)
    if (composite.shouldEncodeElementDefault(serialDesc, 7) || value.displayAmountDescription != null) composite.encodeNullableSerializableElement(serialDesc, index = 7, String.serializer(), value.displayAmountDescription)
    if (composite.shouldEncodeElementDefault(serialDesc, 8) || value.footerLogo != null) composite.encodeNullableSerializableElement(serialDesc, index = 8, String.serializer(), value.footerLogo)
    if (composite.shouldEncodeElementDefault(serialDesc, 9) || value.displayAmountInfo != null) composite.encodeNullableSerializableElement(serialDesc, index = 9, String.serializer(), value.displayAmountInfo)

    /* end */
    composite .endStructure(serialDesc)
    }

    /**
     * Reads one structure, fills locals by index, closes the structure and only then constructs
     * the result.
     */
    override fun deserialize(decoder: Decoder): TypExtResponse 
    {
    /* begin */
    val composite = decoder.beginStructure(descriptor)
    val serialDesc = descriptor

    /* access */
    var headerLabel: TypHeaderResponse? = null
    var payCompleteTitle: String? = null
    var buttonTitle: String? = null
    var buttonUrl: String? = null
    // payDetails stays null when the key is absent, and an explicit null in the input gives the
    // same result.
    var payDetails: List<TypPayDetailResponse>? = null
    var receiptActionData: TypReceiptActionDataResponse? = null
    var displayAmount: String? = null
    var displayAmountDescription: String? = null
    var footerLogo: String? = null
    var displayAmountInfo: String? = null
    // Runs until decodeElementIndex returns -1; an index past 9 throws UnknownFieldException.
    loop@ while (true)
    {
        when (val elem = composite.decodeElementIndex(serialDesc))
        {
            -1 -> break@loop

            0 -> {
                 // The current value is passed as previousValue, so if a key repeats the decoder
                 // sees the earlier result and the returned one replaces it.
                 headerLabel = composite.decodeNullableSerializableElement(serialDesc, index = 0, TypHeaderResponse.serializer(), headerLabel)
            }
            1 -> {
                 payCompleteTitle = composite.decodeNullableSerializableElement(serialDesc, index = 1, String.serializer(), payCompleteTitle)
            }
            2 -> {
                 buttonTitle = composite.decodeNullableSerializableElement(serialDesc, index = 2, String.serializer(), buttonTitle)
            }
            3 -> {
                 buttonUrl = composite.decodeNullableSerializableElement(serialDesc, index = 3, String.serializer(), buttonUrl)
            }
            4 -> {
                 // Uses the same companion list serializer as serialize, which keeps the two
                 // directions consistent.
                 payDetails = composite.decodeNullableSerializableElement(serialDesc, index = 4, TypExtResponse.childSerializers[4] as KSerializer<List<TypPayDetailResponse>>, payDetails)
            }
            5 -> {
                 receiptActionData = composite.decodeNullableSerializableElement(serialDesc, index = 5, TypReceiptActionDataResponse.serializer(), receiptActionData)
            }
            6 -> {
                 displayAmount = composite.decodeNullableSerializableElement(serialDesc, index = 6, String.serializer(), displayAmount)
            }
            7 -> {
                 displayAmountDescription = composite.decodeNullableSerializableElement(serialDesc, index = 7, String.serializer(), displayAmountDescription)
            }
            8 -> {
                 footerLogo = composite.decodeNullableSerializableElement(serialDesc, index = 8, String.serializer(), footerLogo)
            }
            9 -> {
                 displayAmountInfo = composite.decodeNullableSerializableElement(serialDesc, index = 9, String.serializer(), displayAmountInfo)
            }
            else -> throw kotlinx.serialization.UnknownFieldException(elem)
        }
    }

    /* end */
    composite .endStructure(serialDesc)

    // Builds the instance straight from the locals; nothing is validated because no element is
    // required.
    return TypExtResponse(headerLabel = headerLabel, payCompleteTitle = payCompleteTitle, buttonTitle = buttonTitle, buttonUrl = buttonUrl, payDetails = payDetails, receiptActionData = receiptActionData, displayAmount = displayAmount, displayAmountDescription = displayAmountDescription, footerLogo = footerLogo, displayAmountInfo = displayAmountInfo)
    }

    /**
     * Lists serializers in index order, each wrapped as nullable since every property accepts
     * null; slot 4 wraps the companion's list serializer.
     */
    override fun childSerializers(): Array<KSerializer<*>> = arrayOf(TypHeaderResponse.serializer().nullable, String.serializer().nullable, String.serializer().nullable, String.serializer().nullable, (TypExtResponse.childSerializers[4] as KSerializer<List<TypPayDetailResponse>>).nullable , TypReceiptActionDataResponse.serializer().nullable, String.serializer().nullable, String.serializer().nullable, String.serializer().nullable, String.serializer().nullable)
}
