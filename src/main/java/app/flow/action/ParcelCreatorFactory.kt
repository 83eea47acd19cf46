/*
 * One Parcelable.Creator serves many types, and the integer kind given at construction picks which
 * type it rebuilds and which typed array it makes. createFromParcel dispatches on kind in one of
 * three ways. Shared singleton objects read and discard one int. Kinds 6, 7, 9, 10, 13 and 17 hand
 * the parcel to EventParcelCreator built with the same number. The remaining kinds read their
 * fields in a fixed order and pass them to a constructor. newArray follows the same numbering, and
 * any number without its own branch, 5 included, falls to EventStore in both methods.
 */
package app.flow.action

import alipay.model.AlipayLocationAccess
import android.os.Parcel
import android.os.Parcelable
import kotlinx.parcelize.parcelableCreator
import app.account.AccountType
import attribute.Attribute
import attribute.AttributeType
import app.blocks.AccountState
import app.blocks.ChatMuteContinuation
import app.blocks.ContentBlock
import app.blocks.EventStore
import app.blocks.SkeletonBlock
import app.blocks.SkeletonButtonBar
import app.blocks.SkeletonCell
import app.blocks.SkeletonChipGroup
import app.blocks.SkeletonGrid
import app.store.Address
import app.store.EventRecord
import app.ui.events.AccountSelectPressed
import app.ui.events.AttributeChangeListener
import app.ui.events.BalanceHidePressed
import app.ui.events.CacheDirProvider
import app.ui.events.CalendarItem
import app.ui.events.CallEventBase
import app.ui.events.ChannelManager
import app.ui.events.DialogClickListener
import app.ui.events.EventParcelCreator
import app.ui.events.HowItWorksPressedParcel
import app.ui.events.LinkPressed
import app.ui.events.RegionChanged
import app.ui.events.UpdateAccount
import chip.ChipGroupDefault
import chip.ChipItem
import chip.ChipSuggest
import parcel.items.ChipLayout
import parcel.items.ChipStyle

// One creator shared by several parcelable types, picked by kind.
class ParcelCreatorFactory(private val kind: Int) : Parcelable.Creator<Any> {

    /**
     * Parcel is a sequential stream, so each branch must read fields in exactly the order the
     * matching writeToParcel wrote them, or every later read is shifted.
     */
    override fun createFromParcel(parcel: Parcel): Any {
        return when (kind) {
            // The int is read only to move the parcel position past what was written for this
            // object, and the same shared object is returned every time.
            0 -> { parcel.readInt(); ClearSearch }
            1 -> { parcel.readInt(); PasswordInputState }
            2 -> Address(parcel)
            3 -> EventRecord(parcel)
            4 -> AccountType(parcel)
            // The delegate's own numbering decides what comes back, so kind 6 here must stay in
            // step with kind 6 there.
            6 -> EventParcelCreator(6).createFromParcel(parcel)
            7 -> EventParcelCreator(7).createFromParcel(parcel)
            8 -> { parcel.readInt(); CalendarItem }
            9 -> EventParcelCreator(9).createFromParcel(parcel)
            10 -> EventParcelCreator(10).createFromParcel(parcel)
            11 -> { parcel.readInt(); CacheDirProvider }
            12 -> { parcel.readInt(); CallEventBase }
            13 -> EventParcelCreator(13).createFromParcel(parcel)
            14 -> { parcel.readInt(); ChannelManager }
            15 -> { parcel.readInt(); AttributeChangeListener }
            16 -> { parcel.readInt(); DialogClickListener }
            17 -> EventParcelCreator(17).createFromParcel(parcel)
            // The three strings may be null, and the nested AttributeType is read inline through
            // its CREATOR with no class name or null marker before it.
            18 -> Attribute(
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                AttributeType.CREATOR.createFromParcel(parcel),
            )
            // The enum comes back by name, so a null string fails on !! and a name not in
            // AttributeType makes valueOf throw IllegalArgumentException.
            19 -> AttributeType.valueOf(parcel.readString()!!)
            // The three nested values are read inline through parcelize creators, so the writer
            // must have written them flat and never null.
            20 -> ChipItem(
                title = parcel.readString(),
                caption = parcel.readString(),
                layout = parcelableCreator<ChipLayout>().createFromParcel(parcel),
                style = parcelableCreator<ChipStyle>().createFromParcel(parcel),
                status = parcelableCreator<ChipItem.Status>().createFromParcel(parcel),
            )
            21 -> ChipSuggest(
                label = parcel.readString()!!,
                state = parcelableCreator<ChipStyle>().createFromParcel(parcel),
            )
            // The list is a count followed by that many ChipItems, then a flag where 0 means no
            // selection and anything else means the next int is the index. For example, ints 2,
            // two chips, 1, 0 give two chips with index 0 selected, while 2, two chips, 0 give a
            // null index. A negative count makes the ArrayList constructor throw.
            22 -> ChipGroupDefault(
                chips = parcel.readInt().let { size ->
                    ArrayList<ChipItem>(size).also { dest ->
                        repeat(size) { dest.add(parcelableCreator<ChipItem>().createFromParcel(parcel)) }
                    }
                },
                selectedChipIndex = if (parcel.readInt() == 0) null else parcel.readInt(),
            )
            23 -> SkeletonBlock(
                type = ChatMuteContinuation.CREATOR.createFromParcel(parcel),
                components = parcel.readInt().let { size ->
                    ArrayList<ContentBlock>(size).also { dest ->
                        repeat(size) {
                            // readParcelable reads a class name before the object, so each
                            // component may be any ContentBlock subtype the class loader can find,
                            // and a null entry fails on !!.
                            dest.add(parcel.readParcelable<ContentBlock>(SkeletonBlock::class.java.classLoader)!!)
                        }
                    }
                },
            )
            24 -> { parcel.readInt(); AccountState }
            25 -> SkeletonButtonBar(parcel.readString())
            // This kind reads the string first and the int second, while kind 27 reads them the
            // other way round, and each must match its own writer.
            26 -> SkeletonCell(
                type = parcel.readString()!!,
                count = parcel.readInt(),
            )
            27 -> SkeletonChipGroup(
                count = parcel.readInt(),
                type = parcel.readString(),
            )
            // Unlike the inline nested reads above, type is read with its class name by
            // readParcelable, and only then is count read.
            28 -> SkeletonGrid(
                type = parcel.readParcelable<ContentBlock>(SkeletonGrid::class.java.classLoader)!!,
                count = parcel.readInt(),
            )
            else -> { parcel.readInt(); EventStore }

        }
    }

    /**
     * Each kind returns a null-filled array whose element type matches that kind's branch in
     * createFromParcel.
     */
    override fun newArray(size: Int): Array<out Any?> {
        return when (kind) {
            0 -> arrayOfNulls<ClearSearch>(size)
            1 -> arrayOfNulls<PasswordInputState>(size)
            2 -> arrayOfNulls<Address>(size)
            3 -> arrayOfNulls<EventRecord>(size)
            4 -> arrayOfNulls<AccountType>(size)
            // Kinds 6, 7, 9, 10, 13 and 17 name event classes here, while their objects are built
            // by EventParcelCreator.
            6 -> arrayOfNulls<AccountSelectPressed>(size)
            7 -> arrayOfNulls<BalanceHidePressed>(size)
            8 -> arrayOfNulls<CalendarItem>(size)
            9 -> arrayOfNulls<HowItWorksPressedParcel>(size)
            10 -> arrayOfNulls<LinkPressed>(size)
            11 -> arrayOfNulls<CacheDirProvider>(size)
            12 -> arrayOfNulls<CallEventBase>(size)
            13 -> arrayOfNulls<RegionChanged>(size)
            14 -> arrayOfNulls<ChannelManager>(size)
            15 -> arrayOfNulls<AttributeChangeListener>(size)
            16 -> arrayOfNulls<DialogClickListener>(size)
            17 -> arrayOfNulls<UpdateAccount>(size)
            18 -> arrayOfNulls<Attribute>(size)
            19 -> arrayOfNulls<AttributeType>(size)
            20 -> arrayOfNulls<ChipItem>(size)
            21 -> arrayOfNulls<ChipSuggest>(size)
            22 -> arrayOfNulls<ChipGroupDefault>(size)
            23 -> arrayOfNulls<SkeletonBlock>(size)
            24 -> arrayOfNulls<AccountState>(size)
            25 -> arrayOfNulls<SkeletonButtonBar>(size)
            26 -> arrayOfNulls<SkeletonCell>(size)
            27 -> arrayOfNulls<SkeletonChipGroup>(size)
            28 -> arrayOfNulls<SkeletonGrid>(size)
            else -> arrayOfNulls<EventStore>(size)

        }
    }


}
