package app.ui.widget

import adjustment.AdjustmentRule
import analytics9.TargetAnalyticData
import android.content.Context
import android.hardware.camera2.CameraCharacteristics
import android.hardware.camera2.params.DynamicRangeProfiles
import android.os.Build
import android.view.View
import android.view.ViewGroup
import android.view.ViewPropertyAnimator
import android.view.accessibility.AccessibilityNodeInfo
import android.view.inputmethod.InputMethodManager
import android.widget.TextView
import androidx.camera.camera2.internal.compat.quirk.ExtraCroppingQuirk
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBinding as BindingHolder
import app.chat.list.Callback2
import camera2.AnimatedTransition
import camera2.CameraSession
import androidx.camera.camera2.internal.compat.CameraCharacteristicsCompat as CharacteristicsReader
import androidx.core.util.Preconditions
import com.google.android.gms.internal.measurement.zzs
import com.google.android.gms.internal.measurement.zzv
import di.AppComponents
import core.AppContainer
import core.CursorState
import core.MutableSettings
import core.Settings
import app.text.BindableQuery
import androidx.sqlite.db.SupportSQLiteProgram as QueryStatement
import deeplink.DeepLinkHandler
import destinations.WebPageTarget
import app.chat.action.UpDirection
import dynamicrange.DynamicRangeProfilesWrapper
import dynamicrange.DynamicRanges
import app.dialog2.ConfirmDialog
import app.dialog2.ItemClickEvent
import fields.FieldValue
import app.parcel.factory.InputFocusRunnable
import androidx.camera.core.impl.utils.futures.FutureCallback as Listener
import handles.HandleMode
import app.messenger.item.BlockItem
import app.messenger.item.ListItem
import java.io.IOException
import json.JsonObjects
import kotlin.text.RegexOption
import kz.garroro.core.ui.design_system.core_components.DsIsland
import kz.garroro.core_ui.common.IconView
import kz.garroro.core_ui.common.widgets.views.appupdate.ApplicationUpdateWidget
import kz.garroro.core_ui.common.widgets.views.launch.LaunchWidget
import kz.garroro.core_ui.common.widgets.views.launch.ServicesLaunchWidget
import kz.garroro.core_ui.common.widgets.views_redesign.promo.PromoWidgetRedesign
import kz.garroro.mobile.messenger.common.presentation.adapter.listitems.plain.attachment.geo.ChatGeoAttachmentWidget
import app.media3.OptionsListener
import logging.LogChannel
import logs.LogWriter
import measurement.ChatViewModel2
import measurement.NetworkResponseHandler
import measurement.RequestCallback
import app.sellania.ContainerNavigator
import org.json.JSONObject
import query.RawQuery
import androidx.camera.camera2.internal.compat.quirk.DeviceQuirks
import ranges.TextRanges
import routing.ScreenNavigation
import selection.SelectionController
import calls.CallState
import app.strings.StringResolver
import app.chat9.SubhistoryFragment
import transforms.RegexTransform
import urls.WebUrls
import visibility.ViewVisibility
import webpages.WebPageConfig
import webpages.WebPageParams

/**
 * One class implements many unrelated callbacks; kind and the runtime type of target decide which
 * methods can run without a ClassCastException.
 */
open class WidgetBinder : BindingHolder, BindableQuery, StringResolver, AnimatedTransition, Listener<Any?>,
    zzv, RequestCallback, Callback2 {
    @JvmField
    val kind: Int
    @JvmField
    var target: Any? = null

    constructor(target: Any?, kind: Int) {
        this.kind = kind
        this.target = target
    }

    /**
     * Any kind other than 7, 15 or 21 gets the Kazakh-word regex that resolveString uses as its
     * target.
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

            // Kind 21 leaves target null, so every method that casts target fails for it.
            21 -> {
            }

            else -> {
                // IGNORE_CASE together with \b and \S* matches the whole word that starts with
                // each listed stem.
                target = Regex("\\b(қазақ\\S*|Қазақстан\\S*|рақмет\\S*)", RegexOption.IGNORE_CASE)
            }
        }
    }

    constructor(navigationGateway: ContainerNavigator) {
        kind = 17
        target = navigationGateway
    }

    constructor(log: LogWriter) {
        kind = 2
        target = log
    }

    /**
     * Only rootLayout is kept; the other views are dropped, and kind 1 casts target back to
     * ConstraintLayout.
     */
    constructor(rootLayout: ConstraintLayout, titleView: TextView, subtitleView: TextView, iconView: IconView, valueView: TextView) {
        this.kind = 1
        target = rootLayout
    }

    override fun setText(value: String) {
        val textView = (target as SubhistoryFragment).binding?.third as TextView?
        textView?.text = value
    }

    fun createDisplayState(): DeepLinkHandler {
        return DeepLinkHandler(Settings.copyOf(target as MutableSettings?), 11)
    }

    override fun reportFailure(name: String?, code: Int, error: IOException?, body: ByteArray?, headers: Map<String?, MutableList<String>?>?) {
        (target as NetworkResponseHandler).handle(name, code, error, body, headers)
    }

    override val cursorState: CursorState
        get() {
            throw NullPointerException()
        }

    override fun bindArguments(statement: QueryStatement) {
        val value = target as RawQuery
        val length = value.bindingTypes.size
        // The loop starts at 1 because index 0 of the binding arrays is never bound. Type codes
        // outside 1 to 5 are skipped.
        for (i in 1 until length) {
            when (value.bindingTypes[i]) {
                1 -> {
                    statement.bindLong(i, value.longBindings[i])
                }

                2 -> {
                    statement.bindDouble(i, value.doubleBindings[i])
                }

                3 -> {
                    // A string or blob slot must be non-null, or !! throws.
                    statement.bindString(i, value.stringBindings[i]!!)
                }

                4 -> {
                    statement.bindBlob(i, value.blobBindings[i]!!)
                }

                5 -> {
                    statement.bindNull(i)
                }
            }
        }
    }

    /**
     * Flag 0 passes no extra hide options to hideSoftInputFromWindow; a null target does nothing.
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
     * Kinds 2 to 9 and 14 and above fall to the ServicesLaunchWidget cast.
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

    override fun animateIn() {
        val textView = (target as SubhistoryFragment).binding?.third as TextView?
        if (textView != null) {
            textView.visibility = 0
            val animate: ViewPropertyAnimator? = textView.animate()
            // Cancelling any running animation first stops a pending animateOut, which has a 500
            // ms delay, from hiding the view again after it is shown.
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

    override fun animateOut() {
        val textView = (target as SubhistoryFragment).binding?.third as TextView?
        if (textView != null) {
            val animate: ViewPropertyAnimator? = textView.animate()
            animate?.cancel()
            val animate2: ViewPropertyAnimator = textView.animate()
            val height: Float = textView.height.toFloat()
            val layoutParams: ViewGroup.LayoutParams? = textView.layoutParams
            val marginLayoutParams: ViewGroup.MarginLayoutParams? = layoutParams as? ViewGroup.MarginLayoutParams
            // Moving up by the height plus the top margin puts the whole view above its slot. For
            // example, 48 px high with a 16 px margin gives translationY -64.
            animate2.translationY(-(height + (marginLayoutParams?.topMargin ?: 0))).setDuration(
                200
            )
                .setStartDelay(500)
        }
    }

    override fun showIcon() {
        ((target as SubhistoryFragment).binding?.second as IconView?)?.let { ViewVisibility.show(it) }
    }

    override fun hideIcon() {
        ((target as SubhistoryFragment).binding?.second as IconView?)?.let { ViewVisibility.hide(it) }
    }

    fun openPaymentWebPage(moduleName: String) {
        val config: JSONObject? = AppComponents.get().moduleConfigs.find(moduleName)
        val wrapper = if (config != null) JsonObjects.wrap(config) else null
        val webPageConfig = wrapper?.parse("webPageConf", AppComponents.get().webPageConfParser) as WebPageConfig?
        val url = "${webPageConfig?.url}?type=pay&present=modal"
        val params = WebPageParams(null)
        val analyticData = TargetAnalyticData()
        val navigator = target as ContainerNavigator
        val router = navigator.router
        // With no router, nothing is opened and nothing is reported.
        if (router != null) {
            val destination = WebPageTarget(moduleName, WebUrls.parse(url))
            ScreenNavigation.open(16, params, router, analyticData, destination, false)
        }
    }

    fun updateSelection(value: FieldValue, position: Long, isStart: Boolean, adjustment: AdjustmentRule?) {
        // A collapsed range (start equals end) shows the cursor handle; any wider range shows the
        // selection handles.
        val handleMode = if (TextRanges.isCollapsed(SelectionController.computeSelection(target as SelectionController, value, position, isStart, false, adjustment, false))) HandleMode.Cursor else HandleMode.Selection
        (target as SelectionController).setHandleMode(handleMode)
    }

    override fun onItemClicked(item: ListItem) {
        val viewModel = (target as SubhistoryFragment).viewModel
        val blockItem = item as? BlockItem ?: return
        viewModel.dispatch(ItemClickEvent(blockItem))
    }

    fun release() {}

    override fun onFailure(t: Throwable) {
        (target as CameraSession).close()
    }

    fun requestFocusIfNeeded() {
        val view = target as View?
        if (view != null) {
            // An edit-mode view or a text editor takes focus itself; otherwise the view that
            // already has focus in the window is used.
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
            // The focus action is posted only while the window has focus, and it runs on a later
            // frame.
            if (focused != null && focused.hasWindowFocus()) {
                focused.post(InputFocusRunnable(focused, 2))
            }
        }
    }

    override fun getLabel(): String {
        return (target as RawQuery).sql
    }

    override fun onSuccess(result: Any?) {
    }

    override fun onVectorChanged(vector: CallState) {
        if (vector == UpDirection.UP) {
            (target as SubhistoryFragment).viewModel.dispatch(ConfirmDialog())
        }
    }

    override fun resolveString(context: Context, text: String): String {
        val transform = RegexTransform(3)
        val regex = target as Regex
        return regex.replace(
            text,
            transform
        )
    }

    /**
     * Ordinals 0, 1, 3 and 4 choose a level; 2 and any other value go to verbose. For error and
     * warning, firstFlag takes precedence over secondFlag.
     */
    override fun zza(level: zzs, message: String?, args: MutableList<Any?>, firstFlag: Boolean, secondFlag: Boolean) {
        val logChannel: LogChannel
        val ordinal: Int = level.ordinal
        val service = target as ChatViewModel2
        if (ordinal == 0) {
            logChannel = service.zzj().debug
        } else if (ordinal == 1) {
            logChannel = if (firstFlag) service.zzj().flaggedError else if (!secondFlag) service.zzj().error else service.zzj().secondaryError
        } else if (ordinal == 3) {
            logChannel = service.zzj().info
        } else if (ordinal == 4) {
            logChannel = if (firstFlag) service.zzj().flaggedWarning else if (!secondFlag) service.zzj().warning else service.zzj().secondaryWarning
        } else {
            logChannel = service.zzj().verbose
        }
        // Argument lists other than 1 to 3 items, including empty ones, log only the message. With
        // two items, the first is placed before the message.
        when (args.size) {
            1 -> logChannel.log(message, args[0])
            2 -> logChannel.log(args[0], message, args[1])
            3 -> logChannel.log(message, args[0], args[1], args[2])
            else -> logChannel.log(message)
        }
    }

    companion object {

        @JvmStatic
        fun fromCameraCharacteristics(characteristics: CharacteristicsReader?): WidgetBinder {
            var result: WidgetBinder? = null
            val sdkInt: Int = Build.VERSION.SDK_INT
            // The profiles key is only read on API 33 and above. On older versions, or when the
            // camera reports no profiles, the default ranges are returned.
            if (sdkInt >= 33) {
                val profiles: DynamicRangeProfiles? =
                    characteristics!!.get(CameraCharacteristics.REQUEST_AVAILABLE_DYNAMIC_RANGE_PROFILES) as DynamicRangeProfiles?
                if (profiles != null) {
                    Preconditions.checkState(sdkInt >= 33, "DynamicRangeProfiles can only be converted to DynamicRangesCompat on API 33 or higher.")
                    result = WidgetBinder(DynamicRangeProfilesWrapper(profiles), 5)
                }
            }
            return result ?: DynamicRanges.DEFAULT
        }

        @JvmStatic
        fun obtainCollectionItem(rowIndex: Int, rowSpan: Int, columnIndex: Int, columnSpan: Int, selected: Boolean): WidgetBinder {
            // The heading flag is always false; only selection is passed through.
            return WidgetBinder(
                AccessibilityNodeInfo.CollectionItemInfo.obtain(rowIndex, rowSpan, columnIndex, columnSpan, false, selected),
                9
            )
        }

        @JvmStatic
        fun fromLifecycle(container: AppContainer): WidgetBinder {
            // The new binder is registered with the container before it is returned, so the
            // listener sees its settings from the start.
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
