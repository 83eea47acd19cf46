/*
 * Shows a list of text items under a title in a bottom sheet, and logs analytics when a link
 * inside an item is viewed or clicked. create packs the items, title and analytics data into a
 * parcelable Args and attaches it as arguments, and infoArgs reads them back lazily. onCreate
 * builds the adapter from those items, onCreateDialog supplies the bottom sheet window, and
 * onCreateView wires the list, title and close actions into a DetailedInfoLayoutWidget. The
 * adapter binds each item together with the dialog itself, so the item layout can reach the two
 * link callbacks, which tag their events with the dialog title and analytics data.
 */
package kz.garroro.mobile.modules.payments.process.view

import android.app.Dialog
import android.os.Bundle
import android.os.Parcel
import android.os.Parcelable
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.recyclerview.widget.LinearLayoutManager
import com.google.android.material.bottomsheet.BottomSheetDialog
import kz.garroro.mobile.R
import kz.garroro.mobile.common.AnalyticsData
import kz.garroro.mobile.common.Log
import kz.garroro.mobile.core.BaseDialog
import kz.garroro.mobile.modules.payments.common.analytics.event.infoblocks.InformationMessageLinkClicked
import kz.garroro.mobile.modules.payments.common.analytics.event.infoblocks.InformationMessageLinkViewed
import kz.garroro.mobile.modules.payments.common.analytics.logger.PaymentsLogger
import kz.garroro.mobile.modules.payments.common.analytics.model.InfoblockSource
import kz.garroro.mobile.utils.KParcelable
import kz.garroro.mobile.view.BindingRecyclerAdapter

internal class DetailedInfoDialog : BaseDialog(), DetailedInfoAct {

    companion object {
        /**
         * Arguments are attached before the dialog is used, so infoArgs can read them on first
         * access in onCreate.
         */
        fun create(items: List<String>, title: String?, analyticsData: AnalyticsData): DetailedInfoDialog {
            return DetailedInfoDialog().apply { withArgs(Args(items, title, analyticsData)) }
        }
    }

    /**
     * The cast runs only on first access, which is in onCreate; arguments that are missing or of
     * another type fail there.
     */
    private val infoArgs: Args by lazy { getArgs() as Args }
    private lateinit var adapter: Adapter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Built in onCreate, ahead of onCreateView, so the lateinit adapter is already set when
        // the list is wired up.
        adapter = Adapter(infoArgs.items)
        setStyle(STYLE_NORMAL, R.style.Theme_Garroro_Dialog_Menu)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // Falls back to the base dialog when the fragment has no activity, because
        // BottomSheetDialog needs an activity context here.
        var dialog: Dialog = activity?.let {
            BottomSheetDialog(it, R.style.Theme_Garroro_Dialog_BottomSheet)
        } ?: super.onCreateDialog(savedInstanceState)

        dialog.window?.let {
            // The window takes the full width, wraps its content in height and sits at the bottom
            // edge.
            it.setLayout(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT)
            it.setGravity(Gravity.BOTTOM)
        }
        return dialog
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = DetailedInfoLayoutWidget(requireContext()).apply {
            recyclerView.run {
                layoutManager = LinearLayoutManager(this@DetailedInfoDialog.context)
                // Stops one multi-touch gesture from being delivered to two items at once.
                isMotionEventSplittingEnabled = false
                adapter = this@DetailedInfoDialog.adapter
            }
            title.text = infoArgs.title
            // The close button and cancelling the dialog both leave through popFragment.
            cancelButton.setOnClickListener { baseActivity?.popFragment() }
            setCancelable {
                baseActivity?.popFragment()
            }
        }

        return view
    }

    /**
     * Reached through the item binding for a link in an item; the source alias marks the event as
     * coming from an information message.
     */
    override fun onDetailedInfoLinkViewed(link: String) {
        PaymentsLogger.log(
            InformationMessageLinkViewed(
                InfoblockSource.INFORMATION_MESSAGE.alias,
                link,
                infoArgs.title,
                infoArgs.analyticsData
            )
        )
    }

    override fun onDetailedInfoLinkClicked(link: String) {
        PaymentsLogger.log(
            InformationMessageLinkClicked(
                InfoblockSource.INFORMATION_MESSAGE.alias,
                link,
                infoArgs.title,
                infoArgs.analyticsData
            )
        )
    }

    private inner class Adapter(private val items: List<String>) : BindingRecyclerAdapter() {
        override fun layoutIdForPosition(position: Int): Int = R.layout.payments_detailed_info_item

        /**
         * The first value is the item text and the second is the dialog, which the item layout
         * uses as its DetailedInfoAct handler.
         */
        override fun bindingForPosition(position: Int): Pair<Any, Any> = Pair(items[position], this@DetailedInfoDialog)

        override fun getItemCount(): Int = maxOf(items.size, 1)
    }

    private class Args(
        val items: List<String> = listOf(),
        val title: String?,
        val analyticsData: AnalyticsData
    ) : KParcelable {

        /**
         * Writes the list, the nullable title, then the analytics data; a new field must go here
         * and in createFromParcel at the same position.
         */
        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeStringList(items)
            dest.writeString(title)
            dest.writeParcelable(analyticsData, flags)
        }

        companion object {
            // Reads fields in the same order as writeToParcel
            @JvmField
            val CREATOR = object : Parcelable.Creator<Args> {
                override fun createFromParcel(source: Parcel): Args {
                    // A null list is logged and replaced by an empty one, so the dialog still
                    // opens, while a null analyticsData throws instead.
                    val items: List<String> = source.createStringArrayList() ?: run {
                        Log("ParcelableExt").error(Exception("Expected arrayList<String>, got null"))
                        ArrayList<String>()
                    }
                    val title = source.readString()
                    val analyticsData = source.readParcelable<AnalyticsData>(AnalyticsData::class.java.classLoader)
                        ?: throw Exception("Expected ${AnalyticsData::class.java.simpleName}, got null")
                    return Args(items, title, analyticsData)
                }

                override fun newArray(size: Int): Array<Args?> = arrayOfNulls(size)
            }
        }
    }
}
