package app.form2

import android.os.Parcel
import android.os.Parcelable
import app.form.BlockData
import app.localization.LocalizedString
import app.miniapp.launch.MultiTypeCreator
import app.payment.model.Action
import app.payment.model.Block
import app.payment.model.ElementType
import kz.garroro.mobile.modules.payments.common.model.HeaderState
import app.payment.model.OriginalBillPdfLink
import app.payment.model.SubmitField
import app.payment.model.TemplatePage
import app.payment.model.TimedAlert

/**
 * The ten fields are written in declaration order; any change here must be mirrored in the
 * matching reader.
 */
data class PageData(
    var label: LocalizedString?,
    var headerState: HeaderState,
    var originalBillPdfLink: OriginalBillPdfLink?,
    val dynamicElements: Boolean,
    val blocks: ArrayList<BlockData>,
    var submit: SubmitField?,
    var step: String?,
    val share: Action?,
    val paymentTimer: TimedAlert?,
    val shouldStartOPay: Boolean
) : Parcelable {

    /**
     * [headerState], [originalBillPdfLink] and [step] under the names the newer payment flow
     * uses when it copies a response page onto a dynamic page (as the older ProcessController's
     * updatePages copies headerState and step).
     */
    var header: HeaderState
        get() = headerState
        set(value) {
            headerState = value
        }

    var billPdfLink: OriginalBillPdfLink?
        get() = originalBillPdfLink
        set(value) {
            originalBillPdfLink = value
        }

    var paymentStep: String?
        get() = step
        set(value) {
            step = value
        }

    /**
     * [label] under the name the newer page screen shows as its title, falling back to the template header's
     * (the older PageFragment: pageData.label ?: getTemplateHeader().label).
     */
    val title: LocalizedString?
        get() = label

    /** The page's submit ([submit]) under the name the newer page screen reads (the older PageFragment reads submit). */
    val submitAction: SubmitField?
        get() = submit

    /** The page's payment timer ([paymentTimer]) under the name the newer page screen restarts on resume. */
    val timer: TimedAlert?
        get() = paymentTimer

    constructor(page: TemplatePage, shouldStartOPay: Boolean) : this(
        page.label,
        page.headerState,
        page.originalBillPdfLink,
        page.dynamicElements,
        (page.blocks as List<Block>).blockList(shouldStartOPay),
        page.submit,
        page.paymentStep,
        page.share,
        page.paymentTimer,
        shouldStartOPay
    )

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeParcelable(label, flags)
        // A null headerState is written as -1, otherwise its ordinal, so reordering the enum
        // changes what old parcels decode to.
        dest.writeInt(headerState?.ordinal ?: -1)
        dest.writeParcelable(originalBillPdfLink, flags)
        // Booleans travel as 1 or 0 ints.
        dest.writeInt(if (dynamicElements) 1 else 0)
        dest.writeTypedList(blocks)
        dest.writeParcelable(submit, flags)
        dest.writeString(step)
        dest.writeParcelable(share, flags)
        dest.writeParcelable(paymentTimer, flags)
        dest.writeInt(if (shouldStartOPay) 1 else 0)
    }

    internal companion object {
        @JvmField
        val CREATOR = MultiTypeCreator(24) as Parcelable.Creator<PageData>

        /**
         * The result is cast to ArrayList because the blocks property is declared as one;
         * toMutableList yields an ArrayList.
         */
        private fun Iterable<Block>.blockList(startOPay: Boolean): ArrayList<BlockData> =
            map {
                // When OPay is to start, every ACCOUNT element is dropped from each block while
                // type, dynamic flags, label and description are kept; otherwise blocks are
                // wrapped unchanged.
                if (startOPay) {
                    val elements = it.elements.filter { element -> element.view != ElementType.ACCOUNT }
                    BlockData(
                        Block(
                            it.blockType,
                            elements,
                            it.dynamicBlocks,
                            it.label,
                            it.blockDescription
                        )
                    )
                } else {
                    BlockData(it)
                }
            }.toMutableList() as ArrayList<BlockData>
    }
}
