/*
 * Holds the two kinds of QR scan payload: payment confirmation details and a target URL. Each can
 * be built from JSON through its READER and passed through an Android Parcel. Each CREATOR reads
 * fields in exactly the order its writeToParcel writes them, because a Parcel is a plain
 * sequential stream with no field names. The JSON and Parcel paths apply different rules: the JSON
 * reader rejects an empty account list, while parcel restoring substitutes an empty list when none
 * is found.
 */
package kz.garroro.mobile.modules.qr.model

import android.os.Parcel
import android.os.Parcelable
import java.math.BigDecimal
import kz.garroro.mobile.common.Log
import kz.garroro.mobile.core.async.model.AsyncError
import kz.garroro.mobile.core.async.model.AsyncErrorType
import kz.garroro.mobile.core.async.model.AsyncException
import kz.garroro.mobile.modules.qr.view.model.AccountViewType
import kz.garroro.mobile.utils.KParcelable
import kz.garroro.mobile.utils.json.JSObject

sealed class QrScanTypeExt : KParcelable {
    /**
     * Payment details for a scanned QR; payAmount is the only nullable field, and bonusAmount is
     * required.
     */
    data class ConfirmData(
        val transactionId: String,
        val payAmount: BigDecimal?,
        val bonusAmount: BigDecimal,
        val merchant: Merchant,
        val showBonus: Boolean,
        val accounts: List<QrAccount>,
        val accountsViewType: AccountViewType,
    ) : QrScanTypeExt() {

        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeString(transactionId)
            // A null payAmount is written as a null string, which createFromParcel turns back into
            // null rather than a BigDecimal.
            dest.writeString(payAmount?.toString())
            // Amounts travel as their decimal string, so the scale survives: "12.50" is read back
            // as 12.50, not 12.5.
            dest.writeString(bonusAmount.toString())
            dest.writeParcelable(merchant, flags)
            dest.writeInt(if (showBonus) 1 else 0)
            dest.writeTypedList(ArrayList(accounts))
            // Only the ordinal is stored, so the enum's declaration order must match between
            // writing and reading.
            dest.writeInt(accountsViewType.ordinal)
        }

        companion object {
            @JvmField
            val CREATOR = object : Parcelable.Creator<ConfirmData> {
                override fun newArray(size: Int): Array<ConfirmData?> = arrayOfNulls(size)

                override fun createFromParcel(source: Parcel): ConfirmData {
                    val transactionId = source.readString()
                        ?: throw IllegalStateException("Expected String, got null")
                    val payAmount = source.readString()?.let { BigDecimal(it) }
                    val bonusAmount = BigDecimal(
                        source.readString() ?: throw IllegalStateException("Expected String, got null")
                    )
                    // The Merchant class's own loader is passed so the nested Parcelable's class
                    // can be found when unparceling.
                    val merchant = source.readParcelable<Merchant>(Merchant::class.java.classLoader)
                        ?: throw Exception("Expected ${Merchant::class.java.simpleName}, got null")
                    // -1 marks a missing value, which defaults to true
                    val showBonus = source.readInt().let { if (it == -1) null else it == 1 } ?: true
                    // A missing list is logged as an error and replaced with an empty list instead
                    // of failing the restore.
                    val accounts: List<QrAccount> = source.createTypedArrayList(QrAccount.CREATOR) ?: run {
                        Log("ParcelableExt").error(
                            Exception("Expected arrayList ${QrAccount::class.java.simpleName} , got null")
                        )
                        ArrayList<QrAccount>()
                    }
                    val viewTypeOrdinal = source.readInt()
                    if (viewTypeOrdinal == -1) {
                        throw IllegalStateException("Expected ${AccountViewType::class.java.simpleName}, got null")
                    }
                    // An ordinal outside AccountViewType's range throws
                    // ArrayIndexOutOfBoundsException here.
                    val accountsViewType = AccountViewType.values()[viewTypeOrdinal]
                    return ConfirmData(
                        transactionId,
                        payAmount,
                        bonusAmount,
                        merchant,
                        showBonus,
                        accounts,
                        accountsViewType
                    )
                }
            }

            /**
             * Builds ConfirmData from JSON. showBonus defaults to true when absent, and
             * accountsViewType defaults to BOTTOM_SHEET when fromStringValue yields null. An empty
             * accounts array aborts parsing with an AsyncException.
             */
            val READER: (JSObject) -> ConfirmData = {
                ConfirmData(
                    transactionId = it.getString("transactionId"),
                    payAmount = it.getBigDecimalOpt("payAmount"),
                    bonusAmount = it.getBigDecimal("bonusAmount"),
                    merchant = it.getObject("merchant", Merchant.READER),
                    showBonus = it.getBooleanOpt("showBonus") ?: true,
                    accounts = it.getObjectArray("accounts", QrAccount.READER).let { list ->
                        list.ifEmpty {
                            throw AsyncException(
                                AsyncError(AsyncErrorType.SYSTEM, description = "account list is empty")
                            )
                        }
                    },
                    accountsViewType = AccountViewType.fromStringValue(it.getStringOpt("accountsViewType"))
                        ?: AccountViewType.BOTTOM_SHEET
                )
            }
        }
    }

    class TargetUrl(
        val url: String,
    ) : QrScanTypeExt() {

        /**
         * The single url string is the whole parcel payload, read back by createFromParcel, which
         * fails on null.
         */
        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeString(url)
        }

        companion object {
            @JvmField
            val CREATOR = object : Parcelable.Creator<TargetUrl> {
                override fun newArray(size: Int): Array<TargetUrl?> = arrayOfNulls(size)

                override fun createFromParcel(source: Parcel): TargetUrl {
                    val url = source.readString()
                        ?: throw IllegalStateException("Expected String, got null")
                    return TargetUrl(url)
                }
            }

            /**
             * Requires a "url" field in the ext object.
             */
            val READER: (JSObject) -> TargetUrl = {
                TargetUrl(
                    url = it.getString("url")
                )
            }
        }
    }
}
