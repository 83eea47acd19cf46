/*
 * Rebuilds many parcelable model, state and message objects from an Android Parcel through one
 * creator whose integer kind picks the target type. Each kind's branch in createFromParcel reads
 * its values in a fixed order, so the parcel must hold them in exactly that order. Several kinds
 * hand reading to Parcelize-generated creators or to nested readParcelable calls, and a few only
 * consume one int before returning a shared object. newArray uses the same kind numbers to build
 * correctly typed arrays of nulls. The creator keeps no state beyond kind, so one instance can
 * serve any number of reads.
 */
package app.parcel16

import kotlinx.parcelize.parcelableCreator
import app.model17.AccountInfoUiModel
import app.account.model3.AccountUiModel
import app.account.model3.AccountsData
import app.account.model3.AccountsHeaderUiModel
import app.account.model3.ButtonUiModel
import app.account.model3.OnboardingButtonUiModel
import app.account.model3.OnboardingUiModel
import app.agreement.ActionButton
import actions.model.Action
import alert2.AlertUiModel
import app.transfer.model3.AmountCurrency
import app.parcel8.AnalyticsParcel
import android.app.PendingIntent
import android.os.Parcel
import android.os.Parcelable
import app.blocks3.BackDropData
import app.currency2.Currency
import app.message2.AnalyticsEvent
import app.message2.BackDrop
import app.message2.ButtonsDialog
import app.message2.ButtonsMessage
import app.message2.EmptyStatus
import app.message2.NamedValue
import app.message2.Placeholder
import app.message2.ToggleState
import app.message2.UrlAction
import app.messages.DisabledMessage
import app.offers.OfferUiModel
import pendingintents.PendingIntentData
import pendingintents.PendingIntentInfo
import app.parcel9.ExchangeRate
import app.keys2.ParcelHelpers
import app.ui.levels.AnalyticsEvent as TrackingData
import app.model16.AccountType
import app.serializers.ProcessingState as AccountType2
import app.model16.BankAccount
import kz.garroro.mobile.modules.transfers.model.AccountInputType
import app.model16.ErrorData
import app.model16.Fee
import app.model16.Idle
import app.model16.Loading
import app.model16.Recalculated
import app.model16.Required
import app.model16.ServerBankAccount
import app.model16.MileVelActions
import app.model16.MileVelModel
import app.model16.TransferAnalyticsData
import app.model16.Vector as TransferVector
import helpers.Strings
import java.math.BigDecimal

/**
 * One creator class serves many target types. kind is fixed at construction and picks both the
 * branch in createFromParcel and the element type in newArray, so each kind number must mean the
 * same type in both methods.
 */
class ParcelFactory(
    val kind: Int,
) : Parcelable.Creator<Any> {
    /**
     * Reads straight from the parcel's current position. Every branch depends on the exact order
     * of its reads: a missing or extra read shifts every later value and can fail at a required
     * field far from the real cause.
     */
    override fun createFromParcel(parcel: Parcel): Any {
        // Any kind not listed, including negative values, falls through to the final else branch.
        return when (kind) {
            0 -> {
                // Safe-parcel layout: only field 2 is read, other fields are skipped.
                val header = ParcelHelpers.readHeader(parcel)
                // Stays null when no field with id 2 appears before the end position.
                var result_0: String? = null
                // header is used as the end position of this object's data, so the loop stops once
                // the read position reaches it.
                while (parcel.dataPosition() < header) {
                    val fieldHeader = parcel.readInt()
                    // toChar keeps only the low 16 bits, so a header matches whenever its low half
                    // equals 2, whatever its upper half holds.
                    if (fieldHeader.toChar() != '\u0002') {
                        ParcelHelpers.skipField(parcel, fieldHeader)
                        continue
                    }
                    // If id 2 occurs more than once, each later value overwrites the earlier one.
                    result_0 = ParcelHelpers.readString(parcel, fieldHeader)
                }
                // Runs after the loop with the same end position that bounded the reads.
                ParcelHelpers.enforceSizeEnd(parcel, header)
                PasswordInputState(result_0)
            }

            1 -> {
                // The PendingIntent is read with the class loader of PendingIntentInfo. The
                // following int maps 0 to false and any other value, such as 1 or -1, to true.
                return PendingIntentData(
                    parcel.readParcelable<PendingIntent>(PendingIntentInfo::class.java.classLoader),
                    parcel.readInt() != 0,
                )
            }

            // Kinds 2 to 7 hand the whole read to Parcelize-generated creators, so their layouts
            // follow those classes and not this file.
            2 -> return parcelableCreator<AccountUiModel>().createFromParcel(parcel)

            3 -> return parcelableCreator<AccountsData>().createFromParcel(parcel)

            4 -> return parcelableCreator<AccountsHeaderUiModel>().createFromParcel(parcel)

            5 -> return parcelableCreator<ButtonUiModel>().createFromParcel(parcel)

            6 -> return parcelableCreator<OnboardingButtonUiModel>().createFromParcel(parcel)

            7 -> return parcelableCreator<OnboardingUiModel>().createFromParcel(parcel)

            8 -> {
                // Nullable strings map null to null. Enums are stored as ordinals with -1 marking
                // null, and booleans as ints where -1 is null, 1 is true and any other value is
                // false. Number fields are decimal strings, so text such as "abc" makes BigDecimal
                // throw NumberFormatException.
                return BankAccount(
                    accountId = parcel.readString(),
                    accountType = parcel.readString() ?: error("Expected String, got null"),
                    iconUrl = parcel.readString(),
                    viewType = run {
                        val idx_1 = parcel.readInt()
                        // viewType is required, so -1 throws IllegalStateException. An ordinal
                        // outside the enum's range throws ArrayIndexOutOfBoundsException in
                        // values().
                        if (idx_1 == -1) error("Expected ${AccountType::class.java.simpleName}, got null")
                        AccountType.values()[idx_1]
                    },
                    currency = parcel.readParcelable(Currency::class.java.classLoader) ?: throw Exception("Expected ${Currency::class.java.simpleName}, got null"),
                    totalAmount = parcel.readString()?.let { BigDecimal(it) },
                    debtAmount = parcel.readString()?.let { BigDecimal(it) },
                    title = parcel.readString() ?: error("Expected String, got null"),
                    description = parcel.readString(),
                    isAvailable = run {
                        val int_2 = parcel.readInt()
                        // A tri-state flag: -1 gives null, 1 gives true, and 0 or 2 give false.
                        if (int_2 == -1) null else int_2 == 1
                    },
                    isEnabled = run {
                        val int_3 = parcel.readInt()
                        // Required flag: -1 throws, and any value other than 1 reads as false.
                        if (int_3 == -1) error("Expected Int, not null")
                        int_3 == 1
                    },
                    isChangeable = run {
                        val int_4 = parcel.readInt()
                        if (int_4 == -1) error("Expected Int, not null")
                        int_4 == 1
                    },
                    requisiteType = run {
                        // Unlike viewType, this enum is nullable, so -1 yields null rather than
                        // an error.
                        val int_6 = parcel.readInt()
                        if (int_6 == -1) null else AccountInputType.values()[int_6]
                    },
                    requisiteValue = parcel.readString(),
                    requisiteInputMethod = parcel.readString(),
                    bankName = parcel.readString(),
                    alert = parcel.readParcelable(DisabledMessage::class.java.classLoader),
                    banner = parcel.readParcelable(AnalyticsParcel::class.java.classLoader),
                    booSheetData = parcel.readParcelable(TrackingData::class.java.classLoader),
                )
            }

            9 -> {
                // A null action list becomes an empty ArrayList, so actions is never null.
                return ErrorData(
                    title = parcel.readString(),
                    description = parcel.readString(),
                    actions = parcel.createTypedArrayList(Action.CREATOR) ?: ArrayList(),
                )
            }

            10 -> {
                // Reads nothing from the parcel and builds a new instance on every call.
                return Idle()
            }

            11 -> {
                return Loading()
            }

            12 -> {
                // Every field except selectedCurrency is required. A null amount string or a null
                // nested parcelable throws and ends the whole read.
                return Recalculated(
                    exchangeRates = parcel.createTypedArrayList(ExchangeRate.CREATOR) ?: ArrayList(),
                    source = parcel.readParcelable(AmountCurrency::class.java.classLoader) ?: throw Exception("Expected ${AmountCurrency::class.java.simpleName}, got null"),
                    target = parcel.readParcelable(AmountCurrency::class.java.classLoader) ?: throw Exception("Expected ${AmountCurrency::class.java.simpleName}, got null"),
                    sourceTotalAmount = parcel.readString()?.let { BigDecimal(it) } ?: error("Expected String, got null"),
                    targetTotalAmount = parcel.readString()?.let { BigDecimal(it) } ?: error("Expected String, got null"),
                    selectedCurrency = parcel.readParcelable(Currency::class.java.classLoader),
                    rate = parcel.readString()?.let { BigDecimal(it) } ?: error("Expected String, got null"),
                    difference = parcel.readString()?.let { BigDecimal(it) } ?: error("Expected String, got null"),
                    selectedExchangeRate = parcel.readParcelable(ExchangeRate::class.java.classLoader) ?: throw Exception("Expected ${ExchangeRate::class.java.simpleName}, got null"),
                )
            }

            13 -> {
                // A subset of the Recalculated layout in a different order, with source and target
                // read first under other names. The two layouts are not interchangeable.
                return Required(
                    exchangeRates = parcel.createTypedArrayList(ExchangeRate.CREATOR) ?: ArrayList(),
                    sourceCurrency = parcel.readParcelable(AmountCurrency::class.java.classLoader) ?: throw Exception("Expected ${AmountCurrency::class.java.simpleName}, got null"),
                    targetCurrency = parcel.readParcelable(AmountCurrency::class.java.classLoader) ?: throw Exception("Expected ${AmountCurrency::class.java.simpleName}, got null"),
                    rate = parcel.readString()?.let { BigDecimal(it) } ?: error("Expected String, got null"),
                    selectedExchangeRate = parcel.readParcelable(ExchangeRate::class.java.classLoader) ?: throw Exception("Expected ${ExchangeRate::class.java.simpleName}, got null"),
                )
            }

            14 -> {
                // title is required, while min and percent stay null when their strings are null.
                return Fee(
                    title = parcel.readString() ?: error("Expected String, got null"),
                    min = parcel.readString()?.let { BigDecimal(it) },
                    percent = parcel.readString()?.let { BigDecimal(it) },
                )
            }

            15 -> {
                // Close to the BankAccount layout, but it has no isAvailable flag and reads
                // requisiteType as a plain string instead of an ordinal. Reading one type's data
                // as the other misaligns every field after description.
                return ServerBankAccount(
                    id = parcel.readString(),
                    iconUrl = parcel.readString(),
                    type = parcel.readString() ?: error("Expected String, got null"),
                    viewType = run {
                        val idx_5 = parcel.readInt()
                        if (idx_5 == -1) error("Expected ${AccountType::class.java.simpleName}, got null")
                        AccountType.values()[idx_5]
                    },
                    currency = parcel.readParcelable(Currency::class.java.classLoader) ?: throw Exception("Expected ${Currency::class.java.simpleName}, got null"),
                    totalAmount = parcel.readString()?.let { BigDecimal(it) },
                    debtAmount = parcel.readString()?.let { BigDecimal(it) },
                    title = parcel.readString() ?: error("Expected String, got null"),
                    description = parcel.readString(),
                    isEnabled = run {
                        val int_8 = parcel.readInt()
                        if (int_8 == -1) error("Expected Int, not null")
                        int_8 == 1
                    },
                    isChangeable = run {
                        val int_9 = parcel.readInt()
                        if (int_9 == -1) error("Expected Int, not null")
                        int_9 == 1
                    },
                    requisiteType = parcel.readString(),
                    requisiteValue = parcel.readString(),
                    requisiteInputMethod = parcel.readString(),
                    bankName = parcel.readString(),
                    alert = parcel.readParcelable(DisabledMessage::class.java.classLoader),
                    banner = parcel.readParcelable(AnalyticsParcel::class.java.classLoader),
                    booSheetData = parcel.readParcelable(TrackingData::class.java.classLoader),
                )
            }

            16 -> {
                val title_1 = parcel.readString()
                val desc_1 = parcel.readString()
                // Unlike ErrorData, a null list is passed on as null instead of being replaced.
                val actions_1 = parcel.createTypedArrayList(Action.CREATOR)
                val mapSize = parcel.readInt()
                // Capacity is twice the entry count, so the map does not resize under the default
                // 0.75 load factor. For 3 entries it starts at 6. A negative count makes the
                // HashMap constructor throw IllegalArgumentException.
                val dataTelegram = HashMap<String, String>(mapSize * 2)
                repeat(mapSize) {
                    // Keys and values must not be null. A repeated key keeps the last value read.
                    dataTelegram.put(
                        parcel.readString() ?: error("Expected String, got null"),
                        parcel.readString() ?: error("Expected String, got null"),
                    )
                }
                return MileVelModel(title_1, desc_1, actions_1, dataTelegram)
            }

            17 -> {
                val category = parcel.readString()
                val action = parcel.readString()
                val paymentMethod = parcel.readString()
                val targetType = parcel.readString()
                val availableFunds = parcel.readString()
                // Required flag: -1 throws, and any value other than 1 reads as false.
                val isInstantTransfers = run {
                    val int_13 = parcel.readInt()
                    if (int_13 == -1) error("Expected Int, not null")
                    int_13 == 1
                }
                val sourceCurrency = parcel.readString()
                val target_1 = parcel.readString()
                val sourceCurrencies = parcel.readString()
                val targetCurrency = parcel.readString()
                val customValue = parcel.readInt()
                // The first of two length-prefixed string maps, read in sequence. Each count is
                // read just before its own pairs, so customValues must be read completely before
                // contract's count.
                val customValues = HashMap<String, String>(customValue * 2)
                repeat(customValue) {
                    customValues.put(
                        parcel.readString() ?: error("Expected String, got null"),
                        parcel.readString() ?: error("Expected String, got null"),
                    )
                }
                val customValue_1 = parcel.readInt()
                val contract = HashMap<String, String>(customValue_1 * 2)
                repeat(customValue_1) {
                    contract.put(
                        parcel.readString() ?: error("Expected String, got null"),
                        parcel.readString() ?: error("Expected String, got null"),
                    )
                }
                // countryCode is the last value, read after both maps.
                val countryCode = parcel.readString()
                return TransferAnalyticsData(category, action, paymentMethod, targetType, availableFunds, isInstantTransfers, sourceCurrency, target_1, sourceCurrencies, targetCurrency, customValues, contract, countryCode)
            }

            18 -> {
                val idx_9 = parcel.readString()
                // The constant is stored by name. A null name throws NullPointerException at !!,
                // and an unknown name makes valueOf throw IllegalArgumentException.
                return AccountType2.valueOf(idx_9!!)
            }

            19 -> {
                // A null list falls back to emptyList(), which is read-only, unlike the mutable
                // ArrayList used for ErrorData.
                return MileVelActions(
                    title = parcel.readString(),
                    description = parcel.readString(),
                    actions = parcel.createTypedArrayList(Action.CREATOR) ?: emptyList(),
                )
            }

            20 -> {
                // source and target are required. fee and error may each be null and are read as
                // nested parcelables.
                return TransferVector(
                    source = parcel.readString() ?: error("Expected String, got null"),
                    target = parcel.readString() ?: error("Expected String, got null"),
                    fee = parcel.readParcelable(Fee::class.java.classLoader),
                    error = parcel.readParcelable(ErrorData::class.java.classLoader),
                )
            }

            21 -> {
                val key_1 = parcel.readString()
                val title_2 = parcel.readString()
                // The count comes after key and title. A negative count makes the ArrayList
                // constructor throw, and the != loop then reads exactly size_6 buttons.
                val size_6 = parcel.readInt()
                val result_3 = java.util.ArrayList<ActionButton>(size_6)
                var index_7 = 0
                while (index_7 != size_6) {
                    @Suppress("UNCHECKED_CAST")
                    index_7 = run { result_3.add(parcelableCreator<ActionButton>().createFromParcel(parcel)); index_7 + 1 }
                }
                // Constructor order (key, buttons, title) differs from read order (key, title,
                // buttons).
                return ButtonsMessage(key_1, result_3, title_2)
            }

            22 -> {
                return AnalyticsEvent(
                    eventName = parcel.readString(),
                    loggers = parcel.createStringArrayList(),
                    params = run {
                        val capacity_1 = parcel.readInt()
                        // LinkedHashMap keeps entries in read order, and unlike the maps above,
                        // null keys and values are accepted.
                        val map_1 = java.util.LinkedHashMap<String, String>(capacity_1)
                        var index_8 = 0
                        while (index_8 != capacity_1) {
                            @Suppress("UNCHECKED_CAST")
                            index_8 = run { map_1.put(parcel.readString(), parcel.readString()); index_8 + 1 }
                        }
                        map_1
                    },
                )
            }

            23 -> {
                return BackDrop(
                    data = parcel.readParcelable<BackDropData>(BackDrop::class.java.classLoader),
                )
            }

            24 -> {
                val key_3 = parcel.readString()
                val title_3 = parcel.readString()
                val size_8 = parcel.readInt()
                val result_4 = java.util.ArrayList<ActionButton>(size_8)
                var index_9 = 0
                while (index_9 != size_8) {
                    @Suppress("UNCHECKED_CAST")
                    index_9 = run { result_4.add(parcelableCreator<ActionButton>().createFromParcel(parcel)); index_9 + 1 }
                }
                // One more string is read after the buttons and passed as the third argument. It
                // must be read after the list, or the button reads would start at the wrong
                // position.
                return ButtonsDialog(key_3, title_3, parcel.readString(), result_4)
            }

            25 -> {
                // The int is read only to move the position past it. Its value is ignored and the
                // shared object is returned.
                parcel.readInt()
                return EmptyStatus
            }

            26 -> {
                return UrlAction(
                    url = parcel.readString(),
                )
            }

            27 -> {
                return NamedValue(
                    name = parcel.readString(),
                    value = parcel.readString(),
                )
            }

            28 -> {
                // Same pattern as kind 25: one int is consumed and discarded before the shared
                // object is returned.
                parcel.readInt()
                return ToggleState
            }

            else -> {
                // Every unknown kind consumes one int and yields the shared Placeholder object
                // instead of failing.
                parcel.readInt()
                return Placeholder
            }
        }
    }

    /**
     * Returns an array of the requested size filled with nulls, typed by the same kind numbering
     * as createFromParcel. Size 0 gives an empty array.
     */
    override fun newArray(int: Int): Array<out Any?> = when (kind) {
        0 -> {
            arrayOfNulls<PasswordInputState>(int)
        }

        1 -> {
            arrayOfNulls<PendingIntentInfo>(int)
        }

        2 -> {
            arrayOfNulls<AccountUiModel>(int)
        }

        3 -> {
            arrayOfNulls<AccountsData>(int)
        }

        4 -> {
            arrayOfNulls<AccountsHeaderUiModel>(int)
        }

        5 -> {
            arrayOfNulls<ButtonUiModel>(int)
        }

        6 -> {
            arrayOfNulls<OnboardingButtonUiModel>(int)
        }

        7 -> {
            arrayOfNulls<OnboardingUiModel>(int)
        }

        8 -> {
            arrayOfNulls<BankAccount>(int)
        }

        9 -> {
            arrayOfNulls<ErrorData>(int)
        }

        10 -> {
            arrayOfNulls<Idle>(int)
        }

        11 -> {
            arrayOfNulls<Loading>(int)
        }

        12 -> {
            arrayOfNulls<Recalculated>(int)
        }

        13 -> {
            arrayOfNulls<Required>(int)
        }

        14 -> {
            arrayOfNulls<Fee>(int)
        }

        15 -> {
            arrayOfNulls<ServerBankAccount>(int)
        }

        16 -> {
            arrayOfNulls<MileVelModel>(int)
        }

        17 -> {
            arrayOfNulls<TransferAnalyticsData>(int)
        }

        18 -> {
            arrayOfNulls<AccountType2>(int)
        }

        19 -> {
            arrayOfNulls<MileVelActions>(int)
        }

        20 -> {
            arrayOfNulls<TransferVector>(int)
        }

        21 -> {
            arrayOfNulls<ButtonsMessage>(int)
        }

        22 -> {
            arrayOfNulls<AnalyticsEvent>(int)
        }

        23 -> {
            arrayOfNulls<BackDrop>(int)
        }

        24 -> {
            arrayOfNulls<ButtonsDialog>(int)
        }

        25 -> {
            arrayOfNulls<EmptyStatus>(int)
        }

        26 -> {
            arrayOfNulls<UrlAction>(int)
        }

        27 -> {
            arrayOfNulls<NamedValue>(int)
        }

        28 -> {
            arrayOfNulls<ToggleState>(int)
        }

        else -> {
            // Unknown kinds get Placeholder arrays, matching the Placeholder fallback in
            // createFromParcel.
            arrayOfNulls<Placeholder>(int)
        }
    }
}
