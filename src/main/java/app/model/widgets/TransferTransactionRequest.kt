/*
 * Holds the SMS confirmation request and the element serializers that
 * TransferTransactionRequestSerializer reuses. The serializer decodes into the secondary
 * constructor. A missing optional element becomes null, and a null transferId fails at the
 * constructor's non-null assertion.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

@file:OptIn(InternalSerializationApi::class)

package app.model.widgets

import app.error.SmsInputType
import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.Serializable
import kotlinx.serialization.builtins.MapSerializer
import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.internal.createSimpleEnumSerializer

/**
 * The SMS confirmation of a transfer: only transferId is required.
 */
@Serializable(with = TransferTransactionRequestSerializer::class)
class TransferTransactionRequest(
    val transferId: String,
    val smsCode: String?,
    val smsInputType: SmsInputType?,
    val requestParams: Map<String, String?>?
) {

    // Used by the serializer: bit n of seen0 is set when element n was read; unset optional elements stay null.
    constructor(
        seen0: Int,
        transferId: String?,
        smsCode: String?,
        smsInputType: SmsInputType?,
        requestParams: Map<String, String?>?
    ) : this(
        transferId = transferId!!,
        smsCode = if ((seen0 and 2) == 0) null else smsCode,
        smsInputType = if ((seen0 and 4) == 0) null else smsInputType,
        requestParams = if ((seen0 and 8) == 0) null else requestParams
    )

    companion object {
        // Indexed by element number. Entries 0 and 1 are null because the serializer builds its
        // string serializers itself. It casts entries 2 and 3 to their non-null types before using
        // or wrapping them.
        @JvmField
        val childSerializers = arrayOf<KSerializer<*>?>(
            null,
            null,
            createSimpleEnumSerializer("kz.garroro.core_base.utils.sms_reader.model.SmsInputType", SmsInputType.entries.toTypedArray()),
            MapSerializer(String.serializer(), String.serializer().nullable)
        )
    }
}
