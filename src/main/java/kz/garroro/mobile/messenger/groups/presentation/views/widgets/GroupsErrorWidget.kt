/*
 * Error panel that sets its icon, title, description and action button text from an AsyncError or
 * from string resources. It picks the layout from the code of an AsyncException. setException
 * records the exception, and setOnButtonClickListener captures it when it is called. For a click
 * to report an error code, call setException before setting the listener.
 */
package kz.garroro.mobile.messenger.groups.presentation.views.widgets

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import actions.model.AsyncError
import kz.garroro.core_domain.models.async.AsyncException
import kz.garroro.mobile.messenger.groups.R
import kz.garroro.mobile.messenger.groups.databinding.ErrorModuleWidgetBinding
import kz.garroro.mobile.messenger.groups.domain.models.GroupsInvalidAuthTicketException

class GroupsErrorWidget(
    context: Context, attrs: AttributeSet?
) : LinearLayout(context, attrs, 0) {

    private val binding = ErrorModuleWidgetBinding
        .inflate(LayoutInflater.from(context), this, true)

    private var lastException: Exception? = null

    fun bindErrorData(asyncError: AsyncError?) {
        with(binding) {
            icon.setImageResource(R.drawable.ic_bubble_no_internet)
            // A null error, or a null field within it, falls back to the generic resource text.
            title.text = asyncError?.title ?: context.getString(R.string.prompt_common_error_title)
            description.text = asyncError?.description ?: context.getString(R.string.prompt_common_error_description)
            actionButton.text = context.getString(R.string.error_action_default)
        }
    }

    fun setException(exception: Exception) {
        lastException = exception
        val asyncError = (exception as? AsyncException)?.error
        // A null code covers both non-AsyncException input and an error without a code. In that
        // case, as with any unlisted code, the current contents are left unchanged.
        when (asyncError?.code) {
            null -> {}
            "ACTION_UNAVAILABLE" -> {
                with(binding) {
                    icon.setImageResource(R.drawable.ic_bubble_no_internet)
                    title.text = asyncError?.title ?: context.getString(R.string.messanger_action_unavaliable_title)
                    description.text = asyncError?.description ?: context.getString(R.string.messanger_action_unavaliable_description)
                    actionButton.text = context.getText(R.string.support_button)
                }
            }
            "UPDATE_REQUIRED" -> {
                with(binding) {
                    icon.setImageResource(R.drawable.ic_bubble_update)
                    title.text = asyncError?.title ?: context.getString(R.string.error_update_title)
                    description.text = asyncError?.description ?: context.getString(R.string.error_update_description)
                    actionButton.text = context.getString(R.string.update_app)
                }
            }
            "INVALID_AUTH_TICKET" -> bindErrorData(asyncError)
        }

        // This type extends Exception directly, so the when above matched null and did nothing.
        // Here the panel is filled entirely from generic resources.
        if (exception is GroupsInvalidAuthTicketException) {
            bindErrorData(asyncError = null)
        }
    }

    fun setOnButtonClickListener(listener: (errorCode: String?) -> Unit) {
        // The exception is taken at the moment the listener is set.
        val exception = lastException
        binding.actionButton.setOnClickListener {
            // For example, after setException with code "UPDATE_REQUIRED" and then this call, a
            // click passes "UPDATE_REQUIRED". A later setException does not change what this
            // listener passes.
            listener.invoke(exception?.let { (it as? AsyncException)?.error?.code })
        }
    }
}
