package app.dispatch2

import android.accounts.Account
import android.app.PendingIntent
import android.os.Bundle
import android.os.Parcel
import android.os.Parcelable
import app.dialog.ConsentArgs
import app.dialog.InfoArgs
import app.dialog.ResultArgs
import app.entrance.ui.ParcelableFlag
import app.filter.Dimensions
import app.filter.DisplaySettings
import app.filter.Glasses
import app.filter.Threshold
import app.filter.ThresholdRange
import app.hash.HashUtils
import app.history2.HistoryItem
import app.keys2.ParcelHelpers
import app.parcel7.AccountRequestValue
import app.parcel7.BooleanParcel
import app.parcel7.ByteStringFlagValue
import app.parcel7.CompositeRequestValue
import app.parcel7.FlaggedListValue
import app.parcel7.FourStringFlagValue
import app.parcel7.IntHolder
import app.parcel7.PendingIntentHolder
import app.parcel7.StringFlagValue
import app.partbanner.PartBannerUiModel
import app.payload.FiveListPayload
import app.payload.IntSetPayload
import app.payload.LongFlagPayload
import app.payload.PendingIntentPayload
import app.payload.StringSetPayload
import app.timer.InsetPadding
import app.transfers.requests.EmptyParcelValue
import com.google.android.gms.auth.api.identity.AuthorizationRequest
import com.google.android.gms.auth.api.signin.GoogleSignInAccount
import com.google.android.gms.common.api.Scope
import com.google.android.gms.common.internal.safeparcel.SafeParcelReader
import history.HistoryData
import java.math.BigDecimal

/**
 * Shared creator for several parcelable types; [kind] selects the type that is read and
 * the element type of the arrays that are created.
 */
class SwitchingParcelCreator(@JvmField val kind: Int) : Parcelable.Creator<Any> {
    /**
     * Every branch must read fields in exactly the order and width the matching writeToParcel
     * wrote them; a mismatch shifts every later read in the parcel. Kinds above 28 all fall to the
     * final branch, so an unknown kind is read as ByteStringFlagValue rather than rejected.
     */
    override fun createFromParcel(parcel: Parcel): Any = when (kind) {
        // The enum is stored by constant name; valueOf throws on a null or renamed constant, so
        // renaming a constant breaks parcels already written with the old name.
        0 -> InputState.valueOf(parcel.readString()!!)
        1 -> SearchInputMode.valueOf(parcel.readString()!!)
        2 -> ExpireDateState.valueOf(parcel.readString()!!)
        3 -> {
            val text = parcel.readString()
            // An int flag precedes the optional number: 0 means null and no further int is read,
            // any other value means the next int holds the number.
            val number = if (parcel.readInt() == 0) null else parcel.readInt()
            PartBannerUiModel(number, text)
        }
        4 -> InsetPadding(
            left = parcel.readInt(),
            top = parcel.readInt(),
            right = parcel.readInt(),
            bottom = parcel.readInt()
        )
        5 -> {
            // The int is read and discarded only to keep the parcel position aligned with what was
            // written.
            parcel.readInt()
            EmptyParcelValue()
        }
        6 -> ConsentArgs(
            title = parcel.readString(),
            description = parcel.readString(),
            buttonText = parcel.readString(),
            imageUrl = parcel.readString(),
            urlWrap = parcel.readParcelable(ConsentArgs::class.java.classLoader),
        )
        7 -> ResultArgs(
            title = parcel.readString(),
            description = parcel.readString(),
            buttonText = parcel.readString(),
            imageUrl = parcel.readString(),
            urlWrap = parcel.readParcelable(ResultArgs::class.java.classLoader),
        )
        8 -> InfoArgs(
            title = parcel.readString(),
            description = parcel.readString(),
            buttonText = parcel.readString(),
            imageUrl = parcel.readString(),
        )
        // Any nonzero int is treated as true, not only 1.
        9 -> ParcelableFlag(parcel.readInt() != 0)
        10 -> {
            // readHeader returns the absolute end position of this object's block; every field
            // read below must stay within it.
            val end = ParcelHelpers.readHeader(parcel)
            val fieldIds = HashSet<Int>()
            var number = 0
            var payloads: ArrayList<StringSetPayload>? = null
            var listPayload: FiveListPayload? = null
            var secondNumber = 0
            // Each field starts with a header int whose low 16 bits are the field id, so fields
            // may arrive in any order and ids not listed are skipped, keeping newer writers
            // readable.
            while (parcel.dataPosition() < end) {
                val next = parcel.readInt()
                when ((next and 65535).toChar()) {
                    '\u0001' -> {
                        number = ParcelHelpers.readInt(parcel, next)
                        // The set records which ids were actually present, so a default 0 or null
                        // can be told apart from a value that was written.
                        fieldIds.add(1)
                    }

                    '\u0002' -> {
                        payloads = ParcelHelpers.readTypedArrayList(
                            parcel,
                            next,
                            StringSetPayload.CREATOR
                        )
                        fieldIds.add(2)
                    }

                    '\u0003' -> {
                        secondNumber = ParcelHelpers.readInt(parcel, next)
                        fieldIds.add(3)
                    }

                    '\u0004' -> {
                        listPayload = ParcelHelpers.readParcelable(
                            parcel,
                            next,
                            FiveListPayload.CREATOR
                        ) as FiveListPayload?
                        fieldIds.add(4)
                    }

                    else -> ParcelHelpers.skipField(parcel, next)
                }
            }
            // Landing anywhere but exactly on end means a field length was wrong; failing here
            // keeps a bad length from shifting the reads that follow this object.
            if (parcel.dataPosition() != end) {
                throw SafeParcelReader.ParseException(
                    HashUtils.describeSize(
                        end,
                        "Overread allowed size end="
                    ), parcel
                )
            }
            // A field that appears twice keeps the last value read, while its id is recorded only
            // once in the set.
            IntSetPayload(
                fieldIds,
                number,
                payloads,
                secondNumber,
                listPayload
            )
        }

        11 -> {
            val end = ParcelHelpers.readHeader(parcel)
            var number = 0
            var firstList: ArrayList<String>? = null
            var secondList: ArrayList<String>? = null
            var thirdList: ArrayList<String>? = null
            var fourthList: ArrayList<String>? = null
            var fifthList: ArrayList<String>? = null
            while (parcel.dataPosition() < end) {
                val next = parcel.readInt()
                when ((next and 65535).toChar()) {
                    '\u0001' -> number = ParcelHelpers.readInt(parcel, next)
                    '\u0002' -> firstList = ParcelHelpers.readStringArrayList(parcel, next)
                    '\u0003' -> secondList = ParcelHelpers.readStringArrayList(parcel, next)
                    '\u0004' -> thirdList = ParcelHelpers.readStringArrayList(parcel, next)
                    '\u0005' -> fourthList = ParcelHelpers.readStringArrayList(parcel, next)
                    '\u0006' -> fifthList = ParcelHelpers.readStringArrayList(parcel, next)
                    else -> ParcelHelpers.skipField(parcel, next)
                }
            }
            // Same end check as the explicit one above, done through the helper.
            ParcelHelpers.enforceSizeEnd(parcel, end)
            FiveListPayload(
                number,
                firstList,
                secondList,
                thirdList,
                fourthList,
                fifthList
            )
        }

        12 -> {
            val end = ParcelHelpers.readHeader(parcel)
            val fieldIds = HashSet<Int>()
            var number = 0
            var intentPayload: PendingIntentPayload? = null
            var firstString: String? = null
            var secondString: String? = null
            var thirdString: String? = null
            while (parcel.dataPosition() < end) {
                val next = parcel.readInt()
                when ((next and 65535).toChar()) {
                    '\u0001' -> {
                        number = ParcelHelpers.readInt(parcel, next)
                        fieldIds.add(1)
                    }

                    '\u0002' -> {
                        intentPayload = ParcelHelpers.readParcelable(
                            parcel,
                            next,
                            PendingIntentPayload.CREATOR
                        ) as PendingIntentPayload?
                        fieldIds.add(2)
                    }

                    '\u0003' -> {
                        firstString = ParcelHelpers.readString(parcel, next)
                        fieldIds.add(3)
                    }

                    '\u0004' -> {
                        secondString = ParcelHelpers.readString(parcel, next)
                        fieldIds.add(4)
                    }

                    '\u0005' -> {
                        thirdString = ParcelHelpers.readString(parcel, next)
                        fieldIds.add(5)
                    }

                    else -> ParcelHelpers.skipField(parcel, next)
                }
            }
            // Same overread check as for IntSetPayload; the error carries the expected end
            // position.
            if (parcel.dataPosition() != end) {
                throw SafeParcelReader.ParseException(
                    HashUtils.describeSize(
                        end,
                        "Overread allowed size end="
                    ), parcel
                )
            }
            StringSetPayload(
                fieldIds,
                number,
                intentPayload,
                firstString,
                secondString,
                thirdString
            )
        }

        13 -> {
            val end = ParcelHelpers.readHeader(parcel)
            val fieldIds = HashSet<Int>()
            var number = 0
            var text: String? = null
            var secondNumber = 0
            var bytes: ByteArray? = null
            var pendingIntent: PendingIntent? = null
            var flagPayload: LongFlagPayload? = null
            while (parcel.dataPosition() < end) {
                val next = parcel.readInt()
                when ((next and 65535).toChar()) {
                    '\u0001' -> {
                        number = ParcelHelpers.readInt(parcel, next)
                        fieldIds.add(1)
                    }

                    '\u0002' -> {
                        text = ParcelHelpers.readString(parcel, next)
                        fieldIds.add(2)
                    }

                    '\u0003' -> {
                        secondNumber = ParcelHelpers.readInt(parcel, next)
                        fieldIds.add(3)
                    }

                    '\u0004' -> {
                        bytes = ParcelHelpers.readByteArray(parcel, next)
                        fieldIds.add(4)
                    }

                    '\u0005' -> {
                        pendingIntent = ParcelHelpers.readParcelable(
                            parcel,
                            next,
                            PendingIntent.CREATOR
                        ) as PendingIntent?
                        fieldIds.add(5)
                    }

                    '\u0006' -> {
                        flagPayload = ParcelHelpers.readParcelable(
                            parcel,
                            next,
                            LongFlagPayload.CREATOR
                        ) as LongFlagPayload?
                        fieldIds.add(6)
                    }

                    else -> ParcelHelpers.skipField(parcel, next)
                }
            }
            // Same overread check; bytes and the pending intent stay null when their fields are
            // absent.
            if (parcel.dataPosition() != end) {
                throw SafeParcelReader.ParseException(
                    HashUtils.describeSize(
                        end,
                        "Overread allowed size end="
                    ), parcel
                )
            }
            PendingIntentPayload(
                fieldIds,
                number,
                text,
                secondNumber,
                bytes,
                pendingIntent,
                flagPayload
            )
        }

        14 -> {
            val end = ParcelHelpers.readHeader(parcel)
            var number = 0
            var firstFlag = false
            var secondFlag = false
            // Absent fields keep these defaults: 0, false and 0L.
            var longValue = 0L
            while (parcel.dataPosition() < end) {
                val next = parcel.readInt()
                when ((next and 65535).toChar()) {
                    '\u0001' -> number = ParcelHelpers.readInt(parcel, next)
                    '\u0002' -> firstFlag = ParcelHelpers.readBoolean(parcel, next)
                    '\u0003' -> longValue = ParcelHelpers.readLong(parcel, next)
                    '\u0004' -> secondFlag = ParcelHelpers.readBoolean(parcel, next)
                    else -> ParcelHelpers.skipField(parcel, next)
                }
            }
            ParcelHelpers.enforceSizeEnd(parcel, end)
            LongFlagPayload(
                number,
                firstFlag,
                longValue,
                secondFlag
            )
        }

        15 -> {
            val paymentHistoryId = parcel.readInt()
            // The count is written ahead of the items and is used both as the initial capacity and
            // as the loop bound.
            val historyItemsSize = parcel.readInt()
            val historyItems = ArrayList<HistoryItem>(historyItemsSize).apply {
                var i = 0
                // Each call reads one item, adds it to the list and returns the next index; the
                // loop relies on it reaching the count exactly, since it compares with != rather
                // than <.
                while (i != historyItemsSize) {
                    this.add(HistoryItem.CREATOR.createFromParcel(parcel)); i++
                }
            }
            HistoryData(paymentHistoryId, historyItems)
        }

        // Both bounds are read back through Java serialization; a null or non-BigDecimal value
        // fails at the cast.
        16 -> ThresholdRange(parcel.readSerializable() as BigDecimal, parcel.readSerializable() as BigDecimal)
        // The nested values are read inline in this fixed order with no length prefix, so each
        // nested creator must consume exactly what its writer wrote.
        17 -> DisplaySettings(
            ThresholdRange.CREATOR.createFromParcel(parcel),
            Glasses.CREATOR.createFromParcel(parcel),
            Dimensions.CREATOR.createFromParcel(parcel),
        )

        18 -> Threshold(parcel.readSerializable() as BigDecimal)
        19 -> Glasses(Threshold.CREATOR.createFromParcel(parcel))
        20 -> Dimensions(width = parcel.readInt(), height = parcel.readInt())
        21 -> {
            val end = ParcelHelpers.readHeader(parcel)
            var firstFlag = false
            var secondFlag = false
            var thirdFlag = false
            var fourthFlag = false
            var scopes: ArrayList<Scope>? = null
            var firstString: String? = null
            var account: Account? = null
            var secondString: String? = null
            var thirdString: String? = null
            var extras: Bundle? = null
            while (parcel.dataPosition() < end) {
                val next = parcel.readInt()
                when ((next and 65535).toChar()) {
                    '\u0001' -> scopes = ParcelHelpers.readTypedArrayList(parcel, next, Scope.CREATOR)
                    '\u0002' -> firstString = ParcelHelpers.readString(parcel, next)
                    '\u0003' -> firstFlag = ParcelHelpers.readBoolean(parcel, next)
                    '\u0004' -> secondFlag = ParcelHelpers.readBoolean(parcel, next)
                    '\u0005' -> account = ParcelHelpers.readParcelable(parcel, next, Account.CREATOR) as Account?
                    '\u0006' -> secondString = ParcelHelpers.readString(parcel, next)
                    '\u0007' -> thirdString = ParcelHelpers.readString(parcel, next)
                    '\u0008' -> thirdFlag = ParcelHelpers.readBoolean(parcel, next)
                    '\u0009' -> extras = ParcelHelpers.readBundle(parcel, next)
                    '\n' -> fourthFlag = ParcelHelpers.readBoolean(parcel, next)
                    else -> ParcelHelpers.skipField(parcel, next)
                }
            }
            ParcelHelpers.enforceSizeEnd(parcel, end)
            // Arguments are passed in constructor order, which differs from field id order: the
            // flags read under ids 3 and 4 come after the string from id 2.
            AuthorizationRequest(
                scopes,
                firstString,
                firstFlag,
                secondFlag,
                account,
                secondString,
                thirdString,
                thirdFlag,
                extras,
                fourthFlag
            )
        }

        22 -> {
            val end = ParcelHelpers.readHeader(parcel)
            var firstString: String? = null
            var secondString: String? = null
            var thirdString: String? = null
            var stringList: ArrayList<String>? = null
            var signInAccount: GoogleSignInAccount? = null
            var pendingIntent: PendingIntent? = null
            while (parcel.dataPosition() < end) {
                val next = parcel.readInt()
                when ((next and 65535).toChar()) {
                    '\u0001' -> firstString = ParcelHelpers.readString(parcel, next)
                    '\u0002' -> secondString = ParcelHelpers.readString(parcel, next)
                    '\u0003' -> thirdString = ParcelHelpers.readString(parcel, next)
                    '\u0004' -> stringList = ParcelHelpers.readStringArrayList(parcel, next)
                    '\u0005' -> signInAccount =
                        ParcelHelpers.readParcelable(parcel, next, GoogleSignInAccount.CREATOR) as GoogleSignInAccount?
                    '\u0006' -> pendingIntent =
                        ParcelHelpers.readParcelable(parcel, next, PendingIntent.CREATOR) as PendingIntent?
                    else -> ParcelHelpers.skipField(parcel, next)
                }
            }
            ParcelHelpers.enforceSizeEnd(parcel, end)
            AccountRequestValue(
                firstString,
                secondString,
                thirdString,
                stringList,
                signInAccount,
                pendingIntent,
            )
        }

        23 -> {
            val end = ParcelHelpers.readHeader(parcel)
            var booleanParcel: BooleanParcel? = null
            var flaggedList: FlaggedListValue? = null
            var text: String? = null
            var flag = false
            var number = 0
            var byteStringFlag: ByteStringFlagValue? = null
            var stringFlag: StringFlagValue? = null
            var secondFlag = false
            while (parcel.dataPosition() < end) {
                val next = parcel.readInt()
                // Nested values are read with their own creators, so each one carries its own
                // header and end check.
                when ((next and 65535).toChar()) {
                    '\u0001' -> booleanParcel = ParcelHelpers.readParcelable(parcel, next, BooleanParcel.CREATOR) as BooleanParcel?
                    '\u0002' -> flaggedList = ParcelHelpers.readParcelable(parcel, next, FlaggedListValue.CREATOR) as FlaggedListValue?
                    '\u0003' -> text = ParcelHelpers.readString(parcel, next)
                    '\u0004' -> flag = ParcelHelpers.readBoolean(parcel, next)
                    '\u0005' -> number = ParcelHelpers.readInt(parcel, next)
                    '\u0006' -> byteStringFlag = ParcelHelpers.readParcelable(parcel, next, ByteStringFlagValue.CREATOR) as ByteStringFlagValue?
                    '\u0007' -> stringFlag = ParcelHelpers.readParcelable(parcel, next, StringFlagValue.CREATOR) as StringFlagValue?
                    '\u0008' -> secondFlag = ParcelHelpers.readBoolean(parcel, next)
                    else -> ParcelHelpers.skipField(parcel, next)
                }
            }
            ParcelHelpers.enforceSizeEnd(parcel, end)
            CompositeRequestValue(
                booleanParcel,
                flaggedList,
                text,
                flag,
                number,
                byteStringFlag,
                stringFlag,
                secondFlag,
            )
        }

        24 -> {
            val end = ParcelHelpers.readHeader(parcel)
            var value: PendingIntent? = null
            while (parcel.dataPosition() < end) {
                val next = parcel.readInt()
                // Only field id 1 is read; every other id is skipped, and if id 1 repeats the last
                // one wins.
                if ((next and 65535).toChar() != '\u0001') {
                    ParcelHelpers.skipField(parcel, next)
                } else {
                    value =
                        ParcelHelpers.readParcelable(parcel, next, PendingIntent.CREATOR) as PendingIntent?
                }
            }
            ParcelHelpers.enforceSizeEnd(parcel, end)
            PendingIntentHolder(value)
        }

        25 -> {
            val end = ParcelHelpers.readHeader(parcel)
            var value = 0
            while (parcel.dataPosition() < end) {
                val next = parcel.readInt()
                // Only field id 1 is read; when it is absent the value stays 0.
                if ((next and 65535).toChar() != '\u0001') {
                    ParcelHelpers.skipField(parcel, next)
                } else {
                    value = ParcelHelpers.readInt(parcel, next)
                }
            }
            ParcelHelpers.enforceSizeEnd(parcel, end)
            IntHolder(value)
        }

        26 -> {
            val end = ParcelHelpers.readHeader(parcel)
            var firstString: String? = null
            var secondString: String? = null
            var thirdString: String? = null
            var fourthString: String? = null
            var flag = false
            var number = 0
            while (parcel.dataPosition() < end) {
                val next = parcel.readInt()
                when ((next and 65535).toChar()) {
                    '\u0001' -> firstString = ParcelHelpers.readString(parcel, next)
                    '\u0002' -> secondString = ParcelHelpers.readString(parcel, next)
                    '\u0003' -> thirdString = ParcelHelpers.readString(parcel, next)
                    '\u0004' -> fourthString = ParcelHelpers.readString(parcel, next)
                    '\u0005' -> flag = ParcelHelpers.readBoolean(parcel, next)
                    '\u0006' -> number = ParcelHelpers.readInt(parcel, next)
                    else -> ParcelHelpers.skipField(parcel, next)
                }
            }
            ParcelHelpers.enforceSizeEnd(parcel, end)
            FourStringFlagValue(
                firstString,
                secondString,
                thirdString,
                fourthString,
                flag,
                number,
            )
        }

        27 -> {
            val end = ParcelHelpers.readHeader(parcel)
            var firstFlag = false
            var firstString: String? = null
            var secondString: String? = null
            var secondFlag = false
            var thirdString: String? = null
            var stringList: ArrayList<String>? = null
            var thirdFlag = false
            while (parcel.dataPosition() < end) {
                val next = parcel.readInt()
                when ((next and 65535).toChar()) {
                    '\u0001' -> firstFlag = ParcelHelpers.readBoolean(parcel, next)
                    '\u0002' -> firstString = ParcelHelpers.readString(parcel, next)
                    '\u0003' -> secondString = ParcelHelpers.readString(parcel, next)
                    '\u0004' -> secondFlag = ParcelHelpers.readBoolean(parcel, next)
                    '\u0005' -> thirdString = ParcelHelpers.readString(parcel, next)
                    '\u0006' -> stringList = ParcelHelpers.readStringArrayList(parcel, next)
                    '\u0007' -> thirdFlag = ParcelHelpers.readBoolean(parcel, next)
                    else -> ParcelHelpers.skipField(parcel, next)
                }
            }
            ParcelHelpers.enforceSizeEnd(parcel, end)
            FlaggedListValue(
                firstFlag,
                firstString,
                secondString,
                secondFlag,
                thirdString,
                stringList,
                thirdFlag,
            )
        }

        28 -> {
            val end = ParcelHelpers.readHeader(parcel)
            var text: String? = null
            var flag = false
            while (parcel.dataPosition() < end) {
                val next = parcel.readInt()
                when ((next and 65535).toChar()) {
                    '\u0001' -> flag = ParcelHelpers.readBoolean(parcel, next)
                    '\u0002' -> text = ParcelHelpers.readString(parcel, next)
                    else -> ParcelHelpers.skipField(parcel, next)
                }
            }
            ParcelHelpers.enforceSizeEnd(parcel, end)
            // Field ids put the flag first, but the constructor takes the text first.
            StringFlagValue(
                text,
                flag,
            )
        }

        else -> {
            val end = ParcelHelpers.readHeader(parcel)
            var bytes: ByteArray? = null
            var flag = false
            var text: String? = null
            while (parcel.dataPosition() < end) {
                val next = parcel.readInt()
                // Field ids put the flag at 1 and the bytes at 2; the constructor takes flag,
                // bytes, then text.
                when ((next and 65535).toChar()) {
                    '\u0001' -> flag = ParcelHelpers.readBoolean(parcel, next)
                    '\u0002' -> bytes = ParcelHelpers.readByteArray(parcel, next)
                    '\u0003' -> text = ParcelHelpers.readString(parcel, next)
                    else -> ParcelHelpers.skipField(parcel, next)
                }
            }
            ParcelHelpers.enforceSizeEnd(parcel, end)
            ByteStringFlagValue(
                flag,
                bytes,
                text,
            )
        }
    }

    /**
     * The element type has to match what createFromParcel builds for the same kind, including the
     * shared fallback for kinds above 28.
     */
    override fun newArray(size: Int): Array<out Any?> = when (kind) {
        0 -> arrayOfNulls<InputState>(size)
        1 -> arrayOfNulls<SearchInputMode>(size)
        2 -> arrayOfNulls<ExpireDateState>(size)
        3 -> arrayOfNulls<PartBannerUiModel>(size)
        4 -> arrayOfNulls<InsetPadding>(size)
        5 -> arrayOfNulls<EmptyParcelValue>(size)
        6 -> arrayOfNulls<ConsentArgs>(size)
        7 -> arrayOfNulls<ResultArgs>(size)
        8 -> arrayOfNulls<InfoArgs>(size)
        9 -> arrayOfNulls<ParcelableFlag>(size)
        10 -> arrayOfNulls<IntSetPayload>(size)
        11 -> arrayOfNulls<FiveListPayload>(size)
        12 -> arrayOfNulls<StringSetPayload>(size)
        13 -> arrayOfNulls<PendingIntentPayload>(size)
        14 -> arrayOfNulls<LongFlagPayload>(size)
        15 -> arrayOfNulls<HistoryData>(size)
        16 -> arrayOfNulls<ThresholdRange>(size)
        17 -> arrayOfNulls<DisplaySettings>(size)
        18 -> arrayOfNulls<Threshold>(size)
        19 -> arrayOfNulls<Glasses>(size)
        20 -> arrayOfNulls<Dimensions>(size)
        21 -> arrayOfNulls<AuthorizationRequest>(size)
        22 -> arrayOfNulls<AccountRequestValue>(size)
        23 -> arrayOfNulls<CompositeRequestValue>(size)
        24 -> arrayOfNulls<PendingIntentHolder>(size)
        25 -> arrayOfNulls<IntHolder>(size)
        26 -> arrayOfNulls<FourStringFlagValue>(size)
        27 -> arrayOfNulls<FlaggedListValue>(size)
        28 -> arrayOfNulls<StringFlagValue>(size)
        else -> arrayOfNulls<ByteStringFlagValue>(size)
    }
}
