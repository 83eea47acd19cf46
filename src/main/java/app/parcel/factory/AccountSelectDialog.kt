/*
 * A full-width dialog anchored to the bottom of the screen, listing the bank accounts from the
 * payment flow in a RecyclerView with a cancel row. It is built through newInstance, and
 * onCreateView reads the page index and action id back from those arguments. The dialog and its
 * SearchResultsAdapter depend on each other: the adapter reads the dialog's flow and pageIndex to
 * build each row. onCreateView attaches a WeakReceiver to the page's bank accounts controller, and
 * onDestroy detaches it using the same controller id.
 */
package app.parcel.factory

import android.app.Dialog
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import app.form.PageIndex
import app.form.WeakReceiver
import app.bootstrap2.AppBootstrap
import app.flow.base.FlowDelegate
import app.barcode.ui.ClickDispatcher
import app.ui.widgets.RecyclerCancelView
import dialog.BaseDialog
import kz.garroro.mobile.payments.flow.PaymentProcessFlow
import transfers.ui.ActionRunner

class AccountSelectDialog : BaseDialog() {

    private val flowDelegate = FlowDelegate(PaymentProcessFlow::class.java)

    /**
     * Null when the delegate yields no PaymentProcessFlow. Every use below is null-safe, so in
     * that case no listener is added or removed.
     */
    override val flow: PaymentProcessFlow?
        get() = flowDelegate.delegate(this) as PaymentProcessFlow?

    lateinit var pageIndex: PageIndex

    var actionId: String? = null

    lateinit var adapter: SearchResultsAdapter

    lateinit var bankAccountListener: WeakReceiver

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NORMAL, R.style.Dialog_NoBackground)
        // The adapter is created here, before any view exists, so onCreateView can hand this same
        // adapter to the recycler. Passing the dialog selects the adapter's account-list mode.
        adapter = SearchResultsAdapter(this)
        bankAccountListener = WeakReceiver(this, actor)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        dialog.window?.apply {
            setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            setGravity(Gravity.BOTTOM)
        }
        return dialog
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        super.onCreateView(inflater, container, savedInstanceState)
        val context = requireContext()
        val root = RecyclerCancelView(context)
        // Missing arguments mean the dialog was not built through newInstance, so creating the
        // view fails at once.
        val pageIndex = arguments?.getParcelable<PageIndex>("kz.garroro.mobile.PageFragment#PageIndex")
            ?: throw IllegalArgumentException("PageIndex is null. Create AccountSelectDialog through static fun create()")
        this.pageIndex = pageIndex
        actionId = arguments?.getString("kz.garroro.mobile.PageFragment#actionId")
        val recycler = root.recyclerView
        recycler.layoutManager = LinearLayoutManager(context)
        // Stops one gesture from splitting its touches across two rows, so two accounts cannot be
        // tapped together.
        recycler.isMotionEventSplittingEnabled = false
        recycler.adapter = adapter
        val cancelTextView = root.cancelTextView
        cancelTextView.setOnClickListener(ClickDispatcher(this, 4))
        setCancelCallback(ActionRunner(this, 15)::invoke)
        flow?.getBankAccountsController(pageIndex.controllerId)?.addListener(bankAccountListener)
        return root
    }

    override fun onDestroy() {
        // pageIndex is assigned only in onCreateView, so this lookup needs the view to have been
        // created first.
        flow?.getBankAccountsController(pageIndex.controllerId)?.removeListener(bankAccountListener)
        super.onDestroy()
    }

    companion object {
        private val helper = AppBootstrap()

        /** The dialog for [pageIndex], with the keys onCreateView reads back; [actionId] may be null. */
        fun newInstance(pageIndex: PageIndex, actionId: String?): AccountSelectDialog =
            AccountSelectDialog().apply {
                arguments = Bundle().apply {
                    putParcelable("kz.garroro.mobile.PageFragment#PageIndex", pageIndex)
                    putString("kz.garroro.mobile.PageFragment#actionId", actionId)
                }
            }
    }
}
