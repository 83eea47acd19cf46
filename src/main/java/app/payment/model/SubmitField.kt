package app.payment.model

import android.os.Parcel
import android.os.Parcelable
import app.json.JSObject
import app.json.StateHolder
import app.localization.LocalizedString

/**
 * Submit form field: optional label type, action id, navigation, optional label and skip flag.
 */
data class SubmitField(
  val labelType: SubmitType?,
  val actionId: String?,
  val navigation: ActionType,
  val label: LocalizedString?,
  val skip: Boolean
) : Parcelable, StateHolder {
  /** [navigation] under the name the newer payment flow reads (the older ProcessController sends with submit.navigation). */
  val navigationType: ActionType
    get() = navigation

  /**
   * The submit's fields under the names the newer page screen reads, each where the older PageFragment reads the
   * field: [navigation] (the fee is hidden for RETURN), [labelType] (the button label's `when`), [label] (the
   * button text for other label types, upper-cased) and [skip] (PaymentProcessFlow calls a next page's submit at
   * once when skip is set, so the page submits itself).
   */
  val type: ActionType
    get() = navigation

  val submitType: SubmitType?
    get() = labelType

  val text: LocalizedString?
    get() = label

  val isAutoSubmit: Boolean
    get() = skip

  override fun describeContents() = 0

  override fun getState(): JSObject {
    val json = JSObject(null as String?)
    json.putString("labelType", labelType?.serverValue)
    json.putString("actionId", actionId)
    json.putString("navigation", navigation.serverValue)
    json.putModel("label", label)
    json.putBoolean("skip", skip)
    return json
  }

  override fun toString(): String =
    "Submit(labelType=$labelType, actionId=$actionId, navigation=$navigation, label=$label, skip=$skip)"

  /**
   * The field order must match kind 21 of IndexedParcelCreator, which reads labelType, actionId,
   * navigation, label and skip in that order.
   */
  override fun writeToParcel(dest: Parcel, flags: Int) {
    // -1 marks a missing labelType and is read back as null. Any other value is an ordinal, so
    // both ends need the same SubmitType order.
    if (labelType == null) {
      dest.writeInt(-1)
    } else {
      dest.writeInt(labelType.ordinal)
    }
    dest.writeString(actionId)
    dest.writeInt(navigation.ordinal)
    dest.writeParcelable(label, flags)
    // The reader throws on -1, so skip is only ever written as 1 or 0.
    dest.writeInt(if (skip) 1 else 0)
  }

  companion object {
    @Suppress("UNCHECKED_CAST")
    @JvmField
    val CREATOR: Parcelable.Creator<SubmitField> = PaymentCreator<SubmitField>(21)

    @JvmField
    val ID_CREATOR = PaymentMapper(20)
  }
}
