/*
 * Rebuilds many parcelable types from a Parcel through one creator class, where kind is fixed at
 * construction and picks the type. createFromParcel reads each type's fields in the order its
 * writer put them, and newArray allocates a typed array for the same kind, so the two switches
 * must list kinds identically. Kinds 0 to 28 each map to one type, and every other value falls
 * through to StepperNumberedUiModel.
 */
package app.account.model2


import kotlinx.parcelize.parcelableCreator
import android.os.Parcel
import android.os.Parcelable
import app.currency2.Currency
import app.transfer8.ConnectionInfo
import java.math.BigDecimal
import dsinput.InputState

class ParcelCreators<T>(@JvmField val kind: Int) : Parcelable.Creator<T>{
	override fun createFromParcel(parcel: Parcel): T{
		// The result is cast to T without a runtime check, so a creator whose kind does not match
		// the declared T fails only where the value is later used.
		@Suppress("IMPLICIT_CAST_TO_ANY", "INCOMPATIBLE_TYPES") return when(this.kind){
			0 -> InformerButton(parcel.readString(), parcel.readString())
			// The status enum is read by name: a null string throws at !! and an unknown name
			// makes valueOf throw. Any nonzero int reads as true, and the button is read only when
			// its flag int is not 0.
			1 -> InformerData(parcel.readString(), parcel.readString(), InformerStatus.valueOf(parcel.readString()!!), (parcel.readInt() != 0), if(0 == parcel.readInt()) null else InformerButton.CREATOR.createFromParcel(parcel))
			// Maps are read as a count followed by alternating key and value strings, so a count
			// of 2 reads k1, v1, k2, v2. If a key repeats, the map keeps its last value.
			2 -> Offer(if(0 == parcel.readInt()) null else LinkCellOffer.CREATOR.createFromParcel(parcel), parcel.readString(), AnalyticsType.valueOf(parcel.readString()!!), (0 until parcel.readInt()).associateByTo(mutableMapOf(), {parcel.readString()}, {parcel.readString()}))
			3 -> UrlData(parcel.readString(), parcel.readString(), AnalyticsType.valueOf(parcel.readString()!!), (0 until parcel.readInt()).associateByTo(mutableMapOf(), {parcel.readString()}, {parcel.readString()}))
			// Each list element is read with readParcelable, which relies on the class name that
			// writeParcelable stored and on the LinkCellOffer class loader.
			4 -> LinkCellOffer(parcel.readString(), parcel.readString(), parcel.readString(), (0 until parcel.readInt()).mapTo(mutableListOf(), {parcel.readParcelable(LinkCellOffer::class.java.classLoader)}))
			5 -> Banner(parcel.readString())
			6 -> IconText(parcel.readString(), parcel.readString(), parcel.readString())
			7 -> app.account2.PaymentTarget(parcel.readString(), parcel.readString())
			// A required string throws IllegalStateException with the message shown when the
			// parcel holds null.
			8 -> app.transfer8.LinkItem(parcel.readString() ?: error("Expected String, got null"), parcel.readString() ?: error("Expected String, got null"), parcel.readString(), parcel.readString() ?: error("Expected String, got null"), parcel.readString() ?: error("Expected String, got null"))
			// The argument order here is the wire order: strings, a Serializable amount, a
			// Currency, the processing state read inline, a Date, a second amount and Currency, an
			// optional error behind a flag, then a final string.
			9 -> app.transfer8.HistoryItem(parcel.readString(), parcel.readString(), parcel.readString(), parcel.readString(), parcel.readString(), parcel.readSerializable() as BigDecimal?, parcel.readParcelable<Currency>(app.transfer8.HistoryItem::class.java.classLoader), app.serializers.ProcessingState.CREATOR.createFromParcel(parcel), parcel.readSerializable() as java.util.Date?, parcel.readSerializable() as BigDecimal?, parcel.readParcelable<Currency>(app.transfer8.HistoryItem::class.java.classLoader), if(0 == parcel.readInt()) null else app.transfer8.HistoryItemError.CREATOR.createFromParcel(parcel), parcel.readString())
			10 -> app.transfer8.HistoryItemError(parcel.readString(), parcel.readString())
			11 -> app.transfer8.HistorySearchItem(parcel.readString(), parcel.readString(), parcel.readString(), parcel.readString(), parcel.readString(), parcel.readString(), parcel.readParcelable<Currency>(app.transfer8.HistorySearchItem::class.java.classLoader), app.serializers.ProcessingState.CREATOR.createFromParcel(parcel), parcel.readSerializable() as java.util.Date?, parcel.readString(), parcel.readParcelable<Currency>(app.transfer8.HistorySearchItem::class.java.classLoader), if(0 == parcel.readInt()) null else app.transfer8.HistorySearchItemError.CREATOR.createFromParcel(parcel), parcel.readString())
			12 -> app.transfer8.HistorySearchItemError(parcel.readString() ?: error("Expected String, got null"), parcel.readString() ?: error("Expected String, got null"))
			13 -> app.transfer8.TransferLinkItem(parcel.readString() ?: error("Expected String, got null"), parcel.readString() ?: error("Expected String, got null"), parcel.readString() ?: error("Expected String, got null"), parcel.readString() ?: error("Expected String, got null"), parcel.readString(), parcel.readString())
			14 -> app.transfer8.SingleLinkItem(parcel.readString() ?: error("Expected String, got null"))
			// A singleton object is returned, but one int is still read so the parcel position
			// moves past it.
			15 -> app.transfer8.HistoryEmpty.also{parcel.readInt()}
			16 -> app.transfer8.RenameTransfer(parcel.readString(), parcel.readString(), parcel.readString())
			17 -> app.transfer8.SubscriptionTransfer(parcel.readString(), parcel.readString())
			18 -> app.transfer8.ProfileInfo.also{parcel.readInt()}
			19 -> app.transfer8.SubscriptionTransferAction(parcel.readString(), parcel.readString())
			// Enum values are stored by name and resolved with valueOf.
			20 -> ConnectionInfo.valueOf(parcel.readString()!!)
			21 -> app.transfer8.LaunchUrl(parcel.readString())
			22 -> app.transfer8.RepeatTransfer(parcel.readString(), (0 until parcel.readInt()).associateByTo(mutableMapOf(), {parcel.readString()}, {parcel.readString()}))
			23 -> app.loaded.ClientDataEmpty.also{parcel.readInt()}
			24 -> app.loaded.LoadedState(parcel.readString(), parcel.readString(), parcel.readString(), parcel.readString(), parcel.readString())
			25 -> app.loaded.ClientDataLocked.also{parcel.readInt()}
			26 -> InputState.valueOf(parcel.readString()!!)
			// The nested Interaction is read with the parcelize creator, behind the usual 0/1
			// presence flag.
			27 -> app.stepper.Step(parcel.readString(), parcel.readString(), if(0 == parcel.readInt()) null else parcelableCreator<app.stepper.Interaction>().createFromParcel(parcel), parcel.readString())
			28 -> app.stepper.Interaction(parcel.readString(), app.stepper.InteractionType.valueOf(parcel.readString()!!))
			else -> app.stepper.StepperNumberedUiModel((0 until parcel.readInt()).mapTo(ArrayList(), {parcelableCreator<app.stepper.Step>().createFromParcel(parcel)}))
		} as T
	}
	/**
	 * Allocates an array of the type chosen by kind with every slot null; size must not be
	 * negative.
	 */
	override fun newArray(size: Int): Array<T?>{
		return when(this.kind){
			0 -> arrayOfNulls<InformerButton>(size)
			1 -> arrayOfNulls<InformerData>(size)
			2 -> arrayOfNulls<Offer>(size)
			3 -> arrayOfNulls<UrlData>(size)
			4 -> arrayOfNulls<LinkCellOffer>(size)
			5 -> arrayOfNulls<Banner>(size)
			6 -> arrayOfNulls<IconText>(size)
			7 -> arrayOfNulls<app.account2.PaymentTarget>(size)
			8 -> arrayOfNulls<app.transfer8.LinkItem>(size)
			9 -> arrayOfNulls<app.transfer8.HistoryItem>(size)
			10 -> arrayOfNulls<app.transfer8.HistoryItemError>(size)
			11 -> arrayOfNulls<app.transfer8.HistorySearchItem>(size)
			12 -> arrayOfNulls<app.transfer8.HistorySearchItemError>(size)
			13 -> arrayOfNulls<app.transfer8.TransferLinkItem>(size)
			14 -> arrayOfNulls<app.transfer8.SingleLinkItem>(size)
			15 -> arrayOfNulls<app.transfer8.HistoryEmpty>(size)
			16 -> arrayOfNulls<app.transfer8.RenameTransfer>(size)
			17 -> arrayOfNulls<app.transfer8.SubscriptionTransfer>(size)
			18 -> arrayOfNulls<app.transfer8.ProfileInfo>(size)
			19 -> arrayOfNulls<app.transfer8.SubscriptionTransferAction>(size)
			20 -> arrayOfNulls<ConnectionInfo>(size)
			21 -> arrayOfNulls<app.transfer8.LaunchUrl>(size)
			22 -> arrayOfNulls<app.transfer8.RepeatTransfer>(size)
			23 -> arrayOfNulls<app.loaded.ClientDataEmpty>(size)
			24 -> arrayOfNulls<app.loaded.LoadedState>(size)
			25 -> arrayOfNulls<app.loaded.ClientDataLocked>(size)
			26 -> arrayOfNulls<InputState>(size)
			27 -> arrayOfNulls<app.stepper.Step>(size)
			28 -> arrayOfNulls<app.stepper.Interaction>(size)
			else -> arrayOfNulls<app.stepper.StepperNumberedUiModel>(size)
		} as Array<T?>
	}
}
