package app.transfer.model

import account5.ActionItem
import android.os.Parcel
import android.os.Parcelable
import app.transfer.AppReview
import app.transfer.EcomInfo
import app.transfer.ThankYouPageButtonModel
import app.transfer7.ActionStatus
import kotlinx.parcelize.parcelableCreator

/**
 * The parcel creator of this package's transfer-action models (their part of the merged
 * app.group.ParcelCreatorDispatcher, with the same numbers): 12 ConfirmActionData,
 * 13 TransactionActionData, 14 TransferTransactionData, 16 ActionGroup. Each reads the fields in
 * the order the class's writeToParcel writes them.
 */
class ParcelCreatorDispatcher(@JvmField val kind: Int) : Parcelable.Creator<Any> {

    override fun createFromParcel(parcel: Parcel): Any = when (kind) {
        12 -> ConfirmActionData(parcel.readString()!!, parcel.readString()!!)
        // label, endpoint, then a 0/1 flag before the request parameters' map.
        13 -> TransactionActionData(
            parcel.readString()!!,
            parcel.readString()!!,
            if (parcel.readInt() == 0) null else readStringMap(parcel),
        )
        // The status by name, the title, the flagged ecom info and app review, the widgets' size
        // and each widget with its class name, the flagged button, the transfer id, the map.
        14 -> {
            val status = ActionStatus.valueOf(parcel.readString()!!)
            val title = parcel.readString()
            val ecomInfo = if (parcel.readInt() == 0) null else parcelableCreator<EcomInfo>().createFromParcel(parcel)
            val appReview = if (parcel.readInt() == 0) null else parcelableCreator<AppReview>().createFromParcel(parcel)
            val count = parcel.readInt()
            val widgets = ArrayList<Parcelable>(count)
            repeat(count) { widgets.add(parcel.readParcelable<Parcelable>(TransferTransactionData::class.java.classLoader)!!) }
            val button = if (parcel.readInt() == 0) null else parcelableCreator<ThankYouPageButtonModel>().createFromParcel(parcel)
            val transferId = parcel.readString()
            TransferTransactionData(status, title, ecomInfo, appReview, widgets, button, transferId, readStringMap(parcel))
        }
        // title, transfer id, then the actions' size and each action inline.
        16 -> {
            val title = parcel.readString()
            val transferId = parcel.readString()
            val count = parcel.readInt()
            val actions = ArrayList<ActionItem>(count)
            repeat(count) { actions.add(ActionItem.CREATOR.createFromParcel(parcel)) }
            ActionGroup(title, actions, transferId)
        }
        else -> throw IllegalArgumentException("Unknown parcel kind $kind")
    }

    @Suppress("UNCHECKED_CAST")
    override fun newArray(size: Int): Array<Any?> = when (kind) {
        12 -> arrayOfNulls<ConfirmActionData>(size)
        13 -> arrayOfNulls<TransactionActionData>(size)
        14 -> arrayOfNulls<TransferTransactionData>(size)
        else -> arrayOfNulls<ActionGroup>(size)
    } as Array<Any?>

    private fun readStringMap(parcel: Parcel): LinkedHashMap<String, String> {
        val size = parcel.readInt()
        val map = LinkedHashMap<String, String>(size)
        repeat(size) { map[parcel.readString()!!] = parcel.readString()!! }
        return map
    }
}
