package braleRia.validation

import app.transfer.validation.ConfirmAction
import app.transfer.validation.TransactionAction
import app.transfer.validation.ValidateInfo
import app.transfer.validation.Validation
import kotlinx.serialization.KSerializer
import kotlinx.serialization.Serializable
import kotlinx.serialization.builtins.MapSerializer
import kotlinx.serialization.builtins.serializer
import app.account.model.Action
import app.models.remote.AccountData
import accounts2.BottomSheetData
import accounts2.toUiModel
import java.math.BigDecimal

@Serializable(with = ValidationResponseSerializer::class)
class ValidationResponse
/**
 * The constructor is internal, so outside this module instances come only from deserialization.
 */
internal constructor(
    val sourceAccount: AccountData,
    val targetAccount: AccountData,
    val transferId: String,
    val confirmActionData: ConfirmActionData?,
    val transfer: TransactionActionData,
    val transferAmount: BigDecimal,
    val targetAmount: BigDecimal,
    val feeAmount: BigDecimal,
    val validateInfo: ValidateInfoData?,
    val bottomSheetData: BottomSheetData?,
    val analyticsData: Map<String, String>
) {

    // Nullable nested data stays null in the result. confirmActionData, validateInfo and
    // bottomSheetData are converted only when present, while transfer is always turned into a
    // TransactionAction with the same label, endpoint and parameters.
    fun toDomain(): Validation {
        return Validation(
            sourceAccount = sourceAccount.toAccountModel(),
            targetAccount = targetAccount.toAccountModel(),
            confirmActionData = confirmActionData?.let {
                ConfirmAction(type = it.type, endpoint = it.endpoint)
            },
            transferId = transferId,
            transactionAction = TransactionAction(
                label = transfer.label,
                endpoint = transfer.endpoint,
                requestParams = transfer.requestParams
            ),
            transferAmount = transferAmount,
            targetAmount = targetAmount,
            feeAmount = feeAmount,
            validateInfo = validateInfo?.let { data ->
                ValidateInfo(
                    title = data.title,
                    description = data.description,
                    actions = data.actions.mapTo(ArrayList()) { action ->
                        Action(
                            label = action.label,
                            url = action.url,
                            actionType = action.actionType
                        )
                    }
                )
            },
            bottomSheetData = bottomSheetData?.toUiModel(),
            analyticsData = analyticsData
        )
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ValidationResponse) return false

        if (sourceAccount != other.sourceAccount) return false
        if (targetAccount != other.targetAccount) return false
        if (transferId != other.transferId) return false
        if (confirmActionData != other.confirmActionData) return false
        if (transfer != other.transfer) return false
        // BigDecimal equality depends on scale, so amounts of 1.0 and 1.00 make two responses
        // unequal, even though the numbers are the same.
        if (transferAmount != other.transferAmount) return false
        if (targetAmount != other.targetAmount) return false
        if (feeAmount != other.feeAmount) return false
        if (validateInfo != other.validateInfo) return false
        if (bottomSheetData != other.bottomSheetData) return false
        if (analyticsData != other.analyticsData) return false

        return true
    }

    override fun hashCode(): Int {
        var result = sourceAccount.hashCode()
        result = 31 * result + targetAccount.hashCode()
        result = 31 * result + transferId.hashCode()
        // Null optional parts add 0 to the running 31-based hash, which keeps the hash consistent
        // with equals, where two nulls match.
        result = 31 * result + (confirmActionData?.hashCode() ?: 0)
        result = 31 * result + transfer.hashCode()
        result = 31 * result + transferAmount.hashCode()
        result = 31 * result + targetAmount.hashCode()
        result = 31 * result + feeAmount.hashCode()
        result = 31 * result + (validateInfo?.hashCode() ?: 0)
        result = 31 * result + (bottomSheetData?.hashCode() ?: 0)
        result = 31 * result + analyticsData.hashCode()
        return result
    }

    override fun toString(): String {
        val sb = StringBuilder("ValidationResponse(")
        return sb.append("sourceAccount=").append(sourceAccount).append(", targetAccount=").append(targetAccount).append(", transferId=").append(transferId).append(", confirmActionData=").append(confirmActionData).append(", transfer=").append(transfer).append(", transferAmount=").append(transferAmount).append(", targetAmount=").append(targetAmount).append(", feeAmount=").append(feeAmount).append(", validateInfo=").append(validateInfo).append(", bottomSheetData=").append(bottomSheetData).append(", analyticsData=").append(analyticsData).append(")").toString()
    }

    companion object {
        // per-element serializers; only the map element needs one here
        val childSerializers: Array<KSerializer<*>?> = arrayOfNulls<KSerializer<*>>(11)
        init {
            // Index 10 must match the analyticsData element. Unlike the request map, this map
            // allows no null values.
            childSerializers[10] = MapSerializer(String.serializer(), String.serializer())
        }
    }
}
