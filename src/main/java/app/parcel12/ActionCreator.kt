/*
 * Rebuilds many unrelated parcelable types through one Parcelable.Creator, and the kind given at
 * construction picks the branch that every call uses. Each branch reads fields in exactly the
 * order their writer wrote them, so one misread shifts every later value. Kinds 25, 26 and 27 read
 * a header-framed layout through ParcelFieldReader, and kinds 14 and 15 are passed to
 * ErrorParcelCreator. Any kind outside 0 to 28 builds AccountInfo. newArray repeats the same kind
 * mapping and must change together with createFromParcel.
 */
package app.parcel12

import android.app.PendingIntent
import android.os.Parcel
import android.os.Parcelable
import account3.AccountAction
import app.account.model.Account2
import app.account.model.AccountType
import app.account.model2.AccountInfo
import app.account.model2.CardAction
import app.account.model2.InformerData
import app.transfer.validation.BottomSheetData
import app.error.SmsInputType
import app.model12.LaunchTransferData
import app.model4.FlowConfiguration
import app.result4.ResultDropdown
import app.result4.ResultField
import modification.NoModification as ResultIdle
import app.headers.ConfigHeaders
import app.messenger.chat.MessengerChatFlow2
import app.transfer4.TransferAnalyticsData
import app.ui.resultdropdown.ResultDropdownUiModel
import app.chat.model2.DeepLink2
import app.card.CardInfo
import app.card.ScanCancel
import app.card.ScanCancelled
import app.cardscan.ScanOther
import app.card.ScanSuccess
import kz.garroro.mobile.common.cardscan.model.CardScanType
import app.card.ScanStatus
import app.card.ScanData
import attribute.Attribute
import base.error.BaseError
import base.error.BaseErrorAction
import base.error.BaseErrorExt
import base.error.BaseErrorType
import kotlinx.serialization.json.JsonObject
import miniapp.flow.GroupsZentaRo
import com.google.android.gms.common.moduleinstall.ModuleAvailabilityResponse as FlagIntParcel
import com.google.android.gms.common.moduleinstall.ModuleInstallResponse as IntFlagParcel
import com.google.android.gms.common.moduleinstall.ModuleInstallIntentResponse as PendingIntentParcel
import app.keys2.ParcelHelpers as ParcelFieldReader
import java.math.BigDecimal
import java.util.ArrayList
import java.util.LinkedHashMap

/**
 * kind is fixed for each instance, and the same value must select matching branches in both when
 * blocks.
 */
class ActionCreator(val kind : Int) : Parcelable.Creator<Any>{
    override fun createFromParcel(parcel: Parcel): Any {
        return when(kind) {
            17 -> {
                val firstValue = parcel.readString()
                val secondValue = parcel.readString()
                val typeOrdinal = parcel.readInt()
                // An ordinal of -1 marks a null enum, and it is rejected here rather than passed
                // on.
                if (typeOrdinal == -1) {
                    throw IllegalStateException("Expected " + CardScanType::class.java.simpleName + ", got null")
                }
                // Both strings are asserted non-null and the holder name is left null; an
                // ordinal outside the enum range throws.
                CardInfo(firstValue!!, secondValue!!, CardScanType.values()[typeOrdinal])
            }
            27 -> {
                // validateHeader returns the position where this object's fields stop, and fields
                // are then read until the data position reaches it.
                val end = ParcelFieldReader.validateHeader(parcel)
                var value = 0
                var flag = false
                // Fields missing from the parcel keep their defaults of 0 and false, and unknown
                // ids are skipped, so the fields may arrive in any order.
                while (parcel.dataPosition() < end) {
                    val header = parcel.readInt()
                    // the field id is the low 16 bits of the header
                    when (header.toChar()) {
                        '\u0001' -> value = ParcelFieldReader.readInt(parcel, header)
                        '\u0002' -> flag = ParcelFieldReader.readBoolean(parcel, header)
                        else -> ParcelFieldReader.skipField(parcel, header)
                    }
                }
                // After the loop, ensureAtEnd is given end to check the final position against.
                ParcelFieldReader.ensureAtEnd(parcel, end)
                // Field 1 supplies the int argument and field 2 the boolean, the reverse of kind
                // 25.
                IntFlagParcel(value, flag)
            }
            // The nested CardInfo is read inline through CardInfo.CREATOR, with no null marker
            // before it.
            21 -> ScanSuccess(CardInfo.CREATOR.createFromParcel(parcel))
            // All three strings are required, and a null one throws at its non-null assertion.
            23 -> ScanData(parcel.readString()!!, parcel.readString()!!, parcel.readString()!!)
            20 -> ScanCancel(parcel.readString()!!)
            19 -> {
                // The int is read and dropped so the position moves past it, and the result is the
                // ScanOther object, which carries no data.
                parcel.readInt()
                ScanOther
            }
            18 -> ScanCancelled(parcel.readString()!!)
            // The enum is stored by name, and a name that is not in ScanStatus makes valueOf throw
            // IllegalArgumentException.
            22 -> ScanStatus.valueOf(parcel.readString()!!)
            3 -> {
                // As in kind 19, one placeholder int is consumed before the IdleAction object is
                // returned.
                parcel.readInt()
                IdleAction
            }
            12 -> ResultField(Attribute.CREATOR.createFromParcel(parcel))
            11 -> ResultDropdown(ResultDropdownUiModel.CREATOR.createFromParcel(parcel))
            10 -> {
                parcel.readInt()
                ResultIdle
            }
            // Kinds 5 and 8 read the same BottomSheetData layout but wrap it in different classes.
            5 -> BottomSheetAction(BottomSheetData.CREATOR.createFromParcel(parcel))
            // This uses the same framing as kind 27 with the ids swapped: id 1 is the boolean and
            // id 2 the int, which gives FlagIntParcel(flag, value).
            25 -> {
                val end = ParcelFieldReader.validateHeader(parcel)
                var flag = false
                var value = 0
                while (parcel.dataPosition() < end) {
                    val header = parcel.readInt()
                    // the field id is the low 16 bits of the header
                    when (header.toChar()) {
                        '\u0001' -> flag = ParcelFieldReader.readBoolean(parcel, header)
                        '\u0002' -> value = ParcelFieldReader.readInt(parcel, header)
                        else -> ParcelFieldReader.skipField(parcel, header)
                    }
                }
                ParcelFieldReader.ensureAtEnd(parcel, end)
                FlagIntParcel(flag, value)
            }
            // Only field id 1 is kept, read as a PendingIntent; if it is absent the intent stays
            // null, and if it repeats the last copy wins.
            26 -> {
                val end = ParcelFieldReader.validateHeader(parcel)
                var intent: PendingIntent? = null
                while (parcel.dataPosition() < end) {
                    val header = parcel.readInt()
                    if (header.toChar() != '\u0001') {
                        ParcelFieldReader.skipField(parcel, header)
                        continue
                    }
                    intent = ParcelFieldReader.readParcelable(parcel, header, PendingIntent.CREATOR) as PendingIntent?
                }
                ParcelFieldReader.ensureAtEnd(parcel, end)
                PendingIntentParcel(intent)
            }
            // LaunchTransferData is read inline first, then the label, which may be null.
            6 -> TransactionAction(LaunchTransferData.CREATOR.createFromParcel(parcel), parcel.readString())
            // The BaseError may be null, and the trailing int counts as true for any nonzero
            // value.
            4 -> TargetAction(parcel.readParcelable<BaseError>(TargetAction::class.java.classLoader), parcel.readInt() != 0)
            2 -> FlagAction(parcel.readInt() != 0)
            8 -> BottomSheetParcel(BottomSheetData.CREATOR.createFromParcel(parcel))
            0 -> {
                parcel.readInt()
                FieldType
            }
            // Reads a string, then an int behind a presence flag, then an int list behind a flag
            // and a size, then a BaseError, then a boolean. The arguments are evaluated left to
            // right, so each flag gates only its own value. For example, after the string, the
            // ints 1, 7, 1, 2, 3, 4 give code 7 and the list [3, 4], while the ints 0, 0 give null
            // for both.
            7 -> AlertParcel(parcel.readString(), (parcel.readInt() != 0).takeIf { it }?.let { parcel.readInt() }, (parcel.readInt() != 0).takeIf { it }?.let { MutableList(parcel.readInt()) { parcel.readInt() } }, parcel.readParcelable<BaseError>(AlertParcel::class.java.classLoader), parcel.readInt() != 0)
            13 -> {
                // createStringArrayList returns null when the stored length is negative.
                val names = parcel.createStringArrayList()
                // A zero flag leaves headers null. Otherwise a size and that many key and value
                // pairs follow, kept in write order, and a repeated key keeps only its last value.
                val headers = (parcel.readInt() != 0).takeIf { it }?.let {
                    val size = parcel.readInt()
                    val map = LinkedHashMap<String, String>(size)
                    var index = 0
                    while (index != size) index = run { map.put(parcel.readString(), parcel.readString()); index + 1 }
                    map
                }
                ConfigHeaders(names, headers)
            }
            // Both kinds are rebuilt by ErrorParcelCreator with the same kind value.
            14, 15 -> base.error.ErrorParcelCreator(kind).createFromParcel(parcel)
            16 -> {
                val firstValue = parcel.readString()
                val secondValue = parcel.readString()
                val thirdValue = parcel.readString()
                val fourthValue = parcel.readString()
                // Unlike kind 13, the map has no presence flag, so the map and the action list are
                // always non-null, though possibly empty. A negative size throws when the capacity
                // is set.
                val mapSize = parcel.readInt()
                val map = LinkedHashMap<String, String>(mapSize)
                var index = 0
                while (index != mapSize) index = run { map.put(parcel.readString(), parcel.readString()); index + 1 }
                val actionCount = parcel.readInt()
                val actions = ArrayList<BaseErrorAction>(actionCount)
                index = 0
                while (index != actionCount) index = run { actions.add(BaseErrorAction.CREATOR.createFromParcel(parcel)); index + 1 }
                BaseErrorExt(firstValue, secondValue, thirdValue, fourthValue, map, actions)
            }
            24 -> {
                // The read order is deep link, optional string, required string, configuration,
                // while the constructor takes configuration first; a null configuration throws at
                // its assertion.
                val deepLink = parcel.readParcelable<DeepLink2>(DeepLink2::class.java.classLoader)
                val firstValue = parcel.readString()
                val secondValue = parcel.readString() ?: throw IllegalStateException("Expected String, got null")
                val configuration = parcel.readParcelable<FlowConfiguration>(FlowConfiguration::class.java.classLoader)
                MessengerChatFlow2(configuration!!, firstValue, secondValue, deepLink)
            }
            28 -> {
                // The layout is the same as kind 24, except that the first string is also
                // required.
                val deepLink = parcel.readParcelable<DeepLink2>(DeepLink2::class.java.classLoader)
                val firstValue = parcel.readString() ?: throw IllegalStateException("Expected String, got null")
                val secondValue = parcel.readString() ?: throw IllegalStateException("Expected String, got null")
                val configuration = parcel.readParcelable<FlowConfiguration>(FlowConfiguration::class.java.classLoader)
                GroupsZentaRo(configuration!!, firstValue, secondValue, deepLink)
            }
            9 -> {
                // Reads a count, that many accounts, an inline AccountType, and then an optional
                // selected account behind a presence flag.
                val size = parcel.readInt()
                val accounts = ArrayList<Account2>(size)
                var index = 0
                while (index != size) index = run { accounts.add(Account2.createFromParcel(parcel)); index + 1 }
                AccountsParcel(accounts, AccountType.CREATOR.createFromParcel(parcel), selected = (parcel.readInt() != 0).takeIf { it }?.let{ Account2.createFromParcel(parcel) })
            }
            // Reads the SMS code, the input type by enum name, and an optional
            // TransferAnalyticsData behind a flag, in the order of the SMSEntered constructor.
            1 ->
                SMSEntered(
                parcel.readString()!!,
                SmsInputType.valueOf(parcel.readString()!!),
                (parcel.readInt() != 0).takeIf { it }?.let{ TransferAnalyticsData.CREATOR.createFromParcel(parcel)})
            else -> AccountInfo(
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                bonusLabelExp = parcel.readString()!!,
                bonusAnimated=parcel.readInt() != 0,
                parcel.readSerializable() as BigDecimal,
                parcel.readSerializable() as BigDecimal,
                balance = parcel.readString()!!,
                parcel.readString()!!,
                period = (parcel.readInt() != 0).takeIf { it }?.let{ parcel.readInt() },
                monthlyPaymentExp = parcel.readString()!!,
                linkCellData = parcel.readParcelable<CardAction>(AccountInfo::class.java.classLoader)!!,
                informerData = (parcel.readInt() != 0).takeIf { it }?.let{ InformerData.CREATOR.createFromParcel(parcel)},
                actions = (parcel.readInt() != 0).takeIf { it }?.let{
                    // In the AccountInfo branch, strings, a boolean and two serializable
                    // BigDecimals come first, and period, informerData and actions each sit behind
                    // a presence flag. Each action is read by AccountAction.CREATOR, so that
                    // reader must follow AccountAction.writeToParcel.
                    val size = parcel.readInt()
                    val actions = ArrayList<AccountAction>(size)
                    var index = 0
                    while (index != size) index = run { actions.add(AccountAction.CREATOR.createFromParcel(parcel)); index + 1 }
                    actions
                })
        }
    }

    /**
     * Each kind returns an array whose element type is the class that the same kind builds in
     * createFromParcel, and the else branch again falls to AccountInfo.
     */
    override fun newArray(size: Int): Array<out Any?> {
        return when(kind) {
            17 -> arrayOfNulls<CardInfo>(size)
            27 -> arrayOfNulls<IntFlagParcel>(size)
            21 -> arrayOfNulls<ScanSuccess>(size)
            23 -> arrayOfNulls<ScanData>(size)
            20 -> arrayOfNulls<ScanCancel>(size)
            19 -> arrayOfNulls<ScanOther>(size)
            18 -> arrayOfNulls<ScanCancelled>(size)
            22 -> arrayOfNulls<ScanStatus>(size)
            3 -> arrayOfNulls<IdleAction>(size)
            12 -> arrayOfNulls<ResultField>(size)
            11 -> arrayOfNulls<ResultDropdown>(size)
            10 -> arrayOfNulls<ResultIdle>(size)
            5 -> arrayOfNulls<BottomSheetAction>(size)
            25 -> arrayOfNulls<FlagIntParcel>(size)
            26 -> arrayOfNulls<PendingIntentParcel>(size)
            6 -> arrayOfNulls<TransactionAction>(size)
            4 -> arrayOfNulls<TargetAction>(size)
            2 -> arrayOfNulls<FlagAction>(size)
            8 -> arrayOfNulls<BottomSheetParcel>(size)
            0 -> arrayOfNulls<FieldType>(size)
            7 -> arrayOfNulls<AlertParcel>(size)
            13 -> arrayOfNulls<ConfigHeaders>(size)
            14, 15 -> base.error.ErrorParcelCreator(kind).newArray(size)
            16 -> arrayOfNulls<BaseErrorExt>(size)
            24 -> arrayOfNulls<MessengerChatFlow2>(size)
            28 -> arrayOfNulls<GroupsZentaRo>(size)
            9 -> arrayOfNulls<AccountsParcel>(size)
            1 -> arrayOfNulls<SMSEntered>(size)
            else -> arrayOfNulls<AccountInfo>(size)
        }
    }
}
