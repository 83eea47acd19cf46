/*
 * Shows an error alert for an AsyncError passed in its arguments, then fills the button_text
 * layout by the error's code. An update-required code and the two network codes use fixed
 * drawables and string resources. Any other code can take an icon URL and a button label from an
 * ActionButton parsed out of the error's ext field, and Glide loads that icon. The binding lives
 * from onCreateView until onDestroy, and every access uses a safe call, so calls made while it is
 * null do nothing.
 */
package oauth.flow

import actions.model.AsyncError
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil
import app.agreement.ActionButton
import app.callbacks.SwitchClickListener
import app.databinding.ButtonTextBinding
import app.flow.base.FlowDelegate
import app.json.JsonUtils
import app.parcel.factory.ActionClickListener
import app.scenario3.IconBinder
import com.bumptech.glide.Glide
import com.google.gson.Gson
import dialog.BaseDialog
import kz.garroro.mobile.R
import kz.garroro.oauth.internal.OauthFlow
import transfers.ui.ActionRunner

public class OAuthAlertFragment : BaseDialog() {

    private val flowDelegate = FlowDelegate(OauthFlow::class.java)
    override val flow: OauthFlow by flowDelegate
    /**
     * Set in onCreateView and cleared in onDestroy; it stays null when onCreateView has not run.
     */
    private var binding: ButtonTextBinding? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Sets the style in onCreate so it is in place before the dialog is built.
        setStyle(STYLE_NORMAL, R.style.AppTheme)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        super.onCreateView(inflater, container, savedInstanceState)
        binding = DataBindingUtil.inflate(
            inflater, R.layout.button_text,
            container, true
        )
        // Without ERROR_DATA in the arguments no branch runs and the views keep their layout
        // defaults; the cancel callback below is still set.
        arguments
            ?.getParcelable<AsyncError?>(ERROR_DATA)
            ?.let { data ->
                val action = JsonUtils.runSafely {
                    data.ext?.let(ActionButton.PARSER)
                }

                // For example, code "#TIMEOUT" takes the network branch, while a null code or any
                // unlisted string falls to else.
                when (data.code) {
                    UPDATE_REQUIRED_ERROR -> {
                        binding?.rightIcon?.setImageDrawable(
                            ContextCompat.getDrawable(
                                requireContext(),
                                R.drawable.ic_update
                            )
                        )
                        binding?.leftIcon?.setOnClickListener(
                            OauthClickListener(
                                this,
                                1
                            )
                        )
                        // A non-null title or description from the error wins over the string
                        // resource.
                        binding?.subtitleText?.text = data.title ?: getString(
                            R.string.update_error_title
                        )
                        binding?.titleText?.text = data.description ?: getString(
                            R.string.update_error_subtitle
                        )
                        binding?.actionButton?.text = getString(R.string.update_error_action)
                        binding?.actionButton?.setOnClickListener(
                            OauthClickListener(
                                this, 2
                            )
                        )
                    }
                    // Both network codes share this branch, which ignores the error's title and
                    // description and uses only resources.
                    NETWORK_TIMEOUT_ERROR,
                    NETWORK_UNAVAILABLE_ERROR -> {
                        binding?.rightIcon?.setImageDrawable(
                            ContextCompat.getDrawable(
                                requireContext(),
                                R.drawable.ic_time_out
                            )
                        )
                        // Unlike the other branches, the left icon here gets an
                        // ActionClickListener, not an OauthClickListener.
                        binding?.leftIcon?.setOnClickListener(
                            ActionClickListener(1)
                        )
                        binding?.subtitleText?.text = getString(R.string.timeout_error_subtitle)
                        binding?.titleText?.text = getString(R.string.timeout_error_title)
                        binding?.actionButton?.text = getString(R.string.request_action)
                        binding?.actionButton?.setOnClickListener(
                            OauthClickListener(
                                this, 0
                            )
                        )
                    }
                    else -> {
                        // The icon URL comes from the parsed action's subtitle through
                        // IconBinder.resolveUrl. When the action or its subtitle is null, the
                        // right icon keeps its layout image. When the load fails, Glide shows
                        // ic_error.
                        action?.subtitle?.let { icon ->
                            binding?.rightIcon?.let {
                                Glide.with(this)
                                    .load(Uri.parse(IconBinder.resolveUrl(icon)))
                                    .error(
                                        ContextCompat.getDrawable(
                                            requireContext(),
                                            R.drawable.ic_error
                                        )
                                    )
                                    .into(it)
                            }
                        }
                        binding?.leftIcon?.setOnClickListener(
                            OauthClickListener(
                                this,
                                3
                            )
                        )
                        binding?.subtitleText?.text =
                            data.title ?: getString(R.string.error_title)
                        binding?.titleText?.text =
                            data.description ?: getString(R.string.error_subtitle)
                        // The label from the parsed action is used when present, otherwise the
                        // error_action string.
                        binding?.actionButton?.text = action?.buttonLabel
                            ?: getString(R.string.error_action)
                        // SwitchClickListener gets both the raw error and the parsed action, which
                        // may be null.
                        binding?.actionButton?.setOnClickListener(
                            SwitchClickListener(4, this, data, action)
                        )
                    }
                }
            }

        // The cancel callback is set whatever the arguments contain.
        setCancelCallback(ActionRunner(this, 21)::invoke)
        return binding?.root
    }

    override fun onDestroy() {
        super.onDestroy()
        binding = null
    }

    companion object {
        private const val ERROR_DATA = "kz.garroro.oauth.internal.views.OAuthAlertFragment#ERROR_DATA"
        private const val UPDATE_REQUIRED_ERROR = "UPDATE_REQUIRED"
        private const val NETWORK_TIMEOUT_ERROR = "#TIMEOUT"
        private const val NETWORK_UNAVAILABLE_ERROR = "#NETWORK_UNAVAILABLE"

        /** The alert for [asyncError], which it reads back from its arguments. */
        fun newInstance(asyncError: AsyncError): OAuthAlertFragment =
            OAuthAlertFragment().apply { arguments = Bundle().apply { putParcelable(ERROR_DATA, asyncError) } }
    }
}
