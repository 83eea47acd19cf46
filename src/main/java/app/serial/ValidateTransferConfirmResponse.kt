/*
 * Serializable payload for a transfer confirmation that carries the source and target accounts,
 * the transfer id and transfer action, and analytics values. It also carries optional confirm,
 * info, bottom-sheet, purpose, message and banner data.
 */
package app.serial

import account4.AccountData
import braleRia.validation.ValidateInfoData
import app.banner5.BannerData
import app.transfer.bottomsheet.BottomSheetData
import confirm2.ConfirmActionData
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * The JSON keys confirm, info and transferPurposeLabel fill the renamed properties, and the five
 * fields without defaults must be present when decoding. validateInfo has the type
 * braleRia.validation.ValidateInfoData, because an explicit import takes precedence over this
 * package's own ValidateInfoData.
 */
@Serializable
@SerialName("kz.garroro.mobile.international_transfers.data.dtos.response.ValidateTransferConfirmResponse")
data class ValidateTransferConfirmResponse(val sourceAccount: AccountData, val targetAccount: AccountData, val transferId: String, @SerialName("confirm") val confirmActionData: ConfirmActionData? = null, val transfer: TransactionActionData, @SerialName("info") val validateInfo: ValidateInfoData? = null, val bottomSheetData: BottomSheetData? = null, @SerialName("transferPurposeLabel") val purpose: String? = null, val message: String? = null, val banner: BannerData? = null, val analyticsData: Map<String, String>)
