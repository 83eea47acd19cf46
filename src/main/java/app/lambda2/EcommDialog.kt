/*
 * Hosts a WebResultFragment inside a dialog and passes that child's result up to the parent. On
 * view creation it adds the child to the container and the back stack. It then listens on the
 * child fragment manager for one result key. When that result arrives, it re-posts the same key
 * and bundle to the parent fragment manager and dismisses. The back key and the toolbar's close
 * icon also dismiss. The toolbar reference is held only between onCreateView and onDestroyView.
 */
package app.lambda2

import android.app.Dialog
import android.os.Bundle
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.Toolbar
import androidx.core.view.isVisible
import androidx.fragment.app.commit
import dialog.BaseDialog
import screens.EcommDialogBinding

class EcommDialog : BaseDialog() {

    /**
     * Read once, on first access, from the arguments under the class name; it is null when absent.
     */
    private val resultData by lazy {
        arguments?.getParcelable<ResultData>(ResultData::class.java.name)
    }

    private var toolbar: Toolbar? = null

    override fun getTheme(): Int {
        return R.style.Theme_MaterialComponents_DayNight_Dialog
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        // Only the back key's ACTION_UP is consumed (true) and dismisses. Other keys and the back
        // key's down event return false and fall through to default handling.
        dialog.setOnKeyListener { _, keyCode, event ->
            if (keyCode == KeyEvent.KEYCODE_BACK && event.action == KeyEvent.ACTION_UP) {
                dismiss()
                true
            } else {
                false
            }
        }
        return dialog
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        val binding = EcommDialogBinding.inflate(inflater, container, false)

        toolbar = binding.toolbar

        childFragmentManager.commit {
            // checkNotNull throws IllegalStateException inside the transaction when the arguments
            // carry no ResultData, so the view is never returned.
            checkNotNull(resultData)
            checkNotNull(resultData)
            add(
                R.id.fragment_container,
                WebResultFragment.newFragmentWithAnalytics(null, null),
            )
            addToBackStack("kz.garroro.mobile.transfers.process.steps#EcommFragment")
        }
        // The dialog is the lifecycle owner, so the listener runs only while the dialog is at
        // least STARTED. Forwarding happens before dismiss, so the parent receives the result
        // first.
        childFragmentManager.setFragmentResultListener(
            "kz.garroro.mobile.EcommCheckFragment#resultEcommCheckFragmentToFLow",
            this,
        ) { key, bundle ->
            parentFragmentManager.setFragmentResult(key, bundle)
            dismiss()
        }
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Cleared so the view is not kept after it is destroyed; onViewCreated's safe calls rely
        // on this nullable reference.
        toolbar = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        toolbar?.isVisible = true
        toolbar?.setNavigationIcon(R.drawable.ds_snippet_btn_close)
        toolbar?.setNavigationOnClickListener {
            dismiss()
        }
    }
}
