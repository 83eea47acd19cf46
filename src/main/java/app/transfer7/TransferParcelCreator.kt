package app.transfer7

import android.os.Parcel
import android.os.Parcelable
import account.model.Account2
import account.model.Button2
import account.model.Onboarding
import account.model.OnboardingButton
import app.blocks3.AnalyticsEvent
import app.blocks3.BackDropData
import app.blocks3.BackDropDataResult
import app.blocks3.BackdropComponent
import app.blocks3.BackdropWidget
import app.blocks3.ButtonComponent
import app.blocks3.ButtonComponentWrapper
import app.blocks3.ButtonListComponent
import app.blocks3.Component
import app.blocks3.DialogResultCancelled
import app.blocks3.DialogResultDismissed
import app.blocks3.DialogResultWithPattern
import app.blocks3.ImageComponent
import app.blocks3.Margin
import app.blocks3.ReferenceComponent
import app.blocks3.TextComponent
import app.widget.state.WidgetState

// One creator shared by several parcelable types; kind selects the type.
class TransferParcelCreator(@JvmField val kind: Int) : Parcelable.Creator<Any> {
  /**
   * The kind passed to the constructor must match the type's own CREATOR; for example,
   * TransferReceiptModel uses 1, so case 1 must build TransferReceiptModel. A source of null
   * always throws here, because every branch asserts it non-null.
   */
  override fun createFromParcel(source: Parcel?): Any? {
    return when(kind) {
      // Each constructor reads fields in the order that its writeToParcel wrote them.
      0 -> TransferReceiptExtModel(source!!)
      1 -> TransferReceiptModel(source!!)
      2 -> ActionStatus.valueOf(source!!.readString()!!)
      3 -> TransferStatusInfoExtModel(source!!)
      4 -> TransferStatusInfoModel(source!!)
      5 -> TransferSubscriptionExtModel(source!!)
      6 -> TransferSubscriptionModel(source!!)
      7 -> TransferTransactionData(source!!)
      8 -> TransferWidgetButtonModel(source!!)
      9 -> Account2(source!!)
      10 -> Button2(source!!)
      11 -> Onboarding(source!!)
      12 -> OnboardingButton(source!!)
      13 -> BackDropData(source!!)
      14 -> ButtonComponentWrapper(source!!)
      15 -> DialogResultCancelled(source!!)
      16 -> DialogResultWithPattern(source!!)
      17 -> AnalyticsEvent(source!!)
      18 -> BackDropDataResult(source!!)
      19 -> DialogResultDismissed(source!!)
      20 -> Component(source!!)
      21 -> ButtonComponent(source!!)
      22 -> ButtonListComponent(source!!)
      23 -> BackdropWidget(source!!)
      24 -> ImageComponent(source!!)
      25 -> ReferenceComponent(source!!)
      26 -> TextComponent(source!!)
      27 -> Margin(source!!)
      28 -> BackdropComponent(source!!)
      else -> WidgetState.valueOf(source!!.readString()!!)

    }

  }

  /**
   * The element type chosen for each kind must match createFromParcel's case for that kind.
   * Otherwise an array of one type could be handed to code that expects another and fail when
   * cast.
   */
  override fun newArray(size: Int): Array<out Any?> {
    return when(kind) {
      0 -> arrayOfNulls<TransferReceiptExtModel>(size)
      1 -> arrayOfNulls<TransferReceiptModel>(size)
      2 -> arrayOfNulls<ActionStatus>(size)
      3 -> arrayOfNulls<TransferStatusInfoExtModel>(size)
      4 -> arrayOfNulls<TransferStatusInfoModel>(size)
      5 -> arrayOfNulls<TransferSubscriptionExtModel>(size)
      6 -> arrayOfNulls<TransferSubscriptionModel>(size)
      7 -> arrayOfNulls<TransferTransactionData>(size)
      8 -> arrayOfNulls<TransferWidgetButtonModel>(size)
      9 -> arrayOfNulls<Account2>(size)
      10 -> arrayOfNulls<Button2>(size)
      11 -> arrayOfNulls<Onboarding>(size)
      12 -> arrayOfNulls<OnboardingButton>(size)
      13 -> arrayOfNulls<BackDropData>(size)
      14 -> arrayOfNulls<ButtonComponentWrapper>(size)
      15 -> arrayOfNulls<DialogResultCancelled>(size)
      16 -> arrayOfNulls<DialogResultWithPattern>(size)
      17 -> arrayOfNulls<AnalyticsEvent>(size)
      18 -> arrayOfNulls<BackDropDataResult>(size)
      19 -> arrayOfNulls<DialogResultDismissed>(size)
      20 -> arrayOfNulls<Component>(size)
      21 -> arrayOfNulls<ButtonComponent>(size)
      22 -> arrayOfNulls<ButtonListComponent>(size)
      23 -> arrayOfNulls<BackdropWidget>(size)
      24 -> arrayOfNulls<ImageComponent>(size)
      25 -> arrayOfNulls<ReferenceComponent>(size)
      26 -> arrayOfNulls<TextComponent>(size)
      27 -> arrayOfNulls<Margin>(size)
      28 -> arrayOfNulls<BackdropComponent>(size)
      else -> arrayOfNulls<WidgetState>(size)
    }
  }
}
