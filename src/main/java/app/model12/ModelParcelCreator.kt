/*
 * Rebuilds many unrelated Parcelable models from a Parcel, with one creator instance per model
 * chosen by an integer type code. createFromParcel switches on the code and reads each model's
 * fields in a fixed sequence, so each branch must match exactly the order in which that model was
 * written. Optional values are preceded by an int flag where 0 means null, lists and maps by an
 * element count, and enums are stored by name. newArray uses the same code-to-type mapping, and
 * any code outside 0 to 28 falls through to FailedResult in both methods.
 */
package app.model12

import kotlinx.parcelize.parcelableCreator
import android.net.Uri
import android.os.Parcel
import android.os.Parcelable
import app.account.model.Account2
import app.account.model.Action
import app.backdrop3.LoggingBackdropListener
import app.backdrop3.ParcelableBackdropLogger
import app.backdrop3.ServerAnalyticsLogger
import app.checkout.model.CheckoutUiModel
import app.comment.model.PartCommentUiModel
import app.comment.model.Style
import app.model.badge.Priority
import app.parcel10.CancelledResult
import app.parcel10.FailedResult
import app.parcel9.BankRates
import app.payment.model.FenveTo
import app.picker.AnyOption
import kz.garroro.mobile.modules.common.chooseimage.model.CameraType as CameraOption
import app.picker.CaptureOption
import app.picker.CaptureSource
import kz.garroro.mobile.modules.common.chooseimage.model.ChooseType
import kz.garroro.mobile.modules.common.chooseimage.model.CropType
import app.picker.DocumentOption
import app.picker.GalleryOption
import app.picker.ImageAndVideo
import app.picker.ImageOnly
import app.picker.PhotoPickOption
import app.picker.PhotoPickSettings
import app.picker.PreviewImage
import app.picker.VideoOnly
import app.profile2.AccessType
import app.profile2.AppProfileService
import app.profile2.ServiceConfig
import app.transfer.model3.InternationalByPhone
import app.transfer.model3.PhonePattern
import app.transfers.ui3.AccountListArg
import app.transfers.ui3.CountryListArg
import analytics9.TargetAnalyticData
import payment.NoTicketsArg
import payment.PaymentTicketsArg
import app.transfer.validation.BottomSheetData

/**
 * The type code is fixed at construction and picks both the model read and the array type; T is
 * only cast, so a code that does not match T is not caught here but surfaces as a
 * ClassCastException where the result is used as its real type.
 */
class ModelParcelCreator<T>(@JvmField val type: Int) : Parcelable.Creator<T> {

    @Suppress("UNCHECKED_CAST")
    override fun createFromParcel(parcel: Parcel): T =
        when (type) {

            // LaunchTransferData is read as: category, validate action, a counted TransferPair
            // list, two flagged Account2 lists, two flagged single Account2 values, a BigDecimal,
            // a required Parcelable (null throws), a string, a string map, a counted ExchangeRate
            // list, two booleans, flagged BottomSheetData, another string map and a final string.
            // Maps take a count then key and value pairs, and associate keeps the last value for a
            // repeated key. Example: a list written as 2, a, b yields [a, b], while a flagged list
            // written as 0 yields null without reading any count.
            0 -> LaunchTransferData(
                CategoryShortInfo.CREATOR.createFromParcel(parcel),
                ValidateAction.CREATOR.createFromParcel(parcel),
                (0 until parcel.readInt()).mapTo(ArrayList()) { TransferPair.CREATOR.createFromParcel(parcel) },
                if (parcel.readInt() == 0) null else (0 until parcel.readInt()).mapTo(ArrayList()) { Account2.createFromParcel(parcel) },
                if (parcel.readInt() == 0) null else (0 until parcel.readInt()).mapTo(ArrayList()) { Account2.createFromParcel(parcel) },
                if (parcel.readInt() == 0) null else Account2.createFromParcel(parcel),
                if (parcel.readInt() == 0) null else Account2.createFromParcel(parcel),
                parcel.readSerializable() as java.math.BigDecimal,
                parcel.readParcelable(LaunchTransferData::class.java.classLoader)!!,
                parcel.readString(),
                (0 until parcel.readInt()).associate { parcel.readString() to parcel.readString() },
                (0 until parcel.readInt()).mapTo(ArrayList()) { ExchangeRate.CREATOR.createFromParcel(parcel) },
                parcel.readInt() != 0,
                parcel.readInt() != 0,
                if (parcel.readInt() == 0) null else BottomSheetData.CREATOR.createFromParcel(parcel),
                (0 until parcel.readInt()).associate { parcel.readString() to parcel.readString() },
                parcel.readString()
            )

            // The actions list is flagged and counted, while the trailing string map has no flag,
            // so a count of 0 gives an empty map rather than null.
            1 -> TransferDetails(
                parcel.readString(),
                parcel.readString(),
                if (parcel.readInt() == 0) null else (0 until parcel.readInt()).mapTo(ArrayList()) { Action.CREATOR.createFromParcel(parcel) },
                (0 until parcel.readInt()).associate { parcel.readString() to parcel.readString() }
            )

            // Only the map is optional here; after a 0 flag no count is read.
            2 -> ValidateAction(
                parcel.readString(),
                parcel.readString(),
                if (parcel.readInt() == 0) null else (0 until parcel.readInt()).associate { parcel.readString() to parcel.readString() }
            )

            3 -> TransferPair(
                parcel.readString(),
                parcel.readString(),
                if (parcel.readInt() == 0) null else ErrorModel.CREATOR.createFromParcel(parcel)
            )

            // The single int is read only to move past it, and the same object is returned every
            // time; types 20 to 23 follow the same pattern.
            4 -> {
                parcel.readInt()
                NoTicketsArg
            }

            // There is no null flag: the count comes first and 0 gives an empty list.
            5 -> PaymentTicketsArg((0 until parcel.readInt()).map { FenveTo.CREATOR.createFromParcel(parcel) })

            // createTypedArrayList gives null when the stored length is negative, which is
            // replaced by an empty list; the leading Parcelable must be non-null or !! throws.
            6 -> AccountListArg(
                parcel.readParcelable(BankRates::class.java.classLoader)!!,
                parcel.createTypedArrayList(BankRates.CREATOR) ?: ArrayList()
            )

            7 -> CountryListArg(
                parcel.readParcelable(InternationalByPhone::class.java.classLoader)!!,
                parcel.createTypedArrayList(PhonePattern.CREATOR) ?: ArrayList()
            )

            // Only the analytics data comes from the parcel; the first two constructor arguments
            // are always null after unparcelling.
            8 -> ParcelableBackdropLogger(
                null,
                null,
                parcel.readParcelable<TargetAnalyticData>(ParcelableBackdropLogger::class.java.classLoader)!!,
            )

            // Both parts are read inline through their creators with no presence flags, so neither
            // can be null in this layout.
            9 -> LoggingBackdropListener(
                ParcelableBackdropLogger.CREATOR.createFromParcel(parcel),
                ServerAnalyticsLogger.CREATOR.createFromParcel(parcel)
            )

            // The int is skipped and a fresh instance is built each time, not a shared object.
            10 -> {
                parcel.readInt()
                ServerAnalyticsLogger()
            }

            11 -> CheckoutUiModel(
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString()
            )

            // Priority is stored by enum name; a null name throws at !! and an unknown one makes
            // valueOf throw IllegalArgumentException.
            12 -> PartCommentUiModel(
                parcel.readString(),
                parcel.readString(),
                Priority.valueOf(parcel.readString()!!),
                if (parcel.readInt() == 0) null else parcelableCreator<Style>().createFromParcel(parcel)
            )

            13 -> Style(
                parcel.readString(),
                parcel.readString()
            )

            14 -> AppProfileService(
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                AccessType.CREATOR.createFromParcel(parcel),
                (0 until parcel.readInt()).map { ServiceConfig.CREATOR.createFromParcel(parcel) },
            )

            // Stored by constant name, so a renamed constant makes an old name fail in valueOf.
            15 -> AccessType.valueOf(parcel.readString()!!)

            16 -> ServiceConfig(
                parcel.readString(),
                parcel.readString(),
                AccessType.CREATOR.createFromParcel(parcel),
            )

            // Optional ints use a flag then the value, for example 1, 5 gives 5 and 0 gives null
            // with only one int consumed; optional Booleans use a flag then a 0/1 int, and plain
            // Booleans are any nonzero int. The three enums are read by name in camera, choose,
            // crop order.
            17 -> PhotoPickSettings(
                parcel.readString(),
                parcel.readString(),
                CameraOption.valueOf(parcel.readString()!!),
                ChooseType.valueOf(parcel.readString()!!),
                CropType.valueOf(parcel.readString()!!),
                parcel.readString(),
                if (parcel.readInt() == 0) null else parcel.readInt(),
                parcel.createStringArrayList(),
                if (parcel.readInt() == 0) null else parcel.readInt(),
                if (parcel.readInt() == 0) null else parcel.readInt(),
                if (parcel.readInt() == 0) null else parcel.readInt(),
                parcel.readInt() != 0,
                parcel.readInt(),
                parcel.readString(),
                if (parcel.readInt() == 0) null else parcel.readInt() != 0,
                if (parcel.readInt() == 0) null else parcel.readInt() != 0,
                parcel.readInt() != 0,
                parcel.readInt() != 0
            )

            18 -> CaptureSource.valueOf(parcel.readString()!!)

            // Two ints come before a required nested Parcelable, read with this class's class
            // loader; a null there throws.
            19 -> PhotoPickOption(
                parcel.readInt(),
                parcel.readInt(),
                parcel.readParcelable(PhotoPickOption::class.java.classLoader)!!,
            )

            20 -> {
                parcel.readInt()
                CaptureOption
            }

            21 -> {
                parcel.readInt()
                GalleryOption
            }

            22 -> {
                parcel.readInt()
                DocumentOption
            }

            23 -> {
                parcel.readInt()
                AnyOption
            }

            // Any nonzero int reads as true; types 25 and 26 decode the same way.
            24 -> ImageAndVideo(
                parcel.readInt() != 0
            )

            25 -> ImageOnly(
                parcel.readInt() != 0
            )

            26 -> VideoOnly(
                parcel.readInt() != 0
            )

            27 -> {
                // The string comes before the Uri in the parcel.
                val text = parcel.readString()
                // The Uri may be null, since unlike the other nested Parcelables here it has no
                // !!.
                PreviewImage(
                    text,
                    parcel.readParcelable<Uri>(PreviewImage::class.java.classLoader)
                )
            }

            28 -> CancelledResult(
                parcel.readString()
            )

            else -> FailedResult(
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
            )
        } as T

    /**
     * Returns a typed array of nulls using the same code mapping as createFromParcel, with codes
     * beyond 28 also mapped to FailedResult.
     */
    @Suppress("UNCHECKED_CAST")
    override fun newArray(size: Int): Array<T?> =
        when (type) {
            0 -> arrayOfNulls<LaunchTransferData>(size)
            1 -> arrayOfNulls<TransferDetails>(size)
            2 -> arrayOfNulls<ValidateAction>(size)
            3 -> arrayOfNulls<TransferPair>(size)
            4 -> arrayOfNulls<NoTicketsArg>(size)
            5 -> arrayOfNulls<PaymentTicketsArg>(size)
            6 -> arrayOfNulls<AccountListArg>(size)
            7 -> arrayOfNulls<CountryListArg>(size)
            8 -> arrayOfNulls<ParcelableBackdropLogger>(size)
            9 -> arrayOfNulls<LoggingBackdropListener>(size)
            10 -> arrayOfNulls<ServerAnalyticsLogger>(size)
            11 -> arrayOfNulls<CheckoutUiModel>(size)
            12 -> arrayOfNulls<PartCommentUiModel>(size)
            13 -> arrayOfNulls<Style>(size)
            14 -> arrayOfNulls<AppProfileService>(size)
            15 -> arrayOfNulls<AccessType>(size)
            16 -> arrayOfNulls<ServiceConfig>(size)
            17 -> arrayOfNulls<PhotoPickSettings>(size)
            18 -> arrayOfNulls<CaptureSource>(size)
            19 -> arrayOfNulls<PhotoPickOption>(size)
            20 -> arrayOfNulls<CaptureOption>(size)
            21 -> arrayOfNulls<GalleryOption>(size)
            22 -> arrayOfNulls<DocumentOption>(size)
            23 -> arrayOfNulls<AnyOption>(size)
            24 -> arrayOfNulls<ImageAndVideo>(size)
            25 -> arrayOfNulls<ImageOnly>(size)
            26 -> arrayOfNulls<VideoOnly>(size)
            27 -> arrayOfNulls<PreviewImage>(size)
            28 -> arrayOfNulls<CancelledResult>(size)
            else -> arrayOfNulls<FailedResult>(size)
        } as Array<T?>

}
