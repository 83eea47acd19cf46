/*
 * Keeps the mutable state of one payment page: label, header state, dynamic-elements flag, blocks,
 * submit and step. It is built from a TemplatePage, with each template block wrapped in BlockData,
 * and is parcelled field by field, with createFromParcel reading in exactly the order
 * writeToParcel writes.
 */
package kz.garroro.mobile.modules.payments.process.model

import android.os.Parcel
import android.os.Parcelable
import kz.garroro.mobile.common.LocalizedString
import kz.garroro.mobile.common.Log
import kz.garroro.mobile.modules.payments.common.model.HeaderState
import kz.garroro.mobile.modules.payments.common.model.Submit
import kz.garroro.mobile.modules.payments.common.model.TemplatePage
import kz.garroro.mobile.modules.payments.process.controller.BlockData
import kz.garroro.mobile.utils.KParcelable

class PageData(
        var label: LocalizedString?,
        var headerState: HeaderState = HeaderState.VISIBLE,
        val dynamicElements: Boolean,
        var blocks: MutableList<BlockData>,
        var submit: Submit?,
        var step: String?
) : KParcelable {

    /**
     * Copies the template's fields one to one, except that paymentStep becomes step and the block
     * list becomes a new mutable list of BlockData.
     */
    constructor(page: TemplatePage) : this(
            page.label,
            page.headerState,
            page.dynamicElements,
            page.blocks.map { BlockData(it) }.toMutableList(),
            page.submit,
            page.paymentStep)

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<PageData> = object : Parcelable.Creator<PageData> {
            override fun newArray(size: Int): Array<PageData?> = arrayOfNulls(size)

            override fun createFromParcel(source: Parcel): PageData {
                val label = source.readParcelable<LocalizedString>(LocalizedString::class.java.classLoader)
                // -1 marks a missing value
                val headerStateOrdinal = source.readInt()
                if (headerStateOrdinal == -1) {
                    throw IllegalStateException("Expected " + HeaderState::class.java.simpleName + ", got null")
                }
                // The enum is rebuilt by position, so HeaderState's constant order must match
                // between writing and reading; an ordinal beyond values() throws
                // ArrayIndexOutOfBoundsException.
                val headerState = HeaderState.values()[headerStateOrdinal]
                val dynamicElementsValue = source.readInt()
                if (dynamicElementsValue == -1) {
                    throw IllegalStateException("Expected Int, not null")
                }
                // The flag is written as 1 or 0, so 1 gives true and 0 gives false; any value
                // other than 1 and -1 also reads as false.
                val dynamicElements = dynamicElementsValue == 1
                // A missing list is logged and replaced with an empty one
                val blocks = source.createTypedArrayList(BlockData.CREATOR) ?: run {
                    Log("ParcelableExt").error(
                            Exception("Expected arrayList " + BlockData::class.java.simpleName + " , got null"))
                    ArrayList<BlockData>()
                }
                val submit = source.readParcelable<Submit>(Submit::class.java.classLoader)
                val step = source.readString()
                return PageData(label, headerState, dynamicElements, blocks, submit, step)
            }
        }
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeParcelable(label, flags)
        // Ordinals start at 0, so this never writes the -1 that the reader rejects.
        dest.writeInt(headerState.ordinal)
        dest.writeInt(if (dynamicElements) 1 else 0)
        // The blocks are written as a typed list so that the reader can rebuild them with
        // BlockData.CREATOR.
        dest.writeTypedList(blocks)
        dest.writeParcelable(submit, flags)
        dest.writeString(step)
    }
}
