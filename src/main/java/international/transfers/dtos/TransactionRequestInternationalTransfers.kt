/*
 * Describes a request built around a required transferId, with an optional SMS code, SMS input
 * type, card CVV and parameter map, all read and written by the matching serializer object. The
 * four-argument constructor leaves cardCVV null. The mask constructor fills absent optional fields
 * with null based on the serializer's bit mask, and the companion array supplies the enum and map
 * serializers by element index.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

@file:OptIn(InternalSerializationApi::class)

package international.transfers.dtos

import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.Serializable
import kotlinx.serialization.builtins.MapSerializer
import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.internal.createSimpleEnumSerializer
import kotlinx.serialization.internal.throwMissingFieldException
import kz.garroro.mobile.modules.common.smsdialog.analytics.model.SmsInputType

@Serializable(with = TransactionRequestInternationalTransfersSerializer::class)
class TransactionRequestInternationalTransfers(
    val transferId: String,
    val smsCode: String?,
    val smsInputType: SmsInputType?,
    val cardCVV: String?,
    val requestParams: Map<String, String?>?
) {

    /**
     * Builds a request without a CVV; cardCVV is always null here.
     */
    constructor(
        transferId: String,
        smsCode: String?,
        smsInputType: SmsInputType?,
        requestParams: Map<String, String?>?
    ) : this(
        transferId = transferId,
        smsCode = smsCode,
        smsInputType = smsInputType,
        cardCVV = null,
        requestParams = requestParams
    )

    // Used by the serializer: bit n of seen0 is set when element n was read; unset optional elements stay null.
    constructor(
        seen0: Int,
        transferId: String?,
        smsCode: String?,
        smsInputType: SmsInputType?,
        cardCVV: String?,
        requestParams: Map<String, String?>?
    ) : this(
        transferId = kotlin.run {
            // Only bit 0 is required; for example, seen0 = 0x1E (every element but transferId)
            // throws here before transferId!! is reached.
            if (1 != (seen0 and 1)) {
                throwMissingFieldException(seen0, 1, TransactionRequestInternationalTransfersSerializer.descriptor)
            }
            transferId!!
        },
        smsCode = if ((seen0 and 2) == 0) null else smsCode,
        smsInputType = if ((seen0 and 4) == 0) null else smsInputType,
        cardCVV = if ((seen0 and 8) == 0) null else cardCVV,
        requestParams = if ((seen0 and 0x10) == 0) null else requestParams
    )

    /**
     * Entries line up with element indices 0 to 4; the null slots are string elements whose
     * serializer is taken from String.serializer() directly.
     */
    companion object {
        @JvmField
        val childSerializers = arrayOf<KSerializer<*>?>(
            null,
            null,
            createSimpleEnumSerializer("kz.garroro.core_base.utils.sms_reader.model.SmsInputType", SmsInputType.entries.toTypedArray()),
            null,
            MapSerializer(String.serializer(), String.serializer().nullable)
        )
    }

}
