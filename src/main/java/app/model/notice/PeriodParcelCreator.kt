/*
 * Reads many unrelated model types from parcels through one Parcelable.Creator whose integer kind,
 * fixed at construction, picks the decoding branch in createFromParcel and the element type in
 * newArray. Most kinds up to 24 read values in a fixed order that must match the writer, enums
 * come back by name, and some kinds only consume one int and return a shared object. Kinds 25 to
 * 28 read a tagged layout: a header gives the end position and each field carries its own id, so
 * fields may come in any order and unknown ids are skipped. Any other kind goes to zav's own
 * creator.
 */
package app.model.notice

import android.accounts.Account
import android.os.IBinder
import android.os.Parcel
import android.os.Parcelable
import app.api.results.CanceledResult
import app.api.results.FailureResult
import app.bundles.DataParcel
import app.bundles.EmptyParcel
import app.bundles.LabelParcel
import app.bundles.TextParcel
import app.chat.model2.DeepLink2
import app.error2.ErrorInfo
import app.keys2.ParcelHelpers
import app.account.model.AccountType
import app.lambda2.ResultData
import app.stub.QrBillTarget
import app.stub.QrScanTarget
import app.transfer.TransactionData
import corners.BadgeCornerStyle
import badge2.BadgeAccentColor
import badge2.BadgeAccentShape
import badge2.BadgeAccentUiModel
import badge2.BadgeAccentVariant
import badge2.BadgeKind
import badge2.BadgeProductUiModel
import badge2.BadgeShape
import badge2.BadgeSize
import base.error.BaseError
import errors.ErrorState
import com.google.android.gms.auth.api.signin.GoogleSignInAccount
import com.google.android.gms.common.internal.zat as D_2
import com.google.android.gms.common.internal.zav as E_2
import com.google.android.gms.common.internal.ClientIdentity as g_2
import com.google.android.gms.common.internal.MethodInvocation as t_2
import com.google.android.gms.common.internal.TelemetryData as w_2
import entries.IndexedEntry
import android.support.v4.os.ResultReceiver as BinderResultReceiver
import com.google.android.gms.common.ConnectionResult as ActionResult
import java.util.Date

/**
 * A given kind must map to the same type in both when-blocks; for example, Period builds its
 * CREATOR with 0, which reads two Dates here and makes an Array<Period> in newArray.
 */
class PeriodParcelCreator(val kind: Int) : Parcelable.Creator<Any?> {
    override fun createFromParcel(parcel: Parcel): Any? {
        when (kind) {
            0 -> {
                // The dates are read in the order Period.writeToParcel writes them, and a null or
                // non-Date value makes the cast throw.
                val period = Period(
                    startDate = parcel.readSerializable() as Date,
                    endDate = parcel.readSerializable() as Date
                )
                return period
            }
            1 -> {
                // The int is read only to move the position past it, and the same object is
                // returned every time, as in kinds 2, 3, 6 and 21.
                parcel.readInt()
                return QuarterFilter
            }
            2 -> {
                parcel.readInt()
                return WeekFilter
            }
            3 -> {
                parcel.readInt()
                return YearFilter
            }
            4 -> {
                // The support library's receiver reads its binder itself (the in-process callback
                // when there is one, otherwise a proxy of the remote binder).
                return BinderResultReceiver.CREATOR.createFromParcel(parcel)
            }
            5 -> {
                val dmPeers = IndexedEntry()
                // The index comes before the payload in the data, and the payload's class is
                // looked up with IndexedEntry's class loader.
                dmPeers.index = parcel.readInt()
                dmPeers.payload = parcel.readParcelable(IndexedEntry::class.java.classLoader)
                return dmPeers
            }
            6 -> {
                parcel.readInt()
                return CanceledResult.CANCELED
            }
            7 -> {
                return FailureResult(
                    error = parcel.readParcelable(FailureResult::class.java.classLoader),
                    redirectUrl = parcel.readString()
                )
            }
            8 -> {
                return ErrorInfo(
                    error = parcel.readParcelable(ErrorInfo::class.java.classLoader),
                    state = parcel.readInt().takeIf { it != 0 }?.let { ErrorState.valueOf(parcel.readString()!!) }
                )
            }
            9 -> {
                // params may be null, but a null miniAppName or name throws IllegalStateException;
                // kind 10 reads the same three values in the same order.
                return QrBillTarget(
                    params = parcel.readParcelable(DeepLink2::class.java.classLoader),
                    miniAppName = parcel.readString() ?: throw IllegalStateException("Expected String, got null"),
                    name = parcel.readString() ?: throw IllegalStateException("Expected String, got null")
                )
            }
            10 -> {
                return QrScanTarget(
                    params = parcel.readParcelable(DeepLink2::class.java.classLoader),
                    miniAppName = parcel.readString() ?: throw IllegalStateException("Expected String, got null"),
                    name = parcel.readString() ?: throw IllegalStateException("Expected String, got null")
                )
            }
            11 -> {
                // Enums come back by name: a null string throws NullPointerException at !!, and a
                // name with no matching constant throws IllegalArgumentException. Kinds 12, 13,
                // 15, 16, 17 and 19 work the same way.
                return BadgeAccentColor.valueOf(parcel.readString()!!)
            }
            12 -> {
                return BadgeAccentShape.valueOf(parcel.readString()!!)
            }
            13 -> {
                return BadgeAccentVariant.valueOf(parcel.readString()!!)
            }
            14 -> {
                // The nested enum values are read in place by their own CREATORs, which consume
                // their names from this parcel, and any nonzero int for hasIndicator means true,
                // so the writer's order of the seven values must match exactly.
                return BadgeAccentUiModel(
                    text = parcel.readString()!!,
                    hasIndicator = parcel.readInt() != 0,
                    size = BadgeAccentVariant.CREATOR.createFromParcel(parcel),
                    color = BadgeAccentColor.CREATOR.createFromParcel(parcel),
                    form = BadgeAccentShape.CREATOR.createFromParcel(parcel),
                    maxLines = parcel.readInt(),
                    textOverflow = BadgeCornerStyle.CREATOR.createFromParcel(parcel)
                )
            }
            15 -> {
                return BadgeShape.valueOf(parcel.readString()!!)
            }
            16 -> {
                return BadgeSize.valueOf(parcel.readString()!!)
            }
            17 -> {
                return BadgeKind.valueOf(parcel.readString()!!)
            }
            18 -> {
                // This follows the same pattern as kind 14, but the isAnimated flag is read last,
                // after the corner style.
                return BadgeProductUiModel(
                    text = parcel.readString()!!,
                    type = BadgeKind.CREATOR.createFromParcel(parcel),
                    size = BadgeSize.CREATOR.createFromParcel(parcel),
                    form = BadgeShape.CREATOR.createFromParcel(parcel),
                    maxLines = parcel.readInt(),
                    textOverflow = BadgeCornerStyle.CREATOR.createFromParcel(parcel),
                    isAnimated = parcel.readInt() != 0
                )
            }
            19 -> {
                return AccountType.valueOf(parcel.readString()!!)
            }
            20 -> {
                // A presence int comes first: 0 gives null details and text is read next, while
                // nonzero makes TransactionData read its own fields before text.
                return ResultData(
                    details = parcel.readInt().takeIf { it != 0 }?.let { TransactionData.CREATOR.createFromParcel(parcel) },
                    text = parcel.readString()!!
                )
            }
            21 -> {
                parcel.readInt()
                return EmptyParcel
            }
            22 -> {
                return TextParcel(
                    text = parcel.readString()!!
                )
            }
            23 -> {
                return LabelParcel(
                    label = parcel.readString()!!
                )
            }
            24 -> {
                return DataParcel(
                    subscriptionData = parcel.readParcelable(DataParcel::class.java.classLoader)
                )
            }
            25 -> {
                // A field whose id never appears keeps its default here, so data holding only
                // field 2 gives systemId 0.
                var systemId = 0
                var dmPeers: String? = null
                // readHeader yields the absolute position where this object's data ends, and the
                // loop reads field headers until the position reaches it.
                val endPosition = ParcelHelpers.readHeader(parcel)

                while (parcel.dataPosition() < endPosition) {
                    // Only the id is masked out for the switch; the whole header int is passed on
                    // so ParcelHelpers can read or skip that field.
                    val chunk = parcel.readInt()

                    // The low 16 bits of the header hold the field id
                    when (chunk and 0xFFFF) {
                        1 -> systemId = ParcelHelpers.readInt(parcel, chunk)
                        2 -> dmPeers = ParcelHelpers.readString(parcel, chunk)
                        else -> ParcelHelpers.skipField(parcel, chunk)
                    }
                }

                ParcelHelpers.enforceSizeEnd(parcel, endPosition)
                return g_2(systemId, dmPeers)
            }
            26 -> {
                var systemId = 0
                var dmPeers: ArrayList<t_2>? = null
                val filterResult = ParcelHelpers.readHeader(parcel)

                while (parcel.dataPosition() < filterResult) {
                    val chunk = parcel.readInt()

                    when (chunk and 0xFFFF) {
                        1 -> systemId = ParcelHelpers.readInt(parcel, chunk)
                        // The list elements are built by MethodInvocation's own CREATOR, not by
                        // kind 27 of this class.
                        2 -> dmPeers = ParcelHelpers.readTypedArrayList(parcel, chunk, t_2.CREATOR)
                        else -> ParcelHelpers.skipField(parcel, chunk)
                    }
                }

                ParcelHelpers.enforceSizeEnd(parcel, filterResult)
                return w_2(systemId, dmPeers)
            }
            27 -> {

                val endPosition = ParcelHelpers.readHeader(parcel)
                var displayId = 0
                var flags = 0
                var from = 0
                var start = 0L
                var end = 0L
                var error: String? = null
                var mime: String? = null
                var startEmpty = 0
                // Only endEmpty defaults to -1, so data without field 9 gives -1 there, while
                // other missing ints and longs give 0 and missing strings give null.
                var endEmpty = -1

                while (parcel.dataPosition() < endPosition) {
                    val chunk = parcel.readInt()

                    when (chunk and 0xFFFF) {
                        1 -> displayId = ParcelHelpers.readInt(parcel, chunk)
                        2 -> flags = ParcelHelpers.readInt(parcel, chunk)
                        3 -> from = ParcelHelpers.readInt(parcel, chunk)
                        4 -> start = ParcelHelpers.readLong(parcel, chunk)
                        5 -> end = ParcelHelpers.readLong(parcel, chunk)
                        6 -> error = ParcelHelpers.readString(parcel, chunk)
                        7 -> mime = ParcelHelpers.readString(parcel, chunk)
                        8 -> startEmpty = ParcelHelpers.readInt(parcel, chunk)
                        9 -> endEmpty = ParcelHelpers.readInt(parcel, chunk)
                        else -> ParcelHelpers.skipField(parcel, chunk)
                    }
                }

                ParcelHelpers.enforceSizeEnd(parcel, endPosition)
                // The arguments follow field ids 1 to 9 in order.
                return t_2(displayId, flags, from, start, end, error, mime, startEmpty, endEmpty)
            }
            28 -> {

                val endPosition = ParcelHelpers.readHeader(parcel)
                var intentId = 0
                var dmPeers: Account? = null
                var status = 0
                var signIn: GoogleSignInAccount? = null

                while (parcel.dataPosition() < endPosition) {
                    val chunk = parcel.readInt()

                    when (chunk and 0xFFFF) {
                        1 -> intentId = ParcelHelpers.readInt(parcel, chunk)
                        // Account and GoogleSignInAccount are read with their own CREATORs, and
                        // either one stays null when its field id never appears.
                        2 -> dmPeers = ParcelHelpers.readParcelable(parcel, chunk, Account.CREATOR)
                        3 -> status = ParcelHelpers.readInt(parcel, chunk)
                        4 -> signIn = ParcelHelpers.readParcelable(parcel, chunk, GoogleSignInAccount.CREATOR)
                        else -> ParcelHelpers.skipField(parcel, chunk)
                    }
                }

                ParcelHelpers.enforceSizeEnd(parcel, endPosition)
                // The public constructor sets the version itself, so the read intentId is not passed.
                return D_2(dmPeers, status, signIn)
            }
            else -> {
                // zav's constructor is package-private: the library's own creator reads its fields
                // (state id, binder, connection result, pending and signed-in flags).
                return E_2.CREATOR.createFromParcel(parcel)
            }
        }
    }

    /**
     * Each array is created with the element type for its kind and then cast to Array<Any?>; the
     * numbers must mirror createFromParcel, including the fallback to zav for any other kind.
     */
    @Suppress("UNCHECKED_CAST")
    override fun newArray(size: Int): Array<Any?> {
        return when (kind) {
            0 -> arrayOfNulls<Period>(size)
            1 -> arrayOfNulls<QuarterFilter>(size)
            2 -> arrayOfNulls<WeekFilter>(size)
            3 -> arrayOfNulls<YearFilter>(size)
            4 -> arrayOfNulls<BinderResultReceiver>(size)
            5 -> arrayOfNulls<IndexedEntry>(size)
            6 -> arrayOfNulls<CanceledResult>(size)
            7 -> arrayOfNulls<FailureResult>(size)
            8 -> arrayOfNulls<ErrorInfo>(size)
            9 -> arrayOfNulls<QrBillTarget>(size)
            10 -> arrayOfNulls<QrScanTarget>(size)
            11 -> arrayOfNulls<BadgeAccentColor>(size)
            12 -> arrayOfNulls<BadgeAccentShape>(size)
            13 -> arrayOfNulls<BadgeAccentVariant>(size)
            14 -> arrayOfNulls<BadgeAccentUiModel>(size)
            15 -> arrayOfNulls<BadgeShape>(size)
            16 -> arrayOfNulls<BadgeSize>(size)
            17 -> arrayOfNulls<BadgeKind>(size)
            18 -> arrayOfNulls<BadgeProductUiModel>(size)
            19 -> arrayOfNulls<AccountType>(size)
            20 -> arrayOfNulls<ResultData>(size)
            21 -> arrayOfNulls<EmptyParcel>(size)
            22 -> arrayOfNulls<TextParcel>(size)
            23 -> arrayOfNulls<LabelParcel>(size)
            24 -> arrayOfNulls<DataParcel>(size)
            25 -> arrayOfNulls<g_2>(size)
            26 -> arrayOfNulls<w_2>(size)
            27 -> arrayOfNulls<t_2>(size)
            28 -> arrayOfNulls<D_2>(size)
            else -> arrayOfNulls<E_2>(size)
        } as Array<Any?>
    }
}
