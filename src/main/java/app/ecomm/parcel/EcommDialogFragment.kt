/*
 * Dialog fragment that inflates a layout holding a fragment container, a toolbar and a text view,
 * then hosts an EcommCheckFragment built from lazily supplied transaction data and step title.
 * onCreateView checks each required child, stores the toolbar, commits the child fragment and
 * listens for its result. onViewCreated then shows the toolbar and wires its navigation icon. The
 * toolbar reference lives only between view creation and onDestroyView.
 */
package app.ecomm.parcel

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.FragmentContainerView
import app.base5.BaseFragment
import app.callbacks4.CallbackAdapter
import app.entrance.web.BackKeyListener
import app.transfer.model3.TransactionData
import app.transfers.ui3.ClickHandler
import delegates.AmplitudeManager
import dialog.BaseDialog
import transfers.ui.EcommCheckFragment
import transfers.ui.TransferArgs
import app.core2.ViewFinder

class EcommDialogFragment : BaseDialog() {
    var toolbar: Toolbar? = null
    /**
     * Both providers are first read in onCreateView, so their values are computed on the first
     * view creation and the cached values are reused afterwards.
     */
    val transactionDataProvider: Lazy<TransactionData> =  lazy(LazyInitializer(this, 0))
    val stepTitleProvider: Lazy<String?> =  lazy(LazyInitializer(this, 1))

    override fun getTheme(): Int {
        return 2132017817
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        dialog.setOnKeyListener(BackKeyListener(this, 8))
        return dialog
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? {
        val view = inflater.inflate(2131558602, container, false)
        // Id of the first required child view that is not found
        var missingViewId = 2131362315
        // The three lookups run in order, and each success moves missingViewId on; if the toolbar
        // is absent, the id left for the exception is 2131363991.
        if ((ViewFinder.findChildViewById(view, 2131362315) as FragmentContainerView?) != null) {
            missingViewId = 2131363991
            val toolbarView = ViewFinder.findChildViewById(view, 2131363991) as Toolbar?
            if (toolbarView != null) {
                missingViewId = 2131364004
                if ((ViewFinder.findChildViewById(view, 2131364004) as TextView?) != null) {
                    val rootView2 = view as LinearLayout
                    val binding = AmplitudeManager(21, rootView2, toolbarView)
                    // Kept so onViewCreated, which runs after this method returns, can set the
                    // toolbar's icon and click handler.
                    toolbar = toolbarView
                    val beginTransaction = childFragmentManager.beginTransaction()
                    val transactionData = transactionDataProvider.value
                    val stepTitle = stepTitleProvider.value
                    val fragment: BaseFragment = EcommCheckFragment()
                    fragment.withArgs(TransferArgs(transactionData, stepTitle))
                    // The child goes into the same container id that was checked first, and the
                    // back-stack entry name identifies this step.
                    beginTransaction.add(2131362315, fragment)
                    beginTransaction.addToBackStack("kz.garroro.mobile.transfers.process.steps#EcommFragment")
                    beginTransaction.commit()
                    // Registered with this dialog as lifecycle owner, so results from the child
                    // are delivered only while this fragment is at least started.
                    childFragmentManager.setFragmentResultListener("kz.garroro.mobile.EcommCheckFragment#resultEcommCheckFragmentToFLow", this,  CallbackAdapter(this, 11))
                    return rootView2
                }
            }
        }
        val resourceName = view.getResources().getResourceName(missingViewId)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Cleared so the destroyed view's toolbar is not held; the null checks in onViewCreated
        // cover the time it is unset.
        this.toolbar = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        toolbar?.visibility = 0
        val localToolbar = toolbar
        if (localToolbar != null) {
            localToolbar.setNavigationIcon(2131231177)
        }

        val toolbar2 = toolbar
        if (toolbar2 != null) {
            toolbar2.setNavigationOnClickListener(ClickHandler(this, 24))
        }
    }
}
