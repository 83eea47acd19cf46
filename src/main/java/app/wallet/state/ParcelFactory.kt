/*
 * Rebuilds many unrelated parcelable types through one Creator, where an integer code picks what
 * to read. Codes 0 to 23 are handled here, and any other code goes to NavBarContentCreator with
 * the same code. createFromParcel and newArray follow one code table, so both must change
 * together. Each branch reads fields in the order its writer wrote them. The cast to T is
 * unchecked, so the code must agree with the T requested.
 */
package app.wallet.state

import kotlinx.parcelize.parcelableCreator
import android.os.Parcel
import android.os.Parcelable
import app.model16.Fee
import app.model16.TransferVector
import app.model16.FocusTarget
import app.video.PartVideoUiModel
import app.video.VideoSource
import app.international.ui.RecipientUiModel
import app.ui.levels.AnalyticsEvent
import app.model2.BadgeAndText
import app.model2.LogoAndText
import app.model2.NoCenterContent
import app.model2.TextAndSelection
import app.model2.TextOnly
import app.model2.NavBar2LanguageData
import app.analytics.product.LocaleCode
import ui.logo.Logo2UiModel
import app.transfer.model3.FormSection
import app.transfer.model3.SourceAccount
import app.transfer.model3.TargetAccount
import app.transfer.model3.ValidateActionData
import app.transfer.model3.CardTab
import app.transfer.model3.PhoneTab
import app.transfer.model3.CategoryTabsItem
import app.transfer.screen.AmountState
import app.transfer.screen.ScreenState
import app.recipient.RecipientCard
import app.items.TextItem
import app.items.ImageItem
import app.items.ButtonItem
import app.items.ListItem
import app.items.SwitchItem
import app.items.InputItem
import app.items.DateItem
import app.items.TimeItem
import app.items.RadioItem
import app.items.LabelItem
import app.items.MenuItem
import app.collection.ListFactory
import parcel.items.ChipLayout
import parcel.items.ChipStyle
import parcel.items.ChipLayoutPosition
import parcel.items.ImageSource
import parcel.items.ChipAction

/** Creator shared by several parcelable types; [type] selects which one is read. */
class ParcelFactory<T : Parcelable>(val type: Int) : Parcelable.Creator<T> {
  /**
   * parcel.run lets the bare read calls act on this parcel.
   */
  override fun createFromParcel(parcel: Parcel): T = parcel.run {
    when (type) {
      // Reads and discards one int so the position moves past it, then returns ChatViewModel
      // itself.
      0 -> { readInt(); ChatViewModel }
      // Matches the single int that Started writes.
      1 -> Started(tabIndex = readInt())
      // Amounts travel as strings so BigDecimal keeps exact digits; for example "12.50" becomes
      // 12.50 with scale 2. A null string throws, but selectedAccount may be null.
      2 -> AmountState(
          selectedAccount = readParcelable<Fee>(Fee::class.java.classLoader),
          amount = (readString() ?: throw IllegalStateException("Expected String, got null")).toBigDecimal(),
          bulkLimit = (readString() ?: throw IllegalStateException("Expected String, got null")).toBigDecimal(),
          maxLimit = (readString() ?: throw IllegalStateException("Expected String, got null")).toBigDecimal()
      )
      // dictionary is required and throws when null, while screens falls back to an empty list.
      // toggleState uses -1 for null and otherwise indexes FocusTarget.values(), so 2 gives the
      // third constant and reordering the enum changes what stored parcels decode to. For the two
      // Boolean ints, -1 throws and only 1 is true.
      3 -> ScreenState(
          dictionary = readParcelable<FormSection>(FormSection::class.java.classLoader)
              ?: throw Exception("Expected ${FormSection::class.java.simpleName}, got null"),
          screens = createTypedArrayList(TransferVector.CREATOR) ?: ArrayList(),
          fee = readParcelable<SourceAccount>(SourceAccount::class.java.classLoader),
          updateFeeDebounce = readParcelable<TargetAccount>(TargetAccount::class.java.classLoader),
          toggleState = readInt().takeIf { it != -1 }?.let { FocusTarget.values()[it] },
          bulkLimits = readParcelable<AnalyticsEvent>(AnalyticsEvent::class.java.classLoader),
          maxLimits = readParcelable<ValidateActionData>(ValidateActionData::class.java.classLoader),
          pillSelector = readParcelable<PhoneTab>(PhoneTab::class.java.classLoader),
          pillInputTopAdditionalCode = readParcelable<CardTab>(CardTab::class.java.classLoader),
          pillInputShowShimmer = when (val value = readInt()) {
            -1 -> throw IllegalStateException("Expected Int, not null")
            else -> value == 1
          },
          pillInputBottomAdditionalCode = when (val value = readInt()) {
            -1 -> throw IllegalStateException("Expected Int, not null")
            else -> value == 1
          },
          stagger = readString(),
          lightThemeTextColor = readParcelable<CategoryTabsItem>(CategoryTabsItem::class.java.classLoader),
          darkThemeTextColor = readParcelable<CategoryTabsItem>(CategoryTabsItem::class.java.classLoader),
          pillInputAdditionalText = readInt()
      )
      // The same parcel goes to VideoSource.CREATOR, so the source is read inline after the two
      // strings.
      4 -> PartVideoUiModel(
          title = readString(),
          imageUrl = readString(),
          source = VideoSource.CREATOR.createFromParcel(parcel)
      )
      // Enums here and in codes 18 to 23 are stored by name. A null name throws through !!, an
      // unknown name makes valueOf throw, and renaming a constant breaks stored parcels.
      5 -> VideoSource.valueOf(readString()!!)
      // The recipient's fields are read in place by its own creator.
      6 -> RecipientCard(recipient = RecipientUiModel.CREATOR.createFromParcel(parcel))
      // Codes 7 to 15 and 17 hand the parcel to each item's own Parcel constructor.
      7 -> TextItem(parcel)
      8 -> ImageItem(parcel)
      9 -> ButtonItem(parcel)
      10 -> ListItem(parcel)
      11 -> SwitchItem(parcel)
      12 -> InputItem(parcel)
      13 -> DateItem(parcel)
      14 -> TimeItem(parcel)
      15 -> RadioItem(parcel)
      // name and the string array must be non-null or !! throws, while data may be null.
      16 -> LabelItem(name = readString()!!, data = readString(),
          actions = ListFactory.fromArray(createStringArray()!!)
      )
      17 -> MenuItem(parcel)
      18 -> app.v.app.utils.compose.ThemeMode.valueOf(readString()!!)
      19 -> ChipLayout.valueOf(readString()!!)
      20 -> ChipStyle.valueOf(readString()!!)
      21 -> ChipLayoutPosition.valueOf(readString()!!)
      22 -> ImageSource.valueOf(readString()!!)
      23 -> ChipAction.valueOf(readString()!!)
      // 24..29: the navigation bar contents, read by their own creator in app.model2.
      else -> app.model2.NavBarContentCreator<T>(type).createFromParcel(parcel)
    }
  } as T

  /**
   * Returns a null-filled array of the requested size, typed for the code's class.
   */
  override fun newArray(size: Int): Array<T?> = when (type) {
    0 -> arrayOfNulls<ChatViewModel>(size)
    1 -> arrayOfNulls<Started>(size)
    2 -> arrayOfNulls<AmountState>(size)
    3 -> arrayOfNulls<ScreenState>(size)
    4 -> arrayOfNulls<PartVideoUiModel>(size)
    5 -> arrayOfNulls<VideoSource>(size)
    6 -> arrayOfNulls<RecipientCard>(size)
    7 -> arrayOfNulls<TextItem>(size)
    8 -> arrayOfNulls<ImageItem>(size)
    9 -> arrayOfNulls<ButtonItem>(size)
    10 -> arrayOfNulls<ListItem>(size)
    11 -> arrayOfNulls<SwitchItem>(size)
    12 -> arrayOfNulls<InputItem>(size)
    13 -> arrayOfNulls<DateItem>(size)
    14 -> arrayOfNulls<TimeItem>(size)
    15 -> arrayOfNulls<RadioItem>(size)
    16 -> arrayOfNulls<LabelItem>(size)
    17 -> arrayOfNulls<MenuItem>(size)
    18 -> arrayOfNulls<app.v.app.utils.compose.ThemeMode>(size)
    19 -> arrayOfNulls<ChipLayout>(size)
    20 -> arrayOfNulls<ChipStyle>(size)
    21 -> arrayOfNulls<ChipLayoutPosition>(size)
    22 -> arrayOfNulls<ImageSource>(size)
    23 -> arrayOfNulls<ChipAction>(size)
    else -> app.model2.NavBarContentCreator<T>(type).newArray(size)
  } as Array<T?>
}
