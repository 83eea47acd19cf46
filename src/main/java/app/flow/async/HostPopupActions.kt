package app.flow.async

import actions.model.Action
import actor.DefaultActor
import analyticsmapping.AnalyticDataMapper
import android.net.Uri
import android.view.View
import android.widget.LinearLayout
import app.agreement.ActionButton
import app.di4.ComponentHolder
import kk.FlowUtils
import app.chat.model2.DeepLink2
import app.flow.host.FlowActivities
import app.storage2.TrustedUrlChecker
import app.util.CrashReporter
import deeplink.DeepLink
import deeplinkrouting.DeepLinkRouter
import dialoghost.HostPopup
import dialogmodels.ButtonsDialogModel
import tabs.resolveTabInfo
import kz.garroro.mobile.core.SingleActivity
import kz.garroro.mobile.feature_security.api.UntrustedUrlException
import kz.garroro.mobile.core.navigation.NavigationManager
import navsource.NavigationSources
import platform.AbstractRequest
import routingmodule.RoutingModule

/*
 * The small actions the host (BaseActivity) hands its popups, split from the R8-merged dispatch
 * classes that carried them as one case each: the merged classes' cases hand on to these.
 */

/**
 * A popup's button: the popup is dismissed before the optional action runs
 * (TaggedClickListener's last case, ViewClickHandler case 17).
 */
class PopupButtonClickListener(val popup: HostPopup, val action: Function0<*>?) : View.OnClickListener {
    override fun onClick(view: View?) {
        popup.dismiss()
        action?.invoke()
    }
}

/**
 * A button of a buttons message: the popup is dismissed, then the model's callback gets the
 * button's label key, its title being the text shown (SwitchClickListener's last case).
 */
class MessageButtonClickListener(
    val popup: HostPopup,
    val model: ButtonsDialogModel,
    val button: ActionButton,
) : View.OnClickListener {
    override fun onClick(view: View?) {
        popup.dismiss()
        model.callback?.invoke(button.buttonLabel)
    }
}

/**
 * Lays a popup's button row out vertically when its buttons do not fit side by side
 * (DispatchRunnable case 13); posted so it runs after the buttons are measured.
 */
class ButtonRowOrientation(val layout: LinearLayout) : Runnable {
    override fun run() {
        // Switches to a vertical layout when the children do not fit side by side.
        var available = layout.measuredWidth - layout.paddingRight - layout.paddingLeft
        for (index in 0 until layout.childCount) {
            val half = layout.measuredWidth / 2
            val child = layout.getChildAt(index)
            val childWidth = child.paddingLeft + child.measuredWidth

            // available is checked before subtracting, so the last child can drive it
            // negative without forcing vertical. Orientation is never set back to
            // horizontal here.
            if (half > child.paddingRight + childWidth && available > 0) {
                available -= layout.getChildAt(index).measuredWidth
            } else {
                layout.orientation = LinearLayout.VERTICAL
            }
        }

        if (layout.orientation == LinearLayout.VERTICAL) {
            val children: MutableList<View> = mutableListOf()
            for (index in 0 until layout.childCount) {
                children.add(layout.getChildAt(index))
            }
            // Children are re-added in their original order. This runs whenever the layout
            // is vertical, even if it already was before this pass.
            layout.removeAllViews()
            for (index in 0 until children.size) {
                layout.addView(children[index])
            }
        }
    }
}

/**
 * An error action's button on the activity itself: its url opens through the deep-link handler
 * (ThunkAction case 4). A null url or a link with no handler opens nothing.
 */
class ActionLinkOpener(val action: Action, val activity: BaseActivity) : Function0<Unit> {
    override fun invoke() {
        action.url?.let { urlStr ->
            val component = ComponentHolder.getComponent()
            val deepLink = DeepLink2(Uri.parse(urlStr))
            (component.targetProvider as NavigationManager).resolve(deepLink)?.let { handler ->
                // The activity must be both a BaseActivity and a SingleActivity, otherwise
                // a cast throws here.
                handler.open(
                    caller = activity,
                    forResult = false,
                    item = FlowActivities.asFlowActivity(activity)
                        ?.let { flowActivity -> FlowUtils.findActivityCallerMode(flowActivity) },
                    analyticData = resolveTabInfo(
                        (activity as SingleActivity).moduleTitle
                    ),
                    bundle = null
                )
            }
        }
    }
}

/**
 * An error action's button on a popup shown through the scheduler (ActionDispatcher case 27): the
 * builder's link handler hears of it, then a trusted url opens in the actor's current activity
 * through the routing module's resolver; an untrusted one is only reported.
 */
class ActionLinkDispatcher(
    val linkHandler: Function2<String, String?, Unit>?,
    val action: Action,
    val actor: DefaultActor,
) : Function0<Unit> {
    override fun invoke() {
        val urlString = action.url
        linkHandler?.invoke(action.label, urlString)
        if (urlString != null) {
            val context = actor.findAppCompatHost()
            if (context != null) {
                try {
                    TrustedUrlChecker.checkUrl(urlString)
                    val navigator = RoutingModule.get().routeResolver as DeepLinkRouter?
                    val route = if (navigator != null) {
                        navigator.resolve(DeepLink(Uri.parse(urlString)))
                    } else null

                    route?.open(context, false, NavigationSources.forActivity(context), AnalyticDataMapper.fromScreen((context as SingleActivity).currentScreen()), null)
                } catch (ex: UntrustedUrlException) {
                    // untrusted links are not opened, only reported
                    try {
                        CrashReporter.instance().recordException(ex)
                    } catch (e: Exception) {
                    }
                }
            }
        }
    }
}

/** A platform request's result, handed to the request on its actor (FormActionLambda case 1). */
class RequestResultDelivery(val request: AbstractRequest, val result: Any?) : Function0<Unit> {
    override fun invoke() {
        request.onResult(result)
    }
}
