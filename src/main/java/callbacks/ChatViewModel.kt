/*
 * Runs one of many unrelated deferred actions as a Function0. The integer kind picks a branch, and
 * that branch casts the three untyped slots to the types it expects, so a mismatched slot throws
 * ClassCastException when invoked. Most branches return Unit; some return a built log string or
 * the result of a delegated call. The numeric-input branch reads and then resets the shared
 * NumericInputState (chars, cursorPosition, previousText). The three clear-data branches
 * unregister their listener before starting the clear task.
 */
package callbacks

import actions.ActionCallback
import app.dispatch5.LambdaDispatcher
import app.flow.async.BaseActivity
import analytics.Analytics
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Rect
import android.text.Editable
import android.text.InputFilter
import androidx.core.net.toUri
import appcontext.AppContextHolder
import socket.ClearAuthSocketListener as ClearAuthCommand
import app.socket4.CacheClearHandler as ClearCacheCommand
import cleardata.ClearDataCommand
import cleanup.ClearAppType
import common.ApiResponse
import app.model4.Feature as MainPageSettings
import app.payments2.TransferHelpers as Components
import deeplink.DeepLink
import deeplink.DeepLinks
import payments.ui.PaymentPageFragment as DetailsFragment
import app.network3.ComponentHolder as DeviceIds
import app.chat.db.ChatDbQuery as ClearCallback
import events.DetailsEvent
import payment.models.PhotoImage as ImageParams
import filtering.FilterSpec
import filters.UrlFilter
import host.ScreenHost
import items.ListItem
import java.math.BigDecimal
import java.time.ZonedDateTime
import kz.garroro.core.ui.design_system.core_components.cell.DsCellSelector
import kz.garroro.core.ui.design_system.core_components.input.edit_text.MaskedPhoneNumberEditText
import kz.garroro.core.ui.design_system.core_components.input.input_sum.DsNumericInput
import kz.garroro.feature_main_native.kkz_impl.flow.MainPageNativeFlow
import kz.garroro.mobile.common_webview.WebPageView2
import kz.garroro.mobile.common_webview.WebPageView3
import kz.garroro.mobile.core.SingleActivity
import kz.garroro.mobile.feature_public_services.impl.PhotoDocumentFlow
import links.LinkHandler
import listener.ListenerRegistry
import mainpagedi.MainPageComponent
import messages.MessageHeader
import navigation.NavigationHelper
import navoptions.NavigationOptions
import inputsum.state.NumericInputTextWatcher as NumericInputState
import app.callbacks3.MaskedTextWatcher as PhoneSelection
import app.callbacks3.TaggedValue as PhoneValueChange
import predicates.ItemPredicate
import backup.BackupConfig as Prefs
import requests.PendingResponse
import app.target.TargetProvider as RouteResolver
import resources.ResourceStrings as Strings
import actions.model.AsyncError as ErrorInfo
import actions.model.ErrorType
import actions.model.Failure
import bank.accounts.LinkItem
import results.ResultMapper
import routing.RouteHost
import screennav.ScreenNavigator
import screens.ShopData
import app.payment.util.AccountUiModel as SelectionState
import app.badges.actions.AlipayBinding as SelectorBinding
import shop.ShopScreen
import source.Sources
import tasks.LazyProvider
import serverTime.Analytics as ServerTimeSync
import utils.IntentUtils
import utils.ViewUtils
import app.blackscreen.SwitchedTask as ViewCallback
import webcallbacks.ScriptResultCallback
import webview2.ScriptCallback
import webview3.ScriptListener

/**
 * Deferred callback whose behaviour is selected by [kind]; [first], [second] and [third]
 * carry the values that the selected callback works on.
 */
class ChatViewModel(
    @JvmField val kind: kotlin.Int,
    @JvmField val first: kotlin.Any?,
    @JvmField val second: kotlin.Any?,
    @JvmField val third: kotlin.Any?
) : Function0<kotlin.Any?> {
    /**
     * Maps the numeric-input arguments onto kind 1: the state goes into first, the editable into
     * second and the input view into third, which is the order branch 1 casts them in.
     */
    constructor(
        editable: Editable, state: NumericInputState, input: DsNumericInput
    ) : this(1, state, editable, input) {
    }

    /**
     * Each branch casts first, second and third in place, so Kotlin smart casts let the rest of
     * the branch use them typed; kinds that have no branch of their own, such as 7, fall through
     * to the list-filtering else branch.
     */
    override fun invoke(): kotlin.Any? {
        when (kind) {
            0 -> {
                // Rewrites the whole editable with the field's value before calling any listener,
                // so callbacks and the cursor position see the new text.
                first as MaskedPhoneNumberEditText
                val inputText = second as Editable
                val poll = third as PhoneSelection
                // A paste reports the text (an empty string when getTextValue is null) and
                // completeness through onTextPasting, then clears textPaste so the next edit takes
                // the ordinary branch.
                if (first.textPaste) {
                    inputText.replace(0, inputText.length, first.value.toString())
                    first.onTextPasting?.invoke(first.getTextValue() ?: "", first.isComplete())
                    first.setSelection(poll.cursorPosition)
                    first.textPaste = false
                } else {
                    // Ordinary edits report through valueChangeCallback instead of the paste
                    // listener; either callback may be null and is then skipped.
                    inputText.replace(0, inputText.length, first.value.toString())
                    first.setSelection(poll.cursorPosition)
                    first.valueChangeCallback?.invoke(PhoneValueChange(first, first.getTextValue() ?: ""))
                }
                return Unit
            }

            1 -> {
                val emptyFilters = arrayOfNulls<InputFilter>(0)
                val inputText = second as Editable
                // With no filters left on the editable, the whole-text replace calls below are not
                // altered or rejected by input filters.
                inputText.filters = emptyFilters
                third as DsNumericInput
                // i is the write position and the count of kept characters, k is the read position
                // used to pull digits forward, and decimalStart is the index of the decimal point,
                // or -1 if none has been seen yet.
                var i = 0
                var k = 0
                var wasDecimalOverflow = false
                var decimalStart = -1

                // Compacts the typed characters: separators are filled with the following digits
                // and the first comma or dot becomes the decimal point.
                while (true) {
                    first as NumericInputState

                    val chars = first.chars
                    // The scan ends when either index reaches the array end or a second decimal
                    // separator has been found.
                    if (i < chars.size && k < chars.size && !wasDecimalOverflow) {
                        val currentChar = chars[i]
                        if (currentChar == ' ' || currentChar == '-') {
                            // Keeps the read index ahead of the write index, so a digit is never
                            // copied onto itself or onto an earlier slot.
                            if (k < i) {
                                k = i + 1
                            }
                            // Searches forward from k for the next digit or decimal separator to
                            // move into slot i; if it reaches the end without finding one, slot i
                            // keeps its space or minus sign.
                            while (true) {
                                val chars2 = first.chars
                                if (k >= chars2.size) {
                                    break
                                }
                                if (Character.isDigit(chars2[k])) {
                                    first.chars.let {
                                        it[i] = it[k]
                                        it[k] = ' '
                                        k++
                                    }
                                    break
                                }
                                val chars3 = first.chars
                                if (chars3[k] == ',' || chars3[k] == '.') {
                                    // A separator is refused when one was already placed or when
                                    // the input allows zero decimal places; the refusal ends the
                                    // scan as an overflow.
                                    if (decimalStart >= 0 || third.decimalSymbolsCount == 0) {
                                        wasDecimalOverflow = true
                                        break
                                    }
                                    first.chars.let {
                                        it[i] = '.'
                                        it[k] = ' '
                                        decimalStart = i
                                        k++
                                    }
                                    break
                                }
                                k++
                            }
                            i++
                        } else if (currentChar == ',' || currentChar == '.') {
                            // The same decimal rule applies when the separator is already in
                            // place; a comma or dot is normalised to '.', which BigDecimal can
                            // parse.
                            if (decimalStart >= 0 || third.decimalSymbolsCount == 0) {
                                wasDecimalOverflow = true
                            } else {
                                first.chars.let { it[i] = '.' }
                                decimalStart = i
                                i++
                            }
                        } else {
                            i++
                        }
                    } else {
                        // Checks the lengths against the input's limits; with integralSymbolsCount
                        // 3, "12345" ends with i = 5 and overflows, and with decimalSymbolsCount
                        // 2, "1,234" has decimalStart 1 and 5 - 1 - 1 = 3 decimals, which also
                        // overflows.
                        val isIntegralOverflow = (if (decimalStart < 0) {
                            i > third.integralSymbolsCount
                        } else {
                            decimalStart > third.integralSymbolsCount || i - decimalStart - 1 > third.decimalSymbolsCount
                        })
                        if (isIntegralOverflow || wasDecimalOverflow) {
                            // On overflow the edit is undone by restoring the last accepted text,
                            // with the cursor at its end, and a follow-up callback is posted to
                            // the view.
                            inputText.replace(0, inputText.length, first.previousText)
                            third.setSelection(first.previousText.length)
                            ViewUtils.postToView(third, InputCallback(21, third, first))
                        } else {
                            // Only an empty character array leaves i at 0; the field is set to
                            // zero and shows "0".
                            if (i == 0) {
                                third.setFieldValue(BigDecimal.ZERO)
                                inputText.replace(0, inputText.length, "0")
                                first.previousText = "0"
                                third.setSelection(1)
                            } else if (i == 1 && first.chars[0] == '-') {
                                third.setFieldValue(null)
                                inputText.replace(0, inputText.length, "")
                                first.previousText = ""
                                third.setSelection(first.cursorPosition.coerceAtMost(0))
                            } else if (i == 1 && first.chars[0] == '.') {
                                third.setFieldValue(BigDecimal.ZERO)
                                inputText.replace(0, inputText.length, "0,")
                                first.previousText = "0,"
                                first.cursorPosition++
                                third.setSelection(first.cursorPosition.coerceAtMost(2))
                            } else if (i == 1 && first.chars[0] == ' ') {
                                third.setFieldValue(null)
                                inputText.replace(0, inputText.length, "")
                                first.previousText = ""
                                third.setSelection(first.cursorPosition.coerceAtMost(0))
                            } else {
                                // Drops a trailing space or minus sign that found no digit to take
                                // its place; for "12 ", the scan ends with i = 3, this step makes
                                // it 2, and the number parsed is 12.
                                val c2 = first.chars[i - 1]
                                if (c2 == ' ' || c2 == '-') {
                                    i--
                                }
                                // Parses the first i compacted characters; "1 234" is compacted to
                                // "1234 " with i = 4, giving 1234, which is formatted with 0
                                // decimals because no separator was seen.
                                third.setFieldValue(BigDecimal(first.chars, 0, i))
                                third.formatNumber(
                                    third.getFieldValue(),
                                    null,
                                    if (decimalStart >= 0) i - decimalStart - 1 else 0
                                ).let {
                                    // formatNumber does not keep a decimal point that has no
                                    // digits after it, so when the last kept character is a
                                    // separator, a comma is appended; this lets the user carry on
                                    // typing decimals after "1,".
                                    val s = if (i > 0) {
                                        val current = first.chars
                                        if (current[i - 1] == ',' || current[i - 1] == '.') {
                                            "$it,"
                                        } else {
                                            it
                                        }
                                    } else {
                                        it
                                    }
                                    inputText.replace(0, inputText.length, s)
                                    first.previousText = s
                                    // Moves the cursor past the group separators inserted before it.
                                    var index = 0
                                    // With cursorPosition 5 and s = "12 345", the space at index 2
                                    // lifts the cursor to 6, the loop stops at index 6, and the
                                    // selection lands at the end of the text.
                                    while (index < first.cursorPosition && index < s.length) {
                                        if (s[index] == ' ') {
                                            first.cursorPosition++
                                        }
                                        index++
                                    }
                                    third.setSelection(first.cursorPosition.coerceAtMost(s.length))
                                }
                            }
                            // The listener gets the displayed text and is called only for accepted
                            // edits, not when the previous text was restored.
                            val onValueChangedCallback = third.onValueChangedCallback
                            if (onValueChangedCallback != null) {
                                onValueChangedCallback.invoke(third.text.toString())
                            }
                            ViewUtils.postToView(third, ViewCallback(third, 11))
                        }
                        // Resets the scratch buffer to the new text length and cursorPosition to
                        // -1 on every exit, including overflow, so the next edit starts from fresh
                        // state.
                        first.chars = CharArray(inputText.length)
                        first.cursorPosition = -1
                        return Unit
                    }
                }
            }

            // Builds the message from the header title and the text in third; when second is null,
            // the safe call gives null and toString turns it into the text "null".
            2 -> {
                first as Context
                second as MessageHeader?
                third as String
                return IntentUtils.addCloseMessageInIntent(
                    12,
                    first,
                    second?.title.toString() + " " + third,
                    null
                )
            }

            // Hands the error and the nullable number straight to PhotoDocumentFlow.showError and
            // returns whatever that returns.
            3 -> {
                val flow = first as PhotoDocumentFlow
                second as ErrorInfo
                third as Int?
                return PhotoDocumentFlow.showError(flow, second, third)
            }

            4 -> {
                first as MainPageSettings
                // A missing payload or a missing "shopCartUrl" entry ends the branch without
                // navigating.
                val cameraTabInfo = first.payload ?: return Unit
                val shopCartUrl = cameraTabInfo.getString("shopCartUrl") ?: return Unit
                val component = second as MainPageComponent
                val shopCartUri = DeepLinks.fromUrl(shopCartUrl)
                val r = shopCartUri
                // The URL is turned into a deep link and resolved through the component's
                // resolver; an unresolved link opens nothing.
                val route = (component.deepLinkResolver as RouteResolver).resolve(r)
                if (route != null) {
                    route.open((third as MainPageNativeFlow).flowActivity)
                }
                return Unit
            }

            5 -> {
                first as String
                // The details event is tracked before the flow is checked, so it is recorded even
                // when no flow is attached.
                Analytics.tracker().track(DetailsEvent("details", first, (second as DetailsFragment).screenInfo(), 2))
                // With a flow present, the follow-up action runs through its flowManager; a null
                // flowManager skips the action silently.
                when (val l = (second as DetailsFragment).flow) {
                    null -> return Unit
                    else -> l.flowManager?.execute(ActionCallback(5, third, first, (second as DetailsFragment)))
                }
                return Unit
            }

            // Wraps the shop data in a ShopScreen and shows it on the given host with the
            // navigation options.
            6 -> {
                third as ShopData
                val shopResponse = ShopScreen(third)
                second as NavigationOptions
                ScreenNavigator.show(first as ScreenHost, second, shopResponse, null, null, 56)
                return Unit
            }

            8 -> {
                // Only a selected state sets the accessibility prefix; an unselected state leaves
                // the existing content description as it is.
                if ((first as SelectionState).isSelect) (third as DsCellSelector).context.getString(R.string.look_accessibility_selected).let {
                    ((second as SelectorBinding).cellSelector as DsCellSelector).setContentDescriptionPrefix(it)
                }
                return Unit
            }

            9 -> {
                // The listener is unregistered before the clear task is built, so a repeated
                // clear-auth event cannot start a second task.
                first as ClearAuthCommand
                ListenerRegistry.getInstance().unregister(ClearAuthCommand.CLEAR_AUTH_EVENT, first)
                val operation = Components.getPayloadHolder().buildClearTask(ClearAppType.CLEAR_AUTH)
                operation.invokeOnCompletion(ClearCallback(second as String, third as String, 12)::invoke)
                return Unit
            }

            10 -> {
                // Same sequence as the auth branch, but with the cache event key and
                // ClearAppType.CLEAR_CACHE; the two strings are passed on to the completion
                // callback.
                first as ClearCacheCommand

                ListenerRegistry.getInstance().unregister(ClearCacheCommand.EVENT_CLEAR_CACHE, first)

                Components.getPayloadHolder().buildClearTask(ClearAppType.CLEAR_CACHE)
                    .invokeOnCompletion(ClearCallback(second as String, third as String, 13)::invoke)

                return Unit
            }

            // Builds a diagnostic line from the function name, JSON parameters and return
            // callback; nothing is executed.
            11 -> {
                first as String
                second as String
                third as String
                val msg = "functionName = $first, jsonParams=$second, " + " returnCallback=$third"
                return msg
            }

            12 -> {
                first as WebPageView2
                // With no WebView attached, nothing runs and the callback is never called.
                val webView = first.webView ?: return Unit
                val callback = third as ScriptCallback
                webView.evaluateJavascript(
                    second as String,
                    ScriptResultCallback(0, callback)
                )
                return Unit
            }

            13 -> {
                // Same as kind 12, but on WebPageView3 with a ScriptListener receiver, wrapped in
                // ScriptResultCallback with a different kind value.
                first as WebPageView3
                val webView = first.webView ?: return Unit
                webView.evaluateJavascript(
                    second as String,
                    ScriptResultCallback(
                        1,
                        third as ScriptListener
                    )
                )
                return Unit
            }

            // Returns a text description of the face rectangle and both image sizes, built only
            // for logging.
            14 -> {
                first as Rect
                second as Bitmap
                third as ImageParams
                val logText = "faceRect = $first, " +
                        "originalBitmap w,h =(${second.width}, ${second.height}, " +
                        "imageParams w,h = (${third.width}, ${third.height}"
                return logText
            }

            15 -> {
                // The current install and device ids are saved under "PrevInstallId" and
                // "PrevDeviceId" before the data clear starts.
                val m = Prefs.backupManager
                m.putString("PrevInstallId", DeviceIds.getComponent().installId)
                m.putString("PrevDeviceId", DeviceIds.getComponent().deviceId)

                first as ClearDataCommand

                ListenerRegistry.getInstance().unregister(ClearDataCommand.KEY, first)

                // The completion handler receives the command along with both strings, after the
                // listener has been unregistered above.
                Components.getPayloadHolder().buildClearTask(ClearAppType.CLEAR_DATA)
                    .invokeOnCompletion(LambdaDispatcher(23, first, second as String, third as String)::invoke)

                return Unit
            }

            16 -> {
                second as Function1<Any?, Unit>
                first as Throwable?
                val param = third as PendingResponse
                // The callback's Unit return value becomes the result of this branch; exceptions
                // from the mapping or from the callback itself are caught, so the callback may be
                // called a second time with a failure.
                return try {
                    if (first == null) {
                        second.invoke(
                            ((param.parserProvider as LazyProvider).get() as ResultMapper).map(
                                param.response
                            )
                        )
                    } else {
                        ((((param.parserProvider as LazyProvider).get() as ResultMapper).map(param.response))
                            .let {
                                // When an error was reported, a mapped Failure is passed through
                                // unchanged; any other mapped result is replaced by a generic
                                // SYSTEM failure with a localized message.
                                if (it is Failure<*>) {
                                    it
                                } else null
                            } ?: Failure(
                            ErrorInfo(
                                ErrorType.SYSTEM,
                                message = Strings.get(
                                    AppContextHolder.getInstance().context as Context,
                                    R.string.everything_is_in_wrong_way
                                )
                            )
                        )).let {
                            second.invoke(it)
                        }
                    }
                } catch (ex: Exception) {
                    // Any exception raised in the try block, including a failing cast, reaches the
                    // callback as the same generic SYSTEM failure.
                    val exc = Failure(
                        ErrorInfo(
                            ErrorType.SYSTEM,
                            message = Strings.get(
                                AppContextHolder.getInstance().context as Context,
                                R.string.everything_is_in_wrong_way
                            )
                        )
                    )

                    second.invoke(exc)
                }
            }

            17 -> {
                first as Function1<Any?, Unit>
                second as ResultMapper
                third as PendingResponse
                // A response that is not an ApiResponse makes the cast throw, and the callback
                // then receives the generic failure instead.
                try {
                    first.invoke(second.map(third.response as ApiResponse))
                } catch (e: Exception) {
                    val exc = Failure(
                        ErrorInfo(
                            ErrorType.SYSTEM,
                            message = Strings.get(
                                AppContextHolder.getInstance().context as Context,
                                R.string.everything_is_in_wrong_way
                            )
                        )
                    )

                    first.invoke(exc)
                }
                return Unit
            }

            18 -> {
                // Builds a log line from the server time text, the client time formatted with the
                // sync's formatter, and the computed offset.
                first as String // serverTime
                second as ZonedDateTime // clientTime
                third as ServerTimeSync
                return "computed serverTimeOffset: serverTime: $first" +
                        "; clientTime: " +
                        second.format(third.formatter) +
                        "; serverOffset: " +
                        third.offset
            }

            19 -> {
                val linkItem = first as LinkItem
                val url = linkItem.url
                val handler = second as LinkHandler
                // A link with no URL, or one the handler's filter rejects, is ignored.
                if (url == null || !(handler.urlFilter as UrlFilter).accepts(url)) return Unit

                val parsed = url.toUri()
                val link = DeepLink(parsed)
                val route = (NavigationHelper.component.routeResolver as RouteResolver).resolve(link)
                // The navigation context is passed only when a flow activity can be found; the
                // source name is read only when the activity is a RouteHost.
                route?.open(
                    third as BaseActivity,
                    false,
                    NavigationHelper.findFlowActivity(third)?.let { NavigationHelper.navigationContext(it) },
                    Sources.fromName(
                        ((third as? RouteHost) as SingleActivity?)?.getSourceName()
                    ),
                    null
                )
                return Unit
            }

            else -> {
                first as List<ListItem>
                val destination = mutableListOf<ListItem?>()
                // Keeps the items matching the filter's predicate, in their original order.
                for (element in first) {
                    val o = element as ListItem
                    if (((third as FilterSpec).predicate as ItemPredicate).invoke(o)) {
                        destination.add(element)
                    }
                }

                // The callback is called only when at least one item matched; an empty result,
                // including an empty input list, produces no call.
                if (destination.isNotEmpty()) {
                    second as Function1<List<ListItem?>, Unit>
                    second.invoke(destination)
                }
                return Unit
            }
        }
    }
}
