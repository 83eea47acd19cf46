/*
 * The bottom-sheet form of OauthBaseFragment. It inflates the error_content layout, hands its
 * recycler, progress bar, error view and icon to the base class in bindViews, and routes URLs to
 * flow.showAdditional. Unlike the agreement sheet, the back key, cancel and the icon all cancel
 * the OAuth flow instead of only dismissing.
 */
package oauth.flow

import kz.garroro.mobile.R

class OauthBottomSheetDialog() : OauthBaseFragment() {

    var binding: app.databinding.ErrorContentBinding? = null

    /**
     * Runs from the base onViewCreated, after onCreateView has set binding; called any earlier, it
     * would leave every field null.
     */
    override fun bindViews() {
        contentWidget = binding?.recycler
        progressBar = binding?.progressBar
        errorWidget = binding?.errorView
        imageView = binding?.icon
    }

    override fun openUrl(url: String) {
        flow?.showAdditional(url)
    }

    override fun onCreateDialog(savedInstanceState: android.os.Bundle?): android.app.Dialog {
        super.onCreateDialog(savedInstanceState)
        val alertDialog = com.google.android.material.bottomsheet.BottomSheetDialog(requireContext(), R.style.Base_Theme_GarroroDialog_Bottom)
        alertDialog.window?.setLayout(
            android.view.ViewGroup.LayoutParams.MATCH_PARENT,
            android.view.ViewGroup.LayoutParams.MATCH_PARENT
        )
        alertDialog.behavior.state = com.google.android.material.bottomsheet.BottomSheetBehavior.STATE_EXPANDED
        // Releasing the back key cancels the OAuth flow
        alertDialog.setOnKeyListener { _, keyCode, event ->
            if (keyCode == android.view.KeyEvent.KEYCODE_BACK && event.action == android.view.KeyEvent.ACTION_UP) {
                onCancelRequested()
                true
            } else {
                false
            }
        }
        return alertDialog
    }

    override fun onCreateView(inflater: android.view.LayoutInflater, container: android.view.ViewGroup?, savedInstanceState: android.os.Bundle?): android.view.View? {
        super.onCreateView(inflater, container, savedInstanceState)
        binding = androidx.databinding.DataBindingUtil.inflate(
            android.view.LayoutInflater.from(context),
            R.layout.error_content,
            container,
            true
        )
        // Cancelling the sheet cancels the flow rather than only dismissing it.
        setCancelCallback { onCancelRequested() }
        return binding?.root
    }

    override fun onDestroyView() {
        // Clears the binding before the base class drops AppConfig.callback, so no stale view is
        // kept.
        binding = null
        super.onDestroyView()
    }

    companion object {

        @JvmField
        val INITIAL_STATE: Int = 0

        /**
         * The bottom-sheet agreement for [data]. The sheet reads its OAuth data from the flow
         * (flow?.oAuthData); the data also rides in the arguments, under the key form its sibling
         * OAuthMainDialog uses (the key is chosen).
         */
        @JvmStatic
        fun newInstance(data: app.agreement.OAuthData): OauthBottomSheetDialog =
            OauthBottomSheetDialog().apply {
                arguments = android.os.Bundle().apply {
                    putParcelable("kz.garroro.oauth.internal.views.OAuthBottomSheetDialog#OAUTH_DATA", data)
                }
            }
    }
}
