/*
 * Holds the decoded answer of a transfer transaction: a required actionStatus plus an optional
 * title, ecommInfo, appReviewAlert, widgets list, button, transferId and analyticsData map.
 * TransferTransactionResponseSerializer reads the elements, collects a presence mask and calls the
 * constructor. The constructor throws when the status is missing and fills absent elements with
 * null, or with an empty list or map for widgets and analyticsData. The companion's
 * childSerializers array supplies the enum, list and map serializers to that serializer, and the
 * enum serializer pairs the six serial names by position with ActionStatus.values(), so reordering
 * either side changes the names on the wire.
 */
@file:OptIn(kotlinx.serialization.InternalSerializationApi::class)
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package domestic.transfer.model

import app.transfer7.ActionStatus
import kotlinx.serialization.KSerializer
import kotlinx.serialization.Serializable
import kotlinx.serialization.builtins.MapSerializer
import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.internal.ArrayListSerializer
import kotlinx.serialization.internal.StringSerializer
import kotlinx.serialization.internal.createAnnotatedEnumSerializer
import kotlinx.serialization.internal.throwMissingFieldException

/**
 * The properties are read-only and are set only through the mask-taking constructor in this class.
 */
@Serializable
class TransferTransactionResponse {

    /**
     * For example, the first ActionStatus constant reads and writes as "processing", because the
     * enum serializer pairs names with constants by position.
     */
    val actionStatus: ActionStatus?
    val title: String?
    val ecommInfo: EcomInfo?
    val appReviewAlert: AppReview?
    val widgets: List<ReceiptDataBase>?
    val button: ThankYouPageButtonModel?
    val transferId: String?
    val analyticsData: Map<String, String>?

    companion object {

        // Serializers by element index; null where the serializer object is used directly
        @JvmStatic
        val childSerializers: Array<KSerializer<*>?> =
            arrayOf(
                createAnnotatedEnumSerializer(
                    "kz.garroro.domestic_transfers.data.dtos.process.TransferStatus",
                    ActionStatus.values(),
                    arrayOf(
                        "processing",
                        "accepted",
                        "error",
                        "refunded",
                        "cancelled",
                        "refund_created",
                    ),
                    arrayOf(null, null, null, null, null, null),
                ),
                null,
                null,
                null,
                ArrayListSerializer(
                    PolymorphicTypeSerializer.instance.nullable,
                ),
                null,
                null,
                MapSerializer(
                    StringSerializer,
                    StringSerializer,
                ),
            )
    }

    // seen0 holds one bit per property read from the input; "status" is required
    constructor(
        seen0: Int,
        actionStatus: ActionStatus?,
        title: String?,
        ecommInfo: EcomInfo?,
        appReviewAlert: AppReview?,
        widgets: List<ReceiptDataBase>?,
        button: ThankYouPageButtonModel?,
        transferId: String?,
        analyticsData: Map<String, String>?,
    ) {
        // Bit 1 stands for the "status" element. A mask of 0 throws a missing-field error before
        // any property is set, while a mask of 1 gives an instance with only the status and every
        // other property at its fallback.
        if (1 and seen0 != 1) {
            throwMissingFieldException(seen0, 1, TransferTransactionResponseSerializer.descriptor)
        }
        this.actionStatus = actionStatus
        if (seen0 and 2 == 0) {
            this.title = null
        } else {
            this.title = title
        }
        if (seen0 and 4 == 0) {
            this.ecommInfo = null
        } else {
            this.ecommInfo = ecommInfo
        }
        if (seen0 and 8 == 0) {
            this.appReviewAlert = null
        } else {
            this.appReviewAlert = appReviewAlert
        }
        // The widgets fallback is an empty list rather than null, matching the serializer, which
        // omits widgets when the list equals an empty list, so an absent key stays absent when the
        // response is encoded again.
        if (seen0 and 16 == 0) {
            this.widgets = emptyList()
        } else {
            this.widgets = widgets
        }
        if (seen0 and 32 == 0) {
            this.button = null
        } else {
            this.button = button
        }
        if (seen0 and 64 == 0) {
            this.transferId = null
        } else {
            this.transferId = transferId
        }
        // analyticsData likewise falls back to an empty map. Example: a mask of 127 leaves bit 128
        // clear, so analyticsData is emptyMap even if a map was passed in.
        if (seen0 and 128 == 0) {
            this.analyticsData = emptyMap()
        } else {
            this.analyticsData = analyticsData
        }
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is TransferTransactionResponse) return false

        if (actionStatus != other.actionStatus) return false
        if (title != other.title) return false
        if (ecommInfo != other.ecommInfo) return false
        if (appReviewAlert != other.appReviewAlert) return false
        if (widgets != other.widgets) return false
        if (button != other.button) return false
        if (transferId != other.transferId) return false
        if (analyticsData != other.analyticsData) return false

        return true
    }

    /**
     * Folds the eight properties in declaration order with a factor of 31. The widgets line adds
     * its hash after the multiply, which gives the same sum as the form used on the other lines.
     */
    override fun hashCode(): Int {
        var result = actionStatus!!.hashCode()
        result = 31 * result + (title?.hashCode() ?: 0)
        result = 31 * result + (ecommInfo?.hashCode() ?: 0)
        result = 31 * result + (appReviewAlert?.hashCode() ?: 0)
        result = (widgets?.hashCode() ?: 0) + 31 * result
        result = 31 * result + (button?.hashCode() ?: 0)
        result = 31 * result + (transferId?.hashCode() ?: 0)
        result = 31 * result + analyticsData!!.hashCode()
        return result
    }

    /** The answer as the app's transaction result (see [toTransactionData]); RemoteRequestRepository.sendRequestV44 returns it. */
    fun toModel(): app.transfer.model.TransferTransactionData = toTransactionData()

    override fun toString(): String {
        return "TransferTransactionResponse(actionStatus=$actionStatus, title=$title, ecommInfo=$ecommInfo, appReviewAlert=$appReviewAlert, widgets=$widgets, button=$button, transferId=$transferId, analyticsData=$analyticsData)"
    }

}
