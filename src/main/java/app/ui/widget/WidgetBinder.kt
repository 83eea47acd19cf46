/*
 * Acts as a binder whose target field holds a view, fragment, navigator, settings, regex or log
 * writer, depending on the constructor. Each method casts target to the type it needs. The scroll
 * callbacks animate and toggle views in a SubhistoryFragment's binding, and the list callbacks
 * forward intents to that fragment's view model. resolveString runs a regex replacement over text.
 * The remaining helpers hide the keyboard, post a focus request, open a payment web page or build
 * a display state. A method called on an instance whose target is of a different type throws
 * ClassCastException, so each instance is used only with the methods that match what it holds.
 */
package app.ui.widget

import analytics9.TargetAnalyticData
import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.view.ViewPropertyAnimator
import android.view.inputmethod.InputMethodManager
import android.widget.TextView
import androidx.camera.camera2.internal.compat.quirk.ExtraCroppingQuirk
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBinding as BindingHolder
import app.chat.list.MessageListActions
import di.AppComponents
import core.AppContainer
import core.CursorState
import core.MutableSettings
import core.Settings
import deeplink.DeepLinkHandler
import destinations.WebPageTarget
import app.chat.action.UpDirection
import app.dialog2.ConfirmDialog
import app.dialog2.ItemClickEvent
import app.parcel.factory.InputFocusRunnable
import app.messenger.item.BlockItem
import app.messenger.item.ListItem
import app.json.JsonUtils
import kotlin.text.RegexOption
import kz.garroro.core.ui.design_system.core_components.DsIsland
import kz.garroro.core_ui.common.IconView
import kz.garroro.core_ui.common.widgets.views.appupdate.ApplicationUpdateWidget
import kz.garroro.core_ui.common.widgets.views.launch.LaunchWidget
import kz.garroro.core_ui.common.widgets.views.launch.ServicesLaunchWidget
import kz.garroro.core_ui.common.widgets.views_redesign.promo.PromoWidgetRedesign
import kz.garroro.mobile.messenger.common.presentation.adapter.listitems.plain.attachment.geo.ChatGeoAttachmentWidget
import app.media3.OptionsListener
import logs.LogWriter
import app.sellania.ContainerNavigator
import org.json.JSONObject
import androidx.camera.camera2.internal.compat.quirk.DeviceQuirks
import miniapp.core.MiniAppRoute as ScreenNavigation
import calls.CallState
import app.strings.StringResolver
import app.chat9.SubhistoryFragment
import transforms.RegexTransform
import weburl.WebUrls
import app.ui.dialog.ViewUtils as ViewVisibility
import webpages.WebPageConfig
import webpages.WebPageParams

open class WidgetBinder : BindingHolder, StringResolver,
    MessageListActions {
    /**
     * Set once by the constructor; getRoot and the kind-only constructor branch on it.
     */
    @JvmField
    val kind: Int
    @JvmField
    var target: Any? = null

    /**
     * Stores any target under a caller-chosen kind; later calls depend on its runtime type
     * matching their casts.
     */
    constructor(target: Any?, kind: Int) {
        this.kind = kind
        this.target = target
    }

    /**
     * Derives target from kind alone. Kind 7 looks up the device's ExtraCroppingQuirk, and the
     * nullable cast allows it to be absent. Kind 15 creates a fresh MutableSettings, kind 21
     * leaves target null, and every other kind gets the regex that resolveString uses.
     */
    constructor(kind: Int) {
        this.kind = kind
        when (kind) {
            7 -> {
                val quirk = DeviceQuirks.get(ExtraCroppingQuirk::class.java)
                target = quirk as ExtraCroppingQuirk?
            }

            15 -> {
                target = MutableSettings.create()
            }

            // Target stays null, so helpers with nullable casts, such as hideKeyboard, do nothing.
            21 -> {
            }

            else -> {
                // The \b and \S* make each match run from a word boundary through the rest of that
                // word, and IGNORE_CASE also matches capitalised forms.
                target = Regex("\\b(қазақ\\S*|Қазақстан\\S*|рақмет\\S*)", RegexOption.IGNORE_CASE)
            }
        }
    }

    /**
     * Kind 17; openPaymentWebPage reads this navigator back from target.
     */
    constructor(navigationGateway: ContainerNavigator) {
        kind = 17
        target = navigationGateway
    }

    constructor(log: LogWriter) {
        kind = 2
        target = log
    }

    /**
     * Kind 1; only the ConstraintLayout is kept, and getRoot returns it for this kind.
     */
    constructor(rootLayout: ConstraintLayout, titleView: TextView, subtitleView: TextView, iconView: IconView, valueView: TextView) {
        this.kind = 1
        target = rootLayout
    }

    /**
     * Writes the date label into the third view of the fragment binding; a null binding or view
     * leaves it unchanged.
     */
    override fun onDateLabelChanged(value: String) {
        val textView = (target as SubhistoryFragment).binding?.third as TextView?
        textView?.text = value
    }

    /**
     * Copies the MutableSettings held by a kind-15 instance into a Settings snapshot and wraps it,
     * with the constant 11, in a DeepLinkHandler.
     */
    fun createDisplayState(): DeepLinkHandler {
        return DeepLinkHandler(Settings.copyOf(target as MutableSettings?), 11)
    }

    override val cursorState: CursorState
        get() {
            throw NullPointerException()
        }

    /**
     * Uses the "input_method" system service, which is Context.INPUT_METHOD_SERVICE, to hide the
     * soft keyboard for target's window with no flags; a null target is a no-op.
     */
    fun hideKeyboard() {
        (target as View?)?.let { view: View ->
            (view.context.getSystemService("input_method") as InputMethodManager).hideSoftInputFromWindow(
                view.windowToken,
                0
            )
        }
    }

    /**
     * Kinds 0, 1 and 10 to 13 map to specific widgets, and any other kind is cast to
     * ServicesLaunchWidget.
     */
    override fun getRoot(): View = when (kind) {
        0 -> {
            target as ChatGeoAttachmentWidget
        }

        1 -> {
            target as ConstraintLayout
        }

        10 -> {
            target as ApplicationUpdateWidget
        }

        11 -> {
            target as DsIsland
        }

        12 -> {
            target as LaunchWidget
        }

        13 -> {
            target as PromoWidgetRedesign
        }

        else -> {
            target as ServicesLaunchWidget
        }
    }

    /**
     * Makes the label visible (0 is View.VISIBLE) and slides it back to translationY 0 over 200 ms
     * with no delay. The running animation is cancelled first, so a pending hide cannot override
     * the show.
     */
    override fun onScrollStarted() {
        val textView = (target as SubhistoryFragment).binding?.third as TextView?
        if (textView != null) {
            textView.visibility = 0
            val animate: ViewPropertyAnimator? = textView.animate()
            animate?.cancel()
            val animate2: ViewPropertyAnimator? = textView.animate()?.translationY(0f)
            if (animate2 != null) {
                val duration = animate2.setDuration(200)
                if (duration != null) {
                    duration.setStartDelay(0)
                }
            }
        }
    }

    /**
     * After a 500 ms pause, slides the label up by its height plus its top margin over 200 ms,
     * moving it fully out of its slot. Example: a height of 40 px and a topMargin of 8 give
     * translationY -48. Without margin params, the margin counts as 0.
     */
    override fun onScrollIdle() {
        val textView = (target as SubhistoryFragment).binding?.third as TextView?
        if (textView != null) {
            val animate: ViewPropertyAnimator? = textView.animate()
            animate?.cancel()
            val animate2: ViewPropertyAnimator = textView.animate()
            val height: Float = textView.height.toFloat()
            val layoutParams: ViewGroup.LayoutParams? = textView.layoutParams
            val marginLayoutParams: ViewGroup.MarginLayoutParams? = layoutParams as? ViewGroup.MarginLayoutParams
            animate2.translationY(-(height + (marginLayoutParams?.topMargin ?: 0))).setDuration(
                200
            )
                .setStartDelay(500)
        }
    }

    /**
     * Shows the icon in binding slot second once the list leaves its start.
     */
    override fun onScrolledFromStart() {
        ((target as SubhistoryFragment).binding?.second as IconView?)?.let { ViewVisibility.show(it) }
    }

    /**
     * Hides that icon again when the list returns to its start.
     */
    override fun onScrolledToStart() {
        ((target as SubhistoryFragment).binding?.second as IconView?)?.let { ViewVisibility.hide(it) }
    }

    /**
     * Reads the module's mini-app config and parses its webPageConf. It then appends
     * ?type=pay&present=modal to the URL, so a url of /pay becomes /pay?type=pay&present=modal,
     * and opens it as a web page destination on the navigator's container. If the container is
     * null, nothing is opened.
     */
    fun openPaymentWebPage(moduleName: String) {
        val config: JSONObject? = AppComponents.get().appConfigManager.getMiniAppConfig(moduleName)
        val wrapper = if (config != null) JsonUtils.wrapJson(config) else null
        val webPageConfig = wrapper?.parse("webPageConf", AppComponents.get().webPageConfParser) as WebPageConfig?
        val url = "${webPageConfig?.url}?type=pay&present=modal"
        val params = WebPageParams(null)
        val analyticData = TargetAnalyticData()
        val navigator = target as ContainerNavigator
        val router = navigator.container
        if (router != null) {
            val destination = WebPageTarget(moduleName, WebUrls.parse(url))
            ScreenNavigation.open(16, params, router, analyticData, destination, false)
        }
    }

    /**
     * The view model is read before the type check, so target must be a SubhistoryFragment even
     * for items that are ignored. Only BlockItem entries are forwarded, as an ItemClickEvent.
     */
    override fun onItemVisible(item: ListItem) {
        val viewModel = (target as SubhistoryFragment).viewModel
        val blockItem = item as? BlockItem ?: return
        viewModel.handleIntent(ItemClickEvent(blockItem))
    }

    fun release() {}

    /**
     * A text editor, or a view in edit mode, requests focus itself. Otherwise the view that
     * currently has focus in its hierarchy is used, falling back to the content root.
     * InputFocusRunnable is posted to that view's queue only while its window has focus.
     */
    fun requestFocusIfNeeded() {
        val view = target as View?
        if (view != null) {
            var focused: View?
            if (!view.isInEditMode && !view.onCheckIsTextEditor()) {
                focused = view.rootView.findFocus()
            } else {
                view.requestFocus()
                focused = view
            }
            if (focused == null) {
                focused = view.rootView.findViewById<View>(android.R.id.content)
            }
            if (focused != null && focused.hasWindowFocus()) {
                focused.post(InputFocusRunnable(focused, 2))
            }
        }
    }

    /**
     * Only an upward load sends ConfirmDialog.INSTANCE to the view model; every other direction is
     * ignored.
     */
    override fun loadMore(vector: CallState) {
        if (vector == UpDirection.UP) {
            (target as SubhistoryFragment).viewModel.handleIntent(ConfirmDialog.INSTANCE)
        }
    }

    /**
     * Requires target to be the regex from the kind-only constructor; every match in text is
     * replaced with the result of RegexTransform(3).
     */
    override fun resolveString(context: Context, text: String): String {
        val transform = RegexTransform(3)
        val regex = target as Regex
        return regex.replace(
            text,
            transform
        )
    }

    companion object {

        /**
         * Builds a kind-15 binder holding fresh MutableSettings. Before returning it, registers
         * with the container an OptionsListener made from 19, the binder and the container.
         */
        @JvmStatic
        fun fromLifecycle(container: AppContainer): WidgetBinder {
            return WidgetBinder(15).also {
                container.register(
                    OptionsListener(
                        19,
                        it,
                        container
                    )
                )
            }
        }
    }
}
