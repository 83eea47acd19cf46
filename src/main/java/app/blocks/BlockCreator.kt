/*
 * Rebuilds many unrelated parcelable types through one Parcelable.Creator class, where the index
 * given to the constructor picks the type. Each companion creator delegates to an instance with a
 * fixed index, such as 0 for Illustration and 5 for Table. createFromParcel reads fields in the
 * same order the matching writeToParcel wrote them, and newArray allocates a typed array for the
 * same index. Any index not listed, including negatives or values above 28, falls through to
 * WalletArgs.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.blocks


import kotlinx.parcelize.parcelableCreator
import android.os.Parcel
import android.os.Parcelable
import app.wallet.state.AlipayExchangeRateState
import app.wallet.state.ExchangeRateIdle
import app.wallet.state.ExchangeRateLoading
import app.wallet.state.ExchangeRateStatus
import app.wallet.state.ExchangeRateSuccess
import app.wallet.state.ParcelableErrorState
import app.wallet.state.UiStateDefaults
import app.wallet.state.WalletAnimation
import app.wallet.state.WalletArgs
import app.wallet.state.WalletCheckout
import app.barcode.ServiceGroup
import app.barcode.ServiceItem
import app.payload.ActionPayload
import app.payload.SecondaryActionPayload
import app.update.ApplicationUpdateData
import app.update.DefaultUpdateType
import app.update.MobileLight as MobileLightType
import app.update.NoneUpdateType
import app.update.OsLight as OsLightType
import app.update.UpdateType
import alipay.model.AlipayExchangeRate as AlipayRate
import base.error.BaseError
import otp.OtpChanged
import otp.OtpRequestedEvent
import otp.OtpSentEvent
import otp.OtpVerifiedEvent
import alipay.model.Region

// Shared creator; the type index selects which parcelable class is built.
class BlockCreator(private val type: Int) : Parcelable.Creator<Any> {
    /**
     * Each branch must read exactly what the paired writer wrote, in order, or every later field
     * in the parcel is read from the wrong position.
     */
    override fun createFromParcel(parcel: Parcel): Any {
        when (type) {
            // A null string throws NullPointerException from the non-null assertion, unlike the
            // ProductCard and Table branches, which accept null.
            0 -> return Illustration(parcel.readString()!!)
            1 -> return Image(parcel.readString()!!)
            2 -> return ProductCard(parcel.readString())
            3 -> {
                // Object types read and discard one int so the parcel position moves past it, then
                // return the single shared instance instead of building a new object.
                parcel.readInt()
                return RestCardBlock
            }
            4 -> {
                parcel.readInt()
                return SegmentedControlBlock
            }
            // Int first, then string, mirroring Table.writeToParcel, so Table(4, null) comes back
            // with 4 rows and a null style.
            5 -> return Table(parcel.readInt(), parcel.readString())
            6 -> return Title(parcel.readInt())
            // valueOf throws IllegalArgumentException if the stored name matches no constant.
            7 -> return BlockMode.valueOf(parcel.readString()!!)
            8 -> return BlockVariant.valueOf(parcel.readString()!!)
            9 -> {
                parcel.readInt()
                return OtpRequestedEvent
            }
            10 -> return OtpChanged(parcel.readString()!!)
            11 -> {
                parcel.readInt()
                return OtpSentEvent
            }
            12 -> {
                parcel.readInt()
                return OtpVerifiedEvent
            }
            13 -> {
                parcel.readInt()
                return DefaultUpdateType
            }
            14 -> return MobileLightType(parcel.readInt())
            15 -> {
                parcel.readInt()
                return NoneUpdateType
            }
            16 -> return OsLightType(parcel.readInt(), parcel.readInt())
            17 -> {
                // The update type is read first and may be null; the class loader is passed so nested
                // parcelables resolve outside the framework loader.
                val title = parcel.readParcelable<UpdateType>(ApplicationUpdateData::class.java.classLoader)
                val message = parcel.readString()!!
                val buttonText = parcel.readString()!!
                val remindMeText = parcel.readString()!!
                // The list is stored as a count followed by that many parcelables, and a count of
                // 0 gives an empty list.
                val count = parcel.readInt()
                val action = ArrayList<Parcelable?>(count)
                for (i in 0 until count) {
                    action.add(parcel.readParcelable(ApplicationUpdateData::class.java.classLoader))
                }
                return ApplicationUpdateData(title, message, buttonText, remindMeText, action as ArrayList<Parcelable>)
            }
            18 -> return ActionPayload(parcel)
            19 -> return SecondaryActionPayload(parcel)
            20 -> {
                val label = parcel.readString()!!
                // createTypedArrayList returns null when a null list was written, and that case
                // becomes an empty list.
                val items = parcel.createTypedArrayList(parcelableCreator<ServiceItem>()) ?: arrayListOf()
                val size = parcel.readInt()
                // Capacity is twice the entry count so filling the map does not trigger a resize,
                // e.g. 3 entries start with capacity 6.
                val codes = HashMap<String, String?>(size * 2)
                // Entries come as key/value string pairs; a null key aborts with
                // IllegalStateException, while a null value is stored as is.
                repeat(size) {
                    val key = parcel.readString() ?: throw IllegalStateException("Expected String, got null")
                    codes[key] = parcel.readString()
                }
                return ServiceGroup(label, items, codes)
            }
            // The status goes through readParcelable with a class loader, but the region is read
            // inline by Region's own creator, so its fields must follow directly in the parcel.
            21 -> return AlipayExchangeRateState(
                parcel.readParcelable<ExchangeRateStatus>(AlipayExchangeRateState::class.java.classLoader),
                Region.CREATOR.createFromParcel(parcel),
            )
            22 -> {
                parcel.readInt()
                return ExchangeRateIdle
            }
            23 -> {
                parcel.readInt()
                return ExchangeRateLoading
            }
            24 -> return ExchangeRateSuccess(AlipayRate.CREATOR.createFromParcel(parcel))
            // A missing error throws NullPointerException, because the state requires one.
            25 -> return ParcelableErrorState(parcel.readParcelable<BaseError>(ParcelableErrorState::class.java.classLoader)!!)
            26 -> {
                parcel.readInt()
                return UiStateDefaults
            }
            27 -> {
                parcel.readInt()
                return WalletAnimation
            }
            28 -> {
                parcel.readInt()
                return WalletCheckout
            }
            else -> {
                // Reached for every index outside 0 to 28, so an unknown index yields WalletArgs
                // instead of failing.
                parcel.readInt()
                return WalletArgs
            }
        }
    }

    /**
     * Returns a null-filled array typed for the same index, so typed-array reads get the right
     * element type; size 0 gives an empty array.
     */
    override fun newArray(size: Int): Array<out Any?> {
        when (type) {
            0 -> return arrayOfNulls<Illustration>(size)
            1 -> return arrayOfNulls<Image>(size)
            2 -> return arrayOfNulls<ProductCard>(size)
            3 -> return arrayOfNulls<RestCardBlock>(size)
            4 -> return arrayOfNulls<SegmentedControlBlock>(size)
            5 -> return arrayOfNulls<Table>(size)
            6 -> return arrayOfNulls<Title>(size)
            7 -> return arrayOfNulls<BlockMode>(size)
            8 -> return arrayOfNulls<BlockVariant>(size)
            9 -> return arrayOfNulls<OtpRequestedEvent>(size)
            10 -> return arrayOfNulls<OtpChanged>(size)
            11 -> return arrayOfNulls<OtpSentEvent>(size)
            12 -> return arrayOfNulls<OtpVerifiedEvent>(size)
            13 -> return arrayOfNulls<DefaultUpdateType>(size)
            14 -> return arrayOfNulls<MobileLightType>(size)
            15 -> return arrayOfNulls<NoneUpdateType>(size)
            16 -> return arrayOfNulls<OsLightType>(size)
            17 -> return arrayOfNulls<ApplicationUpdateData>(size)
            18 -> return arrayOfNulls<ActionPayload>(size)
            19 -> return arrayOfNulls<SecondaryActionPayload>(size)
            20 -> return arrayOfNulls<ServiceGroup>(size)
            21 -> return arrayOfNulls<AlipayExchangeRateState>(size)
            22 -> return arrayOfNulls<ExchangeRateIdle>(size)
            23 -> return arrayOfNulls<ExchangeRateLoading>(size)
            24 -> return arrayOfNulls<ExchangeRateSuccess>(size)
            25 -> return arrayOfNulls<ParcelableErrorState>(size)
            26 -> return arrayOfNulls<UiStateDefaults>(size)
            27 -> return arrayOfNulls<WalletAnimation>(size)
            28 -> return arrayOfNulls<WalletCheckout>(size)
            else -> return arrayOfNulls<WalletArgs>(size)
        }
    }
}
