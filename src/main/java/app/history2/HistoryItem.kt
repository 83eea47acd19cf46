package app.history2

import android.os.Parcel
import android.os.Parcelable
import app.barcode.PaymentStatus
import app.json.JSObject
import app.json.StateHolder
import app.messenger.item.ItemCreator
import java.math.BigDecimal
import java.util.Date

data class HistoryItem(val iconUrl: String?, val paymentId: String, val paymentStatus: PaymentStatus, val paymentDate: Date, val amount: BigDecimal, val displayAmount: String, val bonus: BigDecimal, val isPromo: kotlin.Boolean, val title: String, val description: String,
                       val analyticsData: Map<String, String>, val receiptUrl: String) : Parcelable, StateHolder {
  /**
   * Keys mirror the property names, and bonus and amount are written as decimal strings to keep
   * their precision.
   */
  override fun getState(): JSObject {
    val args = JSObject(null)
    args.putNonBlankString("iconUrl", iconUrl)
    args.putNonBlankString("paymentId", paymentId)
    args.putNonBlankString("paymentStatus", paymentStatus.serverValue)
    // The date is formatted with seconds and no time zone, so two items in the same second turn
    // out equal here.
    args.putDate("paymentDate", paymentDate, "yyyy-MM-dd'T'HH:mm:ss")
    args.putBigDecimalString("amount", amount)
    args.putNonBlankString("displayAmount", displayAmount)
    args.putBigDecimalString("bonus", bonus)
    args.putBoolean("isPromo", isPromo)
    args.putNonBlankString("title", title)
    args.putNonBlankString("description", description)
    args.putStringMap("analyticsData", analyticsData)
    args.putNonBlankString("receiptUrl", receiptUrl)
    return args
  }

  /**
   * The id the search results' view event sends as its payment_id (HistorySearchScrollLogger, the
   * AnalyticsEvent(count, position, sessionId, paymentId, query, paymentName) form): the payment's id.
   */
  val itemId: String
    get() = paymentId

  /**
   * The name that event sends as its payment_name: the row's title, as the fragment's own result click
   * (HistorySearchFragment.onItemClick) sends item.title beside item.paymentId, and as the other results
   * screen's click (ItemClickHandler kind 2) reads it, as [historyTitle].
   */
  val itemType: String
    get() = title

  /** The row's title as the results' click event sends it (payment_name); see [itemType]. */
  val historyTitle: String
    get() = title

  override fun describeContents(): Int = 0

  override fun writeToParcel(dest: Parcel, flags: Int) {
    dest.writeString(iconUrl)
    dest.writeString(paymentId)
    // The enum is written by name, so renaming a PaymentStatus constant breaks parcels already
    // written under the old name.
    dest.writeString(paymentStatus.name)
    // Date and BigDecimal go through Java serialization, and the reader has to take them back in
    // this same order.
    dest.writeSerializable(paymentDate)
    dest.writeSerializable(amount)
    dest.writeString(displayAmount)
    dest.writeSerializable(bonus)
    dest.writeInt((if (isPromo) 1 else 0))
    dest.writeString(title)
    dest.writeString(description)
    dest.writeInt(analyticsData.size)
    for ((key, value) in analyticsData) {
      dest.writeString(key)
      dest.writeString(value)
    }
    dest.writeString(receiptUrl)
  }

  companion object {
    @JvmField()
    val sorter = Comparator<HistoryItem> { o1, o2 ->
      (0 - o1.paymentDate.compareTo(o2.paymentDate))
    }

    @JvmField()
    val CREATOR: Parcelable.Creator<HistoryItem> = ItemCreator<HistoryItem>(2)

    /** Reads an item back from the keys [getState] writes (a blank string is not written). */
    @JvmField()
    val READER: (JSObject) -> HistoryItem = {
      HistoryItem(
        iconUrl = it.getStringOpt("iconUrl"),
        paymentId = it.getString("paymentId"),
        paymentStatus = PaymentStatus.fromStringValue(it.getStringOpt("paymentStatus")) ?: PaymentStatus.UNKNOWN,
        paymentDate = it.getDate("paymentDate", "yyyy-MM-dd'T'HH:mm:ss"),
        amount = it.getBigDecimal("amount"),
        displayAmount = it.getStringOpt("displayAmount") ?: "",
        bonus = it.getBigDecimalOpt("bonus") ?: BigDecimal.ZERO,
        isPromo = it.getBooleanOpt("isPromo") ?: false,
        title = it.getStringOpt("title") ?: "",
        description = it.getStringOpt("description") ?: "",
        analyticsData = it.getStringMap("analyticsData") ?: emptyMap(),
        receiptUrl = it.getStringOpt("receiptUrl") ?: ""
      )
    }
  }
}
