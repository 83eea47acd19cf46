/*
 * Rebuilds parcel-carried objects for this package and for account and blocks3 model types with
 * one Parcelable.Creator whose integer kind, fixed at construction, picks the type that
 * createFromParcel reads and the element type that newArray allocates. Companion CREATOR fields
 * cast an instance made with their own kind, so both methods must keep the same kind-to-type
 * table. Some kinds call a type's Parcel constructor or a parcelize-generated creator. Others read
 * fields inline, so those reads must follow the order in which each type writes itself.
 */
package app.transfer7

import android.os.Parcel
import android.os.Parcelable
import account.model.Account2
import account.model.Button as Button2
import account.model.ButtonType
import account.model.Onboarding
import account.model.OnboardingButton
import alert.Alert
import app.account.model2.AccountInfo
import app.blocks3.Alignment
import app.blocks3.BackdropDataState
import app.blocks3.BackdropType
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
import app.blocks3.FontStyle
import app.blocks3.ImageComponent
import app.blocks3.Margin
import app.blocks3.Orientation
import app.blocks3.ReferenceComponent
import app.blocks3.TextComponent
import app.parcel.creators.Offer
import app.widget.state.WidgetState
import kotlinx.parcelize.parcelableCreator

// One creator shared by several parcelable types; kind selects the type.
class TransferParcelCreator(@JvmField val kind: Int) : Parcelable.Creator<Any> {
  /**
   * A null source throws NullPointerException at the !! in every branch. Enums are rebuilt from
   * their name string with valueOf, which throws IllegalArgumentException for an unknown name. Any
   * kind outside 0 to 28 falls to the else branch and reads a WidgetState.
   */
  override fun createFromParcel(source: Parcel?): Any? {
    return when(kind) {
      0 -> TransferReceiptExtModel(source!!)
      1 -> TransferReceiptModel(source!!)
      2 -> ActionStatus.valueOf(source!!.readString()!!)
      3 -> TransferStatusInfoExtModel(source!!)
      4 -> TransferStatusInfoModel(source!!)
      5 -> TransferSubscriptionExtModel(source!!)
      6 -> parcelableCreator<TransferSubscriptionModel>().createFromParcel(source!!)
      7 -> parcelableCreator<TransferTransactionData>().createFromParcel(source!!)
      8 -> parcelableCreator<TransferWidgetButtonModel>().createFromParcel(source!!)
      // Account2 is read inline: two ints become booleans (nonzero is true), then a string and a
      // required AccountInfo. Each optional value follows an int flag, and a flag of 0 means null,
      // so flags and values must appear in exactly this order.
      9 -> source!!.let { p ->
        Account2(p.readInt() != 0, p.readInt() != 0, p.readString(), AccountInfo.CREATOR.createFromParcel(p),
          if (p.readInt() == 0) null else Offer.CREATOR.createFromParcel(p),
          if (p.readInt() == 0) null else Button2.CREATOR.createFromParcel(p), p.readString(),
          if (p.readInt() == 0) null else parcelableCreator<Alert>().createFromParcel(p),
          if (p.readInt() == 0) null else Onboarding.CREATOR.createFromParcel(p),
          if (p.readInt() == 0) null else LinkedHashMap<String, List<Parcelable>>().apply {
            // The map is an entry count, then for each entry a key string, a list size and that
            // many parcelables loaded with Account2's class loader. For example, count 1, a key
            // and size 2 give one key mapped to a two-element list. A null key or element throws
            // at the !!, and a repeated key replaces the earlier list.
            repeat(p.readInt()) {
              put(p.readString()!!, List(p.readInt()) { p.readParcelable<Parcelable>(Account2::class.java.classLoader)!! })
            }
          })
      }
      10 -> source!!.let { p -> Button2(p.readString(), p.readString(), if (p.readInt() == 0) null else ButtonType.valueOf(p.readString()!!)) }
      11 -> source!!.let { p -> Onboarding(p.readString(), p.readString(), p.readString(), if (p.readInt() == 0) null else OnboardingButton.CREATOR.createFromParcel(p)) }
      12 -> source!!.let { p -> OnboardingButton(p.readString(), p.readString()) }
      13 -> BackDropData(source!!)
      14 -> ButtonComponentWrapper(source!!)
      15 -> DialogResultCancelled(source!!)
      16 -> DialogResultWithPattern(source!!)
      17 -> BackdropDataState(source!!)
      18 -> BackDropDataResult(source!!)
      19 -> DialogResultDismissed(source!!)
      // Reads and discards one int, so the read position moves past it, then builds a Component
      // with no arguments.
      20 -> source!!.readInt().let { Component() }
      21 -> source!!.let { p ->
        ButtonComponent(p.readString()!!, p.readString(), p.readString(), p.readString(), p.readInt(),
          if (p.readInt() == 0) null else FontStyle.valueOf(p.readString()!!), p.readString(), p.readInt(), p.readInt(), p.readInt())
      }
      // The optional int is read only when its flag is nonzero. The list size comes next, and each
      // element goes through ButtonComponent.CREATOR and is cast to ButtonComponent.
      22 -> source!!.let { p ->
        ButtonListComponent(Orientation.valueOf(p.readString()!!), if (p.readInt() == 0) null else p.readInt(),
          List(p.readInt()) { ButtonComponent.CREATOR.createFromParcel(p) as ButtonComponent })
      }
      // readParcelable takes the component's concrete class from the parcel and loads it through
      // Component's class loader; a null result throws.
      23 -> source!!.let { p -> BackdropWidget(BackdropType.valueOf(p.readString()!!), p.readParcelable<Component>(Component::class.java.classLoader)!!) }
      24 -> source!!.let { p ->
        ImageComponent(p.readString()!!, p.readString(), p.readInt(), p.readInt(), p.readString(),
          if (p.readInt() == 0) null else Alignment.valueOf(p.readString()!!), if (p.readInt() == 0) null else Margin(p))
      }
      25 -> source!!.let { p -> ReferenceComponent(p.readString()!!, p.readString()!!) }
      26 -> source!!.let { p ->
        TextComponent(p.readString(), if (p.readInt() == 0) null else FontStyle.valueOf(p.readString()!!),
          if (p.readInt() == 0) null else Alignment.valueOf(p.readString()!!), if (p.readInt() == 0) null else p.readInt(),
          p.readString(), if (p.readInt() == 0) null else Margin(p))
      }
      27 -> Margin(source!!)
      28 -> BackdropComponent(source!!)
      else -> WidgetState.valueOf(source!!.readString()!!)

    }

  }

  /**
   * Must map each kind to the same type as createFromParcel, including the else branch for
   * WidgetState; every slot starts as null.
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
      17 -> arrayOfNulls<BackdropDataState>(size)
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
