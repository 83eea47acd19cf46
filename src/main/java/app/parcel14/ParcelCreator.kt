/*
 * Rebuilds thirty parcelable types from a Parcel through one Parcelable.Creator, whose constructor
 * argument selects the branch; ReceiptAuthTarget, for example, exposes ParcelCreator(0) cast to
 * its own creator type. Parcel reads are positional, so each branch must consume fields in exactly
 * the order the matching type wrote them. Nullable values mostly travel as an int flag followed by
 * the value, and enums travel as their name string. Nested parcelables are read through their own
 * CREATOR or through parcelize's parcelableCreator. newArray uses the same kind number to allocate
 * a typed array, and any unlisted kind falls through to CurrencyUiModel in both methods.
 */
package app.parcel14

import kotlinx.parcelize.parcelableCreator
import android.net.Uri
import android.os.Parcel
import android.os.Parcelable
import app.account.Account2
import app.account.ParcelableMode
import app.counter.CounterUiModel
import actions.model.ActionType
import app.auth6.AuthType
import calendar.CalendarAvailableRange
import calendar.CalendarDateSelection
import calendar.FilterPeriod
import app.calendar3.CalendarUiModel
import app.calendar3.DayMode
import app.calendar3.DayPlacement
import app.calendar3.DayState
import app.calendar3.DayUiModel
import app.chat.model2.DeepLink2
import history2.CustomPeriod
import history2.FilterOptionCompleted
import history2.FilterOptionIncoming as MonthPeriod
import history2.Period
import history2.QuarterPeriod
import history2.WeekPeriod
import history2.HalfYearPeriod as YearPeriod
import app.international.ui.ActionUiModel
import app.international.ui.AmountCurrencyUiModel
import app.international.ui.ConfirmActionType
import app.international.ui.ConfirmActionUiModel
import app.international.ui.CurrencyUiModel
import app.keys2.ParcelableCategory
import app.linkcell2.CellState
import app.linkcell2.LinkCellChevron
import app.linkcell2.LinkCellIcon
import androidx.recyclerview.widget.LinearLayoutManager.SavedState as ChatViewModel
import androidx.recyclerview.widget.StaggeredGridLayoutManager.SavedState as ListPositionBase
import app.liststate.ParcelableRecordList
import app.model4.WebConfigurationMiniApp
import app.parcel6.IconStyle
import app.photo.PhotoArgs
import app.picker.CaptureSource
import ui.product.ParcelableStatus
import ui.product.ProductCardUiModel
import app.toolbar.ToolbarItemData
import components.TitleSize as TitleStyle
import ui.model.Caption
import ui.model.Link
import ui.model.Modification
import ui.model.ParcelableEmptyMarker
import ui.model.TitleUiModel
import app.webconfig.DateFormatStyle
import app.webconfig.WebScreenParams
import java.math.BigDecimal
import java.util.Calendar
import java.util.Date

/** Creator shared by several parcelable types; [kind] selects which one is read. */
class ParcelCreator(private val kind: Int) : Parcelable.Creator<Any?> {
    /**
     * Every branch except kind 15 dereferences parcel with !!, so a null parcel throws
     * NullPointerException there, while kind 15 returns null instead.
     */
    override fun createFromParcel(parcel: Parcel?): Any? = when (kind) {
        0 -> {
            // Mirrors ReceiptAuthTarget.writeToParcel: the deep link, then miniAppName, then name.
            // Only name must be non-null, and a null name fails with IllegalStateException.
            val source = parcel!!.readParcelable<DeepLink2>(DeepLink2::class.java.classLoader)
            val type = parcel.readString()
            val title = parcel.readString()
            checkNotNull(title) { "Expected String, got null" }
            ReceiptAuthTarget(source, type, title)
        }
        // 1 and 3 are recyclerview's layout manager states, read through the library's creators.
        1 -> ChatViewModel.CREATOR.createFromParcel(parcel!!)
        2 -> {
            val instance = ParcelableRecordList()
            instance.count = parcel!!.readInt()
            instance.size = parcel.readInt()
            // Booleans are stored as ints, and only 1 reads back as true.
            instance.enabled = parcel.readInt() == 1
            // A length of zero or below leaves values untouched, so no array is read in that case.
            val length = parcel.readInt()
            if (length > 0) {
                val input = IntArray(length)
                // readIntArray reads its own length prefix and throws if it differs from the array
                // passed in, so the stream holds the length twice.
                parcel.readIntArray(input)
                instance.values = input
            }
            instance
        }
        3 -> ListPositionBase.CREATOR.createFromParcel(parcel!!)
        // Enums are read by name; a null name throws from !!, and an unknown name throws
        // IllegalArgumentException from valueOf.
        4 -> CellState.valueOf(parcel!!.readString()!!)
        5 -> {
            val title = parcel!!.readString()
            // The nested state has no presence flag, so it is always read inline after the title.
            val state = CellState.CREATOR.createFromParcel(parcel)
            LinkCellChevron(title, state)
        }
        6 -> {
            val title = parcel!!.readString()
            val state = CellState.CREATOR.createFromParcel(parcel)
            val iconUrl = parcel.readString()
            // Optional Int pattern: a 0 flag means null and reads nothing more; any other flag is
            // followed by the value, so the ints 1, 42 give 42.
            val iconRes = if (parcel.readInt() == 0) null else Integer.valueOf(parcel.readInt())
            LinkCellIcon(title, state, iconUrl, iconRes)
        }
        7 -> Caption(parcel!!.readString())
        8 -> Link(parcel!!.readString())
        9 -> {
            // The marker is a singleton, yet one int is still consumed so that the parcel stays
            // positioned for whatever follows.
            parcel!!.readInt()
            ParcelableEmptyMarker
        }
        // The Modification is read with TitleUiModel's class loader and cast, so a null or a
        // different class fails the cast.
        10 -> TitleUiModel(
            parcel!!.readString(),
            parcel.readString(),
            parcelableCreator<TitleStyle>().createFromParcel(parcel),
            parcel.readParcelable<Parcelable>(TitleUiModel::class.java.classLoader) as Modification
        )
        // Reads, in order: two strings, a status enum name, four strings, an optional Int, a
        // string list, and a CounterUiModel that is read only when its flag is non-zero.
        11 -> ProductCardUiModel(
            parcel!!.readString(),
            parcel.readString(),
            ParcelableStatus.valueOf(parcel.readString()!!),
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            if (parcel.readInt() == 0) null else Integer.valueOf(parcel.readInt()),
            parcel.createStringArrayList(),
            if (parcel.readInt() != 0) CounterUiModel.CREATOR.createFromParcel(parcel) else null
        )
        12 -> {
            val uri = parcel!!.readParcelable<Uri>(Uri::class.java.classLoader)
            // Unlike the nullable deep link in kind 0, a missing Uri is fatal here and raises a
            // plain Exception.
            if (uri == null) throw Exception("Expected Uri, got null")
            DeepLink2(uri)
        }
        // The first parcelable is cast to WebConfigurationMiniApp and the second is passed through
        // untyped. A boolean int, an optional Int and an optional DateFormatStyle name follow,
        // each optional value behind its own flag.
        13 -> WebScreenParams(
            parcel!!.readParcelable<Parcelable>(WebScreenParams::class.java.classLoader) as WebConfigurationMiniApp,
            parcel.readParcelable(WebScreenParams::class.java.classLoader),
            parcel.readInt() != 0,
            if (parcel.readInt() == 0) null else Integer.valueOf(parcel.readInt()),
            if (parcel.readInt() == 0) null else DateFormatStyle.valueOf(parcel.readString()!!)
        )
        // Both values may be null, because readParcelable returns null for a null slot.
        14 -> PhotoArgs(
            parcel!!.readParcelable<Uri>(PhotoArgs::class.java.classLoader),
            parcel.readParcelable<CaptureSource>(PhotoArgs::class.java.classLoader)
        )
        // Periods are identified by the simple class name that was written. Singletons map back to
        // themselves, CustomPeriod also reads its start and end millis, and any other name yields
        // null.
        15 -> if (parcel == null) null else {
            val name = parcel.readString()
            when (name) {
                WeekPeriod::class.java.simpleName -> WeekPeriod
                QuarterPeriod::class.java.simpleName -> QuarterPeriod
                MonthPeriod::class.java.simpleName -> MonthPeriod
                YearPeriod::class.java.simpleName -> YearPeriod
                FilterOptionCompleted::class.java.simpleName -> FilterOptionCompleted
                CustomPeriod::class.java.simpleName -> {
                    val start = parcel.readLong()
                    // -1 marks a missing date and is rejected, so a CustomPeriod needs both
                    // bounds; for example, a start of 0 becomes the epoch Date.
                    check(start != -1L) { "Expected Date, got null" }
                    val startDate = Date(start)
                    val end = parcel.readLong()
                    check(end != -1L) { "Expected Date, got null" }
                    CustomPeriod(startDate, Date(end))
                }
                else -> null
            }
        }
        16 -> Account2(
            parcel!!.readString(),
            parcel.readInt(),
            parcel.readInt(),
            parcel.readString(),
            ParcelableMode.CREATOR.createFromParcel(parcel)
        )
        17 -> ParcelableMode.valueOf(parcel!!.readString()!!)
        18 -> ToolbarItemData(
            parcel!!.readString(),
            parcel.readString(),
            parcel.readString(),
            if (parcel.readInt() == 0) null else Integer.valueOf(parcel.readInt()),
            parcel.readString(),
            IconStyle.CREATOR.createFromParcel(parcel)
        )
        19 -> AuthType.valueOf(parcel!!.readString()!!)
        // Calendars travel as Serializable, so a null or another type fails the cast.
        20 -> CalendarUiModel(
            parcel!!.readSerializable() as Calendar,
            parcel.readSerializable() as Calendar,
            FilterPeriod.valueOf(parcel.readString()!!),
            parcelableCreator<CalendarDateSelection>().createFromParcel(parcel),
            parcelableCreator<CalendarAvailableRange>().createFromParcel(parcel),
            parcel.readInt() != 0
        )
        21 -> DayMode(
            DayPlacement.CREATOR.createFromParcel(parcel!!),
            DayState.CREATOR.createFromParcel(parcel)
        )
        22 -> DayState.valueOf(parcel!!.readString()!!)
        23 -> DayUiModel(
            parcel!!.readInt(),
            parcel.readInt(),
            parcel.readInt(),
            DayMode.CREATOR.createFromParcel(parcel),
            parcel.readString()
        )
        24 -> DayPlacement.valueOf(parcel!!.readString()!!)
        25 -> ParcelableCategory.valueOf(parcel!!.readString()!!)
        26 -> ActionUiModel(
            parcel!!.readString(),
            parcel.readString(),
            if (parcel.readInt() == 0) null else ActionType.valueOf(parcel.readString()!!)
        )
        // The amount travels as a Serializable BigDecimal, followed by the inline currency model.
        27 -> AmountCurrencyUiModel(
            parcel!!.readSerializable() as BigDecimal,
            parcelableCreator<CurrencyUiModel>().createFromParcel(parcel)
        )
        // Here the presence flag for the action type comes first, unlike kind 26, where it follows
        // two strings.
        28 -> ConfirmActionUiModel(
            if (parcel!!.readInt() == 0) null else ConfirmActionType.valueOf(parcel.readString()!!),
            parcel.readString(),
            parcel.readString()
        )
        else -> CurrencyUiModel(parcel!!.readString(), parcel.readString())
    }

    /**
     * Allocates an array typed for the same kind that createFromParcel builds; an unlisted kind
     * again gives CurrencyUiModel.
     */
    override fun newArray(size: Int): Array<out Any?> = when (kind) {
        0 -> arrayOfNulls<ReceiptAuthTarget>(size)
        1 -> arrayOfNulls<ChatViewModel>(size)
        2 -> arrayOfNulls<ParcelableRecordList>(size)
        3 -> arrayOfNulls<ListPositionBase>(size)
        4 -> arrayOfNulls<CellState>(size)
        5 -> arrayOfNulls<LinkCellChevron>(size)
        6 -> arrayOfNulls<LinkCellIcon>(size)
        7 -> arrayOfNulls<Caption>(size)
        8 -> arrayOfNulls<Link>(size)
        9 -> arrayOfNulls<ParcelableEmptyMarker>(size)
        10 -> arrayOfNulls<TitleUiModel>(size)
        11 -> arrayOfNulls<ProductCardUiModel>(size)
        12 -> arrayOfNulls<DeepLink2>(size)
        13 -> arrayOfNulls<WebScreenParams>(size)
        14 -> arrayOfNulls<PhotoArgs>(size)
        // Uses the Period supertype, because kind 15 can produce several different period objects.
        15 -> arrayOfNulls<Period>(size)
        16 -> arrayOfNulls<Account2>(size)
        17 -> arrayOfNulls<ParcelableMode>(size)
        18 -> arrayOfNulls<ToolbarItemData>(size)
        19 -> arrayOfNulls<AuthType>(size)
        20 -> arrayOfNulls<CalendarUiModel>(size)
        21 -> arrayOfNulls<DayMode>(size)
        22 -> arrayOfNulls<DayState>(size)
        23 -> arrayOfNulls<DayUiModel>(size)
        24 -> arrayOfNulls<DayPlacement>(size)
        25 -> arrayOfNulls<ParcelableCategory>(size)
        26 -> arrayOfNulls<ActionUiModel>(size)
        27 -> arrayOfNulls<AmountCurrencyUiModel>(size)
        28 -> arrayOfNulls<ConfirmActionUiModel>(size)
        else -> arrayOfNulls<CurrencyUiModel>(size)
    }
}
