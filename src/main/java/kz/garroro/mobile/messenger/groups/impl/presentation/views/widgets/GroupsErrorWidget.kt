/*
 * Error panel that fills its image, title, description and button from an exception. setException
 * maps an AsyncException's error code to one of three layouts, using the error's own title and
 * description when present and string resources otherwise. A GroupsInvalidAuthTicketException
 * shows the authorization layout with default texts. The button listener captures the exception
 * held when it is set, so setException must run before setOnButtonClickListener.
 */
package kz.garroro.mobile.messenger.groups.impl.presentation.views.widgets

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import errorviews.GroupsErrorBinding
import io.AppError
import kz.garroro.core_domain.models.async.AsyncException
import kz.garroro.mobile.R
import kz.garroro.mobile.feature_payments.process.view.ErrorClickListener
import kz.garroro.mobile.messenger.groups.impl.domain.models.GroupsInvalidAuthTicketException

internal class GroupsErrorWidget @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    LinearLayout(context, attrs, DEFAULT_STYLE) {

    private val binding = GroupsErrorBinding.inflate(LayoutInflater.from(context), this, true)

    private var exception: Exception? = null

    /**
     * A null error makes the title and description fall back to resources; the button always gets
     * the sign-in text.
     */
    fun showAuthorizationError(error: AppError?){
        binding.imageView.setImageResource(R.drawable.ic_messenger_groups_no_messages)
        binding.title.text = error?.title ?: context.getString(R.string.messenger_groups_empty_text)
        binding.description.text = error?.description ?: context.getString(R.string.messenger_groups_error_authorize)
        binding.button.text = context.getString(R.string.signin_login)
    }

    fun setOnButtonClickListener(listener: (String) -> Unit) {
        // Passes the exception held at this moment; a later setException does not reach this
        // listener.
        binding.button.setOnClickListener(ErrorClickListener(26, exception, listener))
    }

    fun setException(exception: Exception) {
        this.exception = exception
        val error = (exception as? AsyncException)?.error
        // A non-AsyncException, a null error or code, or a code not listed below leaves the views
        // as they were.
        error?.code?.let {
            when (it) {
                "UPDATE_REQUIRED" -> {
                    binding.imageView.setImageResource(R.drawable.ic_messenger_groups_garroro_logo_big)
                    binding.title.text = error?.title ?: context.getString(R.string.app_update_title)
                    binding.description.text = error?.description ?: context.getString(R.string.app_update_description)
                    binding.button.text = context.getString(R.string.update)
                }
                "INVALID_AUTH_TICKET" -> {
                    showAuthorizationError(error)
                }
                "ACTION_UNAVAILABLE" -> {
                    binding.imageView.setImageResource(R.drawable.ic_messenger_groups_no_messages)
                    binding.title.text = error?.title ?: context.getString(R.string.service_not_available_title)
                    binding.description.text =
                        error?.description ?: context.getString(R.string.service_not_available_description)
                    binding.button.text = context.getText(R.string.messenger_common_back_to_main_page)
                }
            }
        }
        // GroupsInvalidAuthTicketException is not an AsyncException, so the code mapping above
        // skips it and only this branch sets its layout.
        if (exception is GroupsInvalidAuthTicketException) {
            showAuthorizationError(null)
        }
    }

    companion object {
        private const val DEFAULT_STYLE = 0
    }
}
