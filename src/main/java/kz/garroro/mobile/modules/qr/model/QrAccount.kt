/*
 * Converts a QR account record between Android Parcels and JSON objects. CREATOR rebuilds an
 * instance from a Parcel in the same field order that writeToParcel writes it. READER builds one
 * from a server-style JSON object, and toJSObject writes one back under the same keys. The account
 * type decides which variant reader parses the optional info block.
 */
package kz.garroro.mobile.modules.qr.model

import android.os.Parcel
import kz.garroro.mobile.utils.KParcelable
import kz.garroro.mobile.utils.readEnumExt
import kz.garroro.mobile.utils.readStringExt
import kz.garroro.mobile.utils.readStringOpt
import kz.garroro.mobile.utils.json.JSConvertible
import kz.garroro.mobile.utils.json.JSException
import kz.garroro.mobile.utils.json.JSObject

data class QrAccount(
    val id: String,
    val name: String,
    val description: String?,
    val code: String,
    val type: AccountType,
    val iconUrl: String?,
    val isDefault: Boolean,
    val info: QrAccountInfoExt? = null,
    val status: AccountStatus,
    val statusTitle: String?,
    val statusDescription: String?
) : JSConvertible , KParcelable {
    companion object {
        /**
         * JvmField exposes CREATOR as a static Java field, which is how the Android Parcelable
         * mechanism finds the creator.
         */
        @JvmField
        val CREATOR = KParcelable.creator { it.run {
            // Each read must follow the exact order and types of writeToParcel; swapping two reads
            // would shift every later field.
            QrAccount(
                id = readStringExt(),
                name = readStringExt(),
                description = readStringOpt(),
                code = readStringExt(),
                type = readEnumExt<AccountType>(),
                iconUrl = readStringOpt(),
                // stored as an int: 1 means true, -1 marks a missing value
                isDefault = readInt().let {
                    if (it == -1) throw IllegalStateException("Expected Int, not null") else it == 1
                },
                info = readParcelable<QrAccountInfoExt>(QrAccountInfoExt::class.java.classLoader),
                status = readEnumExt<AccountStatus>(),
                statusTitle = readStringOpt(),
                statusDescription = readStringOpt()
            )
        } }

        /**
         * Required keys are read with getString, while optional ones are read with getStringOpt
         * and may be null; an unknown type or status raises a JSException naming that key.
         */
        val READER: (json: JSObject) -> QrAccount = { json ->
            QrAccount(
                id = json.getString("accountId"),
                name = json.getString("name"),
                description = json.getStringOpt("description"),
                code = json.getString("code"),
                type = AccountType.fromStringValue(json.getString("type"))
                    ?: throw JSException("type", "Cannot find 'type' in QrAccount enum"),
                iconUrl = json.getStringOpt("iconUrl"),
                isDefault = json.getBooleanOpt("isDefault") ?: false,
                info = when (AccountType.fromStringValue(json.getString("type"))) {
                    // Arguments are evaluated in order, so an unknown type has already thrown
                    // above; any type other than OFFER or LOAN, for example a card, uses the Card
                    // reader.
                    AccountType.OFFER -> json.getObjectOpt("info", QrAccountInfoExt.Offer.READER)
                    AccountType.LOAN -> json.getObjectOpt("info", QrAccountInfoExt.Loan.READER)
                    else -> json.getObjectOpt("info", QrAccountInfoExt.Card.READER)
                },
                status = AccountStatus.fromStringValue(json.getString("status"))
                    ?: throw JSException("status", "Cannot find 'status' in QrAccount enum"),
                statusTitle = json.getStringOpt("statusTitle"),
                statusDescription = json.getStringOpt("statusDescription")
            )
        }
    }

    /**
     * Parcel layout here is the contract CREATOR reads back; any field added here must be added at
     * the same position there.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(id)
        dest.writeString(name)
        dest.writeString(description)
        dest.writeString(code)
        dest.writeInt(type.ordinal)
        dest.writeString(iconUrl)
        // False is written as 0, so only a corrupt or foreign parcel produces the -1 that CREATOR
        // rejects.
        dest.writeInt(if (isDefault) 1 else 0)
        dest.writeParcelable(info, flags)
        dest.writeInt(status.ordinal)
        dest.writeString(statusTitle)
        dest.writeString(statusDescription)
    }

    /**
     * The accountId key mirrors what READER expects, not the id property name.
     */
    override fun toJSObject() = JSObject().apply {
        putString("accountId", id)
        putString("name", name)
        putString("description", description)
        putString("code", code)
        putString("type", type.name)
        putString("iconUrl", iconUrl)
        putBoolean("isDefault", isDefault)
        putObject("info", info)
        putString("status", status.name)
        putString("statusTitle", statusTitle)
        putString("statusDescription", statusDescription)
    }
}
