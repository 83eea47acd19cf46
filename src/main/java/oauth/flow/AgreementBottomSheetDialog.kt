/*
 * Shows one AgreementSection in a recycler inside a full-height bottom sheet. newInstance puts the
 * section in the arguments under a fixed key that onCreateView reads back, so the two key strings
 * must stay equal. The close icon and cancel only dismiss the sheet. The flow, resolved through
 * flowHolder, is used only to log that the sheet opened.
 */
package oauth.flow

import analytics.events.AnalyticsEvent
import app.agreement.AgreementSection
import app.network3.ComponentHolder
import kz.garroro.mobile.R
import kz.garroro.oauth.internal.OauthFlow

class AgreementBottomSheetDialog() : dialog.BaseDialog() {

    val flowHolder: app.flow.base.FlowDelegate =
            app.flow.base.FlowDelegate(kz.garroro.oauth.internal.OauthFlow::class.java)

    var binding: app.databinding.ContentRecyclerBinding? = null

    /**
     * Looked up through flowHolder on every read, so it is null while no OauthFlow is reachable,
     * and every use below is null-safe.
     */
    override val flow: OauthFlow?
        get() {
            return flowHolder.delegate(this) as OauthFlow?
        }

    override fun onCreateDialog(savedInstanceState: android.os.Bundle?): android.app.Dialog {
        super.onCreateDialog(savedInstanceState)
        // The dialog built by super is discarded; this one opens already expanded and sized to
        // fill the window.
        val alertDialog = com.google.android.material.bottomsheet.BottomSheetDialog(requireContext(), R.style.Base_Theme_GarroroDialog_Bottom)
        alertDialog.window?.setLayout(
            android.view.ViewGroup.LayoutParams.MATCH_PARENT,
            android.view.ViewGroup.LayoutParams.MATCH_PARENT
        )
        alertDialog.behavior.state = com.google.android.material.bottomsheet.BottomSheetBehavior.STATE_EXPANDED
        return alertDialog
    }

    override fun onCreateView(inflater: android.view.LayoutInflater, container: android.view.ViewGroup?, savedInstanceState: android.os.Bundle?): android.view.View? {
        super.onCreateView(inflater, container, savedInstanceState)
        binding = androidx.databinding.DataBindingUtil.inflate(
            android.view.LayoutInflater.from(context),
            R.layout.content_recycler,
            container,
            true
        )
        // With no arguments, or no section under this key, the recycler is left without data.
        arguments?.getParcelable<AgreementSection>("kz.garroro.oauth.internal.views.OAuthAgreementBottomSheetDialog#OAUTH_DATA")?.let { data ->
            binding?.recycler?.setData(data)
        }
        binding?.icon?.setOnClickListener { dismiss() }
        setCancelCallback { dismiss() }
        // Logs analytics code 23 with the partner name and install id; this is skipped when there
        // is no flow or logger.
        flow?.logger?.onResult(
            AnalyticsEvent(
                flow?.oAuthData?.partnersName,
                ComponentHolder.getComponent().extInstallId,
                23
            )
        )
        return binding?.root
    }

    override fun onDestroyView() {
        // Dropping the binding once the view is destroyed keeps the fragment from holding the old
        // view tree.
        binding = null
        super.onDestroyView()
    }

    companion object {
        /** The sheet for [page], which onCreateView reads back from its arguments. */
        @JvmStatic
        fun newInstance(page: AgreementSection): AgreementBottomSheetDialog =
            AgreementBottomSheetDialog().apply {
                arguments = android.os.Bundle().apply {
                    putParcelable("kz.garroro.oauth.internal.views.OAuthAgreementBottomSheetDialog#OAUTH_DATA", page)
                }
            }
    }
}
