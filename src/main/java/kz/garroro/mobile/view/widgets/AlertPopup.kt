/*
 * Builds and shows an alert dialog whose title, description and buttons come from explicit
 * strings, string resources or an AsyncError. A caller configures an AlertPopup with addButton,
 * addButtons and onDismiss, then showAlert passes an inner PopupWrap to a BaseActivity's
 * showPopup. When present is called, PopupWrap inflates the layout, merges custom buttons with
 * buttons read from the error's details, creates the AlertDialog and shows it. PopupWrap reads the
 * outer instance's button list and dismiss callback, and keeps its own dismissed flag so each
 * dismissal path invokes the callback once.
 */
package kz.garroro.mobile.view.widgets

import android.content.Context
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.text.style.URLSpan
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.Button
import android.widget.LinearLayout

import androidx.annotation.StringRes
import androidx.appcompat.app.AlertDialog
import androidx.core.content.ContextCompat

import java.lang.ref.WeakReference

import kz.garroro.mobile.R
import kz.garroro.mobile.common.Log
import kz.garroro.mobile.core.Actor
import kz.garroro.mobile.core.BaseActivity
import kz.garroro.mobile.core.async.model.AlternativeActionsDetail
import kz.garroro.mobile.core.async.model.AsyncError
import kz.garroro.mobile.core.navigation.navigationUnit
import kz.garroro.mobile.databinding.CommonAlertDialogBinding
import kz.garroro.mobile.modules.messenger.utils.toHtml
import kz.garroro.mobile.utils.UrlWrap
import kz.garroro.mobile.utils.json.JSObject
import kz.garroro.mobile.view.Popup
import kz.garroro.mobile.view.PopupPresenter
import kz.garroro.mobile.view.widgets.alert.Action

/**
 * Title priority is a non-empty title, then titleRes, then a non-empty error title, then
 * R.string.error_default; the description follows the same order but falls back to no description.
 */
class AlertPopup(
    private val error: AsyncError? = null,
    private val title: String? = null,
    @StringRes
    private val titleRes: Int? = null,
    private val description: String? = null,
    @StringRes
    private val descriptionRes: Int? = null,
) {

    constructor(@StringRes titleRes: Int) : this(title = null, titleRes = titleRes, description = null, descriptionRes = null)

    /**
     * Kept in insertion order; combineButtons places these before any buttons derived from the
     * error.
     */
    private val customButtons = mutableListOf<PopupButton>()
    private var onDismissedCallback: (() -> Unit)? = null

    /**
     * A null label means no button is laid out, and a null callback makes the dialog cancellable,
     * because checkCancellable looks for a null callback.
     */
    fun addButton(buttonLabel: String?, buttonCallback: (() -> Unit)? = null) = apply {
        customButtons.add(PopupButton(buttonLabel, buttonCallback))
    }

    /**
     * With a null or empty list, a single callback-free button labelled buttonLabel is added;
     * otherwise buttonLabel is ignored and the actions are added in reverse order.
     */
    fun addButtons(buttonLabel: String?, buttonProperties: List<Action>? = null, actor: Actor? = null) = apply {
        if (buttonProperties.isNullOrEmpty()) {
            customButtons.add(PopupButton(buttonLabel, null as (() -> Unit)?))
        } else {
            buttonProperties.reversed().forEach {
                it.url?.let { url ->
                    customButtons.add(
                        PopupButton(it.label) {
                            // Navigation happens only when the wrapped URL passes isTrusted(null),
                            // the manager finds a handler and actor is non-null; otherwise a click
                            // only closes the dialog.
                            UrlWrap.wrap(url).takeIf { it.isTrusted(null) }?.let {
                                navigationUnit
                                    .manager
                                    .forUrl(it)
                                    ?.run { actor?.let { launch(it, false) } }
                            }
                        }
                    )
                } ?: customButtons.add(PopupButton(it.label, null as (() -> Unit)?))
            }
        }
    }

    /**
     * Replaces any earlier callback, so only the last one registered runs.
     */
    fun onDismiss(callback: () -> Unit) = apply {
        onDismissedCallback = callback
    }

    fun showAlert(actor: Actor) {
        showAlert(actor.context)
    }

    fun showAlert(context: Context?) {
        // A null context or one that is not a BaseActivity silently shows nothing.
        val activity = context as? BaseActivity
        activity?.showPopup(PopupWrap())
    }

    private inner class PopupWrap : Popup, PopupPresenter {

        /**
         * Assigned only at the end of a successful present, so dismiss must not be called before
         * present has returned this.
         */
        private lateinit var alertRef: WeakReference<AlertDialog?>
        private var dismissed = false

        /**
         * Returns null without showing anything when the error is cancelled, the actor has no
         * context or the actor is not an activity; useLocalized picks the fallback cancel string
         * and inSecure adds FLAG_SECURE to the window.
         */
        override fun present(actor: Actor, useLocalized: Boolean, inSecure: Boolean): Popup? {
            if (error?.isCancelled == true) return null
            val context = actor.context ?: return null
            val binding = initBinding(context, actor)
            val buttons = createAlternativeButtons(actor, error).run {
                combineButtons(customButtons, this, actor, useLocalized)
            }
            // For example, a dialog built only from URL actions has no null callback and cannot be
            // closed with back or an outside tap, while the default cancel button keeps it
            // cancellable.
            val cancellable = buttons.checkCancellable()
            alignButtons(binding, buttons, this, context)
            actor.asActivity() ?: return null
            val builder = AlertDialog.Builder(context)
            builder.setView(binding.root)
            builder.setCancelable(cancellable)
            // A button click goes through dismiss(), which sets dismissed first, so this listener
            // skips the callback and dismiss() invokes it itself; back or outside-tap cancels
            // reach only this listener, which then runs the callback.
            builder.setOnDismissListener {
                if (!isDismissed) {
                    onDismissedCallback?.invoke()
                }
                dismissed = true
            }
            val alert = builder.create()
            if (inSecure) {
                alert.window?.addFlags(WindowManager.LayoutParams.FLAG_SECURE)
            }
            alert.show()
            alertRef = WeakReference(alert)
            return this
        }

        override fun dismiss() {
            dismissed = true
            alertRef.get()?.dismiss()
            onDismissedCallback?.invoke()
        }

        override val isDismissed: Boolean
            get() = dismissed

        private fun initBinding(context: Context, actor: Actor): CommonAlertDialogBinding {
            val binding = CommonAlertDialogBinding.inflate(LayoutInflater.from(context))
            // The cast requires toHtml to return a Spannable, otherwise it throws
            // ClassCastException.
            val htmlTitle = getTitle(error, title, titleRes, context).toHtml() as Spannable
            binding.titleLabel.movementMethod = LinkMovementMethod.getInstance()
            binding.titleLabel.text = htmlTitle.setupBlockViewUrlSpannable(htmlTitle.length, actor)

            // The description is made visible only when one of its sources yields a value; its
            // links are not rewritten, so they keep the default URLSpan behaviour.
            getDescription(error, description, descriptionRes, context)?.apply {
                binding.descriptionLabel.movementMethod = LinkMovementMethod.getInstance()
                binding.descriptionLabel.text = toHtml()
                binding.descriptionLabel.visibility = View.VISIBLE
            }

            return binding
        }

        /**
         * Replaces each URLSpan with a ClickableSpan at the same start, end and flags, so a tapped
         * link is routed through navigationUnit's manager with the given actor instead of the
         * default URLSpan handling.
         */
        private fun CharSequence.setupBlockViewUrlSpannable(length: Int, actor: Actor): SpannableStringBuilder {
            val spannableString = SpannableStringBuilder(this)
            val urlSpans = spannableString.getSpans(0, length, URLSpan::class.java)
            urlSpans
                .forEach { span ->
                    spannableString.setSpan(
                        object : ClickableSpan() {
                            override fun onClick(view: View) {
                                Log(this).info { "url link is clicked = ${span.url}" }
                                span.url?.let { url ->
                                    navigationUnit
                                        .manager
                                        .forUrl(UrlWrap.wrap(url))
                                        ?.apply { launch(actor) }
                                }
                            }
                        },
                        spannableString.getSpanStart(span),
                        spannableString.getSpanEnd(span),
                        spannableString.getSpanFlags(span)
                    )
                    // Removing the original span keeps its own click handling from also running.
                    spannableString.removeSpan(span)
                }
            return spannableString
        }
    }

    private companion object {

        /**
         * Error code that marks an AsyncError as carrying extra actions for buttons.
         */
        @Deprecated("should be moved into model")
        private const val ALTERNATIVE_ACTIONS = "ALTERNATIVE_ACTIONS"
        /**
         * Parameter key under which those actions are stored as a JSON string.
         */
        @Deprecated("should be moved into model")
        private const val DETAILS = "details"

        private class PopupButton(val label: String?, val callback: (() -> Unit)?)

        /**
         * Example: title is "", titleRes is null and error.title is "Timeout", so the result is
         * "Timeout"; with a null error it falls to the default string.
         */
        private fun getTitle(error: AsyncError?, title: String?, @StringRes titleRes: Int?, context: Context): String {
            return if (title.isNullOrEmpty()) {
                if (titleRes != null) {
                    context.getString(titleRes)
                } else if (!error?.title.isNullOrEmpty()) {
                    error!!.title
                } else {
                    context.getString(R.string.error_default)
                }
            } else {
                title
            }
        }

        private fun getDescription(error: AsyncError?, description: String?, @StringRes descriptionRes: Int?, context: Context): String? {
            return if (description.isNullOrEmpty()) {
                if (descriptionRes != null) {
                    context.getString(descriptionRes)
                } else if (!error?.description.isNullOrEmpty()) {
                    error!!.description
                } else {
                    null
                }
            } else {
                description
            }
        }

        /**
         * Only errors whose code is ALTERNATIVE_ACTIONS produce buttons: the details parameter is
         * parsed as JSON and its "actions" array is read; a missing parameter or array gives an
         * empty list, and a non-String value fails the cast.
         */
        private fun createAlternativeButtons(actor: Actor, error: AsyncError?): List<PopupButton> {
            return if (error?.code == ALTERNATIVE_ACTIONS) {
                val alternativeActions = error.parameters[DETAILS]?.let {
                    val details = JSObject(it as String)
                    details.getSafeObjectArrayOpt("actions", AlternativeActionsDetail.READER)
                }
                alternativeActions?.map {
                    val url = it.url
                    // Actions with a URL navigate through the manager when clicked; actions
                    // without one get a null callback, which only dismisses and makes the dialog
                    // cancellable.
                    PopupButton(it.label, if (url != null) {
                        {
                            navigationUnit
                                .manager
                                .forUrl(UrlWrap.wrap(url))
                                ?.run { launch(actor) }
                        }
                    } else {
                        null
                    })
                } ?: listOf()
            } else {
                listOf()
            }
        }

        private fun combineButtons(
            customButtons: List<PopupButton>,
            alternativeButtons: List<PopupButton>,
            actor: Actor,
            useLocalized: Boolean
        ): List<PopupButton> {
            // When neither source yields a button, a single callback-free cancel button is used,
            // so the dialog always offers a way out and stays cancellable; its label is null, and
            // no button is drawn, if the actor is not an activity.
            return if (customButtons.size + alternativeButtons.size > 0) {
                customButtons + alternativeButtons
            } else {
                listOf(
                    PopupButton(
                        actor.asActivity()?.getString(if (useLocalized) R.string.common_cancel else R.string.cancel),
                        null
                    )
                )
            }
        }

        private fun alignButtons(bindings: CommonAlertDialogBinding, buttons: List<PopupButton>, popup: Popup, context: Context) {
            // toSet keeps the first-seen order and drops pairs that are equal in both label and
            // callback, for example two URL-less actions with the same label, since both callbacks
            // are null.
            buttons.map { it.label to it.callback }
                .toSet()
                .forEach { (label, callback) ->
                    label?.let { layoutButton(popup, bindings.buttonContainer, it, callback, context) }
                }

            // Switch to a vertical layout when the buttons don't fit into one row
            bindings.buttonContainer.post {
                // Runs after layout so measured sizes are available; buttonWidth starts as the
                // inner width and counts down the space left in one row.
                var buttonWidth = bindings.buttonContainer.measuredWidth -
                        bindings.buttonContainer.paddingRight - bindings.buttonContainer.paddingLeft

                for (i in 0 until bindings.buttonContainer.childCount) {
                    // Example: inner width 552 in a 600 container, buttons 200 and 320 wide; 200
                    // is below 300 and leaves 352, but 320 is at least 300, so the container turns
                    // vertical.
                    if (bindings.buttonContainer.measuredWidth / 2 <= bindings.buttonContainer.getChildAt(i).measuredWidth ||
                        buttonWidth <= 0
                    ) {
                        bindings.buttonContainer.orientation = LinearLayout.VERTICAL
                    } else {
                        buttonWidth -= bindings.buttonContainer.getChildAt(i).measuredWidth
                    }
                }

                // Removing and re-adding the same children in the same order requests a new layout
                // pass under the new orientation.
                if (bindings.buttonContainer.orientation == LinearLayout.VERTICAL) {
                    val tmp = ArrayList<View>()
                    var i = 0
                    while (i < bindings.buttonContainer.childCount) {
                        tmp.add(bindings.buttonContainer.getChildAt(i))
                        i++
                    }

                    bindings.buttonContainer.removeAllViews()
                    var j = 0
                    while (j < tmp.size) {
                        bindings.buttonContainer.addView(tmp[j])
                        j++
                    }
                }
            }
        }

        /**
         * An empty list would give false, but combineButtons never returns one.
         */
        private fun List<PopupButton>.checkCancellable(): Boolean {
            return any { it.callback == null }
        }

        private fun layoutButton(
            popup: Popup,
            container: ViewGroup,
            label: String,
            callback: (() -> Unit)?,
            context: Context
        ) {
            val button = Button(context)

            // 40dp converted to pixels for the current screen density.
            val height = TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP,
                40f,
                context.resources.displayMetrics
            ).toInt()

            button.layoutParams = ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                height
            )

            button.setBackgroundResource(R.color.transparent)
            button.text = label
            button.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14f)
            button.setTextColor(ContextCompat.getColor(context, R.color.garroro_red))
            button.isAllCaps = true

            // The popup is dismissed first, so the onDismiss callback runs before this button's
            // own callback.
            button.setOnClickListener {
                popup.dismiss()
                callback?.invoke()
            }

            container.addView(button)
        }
    }
}
