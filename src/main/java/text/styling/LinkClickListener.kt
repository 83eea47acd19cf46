/*
 * Turns taps on spans of text into app actions. Each span stores a target and an integer kind, and
 * both onClick and updateDrawState branch on that kind, casting the target to the type the branch
 * expects. Kind 0 passes a callback source's value to its holder's callback. Kind 2 logs a URLSpan
 * click, then sends it to the dialer-style span handler, the PDF mini-app, an in-app route, or an
 * external VIEW intent. Kinds 1, 3 and 4 call a listener stored on a text view, and kind 1 drops
 * the link underline while kinds 3 and 4 force it on.
 */
package text.styling

import android.content.Intent
import android.net.Uri
import android.text.TextPaint
import android.text.style.ClickableSpan
import android.text.style.URLSpan
import android.view.View
import analytics9.TargetAnalyticData
import kk.FlowUtils
import app.callback.ErrorLogger
import app.chat.model2.DeepLink2
import app.dispatch3.ActivityTaskScheduler
import app.flow.async.BaseActivity
import di.AppComponents as BorderModifiers
import app.keys2.ParcelHelpers
import app.navigation3.MiniAppRouter
import app.sheet.ActivityTracker
import kz.garroro.mobile.GarroroKzApp
import kz.garroro.mobile.core_common.view.widgets.PrivacyPolicyTextView
import kz.garroro.mobile.ds_settings.view.ClickableLinkTextView
import messenger.blocks.UrlClickLogger
import links.CallbackSource
import links.CallbackValue
import kz.garroro.mobile.core.navigation.NavigationManager

class LinkClickListener : ClickableSpan {
    /**
     * Typed as Any so one span class serves every kind, and a target whose type does not match
     * kind fails with ClassCastException only when clicked.
     */
    val target: Any
    // selects which kind of click target this span serves
    val kind: Int

    /**
     * Always builds a kind 0 span.
     */
    constructor(source: CallbackSource) {
        this.kind = 0
        this.target = source
    }

    override fun onClick(view: View) {
        when (this.kind) {
            0 -> {
                val source = target as CallbackSource
                val holder = source.holder()
                // If there is no holder, or the source carries no value, the click does nothing.
                if (holder != null && source is CallbackValue<*>) {
                    holder.callback?.invoke((source as CallbackValue<Any>).value)
                }
            }
            1 -> {
                // A null linkListener makes the click a no-op, and the same holds for the handlers
                // of kinds 3 and 4.
                val callback = (target as PrivacyPolicyTextView).linkListener
                callback?.invoke()
            }
            2 -> {
                val appComponent = ParcelHelpers.wrapClassOf(this)
                val span = target as URLSpan
                // Logging runs before any routing, so every URL click is logged whichever branch
                // follows.
                appComponent.runSafely(UrlClickLogger(span, 2))
                val uri = Uri.parse(span.url)
                val deepLink2 = DeepLink2(uri)
                // For example, a link whose path begins with "tel" goes to URLSpan.onClick, which
                // starts its own VIEW intent for the URL.
                if (deepLink2.path?.startsWith("tel", ignoreCase = true) == true) {
                    span.onClick(view)
                } else if (uri.path?.contains("pdf/load") == true) {
                    BorderModifiers.routing()
                    MiniAppRouter.openPdf(deepLink2)
                } else {
                    val component = BorderModifiers.routing()
                    val appComponent = component.resolver
                    val appActor = GarroroKzApp.actor
                    val currentActivity = ActivityTracker.currentActivity()
                    val baseActivity = currentActivity as? BaseActivity
                    // When the current activity is not a BaseActivity, nothing is opened and
                    // nothing is logged.
                    if (baseActivity != null) {
                        val resolveRoute = appComponent.resolve(deepLink2)
                        // A resolved route opens in-app; otherwise the URL falls through to an
                        // external VIEW intent.
                        if (resolveRoute != null) {
                            val targetActivity = FlowUtils.findActivityCallerMode(baseActivity)
                            val targetAnalyticData = TargetAnalyticData()
                            resolveRoute.open(
                                baseActivity,
                                false,
                                targetActivity,
                                targetAnalyticData,
                                null
                            )
                        } else {
                            val scheduler = baseActivity.actor
                            try {
                                val context = (scheduler as ActivityTaskScheduler).getContextOrNull()
                                // A null context skips the launch without logging.
                                if (context != null) {
                                    context.startActivity(Intent("android.intent.action.VIEW", uri))
                                }
                            } catch (e: Exception) {
                                // startActivity throws when no app handles the URL, and that error
                                // is only reported as a warning if both a task host and its logger
                                // exist.
                                val host = (scheduler as ActivityTaskScheduler).findTaskHost()
                                if (host != null) {
                                    val logger = host.logger
                                    if (logger != null) {
                                        logger.logWarning("No Activity found to handle for url $deepLink2: $e")
                                    }
                                }
                            }
                        }
                    }
                }
            }
            3 -> {
                val callback = (target as ClickableLinkTextView).clickHandler
                callback?.invoke()
            }
            else -> {
                // Fully qualified because this widget shares its simple name with the imported
                // ClickableLinkTextView. This branch serves kind 4 and any other unmatched value.
                val callback = (target as kz.garroro.mobile.face_check.process.presentation.views.widgets.ClickableLinkTextView).linkHandler
                callback?.invoke()
            }
        }
    }

    /**
     * ClickableSpan's default draws link-coloured, underlined text, and each branch calls it first
     * so it can override only the underline flag.
     */
    override fun updateDrawState(paint: TextPaint) {
        when (this.kind) {
            1 -> {
                super.updateDrawState(paint)
                paint.isUnderlineText = false
            }
            3 -> {
                super.updateDrawState(paint)
                paint.isUnderlineText = true
            }
            4 -> {
                super.updateDrawState(paint)
                paint.isUnderlineText = true
            }
            else -> super.updateDrawState(paint)
        }
    }

    /**
     * The caller must pair kind with a target of the matching type (1 PrivacyPolicyTextView, 2
     * URLSpan, 3 or 4 the two ClickableLinkTextView widgets).
     */
    constructor(target: Any, kind: Int) {
        this.kind = kind
        this.target = target
    }
}
