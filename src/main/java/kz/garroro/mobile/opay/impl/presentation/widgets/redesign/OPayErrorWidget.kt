/*
 * Shows an error as an unavailable-state panel with at most two buttons. The constructor inflates
 * opay_error_widget and builds a binding from the four views it requires, and throws if any of
 * them is missing. setError fills in the title, icon and description, then sets up the buttons
 * from the error's actions. A tap reports a string to buttonClickListener: either an action URL or
 * "OK_ACTION". The listener is cleared on detach, so it must be set again after the view is
 * reattached.
 */
package kz.garroro.mobile.opay.impl.presentation.widgets.redesign

import android.content.Context
import click.setClickAction
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import base.error.BaseError
import app.chat.db.ChatQueries
import app.core2.ViewFinder
import app.unavailable.UnavailableUiModel
import extensions.hide
import extensions.show
import kz.garroro.core.ui.design_system.core_components.button.DsButton
import kz.garroro.core.ui.design_system.core_components.button.DsButtonBar
import kz.garroro.core.ui.design_system.core_components.unavailable.view.DsUnavailable
import kz.garroro.mobile.opay.impl.R

internal class OPayErrorWidget(
    context: Context, attrs: AttributeSet?,
) : LinearLayout(context, attrs) {

    private val binding: ChatQueries
    // The merged binding (kind 10) holds the views in the order they are looked up below.
    private val ChatQueries.buttonFirst get() = secondary as DsButton
    private val ChatQueries.buttonSecond get() = tertiary as DsButton
    private val ChatQueries.unavailable get() = quaternary as DsUnavailable
    /**
     * Each click lambda reads this property at tap time rather than capturing it, so a listener
     * set later also applies to buttons that are already configured.
     */
    internal var buttonClickListener: ((String) -> Unit)? = null

    init {
        orientation = VERTICAL
        LayoutInflater.from(context).inflate(R.layout.opay_error_widget, this)

        binding = run {
            // missingId always holds the ID being looked up, so the exception names the first view
            // that was not found.
            var missingId = R.id.buttonFirst
            val buttonFirst: DsButton? = ViewFinder.findView(this, missingId)
            if (buttonFirst != null) {
                missingId = R.id.buttonSecond
                val buttonSecond: DsButton? = ViewFinder.findView(this, missingId)
                if (buttonSecond != null) {
                    // The button bar is only checked for presence; the binding does not keep it.
                    missingId = R.id.buttonsContainer
                    val buttonsContainer: DsButtonBar? = ViewFinder.findView(this, missingId)
                    if (buttonsContainer != null) {
                        missingId = R.id.unavailable
                        val unavailable: DsUnavailable? = ViewFinder.findView(this, missingId)
                        if (unavailable != null) {
                            // The binding is built only when all four lookups succeed; every other
                            // path falls through to the throw.
                            return@run ChatQueries(this, buttonFirst, buttonSecond, unavailable, 10)
                        }
                    }
                }
            }
            throw NullPointerException("Missing required view with ID: " + resources.getResourceName(missingId))
        }
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()

        // Drops the caller's lambda with the detached view; taps do nothing until a new listener
        // is set.
        buttonClickListener = null
    }

    fun setError(error: BaseError) {
        setUnavailableData(error)
        setButtons(error)
    }

    fun setButtonClickListener(listener: (String) -> Unit) {
        buttonClickListener = listener
    }

    private fun setUnavailableData(error: BaseError) {
        // Example: code "INVALID_ACCOUNTS" gets ic_warning; any other code gets ic_error.
        val iconId = if (error.code == INVALID_ACCOUNTS_ERROR_CODE) {
            R.drawable.ic_warning
        } else {
            R.drawable.ic_error
        }
        binding.unavailable.setUnavailableData(
            UnavailableUiModel(
                title = error.title ?: context.getString(R.string.unexpected_error),
                imageRes = iconId,
                description = error.description
            )
        )
    }

    private fun setButtons(error: BaseError) {
        val actions = error.actions
        // With no actions, one OK button is shown, and it reports "OK_ACTION" instead of a URL.
        if (actions.isEmpty()) {
            binding.buttonSecond.hide()
            binding.buttonFirst.apply {
                setText(context.getString(R.string.action_ok))
                this.setClickAction { buttonClickListener?.invoke("OK_ACTION") }
            }
            return
        }
        // Example: with two actions, index 0 sets buttonFirst and hides buttonSecond, then index 1
        // shows buttonSecond with the second label and URL.
        actions.forEachIndexed { index, action ->
            if (index == 0) {
                // Hiding it here means that a single action leaves buttonSecond hidden, even if an
                // earlier setError had shown it.
                binding.buttonSecond.hide()
                binding.buttonFirst.apply {
                    setText(action.label)
                    // An action without a URL produces a button that does nothing when tapped.
                    this.setClickAction { action.url?.let { buttonClickListener?.invoke(it) } }
                }
            } else {
                binding.buttonSecond.show()
                binding.buttonSecond.apply {
                    setText(action.label)
                    this.setClickAction { action.url?.let { buttonClickListener?.invoke(it) } }
                }
            }
        }
    }

    private companion object {
        private const val INVALID_ACCOUNTS_ERROR_CODE = "INVALID_ACCOUNTS"
    }
}
