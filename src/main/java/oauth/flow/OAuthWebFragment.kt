/*
 * Shows an OAuth step in a dialog on top of OauthBaseFragment. It inflates the error_progress
 * layout and passes its recycler, progress bar, error view and icon to the base fields in
 * bindViews. URLs go to flow.showAdditional, and a BackKeyListener on the dialog handles key
 * events.
 */
package oauth.flow

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import app.databinding.ErrorProgressBinding
import app.entrance.web.BackKeyListener
import kz.garroro.mobile.R

public class OAuthWebFragment : OauthBaseFragment() {

    public companion object {
        /**
         * The full-screen agreement for [data]. The fragment reads its OAuth data from the flow
         * (flow?.oAuthData); the data also rides in the arguments, under the key form its sibling
         * OAuthMainDialog uses (the key is chosen).
         */
        @JvmStatic
        public fun newInstance(data: app.agreement.OAuthData): OAuthWebFragment =
            OAuthWebFragment().apply {
                arguments = Bundle().apply {
                    putParcelable("kz.garroro.oauth.internal.views.OAuthWebFragment#OAUTH_DATA", data)
                }
            }
    }

    private var binding: ErrorProgressBinding? = null

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        return super.onCreateDialog(savedInstanceState).also {
            // Key events on the dialog, back included, go to BackKeyListener.
            it.setOnKeyListener(BackKeyListener(this, 3))
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        super.onCreateView(inflater, container, savedInstanceState)
        // Inflates with LayoutInflater.from(context), not the inflater passed in.
        binding = DataBindingUtil.inflate(
            LayoutInflater.from(context), R.layout.error_progress,
            container, true
        )
        return binding?.root
    }

    override fun onDestroyView() {
        // After this, bindViews would set all four base fields to null.
        binding = null
        return super.onDestroyView()
    }

    override fun openUrl(url: String) {
        // The URL is dropped when flow is null.
        flow?.showAdditional(url, false)
    }

    /**
     * Only useful after onCreateView; before then, every field receives null.
     */
    override fun bindViews() {
        contentWidget = binding?.recycler
        progressBar = binding?.progressBar
        errorWidget = binding?.errorView
        imageView = binding?.icon
    }

}
