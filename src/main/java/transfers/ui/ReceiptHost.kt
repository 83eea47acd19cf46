/*
 * Bottom sheet that lists the accounts from its AccountSelectArgs2 arguments and reports a choice
 * as a fragment result. The arguments are resolved lazily and first read in onCreate to build the
 * adapter, so the adapter already exists when onCreateView attaches it to the list. sendResult
 * bundles the selection with the arguments' account kind under fixed keys, so the listener
 * receives both.
 */
package transfers.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.recyclerview.widget.LinearLayoutManager
import app.payment.util2.ClickDispatcher
import app.transfer.model3.AccountSelection
import dialog.BaseDialog
import transfer.bill.ui.BaseBottomSheetFragment
import app.ui.dialog.ViewUtils

class ReceiptHost : BaseBottomSheetFragment() {

    /**
     * lazy delays reading the arguments until their first use in onCreate, and later reads reuse
     * the same value.
     */
    private val selectArgs = lazy(ResultArgsProvider(this, 2))
    private lateinit var adapter: MultiTypeAdapter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        adapter = MultiTypeAdapter(this, (selectArgs.value as AccountSelectArgs2).accounts)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val rootView = super.onCreateView(inflater, container, savedInstanceState)
        val title = (selectArgs.value as AccountSelectArgs2).title
        binding?.let {
            it.titleText.text = title
        }
        val adapter = this.adapter
        binding?.let {
            val recyclerView = it.recyclerView
            recyclerView.layoutManager = LinearLayoutManager(recyclerView.context)
            // Turning off motion event splitting keeps a multi-touch from being sent to two rows
            // at once.
            recyclerView.isMotionEventSplittingEnabled = false
            recyclerView.adapter = adapter
        }
        // The cancel callback and the close button each get their own ResultArgsProvider, built
        // with different integer codes.
        setCancelCallback(ResultArgsProvider(this, 0)::invoke)
        val onClickListener = ResultArgsProvider(this, 1)
        binding?.let {
            it.closeButton.setOnClickListener(
                ClickDispatcher(onClickListener, 2)
            )
        }
        return rootView
    }

    fun sendResult(accountSelection: AccountSelection) {
        // The two bundle keys and the request key must match the strings the listener reads;
        // changing any of them stops the result from being delivered.
        ViewUtils.setFragmentResult(
            bundle = bundleOf(
                "kz.garroro.mobile.modules.transfers.process.steps.AccountSelectDialog#resultKey" to accountSelection,
                "kz.garroro.mobile.modules.transfers.process.steps.AccountSelectDialog#accountTypeKey" to
                    (selectArgs.value as AccountSelectArgs2).accountType
            ),
            fragment = this,
            key = "kz.garroro.mobile.modules.transfers.process.steps.AccountSelectDialog#requestKey"
        )
    }
}
