package dialoghost

import android.app.Dialog
import android.content.Context
import android.text.SpannableStringBuilder
import android.text.style.ClickableSpan
import android.text.style.URLSpan
import android.view.View
import app.dialogs.DialogOwner
import app.dispatch3.ActorContextElement
import kz.garroro.mobile.common.Log
import kz.garroro.mobile.core.BaseActivity as CoreBaseActivity
import kz.garroro.mobile.core.navigation.navigationUnit
import kz.garroro.mobile.utils.UrlWrap
import java.lang.ref.WeakReference

/**
 * A popup a newer host shows (DialogHost.onShowPopup / showPopup): what it shows, [model], of
 * which [kind] (KIND_BUTTONS_MESSAGE: a dialogmodels.ButtonsDialogModel; otherwise an
 * app.kid.AlertDialogBuilder), and the dialog it is shown in, held weakly so the popup keeps
 * neither the dialog nor its activity alive. The host keeps it as its current dialog.
 */
class HostPopup(val kind: Int, val model: Any?) : DialogOwner {

    constructor(model: Any?) : this(if (model is dialogmodels.ButtonsDialogModel) KIND_BUTTONS_MESSAGE else KIND_ALERT, model)

    /** The dialog it is shown in, once shown. */
    var dialogRef: WeakReference<Dialog>? = null

    /** Set once dismissed (by a button, a cancel or the host); a dismiss action runs only before. */
    @JvmField
    var dismissed = false

    override fun isDismissed(): Boolean = dismissed


    override fun dismiss() {
        dismissed = true
        dialogRef?.get()?.dismiss()
    }

    /**
     * The text with each link in its first [end] characters opened through the app's own
     * navigation (as the older alert does), on the activity [host] is or stands in: the popup is
     * dismissed first.
     */
    fun linkify(text: CharSequence, end: Int, host: Any?): CharSequence {
        val builder = SpannableStringBuilder(text)
        builder.getSpans(0, end, URLSpan::class.java).forEach { span ->
            builder.setSpan(
                object : ClickableSpan() {
                    override fun onClick(widget: View) {
                        Log(this).info { "url link is clicked = ${span.url}" }
                        val activity = activityOf(host) ?: return
                        dismiss()
                        span.url?.let { url ->
                            navigationUnit.manager.forUrl(UrlWrap.wrap(url))?.apply { launch(activity.actor) }
                        }
                    }
                },
                builder.getSpanStart(span),
                builder.getSpanEnd(span),
                builder.getSpanFlags(span)
            )
            // Removing the URLSpan keeps its own click handler from firing as well.
            builder.removeSpan(span)
        }
        return builder
    }

    private fun activityOf(host: Any?): CoreBaseActivity? = when (host) {
        is CoreBaseActivity -> host
        is ActorContextElement -> host.getContextOrNull() as? CoreBaseActivity
        is Context -> null
        else -> null
    }

    companion object {
        /** A buttons message (its buttons report back through the model's callback). */
        const val KIND_BUTTONS_MESSAGE = 11

        /** An alert built by app.kid.AlertDialogBuilder. */
        const val KIND_ALERT = 0
    }
}
