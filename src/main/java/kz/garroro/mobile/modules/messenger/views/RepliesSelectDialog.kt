/*
 * Shows a full-width dialog at the bottom of the screen that lists reply types for one message and
 * reports the user's choice as a dialog result. Each view creation reads the MessageInfo from the
 * arguments, registers an observer on TransferReplyTypesController.replies and asks for a refresh.
 * Every change pushes the items, load status and message into the adapter. With no items the list
 * shows a single row: a loader, or an error view whose retry refreshes again. Tapping a reply
 * fires Selected, and cancelling fires Canceled.
 */
package kz.garroro.mobile.modules.messenger.views

import android.app.Dialog
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import kotlin.math.max
import kz.garroro.mobile.R
import kz.garroro.mobile.common.Log
import kz.garroro.mobile.core.ResultDialog
import kz.garroro.mobile.core.async.model.ListData
import kz.garroro.mobile.core.async.model.ListDataObserver
import kz.garroro.mobile.databinding.MessengerRepliesSelectDialogBinding
import kz.garroro.mobile.modules.messenger.controller.reply.TransferReplyTypesController
import kz.garroro.mobile.modules.messenger.entities.extensions.blocks.PartData
import kz.garroro.mobile.modules.messenger.entities.extensions.blocks.PartReplyStyle
import kz.garroro.mobile.modules.messenger.views.bindings.MessageReplyAct
import kz.garroro.mobile.modules.messenger.views.bindings.MessageReplyErrorAct
import kz.garroro.mobile.modules.messenger.views.model.MessageInfo
import kz.garroro.mobile.modules.messenger.views.model.RepliesSelectResult
import kz.garroro.mobile.view.BindingRecyclerAdapter

class RepliesSelectDialog : ResultDialog<RepliesSelectResult>() {

    private var message: MessageInfo? = null

    private lateinit var repliesObserver: ListDataObserver<PartData.PartReply>
    private lateinit var adapter: Adapter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // DialogFragment applies the style only when it is set before the dialog is built, and
        // onCreate runs before onCreateDialog.
        setStyle(
            DialogFragment.STYLE_NORMAL,
            R.style.Theme_Garroro_Dialog_Menu
        )
        // The adapter is created once per fragment instance, so it outlives view recreation, and
        // each new observer feeds this same adapter.
        adapter = Adapter()
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        // The window may be null, in which case the dialog keeps its default size and position.
        dialog.window?.let { win ->
            win.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            win.setGravity(Gravity.BOTTOM)
        }
        return dialog
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        super.onCreateView(inflater, container, savedInstanceState)

        val binding = MessengerRepliesSelectDialogBinding.inflate(inflater, container, false)
        // This is null when the dialog was built without the create factory, and each tap then
        // ends in Canceled.
        message = arguments?.getParcelable(ARGS_MESSAGE)
        // A new observer is made on every view creation and removed in onDestroyView, so that
        // method relies on this lateinit having been set here first.
        repliesObserver = object : ListDataObserver<PartData.PartReply>(actor) {
            override fun onChanged(data: ListData<PartData.PartReply>) {
                // Null entries are dropped, so the row count and the positions follow only the
                // non-null replies.
                adapter.updateData(data.items.filterNotNull(), data.status, message)
            }
        }
        TransferReplyTypesController.replies.addObserver(repliesObserver)
        TransferReplyTypesController.refresh()

        with(binding.recyclerView) {
            layoutManager = LinearLayoutManager(this@RepliesSelectDialog.context)
            // Turning off touch splitting keeps two rows from receiving simultaneous touches, so
            // two replies cannot be tapped at the same time.
            setMotionEventSplittingEnabled(false)
            adapter = this@RepliesSelectDialog.adapter
        }

        // A cancel reports Canceled, so the caller always gets a result, even when nothing is
        // picked.
        setCancelable {
            fireDialogResult(RepliesSelectResult.Canceled)
        }
        return binding.root
    }

    override fun onDestroyView() {
        TransferReplyTypesController.replies.removeObserver(repliesObserver)
        super.onDestroyView()
    }

    private inner class Adapter : BindingRecyclerAdapter() {
        private var data: List<PartData.PartReply> = emptyList()
        private var dataLoadStatus: ListData.ListDataLoadStatus? = null

        private var message: MessageInfo? = null

        fun updateData(newData: List<PartData.PartReply>, status: ListData.ListDataLoadStatus?, message: MessageInfo?) {
            data = newData
            dataLoadStatus = status
            this.message = message
            notifyDataSetChanged()
        }

        // With no items: error view after a failed load, loader otherwise.
        override fun layoutIdForPosition(position: Int): Int {
            // A failed status with items still shows the reply rows, for example Failed with 3
            // items gives 3 reply views.
            return when (dataLoadStatus) {
                ListData.ListDataLoadStatus.Failed -> if (data.isNotEmpty()) R.layout.messenger_message_transfer_reply_view else R.layout.messenger_message_transfer_reply_error_view
                else -> if (data.isNotEmpty()) R.layout.messenger_message_transfer_reply_view else R.layout.common_process_loader
            }
        }

        override fun bindingForPosition(position: Int): Pair<Any?, Any?> {
            // With no items the only row, position 0, binds a null model with ItemErrorAct, and
            // the loader and error layouts both take this branch.
            return if (data.isNotEmpty()) {
                val item = data[position]
                // Only the displayed copy has its top and bottom style cleared, while the click
                // action keeps the original item.
                item.copy(
                    style = PartReplyStyle(top = null, bottom = null)
                ) to ItemAct(
                    reply = item,
                    message = message
                )
            } else {
                null to ItemErrorAct()
            }
        }

        override fun getItemCount(): Int {
            // At least one row is reported so the loader or error placeholder can show: 0 items
            // give 1 row, and 5 items give 5 rows.
            return max(data.size, 1)
        }
    }

    private inner class ItemAct(
        private val reply: PartData.PartReply,
        private val message: MessageInfo?
    ) : MessageReplyAct {
        override fun onClick() {
            // Without message info no Selected result can be built, so the dialog logs a warning
            // and reports Canceled.
            message?.let {
                fireDialogResult(RepliesSelectResult.Selected(reply, it))
            } ?: run {
                Log(this).warn("Message info is null, can not send reply")
                fireDialogResult(RepliesSelectResult.Canceled)
            }
        }
    }

    private inner class ItemErrorAct : MessageReplyErrorAct {
        override fun loadReplies() {
            TransferReplyTypesController.refresh()
        }
    }

    companion object {
        private const val ARGS_MESSAGE = "kz.garroro.mobile.RepliesSelectDialog#Message"

        /**
         * The message is kept in the fragment arguments, which the framework restores when it
         * recreates the fragment.
         */
        fun create(message: MessageInfo): RepliesSelectDialog {
            return RepliesSelectDialog().apply {
                arguments = Bundle().apply {
                    putParcelable(ARGS_MESSAGE, message)
                }
            }
        }
    }
}
