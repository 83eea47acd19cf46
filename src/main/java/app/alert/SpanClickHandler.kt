/*
 * Clickable link span whose behaviour is picked by mode. Mode 0 reports a link tapped inside an
 * alert as a result, and mode 2 passes the URL to a callback. Modes 1, 3 and higher resolve the
 * link as a deep link, open its route from the current activity and dismiss a sheet dialog. Links
 * starting with "tel" go to URLSpan's own click, which opens them with the system. owner and extra
 * hold different objects per mode, and updateDrawState restyles the link only for modes 0 and 2.
 */
package app.alert

import app.flow.async.BaseActivity
import android.net.Uri
import android.text.TextPaint
import android.text.style.ClickableSpan
import android.text.style.URLSpan
import android.view.View
import callbacks.LinkCallback
import com.bumptech.glide.manager.SheetDialog
import androidx.core.content.ContextCompat as ColorCompat
import deeplinks.DeepLinkComponent
import di.AppComponents
import messenger.blocks.UrlClickLogger as LinkEvent
import kz.garroro.core.ui.design_system.core_components.button.DsButtonBar
import kz.garroro.flow.activity.FlowActivity
import kz.garroro.mobile.core.SingleActivity
import app.chat.model2.DeepLink2
import kz.garroro.mobile.core.navigation.NavigationManager
import miniapp.core.MiniAppRoute
import screens.BaseScreen
import startup.Components
import entrance.NetworkHelper
import tracking.SpanTracking
import app.di4.ComponentHolder
import kk.FlowUtils
import app.flow.host.FlowActivities
import app.alert.LinkAction as LinkResult

class SpanClickHandler : ClickableSpan {
    @JvmField val mode: Int
    @JvmField val owner: Any?
    @JvmField val span: URLSpan
    @JvmField val extra: Any?

    constructor(span: URLSpan, owner: Any?, extra: Any?, mode: Int) : super() {
        this.mode = mode
        this.span = span
        this.owner = owner
        this.extra = extra
    }

    /**
     * Mode 2: the button bar is kept only to supply a context for colouring the link.
     */
    constructor(callback: LinkCallback, span: URLSpan, buttonBar: DsButtonBar) : super() {
        mode = 2
        owner = callback
        this.span = span
        extra = buttonBar
    }

    public override fun onClick(view: View) {
        if (mode == 0) {
            var url: String? = span.url
            if (url != null) {
                val requestKey = extra as String
                val alertFragment = owner as AlertDialogFragment
                // The prefix check is case-sensitive; a tel link both opens through the span and
                // sends a result holding the bare number, e.g. "tel:123" gives Uri "123", while
                // any other URL is parsed whole.
                if (url.startsWith("tel", false)) {
                    span.onClick(view)
                    alertFragment.sendResult(requestKey, LinkResult(Uri.parse(url.removePrefix("tel:"))))
                } else {
                    alertFragment.sendResult(requestKey, LinkResult(Uri.parse(url)))
                }
            }
        } else if (mode == 1) {
            // The click is logged before the null check, so a span with no URL is still counted.
            SpanTracking.loggerFor(this).log(LinkEvent(span, 3))
            var url2: String? = span.url
            if (url2 != null) {
                if (url2.startsWith("tel", false)) {
                    span.onClick(view)
                } else {
                    var activity: BaseActivity? = (owner as BaseScreen).getBaseActivity()
                    // Without an activity nothing is opened and the sheet stays open; a missing
                    // navigator or an unmatched link still dismisses it.
                    if (activity != null) {
                        Components.ensureReady()
                        var navigator: NavigationManager? = DeepLinkComponent.get().navigator as NavigationManager?
                        if (navigator != null) {
                            var handler: MiniAppRoute? = navigator.resolve(DeepLink2(Uri.parse(url2)))
                            if (handler != null) {
                                // The caller mode is looked up only when the activity is a flow
                                // activity; otherwise null is passed.
                                handler.open(activity, false, FlowActivities.asFlowActivity(activity)?.let(FlowUtils::findActivityCallerMode), NetworkHelper.resolveTabInfo((activity as SingleActivity).getModuleTitle()), null)
                            }
                        }
                        (extra as SheetDialog).dismiss()
                    }
                }
            }
        } else if (mode == 2) {
            // No tel or null handling here: the callback receives the URL as the span holds it.
            val url: String = span.url
            (owner as LinkCallback).invoke(url)
        } else if (mode == 3) {
            SpanTracking.loggerFor(this).log(LinkEvent(span, 4))
            var url3: String? = span.url
            if (url3 != null) {
                if (url3.startsWith("tel", false)) {
                    span.onClick(view)
                } else {
                    // Unlike mode 1, the resolver comes from AppComponents and the activity is not
                    // null-checked; the sheet is dismissed whether or not a route matched.
                    val routing = AppComponents.routing()
                    val deepLink = DeepLink2(Uri.parse(url3))
                    var handler: MiniAppRoute? = routing.resolver.resolve(deepLink)
                    if (handler != null) {
                        val activity = owner as BaseActivity
                        val flowActivity: FlowActivity? = FlowActivities.asFlowActivity(activity)
                        handler.open(activity, false, if (flowActivity != null) FlowUtils.findActivityCallerMode(flowActivity) else null, NetworkHelper.resolveTabInfo((activity as SingleActivity).getModuleTitle()), null)
                    }
                    (extra as SheetDialog).dismiss()
                }
            }
        } else {
            SpanTracking.loggerFor(this).log(LinkEvent(span, 5))
            var url4: String? = span.url
            if (url4 != null) {
                if (url4.startsWith("tel", false)) {
                    span.onClick(view)
                } else {
                    val component = ComponentHolder.getComponent()
                    val deepLink = DeepLink2(Uri.parse(url4))
                    // Same flow as mode 3, but the link resolves through the ComponentHolder
                    // component's target provider.
                    var handler: MiniAppRoute? = (component.targetProvider as NavigationManager).resolve(deepLink)
                    if (handler != null) {
                        val activity = owner as BaseActivity
                        val flowActivity: FlowActivity? = FlowActivities.asFlowActivity(activity)
                        handler.open(activity, false, if (flowActivity != null) FlowUtils.findActivityCallerMode(flowActivity) else null, NetworkHelper.resolveTabInfo((activity as SingleActivity).getModuleTitle()), null)
                    }
                    (extra as SheetDialog).dismiss()
                }
            }
        }
    }

    public override fun updateDrawState(ds: TextPaint) {
        if (mode == 0) {
            // super applies the default link colour and underline first, so the settings after it
            // override them: primary colour without underline here, primary colour with underline
            // for mode 2, and defaults for every other mode.
            super.updateDrawState(ds)
            ds.setColor(ColorCompat.getColor((owner as AlertDialogFragment).requireContext(), R.color.ds_ui_color_primary))
            ds.setUnderlineText(false)
        } else if (mode == 2) {
            super.updateDrawState(ds)
            ds.setColor(ColorCompat.getColor((extra as DsButtonBar).getContext(), R.color.ds_ui_color_primary))
            ds.setUnderlineText(true)
        } else {
            super.updateDrawState(ds)
        }
    }
}
