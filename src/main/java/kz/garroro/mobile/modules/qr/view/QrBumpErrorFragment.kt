/*
 * Shows an error page for an unavailable QR action and logs a page-view analytics event each time
 * the view is created. The optional title from create travels in the arguments. When it is
 * present, it is wrapped in a QrErrorObj and bound to the layout; otherwise obj is left unset on
 * the binding. The retry action does not retry inside the QR flow. It starts the main module with
 * this fragment's actor.
 */
package kz.garroro.mobile.modules.qr.view

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import kz.garroro.mobile.core.BaseFragment
import kz.garroro.mobile.core.flow.Flow
import kz.garroro.mobile.databinding.QrPayBumpErrorViewBinding
import kz.garroro.mobile.modules.main.MainModule
import kz.garroro.mobile.modules.qr.analytics.event.QrPageViewEvent
import kz.garroro.mobile.modules.qr.analytics.model.QrPage
import kz.garroro.mobile.modules.qr.flow.QrFlow
import kz.garroro.mobile.modules.qr.view.model.QrErrorAct
import kz.garroro.mobile.modules.qr.view.model.QrErrorObj

internal class QrBumpErrorFragment : BaseFragment() {
    companion object {
        fun create(title: String? = null) = QrBumpErrorFragment().also {
            it.arguments = Bundle().also { bundle ->
                bundle.putString(PARAM_TITLE, title)
            }
        }

        private const val PARAM_TITLE = "kz.garroro.mobile.modules.qr.view.QrBumpErrorFragment#Accounts"
    }

    /**
     * Assigned in onCreateView, so reading it before the view is created throws.
     */
    private lateinit var binding: QrPayBumpErrorViewBinding
    override val flow by Flow.FlowDelegate(QrFlow::class.java)

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        super.onCreateView(inflater, container, savedInstanceState)
        flow?.logger?.log(QrPageViewEvent(QrPage.ACTION_UNAVAILABLE))

        binding = QrPayBumpErrorViewBinding.inflate(inflater, container, false)
        arguments?.getString(PARAM_TITLE)?.let { content ->
            binding.obj = QrErrorObj(content)
        }
        binding.act = object : QrErrorAct {
            override fun onWillRetry() {
                MainModule.start(actor)
            }
        }
        return binding.root
    }
}
