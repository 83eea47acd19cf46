/*
 * Packs many small callbacks into one function object. The kind value picks a branch, and first
 * and second hold the values that branch captured, cast back to the types it expects. Invoking the
 * object runs that branch and returns its result: Unit for branches that only do work, a String
 * for the log and label branches, or a list for the padding branch. Any kind outside 0..28 falls
 * to the server-time branch. Each kind must be paired with arguments of matching types, because a
 * mismatch only fails with ClassCastException when invoke runs.
 */
package app.cell.state

import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import java.time.ZonedDateTime
import java.util.concurrent.atomic.AtomicInteger
import kotlin.jvm.internal.Ref
import bankaccount.list.BankAccountAdapter
import navigation.RetryPressed
import bridge.jsaction.ActorJsAction
import analytics9.TargetAnalyticData
import app.linkcell2.Attachment
import app.flow.async.BaseActivity
import app.amount.input.OwnTransferBackdropFragment
import app.transfer.validation.ArrestedBanner
import app.badges.actions.AlipayBinding
import app.startup3.AppBootstrap
import app.bridge2.JSData
import app.frame.config.CameraPermissionType as CancelReason
import category.CategoryAdapter
import app.ui.cell3.CellImageUiModel
import app.navigation3.DeepLinkParser
import di.AppComponents
import base.error.BaseError
import app.analytics12.AnalyticsEvent
import app.facecheck.event.StepResultData
import flowholder.FlowHolderImpl
import app.transfers.history2.TransfersHistorySearchFragment
import host.HostActivity
import jshandlers.AnalyticsJsHandler
import app.webview.jshandlers.ResultUrlHandler
import analytics4.BaseAnalyticsLogger
import app.masking.PatternMasker
import app.masking.ViewUtils
import web.miniapp.DravoLixFragment3
import kz.garroro.mobile.core.navigation.NavigationManager
import actions.model.Result
import app.web.action.PageTask
import app.mapping8.PermissionRequester
import app.result5.Canceled
import payment.models.PhotoImage
import app.deferred2.WeakActorCallback as ResultHandler
import app.deferred2.ResultWrapper
import miniapp.core.MiniAppRoute
import screen.ScreenState
import serverTime.Analytics
import app.barcode.ServiceItem
import app.sms4.SmsCodeListener
import androidx.compose.runtime.snapshots.SnapshotStateList as DayList
import state.MutableIntStateHolder
import androidx.compose.runtime.MutableState as MutableStateHolder
import summary.SummaryModel
import app.call.status.UiHelpers
import app.timeout.BaseWebPageFragment
import kz.garroro.core.ui.design_system.core_components.cell.DsCellImage
import kz.garroro.mobile.common_webview.WebPageView2
import kz.garroro.mobile.common_webview.WebPageView3
import kz.garroro.mobile.transfers.navigation.TransfersAuthResultCallback

@Suppress("ClassName")
class DispatchingFunction(
  val kind: Int,
  val first: Any?,
  val second: Any?
) : (() -> Any?)
{
  /**
   * Takes the text first and stores it as second, so the argument order differs from the primary
   * constructor; kinds 9 and 18 read their string from second.
   */
  constructor(text: String?, first: Any?, kind: Int) : this(kind, first, text)

  @Suppress("UNCHECKED_CAST")
  override fun invoke(): Any? = when (kind) {
    // Kinds 0, 1 and 26 pass the captured pair to static helpers and return whatever those helpers
    // return.
    0 -> DsCellImage.applyContentDescriptionPostfix(first as DsCellImage, second as String)
    1 -> DsCellImage.applySyncResult(first as DsCellImage, second as SyncResult)
    2 -> {
      // Clears the second flag only while the first is false; when the first is true the second
      // keeps its value.
      if (!(first as MutableStateHolder<Boolean>).value) {
        (second as MutableStateHolder<Boolean>).value = false
      }
      Unit
    }
    // A null callback makes this branch do nothing.
    3 -> {
      (first as Function1<Attachment, *>?)?.invoke(second as Attachment)
      Unit
    }
    4 -> {
      val listener = (first as BankAccountAdapter).actionListener
      // The banner's button link may be null and is passed on as is, together with the banner's
      // analytics data.
      if (listener != null) {
        val banner = second as ArrestedBanner
        listener.invoke(banner.button?.link, banner.analyticsData)
      }
      Unit
    }
    5 -> {
      val length = (first as MutableIntStateHolder).intValue
      // padEnd adds spaces up to the tracked length and never truncates: "ab" with length 4 gives
      // a, b, space, space, while "abcdef" stays six characters.
      val chars = (second as String).padEnd(length).toList()
      // A Compose snapshot list lets readers inside composition see later edits to these
      // characters.
      val list = DayList<Char>()
      list.addAll(chars)
      list
    }
    6 -> {
      val isNetworkUnavailable = (first as BaseError).code == "#NETWORK_UNAVAILABLE"
      val fragment = second as TransfersHistorySearchFragment
      if (isNetworkUnavailable) {
        fragment.viewModel.onAction(RetryPressed())
      } else {
        fragment.viewModel.onAction(RetryPressed())
      }
      // The error view is hidden after RetryPressed is dispatched, whatever the error code was.
      fragment.setErrorVisible(false)
      Unit
    }
    // Nothing runs while the fragment has no page view; kind 8 does the same for the mini-app
    // fragment.
    7 -> {
      (first as BaseWebPageFragment).webPageView?.evaluateJs(second as String)
      Unit
    }
    8 -> {
      (first as DravoLixFragment3).webPageView?.evaluateJs(second as String)
      Unit
    }
    // In this log text, second holds the function name and first holds the JSON parameters.
    9 -> "functionName = " + (second as String?) + ", jsonParams=" + (first as String?)
    // The task payload must be a String, and the JavaScript result is dropped because no callback
    // is passed; kind 11 does the same for WebPageView3.
    10 -> {
      (first as WebPageView2).webView?.evaluateJavascript((second as PageTask).data as String, null)
      Unit
    }
    11 -> {
      (first as WebPageView3).webView?.evaluateJavascript((second as PageTask).data as String, null)
      Unit
    }
    12 -> {
      // the bitmap is held in a captured variable reference
      val bitmapRef = first as Ref.ObjectRef<Bitmap>
      // Reads whatever bitmap the reference holds when invoke runs, not the one it held when this
      // object was built.
      val width = bitmapRef.element.width
      val height = bitmapRef.element.height
      val imageParams = second as PhotoImage
      " scaledBitmap w,h = (" + width + ", " + height + ", imageParams w,h = (" +
          imageParams.width + ", " + imageParams.height + ") "
    }
    13 -> {
      // Navigation happens only when the banner has a link and the navigation manager resolves it
      // to a route; otherwise the branch does nothing.
      val link = (first as ArrestedBanner).button?.link
      if (link != null) {
        val deepLink = DeepLinkParser.parse(link)
        val route = (AppComponents.instance.navigation as NavigationManager).resolve(deepLink)
        if (route != null) {
          val fragment = second as OwnTransferBackdropFragment
          val activity = fragment.requireActivity()
          val navigator = UiHelpers.navigator(fragment)
          // A blank TargetAnalyticData is used when the fragment has no flow or its flow has none.
          val targetAnalyticData = fragment.ownFlow?.targetAnalyticData ?: TargetAnalyticData()
          MiniAppRoute.open(18, navigator, activity, targetAnalyticData, route, false)
        }
      }
      Unit
    }
    14 -> {
      val binding = first as AlipayBinding
      // Each call takes one tick atomically. With the counter at 2, the listener is called with 1
      // and then 0, and the third call sees -1 and stops the binding.
      val remaining = (binding.counter as AtomicInteger).decrementAndGet()
      if (remaining >= 0) {
        (second as SmsCodeListener).invoke(remaining)
      } else {
        binding.stop()
      }
      Unit
    }
    15 -> {
      val adapter = first as CategoryAdapter
      val item = second as ServiceItem
      adapter.onCategoryClickListener.invoke(item)
      Unit
    }
    16 -> {
      (first as ResultHandler).callback.invoke(second as Result<Any?>)
      Unit
    }
    17 -> {
      val result = (second as ResultWrapper<*>).getResult() as Result<*>
      (first as Function1<Result<*>, *>).invoke(result)
      Unit
    }
    18 -> {
      val isLastStep = (first as StepResultData).isLastStep
      "stepComplete step=" + (second as String?) + ", isLastStep=" + isLastStep
    }
    19 -> {
      val context = first as Context
      val masked = ViewUtils.isMaskingEnabled(context)
      val model = second as CellImageUiModel
      val subtitle = model.caption
      val title = model.text
      // When masking is on for this context, the joined title and caption go through
      // PatternMasker; kind 27 does the same for SummaryModel.
      if (masked) {
        PatternMasker.maskText(context, "$title $subtitle")
      } else {
        "$title $subtitle"
      }
    }
    20 -> {
      // The action runs only while the screen is ACTIVE; otherwise it is dropped, not queued.
      if (first as ScreenState == ScreenState.ACTIVE) {
        (second as Function0<*>).invoke()
      }
      Unit
    }
    21 -> {
      val activity = second as HostActivity
      val uri = Uri.parse("package:" + activity.packageName)
      // Opens this app's system details page, and the outcome comes back to the activity under
      // request code 8.
      activity.startActivityForResult(Intent("android.settings.APPLICATION_DETAILS_SETTINGS", uri), 8)
      Unit
    }
    22 -> {
      val handler = first as AnalyticsJsHandler
      val holder = handler.flowHolder
      // Uses the flow of the holder's fragment, or the dialog's flow when the fragment or its flow
      // is absent.
      val flow = (holder as FlowHolderImpl).fragment?.flow ?: holder.dialog?.flow
      if (flow != null) {
        val logger = flow.logger
        if (logger != null) {
          val event = second as AnalyticsEvent
          val bundle = event.toBundle()
          val systems = handler.configuration?.analyticSystems
            ?: listOf(*arrayOf("Aws", "Amplitude", "Firebase"))
          // An empty configured list is reported to Crashlytics, and any error while reporting is
          // swallowed. Logging then still runs with the empty list.
          if (systems.isEmpty()) {
            val error = Exception("availableAnalyticSystem is empty")
            try {
              AppBootstrap()
              AppBootstrap.getCrashlytics().recordException(error)
            } catch (e: Exception) {
            }
          }
          (logger as BaseAnalyticsLogger).logToAllSystems(event.name, bundle, systems as List<String>)
        }
      }
      // finish runs even when no flow or logger was found.
      handler.finish()
      Unit
    }
    23 -> {
      val action = first as ActorJsAction
      val callback = action.delegate
      // The action succeeds only after its delegate has received the data; with no delegate it
      // fails without sending anything.
      if (callback != null) {
        callback.sendData(second as JSData)
        action.succeed()
      } else {
        action.fail()
      }
      Unit
    }
    24 -> {
      val handler = first as ResultUrlHandler
      val callback = handler.jsHandlerDelegate
      if (callback != null) {
        callback.onResultUrl(handler.urlConfig?.url, second as String)
      }
      Unit
    }
    25 -> {
      (first as ResultUrlHandler).jsHandlerDelegate?.onFailure(second as String)
      Unit
    }
    26 -> TransfersAuthResultCallback.onResult(first as TransfersAuthResultCallback, second as BaseActivity)
    27 -> {
      val context = first as Context
      val masked = ViewUtils.isMaskingEnabled(context)
      val model = second as SummaryModel
      val subtitle = model.subtitle
      val title = model.title
      if (masked) {
        PatternMasker.maskText(context, "$title $subtitle")
      } else {
        "$title $subtitle"
      }
    }
    28 -> {
      val requester = first as PermissionRequester
      // The dialog is dismissed and Canceled(CUSTOM) is delivered whether or not the settings
      // screen could be launched.
      requester.dialog?.dismiss()
      val launcher = requester.customPermissionLauncher
      if (launcher != null) {
        val uri = Uri.parse("package:" + (second as HostActivity).packageName)
        launcher.launch(Intent("android.settings.APPLICATION_DETAILS_SETTINGS", uri))
      }
      requester.resultCallback?.invoke(Canceled(CancelReason.CUSTOM))
      Unit
    }
    else -> {
      // Handles every other kind by formatting the server time with the analytics object's
      // formatter.
      val formatter = (second as Analytics).formatter
      "current time on server time zone: " + (first as ZonedDateTime).format(formatter)
    }
  }
}
