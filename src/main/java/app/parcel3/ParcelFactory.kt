/*
 * Rebuilds objects of many parcelable types from a Parcel through one Parcelable.Creator, where
 * the kind number picks the type to read. A type's companion hands its own kind to a
 * ParcelFactory, as UrlParcel does with kind 0. createFromParcel reads fields in a fixed order,
 * which must match the order the type wrote them. Nested values are read either inline through
 * another creator or through readParcelable with a class loader. newArray follows the same kind
 * mapping, so arrays fit the created type.
 */
package app.parcel3

import android.os.Parcel
import android.os.Parcelable
import app.blocks.SkeletonBlock
import app.blocks2.BannerBlock
import app.chat.model2.DeepLink2
import app.currency2.Currency
import app.dialog.result.CloseDialogResult
import app.dialog.result.ErrorResult
import app.dialog.result.ValidateResult
import app.enums.SkeletonNavBar
import app.enums.SkeletonPage
import app.flow.action.EmptyAction
import app.flow.action.RegionSelected
import app.flow.action.SearchTextChanged
import app.flow.step.ScanQrStep
import app.messages.DisabledMessage
import app.parcel2.InputType
import app.parcel2.ParcelableState
import app.platform2.Region
import bank.accounts.AccountType
import bank.accounts.BankAccount
import bank.accounts.LinkItem
import permission.banner.BaseItem
import permission.banner.ClosePermissionBanner
import permission.banner.EmptyItem
import permission.banner.GivePermissionBanner
import permission.banner.GroupPermissionsData
import permission.banner.LocalPermission
import permission.banner.NoneItem
import permission.banner.RemotePermission
import permission.banner.RequestFsiPermission
import permission.banner.RequestSinglePermission
import permission.banner.SinglePermissionResult
import permission.banner.UpdateData
import smp.data.SmpBankData
import smp.data.SmpPhoneClientData
import ui.logo.Logo2UiModel
import ui.logo.Mode2
import ui.logo.Status2
import app.ticket.model2.PartTicketUiModel
import records.Record
import helpers.Strings
import audio.AudioSource2
import java.math.BigDecimal
import java.util.Date

// One creator shared by several parcelable types; `kind` selects the type.
class ParcelFactory<T>(
  @JvmField val kind: Int
) : Parcelable.Creator<T> {
  /**
   * The result of the when is cast to the erased T without a check, so a kind that does not match
   * T shows up only where the caller uses the result as its concrete type.
   */
  @Suppress("UNCHECKED_CAST")
  override fun createFromParcel(source: Parcel): T = when (kind) {
    // Kind 0 reads one string for UrlParcel, and a null string throws IllegalStateException.
    0 -> UrlParcel(url = source.readString() ?: throw IllegalStateException("Expected String, got null"))
    // Record reads its own fields by taking the parcel in its constructor.
    1 -> Record(parcel = source)
    // The layout is a count and that many BaseItem entries, then a boolean int, then a presence
    // int that, if nonzero, is followed by a count and that many RemotePermission records; for
    // example the ints 0, 1, 0 give an empty banner list, a true close flag and a null remote
    // list.
    2 -> GroupPermissionsData(
      permissionBanners = source.readInt().let { count ->
        ArrayList<BaseItem>(count).also { list ->
          var index = 0
          // The loop ends only when the index returned by Strings.addParcelable equals count
          // exactly, and with count 0 nothing is read.
          while (index != count) {
            index = Strings.addParcelable(BaseItem::class.java, source, list, index, 1)
          }
        }
      },
      isPermissionBannerCloseBtnClicked = source.readInt() != 0,
      permissionBannersRemote = when (source.readInt()) {
        // A zero presence flag yields null rather than an empty list, and any other value means a
        // count follows.
        0 -> null
        else -> source.readInt().let { count ->
          ArrayList<RemotePermission>(count).also { list ->
            var index = 0
            while (index != count) {
              // Each remote entry is read inline by its creator, without a class-name header, and
              // the index then advances by one.
              index = run { list.add(RemotePermission.CREATOR.createFromParcel(source)); index + 1 }
            }
          }
        }
      }
    )
    // Enums are stored as their names: a null name fails at !! and an unknown name makes valueOf
    // throw IllegalArgumentException.
    3 -> LocalPermission(
      permission = AudioSource2.valueOf(source.readString()!!)
    )
    // Only the permission name is required, and the four strings after it may each be null but
    // must be read in this order.
    4 -> RemotePermission(
      permission = AudioSource2.valueOf(source.readString()!!),
      title = source.readString(),
      description = source.readString(),
      buttonTitle = source.readString(),
      iconUrl = source.readString()
    )
    5 -> RequestFsiPermission(
      permission = AudioSource2.valueOf(source.readString()!!)
    )
    6 -> RequestSinglePermission(
      permission = AudioSource2.valueOf(source.readString()!!)
    )
    // The nested group data is read directly by its creator, so its fields follow inline instead
    // of going through readParcelable.
    7 -> UpdateData(
      data = GroupPermissionsData.CREATOR.createFromParcel(source)
    )
    // The singleton is returned as is, and the one int is read and dropped so that the read
    // position moves past it.
    8 -> EmptyItem.apply {
      source.readInt()
    }
    // The wrapped item goes through readParcelable with this class's loader and may come back
    // null.
    9 -> ClosePermissionBanner(
      permissionBanner = source.readParcelable<BaseItem>(ClosePermissionBanner::class.java.classLoader)
    )
    10 -> GivePermissionBanner(
      permissionBanner = source.readParcelable<BaseItem>(GivePermissionBanner::class.java.classLoader)
    )
    11 -> NoneItem.apply {
      source.readInt()
    }
    // The permission name comes first, then an int where any nonzero value means granted.
    12 -> SinglePermissionResult(
      appPermission = AudioSource2.valueOf(source.readString()!!),
      isGranted = source.readInt() != 0
    )
    // The type is stored as an enum ordinal with -1 meaning null, so ordinal 2 gives
    // AccountType.values()[2]. Amounts are decimal strings, so "12.50" becomes BigDecimal 12.50.
    // openedDate is a long where -1 means null and any other value is epoch milliseconds.
    13 -> BankAccount(
      code = source.readString(),
      type = source.readInt().let { ordinal ->
        if (ordinal == -1) {
          throw IllegalStateException(Strings.concat("Expected ", AccountType::class.java.simpleName, ", got null"))
        }
        // An ordinal outside the enum's range throws ArrayIndexOutOfBoundsException here.
        AccountType.values()[ordinal]
      },
      count = source.readInt(),
      totalAmount = BigDecimal(source.readString() ?: throw IllegalStateException("Expected String, got null")),
      availableAmount = BigDecimal(source.readString() ?: throw IllegalStateException("Expected String, got null")),
      currency = (source.readParcelable<Parcelable>(Currency::class.java.classLoader)
        ?: throw Exception(Strings.concat("Expected ", Currency::class.java.simpleName, ", got null"))) as Currency,
      primary = source.readInt().let {
        // Boolean fields use three states: -1 is a rejected null, 1 is true and any other value
        // such as 0 is false.
        if (it == -1) throw IllegalStateException("Expected Int, not null")
        it == 1
      },
      vacationFlag = source.readInt().let {
        // This follows the same three-state rule, so 1 gives true, 0 gives false and -1 throws.
        if (it == -1) throw IllegalStateException("Expected Int, not null")
        it == 1
      },
      title = source.readString(),
      subtitle = source.readString(),
      link = source.readParcelable<LinkItem>(LinkItem::class.java.classLoader),
      actions = source.readParcelable<DisabledMessage>(DisabledMessage::class.java.classLoader),
      status = source.readParcelable<BannerBlock>(BannerBlock::class.java.classLoader),
      closed = source.readInt().let {
        // The closed flag follows the same three-state rule.
        if (it == -1) throw IllegalStateException("Expected Int, not null")
        it == 1
      },
      openedDate = source.readLong().let { if (it == -1L) null else Date(it) }
    )
    // Both strings are required, and a null in either throws.
    14 -> LinkItem(
      title = source.readString() ?: throw IllegalStateException("Expected String, got null"),
      url = source.readString() ?: throw IllegalStateException("Expected String, got null")
    )
    // The bank name and icon URL are both required strings.
    15 -> SmpBankData(
      bankName = source.readString() ?: throw IllegalStateException("Expected String, got null"),
      iconUrl = source.readString() ?: throw IllegalStateException("Expected String, got null")
    )
    // Four required strings come first, then a three-state flag, then a pair count followed by
    // that many key and value strings.
    16 -> SmpPhoneClientData(
      accountType = source.readString() ?: throw IllegalStateException("Expected String, got null"),
      iconUrl = source.readString() ?: throw IllegalStateException("Expected String, got null"),
      description = source.readString() ?: throw IllegalStateException("Expected String, got null"),
      clientName = source.readString() ?: throw IllegalStateException("Expected String, got null"),
      showMessageField = source.readInt().let {
        // The message-field flag follows the same rule: -1 throws and only 1 gives true.
        if (it == -1) throw IllegalStateException("Expected Int, not null")
        it == 1
      },
      validateRequestParams = source.readInt().let { count ->
        HashMap<String, String>(count * 2).also { map ->
          repeat(count) {
            // The key is read before the value; neither may be null.
            map[source.readString() ?: throw IllegalStateException("Expected String, got null")] = source.readString() ?: throw IllegalStateException("Expected String, got null")
          }
        }
      }
    )
    // Two required enum names come first, then a description that may be null.
    17 -> Logo2UiModel(
      size = Mode2.valueOf(source.readString()!!),
      style = Status2.valueOf(source.readString()!!),
      contentDescription = source.readString()
    )
    // Kinds 18 and 19 read the enums on their own, by name, just as when they are nested.
    18 -> Mode2.valueOf(source.readString()!!)
    19 -> Status2.valueOf(source.readString()!!)
    20 -> PartTicketUiModel(
      title = source.readString() ?: throw IllegalStateException("Expected String, got null"),
      departureDate = source.readString() ?: throw IllegalStateException("Expected String, got null"),
      departureTime = source.readString() ?: throw IllegalStateException("Expected String, got null"),
      arrivalDate = source.readString() ?: throw IllegalStateException("Expected String, got null"),
      arrivalTime = source.readString() ?: throw IllegalStateException("Expected String, got null"),
      iconUrls = source.createStringArrayList() ?: throw IllegalStateException("Expected List, got null"),
      transfer = source.readString(),
      flyTime = source.readString()
    )
    // Each optional field is preceded by a presence int, so 1, 42 gives leadingIconId 42, while 0
    // gives null and the value int is not read at all.
    21 -> SkeletonPage(
      leadingIconId = if (source.readInt() == 0) null else source.readInt(),
      navBar = if (source.readInt() == 0) null else SkeletonNavBar.CREATOR.createFromParcel(source),
      trailingIconId = if (source.readInt() == 0) null else source.readInt(),
      blocks = source.readInt().let { count ->
        ArrayList<SkeletonBlock>(count).also { list ->
          var index = 0
          // This is a plain counting loop: each block is read inline by its creator and cast to
          // SkeletonBlock.
          while (index != count) {
            index = run { list.add(SkeletonBlock.CREATOR.createFromParcel(source) as SkeletonBlock); index + 1 }
          }
        }
      }
    )
    // Both flags are ints where any nonzero value means true.
    22 -> SkeletonNavBar(
      isTransparent = source.readInt() != 0,
      hasTitle = source.readInt() != 0
    )
    // The nested state goes through readParcelable and may be null.
    23 -> CloseDialogResult(
      result = source.readParcelable<ParcelableState>(CloseDialogResult::class.java.classLoader)
    )
    24 -> ErrorResult(
      errorMessage = source.readString()
    )
    // The code may be null, but the input type name is required.
    25 -> ValidateResult(
      code = source.readString(),
      inputType = InputType.valueOf(source.readString()!!)
    )
    // The payload and flowId may be null, and only name is required.
    26 -> ScanQrStep(
      payload = source.readParcelable<DeepLink2>(DeepLink2::class.java.classLoader),
      flowId = source.readString(),
      name = source.readString() ?: throw IllegalStateException("Expected String, got null")
    )
    // As with the other singletons, one int is consumed and the shared object is returned.
    27 -> EmptyAction.apply {
      source.readInt()
    }
    // The region may be null, and any kind not matched above, including a negative kind or one
    // above 28, falls through to SearchTextChanged, which requires a non-null string.
    28 -> RegionSelected(
      region = source.readParcelable<Region>(RegionSelected::class.java.classLoader)
    )
    else -> SearchTextChanged(searchText = source.readString()!!)
  } as T

  /**
   * newArray returns a null-filled array of the class that the same kind creates, with the same
   * fallback to SearchTextChanged, and the unchecked cast to Array<T?> relies on kind matching T.
   */
  @Suppress("UNCHECKED_CAST")
  override fun newArray(size: Int): Array<T?> = when (kind) {
    0 -> arrayOfNulls<UrlParcel>(size)
    1 -> arrayOfNulls<Record>(size)
    2 -> arrayOfNulls<GroupPermissionsData>(size)
    3 -> arrayOfNulls<LocalPermission>(size)
    4 -> arrayOfNulls<RemotePermission>(size)
    5 -> arrayOfNulls<RequestFsiPermission>(size)
    6 -> arrayOfNulls<RequestSinglePermission>(size)
    7 -> arrayOfNulls<UpdateData>(size)
    8 -> arrayOfNulls<EmptyItem>(size)
    9 -> arrayOfNulls<ClosePermissionBanner>(size)
    10 -> arrayOfNulls<GivePermissionBanner>(size)
    11 -> arrayOfNulls<NoneItem>(size)
    12 -> arrayOfNulls<SinglePermissionResult>(size)
    13 -> arrayOfNulls<BankAccount>(size)
    14 -> arrayOfNulls<LinkItem>(size)
    15 -> arrayOfNulls<SmpBankData>(size)
    16 -> arrayOfNulls<SmpPhoneClientData>(size)
    17 -> arrayOfNulls<Logo2UiModel>(size)
    18 -> arrayOfNulls<Mode2>(size)
    19 -> arrayOfNulls<Status2>(size)
    20 -> arrayOfNulls<PartTicketUiModel>(size)
    21 -> arrayOfNulls<SkeletonPage>(size)
    22 -> arrayOfNulls<SkeletonNavBar>(size)
    23 -> arrayOfNulls<CloseDialogResult>(size)
    24 -> arrayOfNulls<ErrorResult>(size)
    25 -> arrayOfNulls<ValidateResult>(size)
    26 -> arrayOfNulls<ScanQrStep>(size)
    27 -> arrayOfNulls<EmptyAction>(size)
    28 -> arrayOfNulls<RegionSelected>(size)
    else -> arrayOfNulls<SearchTextChanged>(size)
  } as Array<T?>
}
