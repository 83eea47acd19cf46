/*
 * Dispatches one deferred UI or app action chosen by an integer opcode: opening deep links and
 * routes, screen navigation, building cached Retrofit services, reformatting masked, phone and
 * decimal input fields, forwarding OTP, check and alert results, and composing upload log
 * messages. The constructor only captures the opcode and three untyped argument slots, and nothing
 * runs until invoke, so the object can be posted to an actor or used as a Function0 callback.
 * Opcode 18 resolves a route and then posts a second dispatcher with opcode 19 to the activity's
 * actor, which opens it there. Any opcode outside 0 to 28 falls through to the design-system
 * masked field handler.
 */
package app.dispatch

import app.flow.async.ActionLinkDispatcher
import androidx.compose.runtime.State as a1_2
import androidx.compose.runtime.MutableState as c0_2
import actor.Actor
import actor.DefaultActor
import actions.model.Action
// Kind 24's event is the alert's button result (app.alert.ButtonAction: its AlertButton's text and AlertAction url), as
// AmountInputHandler posts it for the transfer screen's validationDsAlert.
import app.alert.ButtonAction as AlertButtonEvent
import analytics.AnalyticData
import analytics.AnalyticParams
import analyticsmapping.AnalyticDataMapper
import android.app.Activity
import android.net.Uri
import android.text.Editable
import androidx.viewpager2.widget.ViewPager2
import arguments.DestinationArgs
import activities.ActivityLookup
import auth.SessionInterceptor
import channel.ChannelType
import ui.cellmessage.CellMessageUiModel as ChatInfo
import chataction.FallbackChatAction
// Kind 8's chat row (ItemsListContent's CellMessageUiModel) opens through the row list's onSelect, which takes the
// groups screen's ClickEvent: opening a chat by id is OpenChatEvent (as ActionRunner kind 0 sends it).
import groupevents.OpenChatEvent as OpenChatAction
import chatlist.ChatItem
import check.CheckFragment
import checkflow.CheckHandler
import checknav.CheckNavigation
import checkresult.CheckResultListener
import core.AppComponents
import app.util.CrashReporter
import app.storage2.TrustedUrlChecker
// Kind 16's VALIDATE body: the code and input type as a JSObject, as FragmentLambda kind 7 answers the same OTP output.
import app.json.JSObject as JsonData
import deeplink.DeepLink
import deeplink.DeepLinks
import deeplinkrouting.DeepLinkRouter
import app.callbacks3.MaskedTextWatcher as MaskState
import app.callbacks3.TaggedValue as TextValueChange
import destination.DestinationCommand
import destination.FirstDestination
import destination.SecondDestination
import destination.ThirdDestination
import entrancestep.EntranceResult
import errors.ErrorState
import app.upload.AnalyticsChannel as EventChannel
import app.upload.PriorityUploader as EventPriority
import featureparams.FeatureParams
import featurerouting.FeatureRouter
import featurescreen.FeatureScreen
import app.currency2.CurrencyFormatter as NumberFormatter
import app.network.interceptor.NetworkInterceptor as HeaderInterceptor
import app.list.ValuePair as ValueChangeEvent
import java.math.BigDecimal
import java.security.KeyStore
import java.util.Arrays
import javax.net.ssl.TrustManagerFactory
import javax.net.ssl.X509TrustManager
import kotlin.NoWhenBranchMatchedException
import kotlin.math.min
import kz.garroro.core.ui.design_system.core_components.input.edit_text.MaskedEditText as DesignMaskedEditText
import kz.garroro.mobile.core.SingleActivity
import app.flow.async.currentFlow
import kz.garroro.mobile.core_common.view.widgets.MaskedEditText
import kz.garroro.mobile.core_common.view.widgets.MaskedPhoneNumberEditText
import kz.garroro.mobile.core_common.view.widgets.NumericEditText
import kz.garroro.mobile.entrance.internal.v2.flow.EntranceFlow
import kz.garroro.mobile.feature_security.api.UntrustedUrlException
import kz.garroro.mobile.modules.main.globalsearch.flow.MainGlobalSearchFlow
import kz.garroro.mobile.payments.flow.PaymentProcessFlow
import kz.garroro.mobile.transfers.flow.TransferProcessFlow
// The link event is the error action kind 27 hands to ActionLinkDispatcher (label and url): actions.model.Action.
import actions.model.Action as LinkEvent
import listitems.Option
import listitems.SelectableItem
import messages.MessagePresenter
import app.model4.Feature as NavigationParams
import app.model4.EnablableItem as NavigationSource
import navsource.NavigationSources
import app.network.interceptor.NetworkInterceptor
import app.net.headers.RequestHeaders
import app.net.headers.TlsSocketFactory
import signing.DepsInterceptor
import options.OptionsFragment
import otp.OtpHandler
import otp.OtpSession
import app.otpcode.OtpCancelled
import app.otpcode.OtpOutput as OtpEvent
import app.otpcode.OtpFailed
// Chosen by elimination: OtpFunnel is the one OtpOutput member kind 16's when does not name otherwise.
import app.otpcode.OtpFunnel as OtpPending
import app.otpcode.OtpResend
import app.otpcode.OtpSend
import app.otpcode.OtpSuccess
import app.otpcode.OtpValidate
import otpscreen.OtpFragment
import paymentcallbacks.PaymentCallback
import paymentops.PaymentOperation
import paymentsteps.PaymentStep
import picker.PickedOption
import androidx.compose.animation.core.Animatable
import androidx.compose.ui.hapticfeedback.HapticFeedback
import androidx.compose.ui.hapticfeedback.HapticFeedbackType
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.lerp
import okhttp3.Interceptor
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import kotlinx.serialization.json.Json
import app.qrscan.BarcodeScanHandler
import app.parcel.factory.PaymentFlowFragment
import retrofit2.Retrofit
import routing.DefaultRouteSource
import miniapp.core.MiniAppRoute as Route
import routingmodule.RoutingModule
import retrofit2.converter.kotlinx.serialization.asConverterFactory
import screen.ScreenModel
import app.bootstrap.AppBootstrapper as SearchRouter
import selection.Selection
import app.mapping.JsonModelMapper as JsonConfigurator
import app.choose.state.ScreenState
import tasks.OpenLinkTask
import app.ui.widgets.NumericTextWatcher as DecimalInput
import app.ui.widgets.MaskedTextWatcher as MaskedText
// Kind 24's host is the redesigned transfer screen: its flow is the TransferProcessFlow, its pager's pages are found by
// tab type (tabIndexOf) and its analytics go to its providers list (as app.transfer.ui.TransferResultListener names it).
import kz.garroro.mobile.transfers.process.steps.ds_vectors.views.VectorSelectRedesignFragment as TransferFragment
import databinding.DsTransfersVectorSelectFragmentBinding as TransferViewBinding
import routingmodule.RoutingModule as TransfersModule

/**
 * Holds one opcode and up to three arguments whose meaning depends on the opcode. Each branch
 * casts the slots to the types it needs only when invoke runs, so a wrongly typed argument fails
 * with ClassCastException at call time, not at construction. Slots a branch does not read may hold
 * anything.
 */
public final class ActionDispatcher(
    val opcode: Int,
    val primary: Any?,
    val secondary: Any?,
    val tertiary: Any?
) : Function0<Any?> {
    /**
     * Side-effect branches return Unit. The others return their product: a Retrofit service (2), a
     * FeatureScreen (11), a log string (12, 13), a delegated result (20 to 23) or an interpolated
     * TextStyle (28).
     */
    override fun invoke(): Any? = when (opcode) {

        0 -> {
            // Opens a shop cart link from a search result. A missing payload, a missing
            // "shopCartUrl" entry or a link the target provider cannot resolve each ends the
            // branch quietly.
            val searchResult = primary as NavigationParams
            val data = searchResult.payload
            if (data != null) {
                val url = data.getString("shopCartUrl")
                if (url != null) {
                    val route = (secondary as SearchRouter).targetProvider.resolve(DeepLinks.parse(url))
                    if (route != null) {
                        // The route opens on the search flow's activity, not on any activity
                        // passed in.
                        route.open((tertiary as MainGlobalSearchFlow).flowActivity)
                    }
                }
            }
            Unit
        }

        1 -> {

            val section = primary as ScreenModel
            val layoutInflater = section.navigator
            // A finished screen closes its navigator. The safe call makes a null navigator a
            // no-op.
            if (section.state.isFinished) {
                layoutInflater?.close()
            } else {
                // The selection type's ordinal picks the destination: 0, 1 and 2 map to the first,
                // second and third destination, all built from the same DestinationArgs. Any other
                // ordinal throws NoWhenBranchMatchedException.
                val g2 = when ((secondary as Selection).type.ordinal) {
                    0 -> DestinationCommand(FirstDestination((tertiary as DestinationArgs)))
                    1 -> DestinationCommand(SecondDestination((tertiary as DestinationArgs)))
                    2 -> DestinationCommand(ThirdDestination((tertiary as DestinationArgs)))
                    else -> throw NoWhenBranchMatchedException()
                }
                section.navigator.navigate(g2)
            }
            Unit
        }

        2 -> {
            // one Retrofit instance is built and cached per base URL
            val client = primary as RequestHeaders
            // Retrofit instances are cached in the headers object's map, keyed by the base URL
            // string. A second call with the same URL skips all building below and only creates a
            // new service proxy.
            var retrofit: Retrofit? = client.retrofits[secondary as String]
            if (retrofit == null) {
                val contentType = "application/json".toMediaType()

                // The Json instance is configured by the JsonConfigurator builder action and
                // becomes the converter for request and response bodies.
                val converter: Json = Json(builderAction = JsonConfigurator(21) as kotlinx.serialization.json.JsonBuilder.() -> Unit)
                val baseUrl = Retrofit.Builder().baseUrl(secondary as String)

                val httpClient = OkHttpClient.Builder()
                val socketFactory = TlsSocketFactory
                // Initialising the factory with a null KeyStore makes it use the platform's
                // default trust store.
                val trustManagerFactory = TrustManagerFactory.getInstance(
                    TrustManagerFactory.getDefaultAlgorithm()
                )
                trustManagerFactory.init(null as KeyStore?)
                val trustManagers = trustManagerFactory.trustManagers
                // The socket factory needs exactly one X509TrustManager. Any other result throws
                // IllegalStateException with the managers listed in the message.
                if (trustManagers.size != 1 || trustManagers[0] !is X509TrustManager) {
                    throw IllegalStateException("Unexpected default trust managers:" + Arrays.toString(trustManagers))
                }
                httpClient.sslSocketFactory(socketFactory, trustManagers[0] as X509TrustManager)
                // This interceptor is added before the array below is appended, so it runs first
                // among the application interceptors.
                httpClient.addInterceptor(NetworkInterceptor(client))
                // OkHttp runs application interceptors in list order. The order here is therefore
                // the order each request passes through them, with the caller's own interceptors
                // last.
                val interceptors = arrayOf(
                    client.interceptor,
                    NetworkInterceptor(),
                    SessionInterceptor(client.sessionProvider),
                    DepsInterceptor(client.sessionProvider),
                    *emptyList<Interceptor>().toTypedArray(),
                    HeaderInterceptor(2),
                    HeaderInterceptor(1),
                    *client.interceptors.toTypedArray()
                )
                // filterNotNullTo drops null entries, so a null client.interceptor simply adds
                // nothing. It appends the remaining entries to the builder's live interceptor
                // list.
                interceptors.filterNotNullTo(httpClient.interceptors())
                val okhttpClient = httpClient.build()
                retrofit = baseUrl.client(okhttpClient)
                    .addConverterFactory(
                        converter.asConverterFactory(contentType)
                    )
                    .build()
                val cache = client.retrofits
                // The new instance is stored only after it is fully built, so the map never holds
                // a half-configured Retrofit.
                cache[secondary as String] = retrofit
            }
            // The third slot is a provider of the service interface class. Retrofit.create returns
            // a proxy implementing it, which is the branch's result.
            retrofit!!.create((tertiary as Function0<*>).invoke() as Class<Any>)
        }

        3 -> {

            // Shows a message only when a base activity can be found from the given activity.
            // Otherwise the message string is dropped.
            val activity = ActivityLookup.findBaseActivity((primary as Activity))
            if (activity != null) {
                (secondary as MessagePresenter).show(activity, tertiary as String)
            }
            Unit
        }

        4 -> {
            // The optional block receives the payload of the current ScreenState first. Only
            // afterwards is the same state value copied into the mutable state, so the block sees
            // the payload before the copy happens.
            val block = primary as Function1<Any?, Unit>?
            val state = secondary as a1_2<*>
            if (block != null) {
                // With a non-null block, the state value must be a ScreenState, or the cast
                // throws.
                block.invoke((state.value as ScreenState).payload)
            }
            val value = state.value
            (tertiary as c0_2<Any?>).value = value
            Unit
        }

        5 -> {
            // Reformats a MaskedEditText after an edit. The editable's input filters are cleared
            // so the full masked text can be written back without being cut or changed.
            val editable = primary as Editable
            editable.filters = arrayOf()
            val editText = secondary as MaskedEditText
            // On a paste, the paste callback receives the editable's raw text from before the mask
            // is applied, plus whether the mask is complete. The flag is then reset so the next
            // edit counts as typing.
            if (editText.textPaste) {
                val callback = editText.onTextPasting
                if (callback != null) {
                    callback.invoke(
                        editable.toString(), editText.isComplete()
                    )
                }
                editText.textPaste = false
            }
            val string = editText.value.toString()
            // The whole editable is replaced with the widget's current masked value, and the
            // cursor is placed at the watcher's computed position.
            editable.replace(0, editable.length, string)
            editText.setSelection((tertiary as MaskedText).cursorPosition)
            val changeCallback = editText.valueChangeCallback
            if (changeCallback != null) {
                // The change callback always receives a string: a null textValue is sent as "".
                var text = editText.textValue
                if (text == null) {
                    text = ""
                }
                changeCallback.invoke(ValueChangeEvent(editText, text))
            }
            Unit
        }

        6 -> {
            val editText = primary as MaskedPhoneNumberEditText
            // The phone field handles paste and typing differently. On paste, the masked text is
            // written first and the paste callback gets textValue, not the raw editable text, and
            // the value-change callback is not called.
            if (editText.textPaste) {
                val text = editText.value.toString()
                val editable = secondary as Editable
                editable.replace(0, editable.length, text)
                val callback = editText.onTextPasting
                if (callback != null) {
                    var callbackText = editText.textValue
                    if (callbackText == null) {
                        callbackText = ""
                    }
                    callback.invoke(callbackText, editText.isComplete())
                }
                editText.setSelection((tertiary as MaskedText).cursorPosition)
                editText.textPaste = false
            } else {
                // For typed input, the masked text is written, the cursor is set, and only the
                // value-change callback fires.
                val text = editText.value.toString()
                val editable = secondary as Editable
                editable.replace(0, editable.length, text)
                editText.setSelection((tertiary as MaskedText).cursorPosition)
                val changeCallback = editText.valueChangeCallback
                if (changeCallback != null) {
                    var callbackText = editText.textValue
                    if (callbackText == null) {
                        callbackText = ""
                    }
                    changeCallback.invoke(ValueChangeEvent(editText, callbackText))
                }
            }
            Unit
        }

        7 -> {
            // moves digits over empty and delimiter slots and keeps a single decimal separator
            val editable = primary as Editable
            editable.filters = arrayOf()
            var charIndex: Int
            var decimalPointIndex: Int
            var incorrectValue: Boolean
            var dotIndex: Int
            charIndex = 0
            decimalPointIndex = 0
            incorrectValue = false
            dotIndex = -1
            // This loop ends only at the break at its end. Each continue rescans from the current
            // charIndex, and the argument casts are redone on every pass.
            while (true) {
                val filteredDecimalData = secondary as DecimalInput
                val symbolsChar = filteredDecimalData.chars
                val size = symbolsChar.size
                val editTextDecimal = tertiary as NumericEditText
                val dotChar = editTextDecimal.decimalSeparator
                val delimiterChar = editTextDecimal.thousandsSeparator
                val commaChar = editTextDecimal.altDecimalSeparator
                val emptyChar = editTextDecimal.groupSeparator
                // The scan stops at the end of the array, when the read-ahead position runs out,
                // or once the input is rejected.
                if (charIndex < size && (decimalPointIndex < symbolsChar.size) && !incorrectValue) {
                    val c = symbolsChar[charIndex]
                    if (c != emptyChar && c != delimiterChar) {
                        // Any character that is neither a separator nor a gap stays where it is.
                        if (c != dotChar && c != commaChar) {
                            charIndex++
                            continue
                        }
                        // The first decimal or alternate decimal separator is normalised to
                        // altDecimalSeparator and its position recorded. That only happens when
                        // the field allows decimal digits. A second separator, or any separator
                        // when decimalSymbolsCount is 0, rejects the input.
                        if (dotIndex < 0 && editTextDecimal.decimalSymbolsCount != 0) {
                            symbolsChar[charIndex] = commaChar
                            dotIndex = charIndex
                            charIndex++
                            continue
                        }
                        incorrectValue = true
                        continue
                    }
                    // A gap (groupSeparator or thousandsSeparator) is filled from the first later
                    // position that has not been consumed yet. The read-ahead never lags behind
                    // the gap.
                    if (decimalPointIndex < charIndex) {
                        decimalPointIndex = charIndex + 1
                    }
                    var inverse: Boolean
                    inverse = true
                    while (inverse) {
                        val symbols = filteredDecimalData.chars
                        if (decimalPointIndex < symbols.size) {
                            // Example with groupSeparator ' ': chars 1, ' ', 2, 3. At index 1 the
                            // read-ahead starts at 2 and moves '2' into the gap, which leaves
                            // index 2 blank. At index 2 it moves '3'. The loop ends with charIndex
                            // 3 and "123" in slots 0 to 2.
                            if (Character.isDigit(symbols[decimalPointIndex])) {
                                val symbols2 = filteredDecimalData.chars
                                symbols2[charIndex] = symbols2[decimalPointIndex]
                                symbols2[decimalPointIndex] = emptyChar
                                decimalPointIndex++
                                inverse = false
                            } else {
                                val symbols3 = filteredDecimalData.chars
                                val c2 = symbols3[decimalPointIndex]
                                // Other non-digit characters at the read position are skipped
                                // over, not moved.
                                if (c2 != dotChar && c2 != commaChar) {
                                    decimalPointIndex++
                                } else {
                                    // A separator found ahead is pulled into the gap under the
                                    // same one-separator rule as above. A second one rejects the
                                    // input.
                                    if (dotIndex < 0 && editTextDecimal.decimalSymbolsCount != 0) {
                                        symbols3[charIndex] = commaChar
                                        symbols3[decimalPointIndex] = emptyChar
                                        decimalPointIndex++
                                        inverse = false
                                        dotIndex = charIndex
                                    } else {
                                        inverse = false
                                        incorrectValue = true
                                    }
                                }
                            }
                        } else {
                            // When nothing is left to pull, the gap stays as it is. charIndex
                            // still advances past it, which is why a trailing gap is trimmed
                            // further down.
                            inverse = false
                        }
                    }
                    charIndex++
                    continue
                }
                // Without a separator, the character count must not exceed integralSymbolsCount.
                // With one, both the digits before it and the count after it are limited. Example:
                // with integralSymbolsCount 3, "1234" gives charIndex 4, is rejected, and the
                // previous text is restored.
                if (dotIndex < 0) {
                    if (charIndex > editTextDecimal.integralSymbolsCount) {
                        incorrectValue = true
                    }
                } else if (dotIndex > editTextDecimal.integralSymbolsCount || charIndex - dotIndex - 1 > editTextDecimal.decimalSymbolsCount) {
                    incorrectValue = true
                }
                if (incorrectValue) {
                    // A rejected edit restores the last accepted text and puts the cursor at its
                    // end.
                    editable.replace(0, editable.length, filteredDecimalData.previousText)
                    val selectionInt = filteredDecimalData.previousText.length
                    editTextDecimal.setSelection(selectionInt)
                } else {
                    // Empty input is shown as "0" with value zero and the cursor after it.
                    if (charIndex == 0) {
                        editTextDecimal.decimalValue = BigDecimal.ZERO
                        editable.replace(0, editable.length, "0")
                        filteredDecimalData.previousText = "0"
                        editTextDecimal.setSelection(1)
                    } else if (charIndex == 1 && symbolsChar[0] == delimiterChar) {
                        editTextDecimal.decimalValue = null
                        editable.replace(0, editable.length, "")
                        filteredDecimalData.previousText = ""
                        editTextDecimal.setSelection(min(
                            filteredDecimalData.cursorPosition,
                            0
                        ))
                    } else if (charIndex == 1 && symbolsChar[0] == commaChar) {
                        editTextDecimal.decimalValue = BigDecimal.ZERO
                        editable.replace(0, editable.length, "0,")
                        filteredDecimalData.previousText = "0,"
                        filteredDecimalData.cursorPosition++
                        editTextDecimal.setSelection(min(
                            filteredDecimalData.cursorPosition,
                            2
                        ))
                    } else if (charIndex == 1 && symbolsChar[0] == emptyChar) {
                        editTextDecimal.decimalValue = null
                        editable.replace(0, editable.length, "")
                        filteredDecimalData.previousText = ""
                        editTextDecimal.setSelection(min(
                            filteredDecimalData.cursorPosition,
                            0
                        ))
                    } else {
                        var prevCharIndex = charIndex
                        // A trailing gap left by the compaction is excluded before parsing the
                        // kept characters as a BigDecimal.
                        val prevChar = symbolsChar[charIndex - 1]
                        if (prevChar == emptyChar || prevChar == delimiterChar) {
                            prevCharIndex--
                        }
                        val bigDecimal =
                            BigDecimal(symbolsChar, 0, prevCharIndex)
                        editTextDecimal.decimalValue = bigDecimal
                        var decimalPointShift = 0
                        if (dotIndex >= 0) {
                            // decimalPointShift is the number of digits after the kept separator.
                            // For example, with the separator at index 2 and prevCharIndex 4, the
                            // shift is 1.
                            decimalPointShift = (prevCharIndex - dotIndex) - 1
                        }
                        var formatted = NumberFormatter.formatAmount(
                            bigDecimal,
                            null,
                            decimalPointShift
                        )
                        if (prevCharIndex > 0) {
                            val symbols4 = filteredDecimalData.chars
                            val c3 = symbols4[prevCharIndex - 1]
                            // When the last kept character is the separator, decimalSeparator is
                            // appended, so input still being typed keeps its separator on screen.
                            if (c3 == dotChar || c3 == commaChar) {
                                formatted = formatted + dotChar
                            }
                        }

                        editable.replace(0, editable.length, formatted)
                        filteredDecimalData.previousText = formatted
                        var shiftIndex = 0
                        // The cursor moves right once for every groupSeparator that formatting
                        // placed before it. The loop bound grows as it moves. The final position
                        // is clamped to the text length.
                        while (shiftIndex < filteredDecimalData.cursorPosition && shiftIndex < formatted.length) {
                            if (formatted[shiftIndex] == editTextDecimal.groupSeparator) {
                                filteredDecimalData.cursorPosition++
                            }
                            shiftIndex++
                        }
                        val selectEnd = min(filteredDecimalData.cursorPosition, formatted.length)
                        editTextDecimal.setSelection(selectEnd)
                    }
                    // In every accepted case, the numeric callback fires after resizing. A null
                    // value, from cleared input, is reported as zero.
                    editTextDecimal.autoSizeText()
                    val currentValue = editTextDecimal.decimalValue
                    val callbackNumber = editTextDecimal.numberChangeCallback
                    if (currentValue != null && callbackNumber != null) {
                        callbackNumber.invoke(ValueChangeEvent(editTextDecimal, currentValue))
                    } else {
                        val callback = editTextDecimal.numberChangeCallback
                        if (callback != null) {
                            callback.invoke(ValueChangeEvent(editTextDecimal, BigDecimal.ZERO))
                        }
                    }
                }

                // The watcher's buffer is reset to the new text length and its cursor position to
                // -1, ready for the next edit. This runs for both accepted and rejected input.
                filteredDecimalData.chars = CharArray(editable.length)
                filteredDecimalData.cursorPosition = -1
                break
            }
            Unit
        }

        8 -> {
            val feedback = primary as HapticFeedback
            // A long press on a chat row gives haptic feedback first, then opens the chat by the
            // row's id through the second slot's handler.
            feedback.performHapticFeedback(HapticFeedbackType.LongPress)
            val helpDeskChatId = (tertiary as ChatInfo).id
            val link = OpenChatAction(helpDeskChatId)
            val linkOpener = secondary as Function1<Any?, Unit>
            linkOpener.invoke(link)
            Unit
        }

        9 -> {

            val message = primary as ChatItem
            // Only an item that is not on the CHAT channel and is not closed reaches the third
            // slot's handler. CHAT items and closed items send FallbackChatAction to the second
            // slot instead.
            if (message.channel != ChannelType.CHAT && !message.isClosed) {
                (tertiary as Function1<Any?, Unit>).invoke(message)
            } else {
                (secondary as Function1<Any?, Unit>).invoke(FallbackChatAction)
            }
            Unit
        }

        10 -> {
            val vm = (primary as CheckFragment).checkHandler.value as CheckHandler
            val checkId = secondary as String
            // The request id is stored on the handler before the check starts. The result listener
            // is registered before startCheck, so the result has somewhere to go when it arrives.
            vm.requestId = tertiary as String

            val host = vm.fragment
            CheckNavigation.setResultListener(host, CheckResultListener(vm, 29))
            CheckNavigation.startCheck(host, checkId, vm.analyticsProvider.invoke() as AnalyticData)
            Unit
        }

        11 -> {

            val executor = secondary as FeatureRouter
            val result = tertiary as AnalyticData

            val request = primary as FeatureParams
            // Builds and returns the feature screen. Nothing is shown here.
            FeatureScreen(request, executor, result)
        }

        12 -> {

            val channel = primary as EventChannel
            // Identity in the log line comes from hashCode. The priority's name string appears
            // twice, once in brackets and once before the priority hash.
            val channelHash = channel.hashCode()
            val priority = tertiary as EventPriority
            val priorityHash = priority.hashCode()
            val name = secondary as String
            "Channel@$channelHash[$name] created new priority: $name@$priorityHash"
        }

        13 -> {

            val priorityEventWrapper = primary as EventPriority
            val priorityHash = priorityEventWrapper.hashCode()
            val events = tertiary as List<*>
            val eventsCount = events.size
            // joinToString uses ", " between events and each event's toString.
            val joinedEvents = events.joinToString()
            "Priority@$priorityHash[${priorityEventWrapper.name}] (${priorityEventWrapper.channelName}) successfully uploaded ${(secondary as String)} $eventsCount Events: $joinedEvents"
        }

        14 -> {
            val state = primary as ErrorState
            // Error kind ordinal 0 runs the third slot's callback and ordinal 2 runs the second's.
            // Any other kind, or a null callback, does nothing.
            when (state.kind.ordinal) {
                0 -> {
                    (tertiary as Function0<*>?)?.invoke()
                }

                2 -> {
                    (secondary as Function0<*>?)?.invoke()
                }
            }
            Unit
        }

        15 -> {

            val request = primary
            val impl = request as Actor
            val extras = (impl as DefaultActor).nativeRunner
            // BarcodeScanHandler's retry button: without the actor's fragment runner the request is
            // dropped. The new scan request takes its redesign flag from the previous one.
            if (extras != null) {

                val task = BarcodeScanHandler(
                    secondary as PaymentFlowFragment,
                    impl,
                    (tertiary as BarcodeScanHandler).isRedesign
                )
                extras.runPlatformRequest(task)
            }
            Unit
        }

        16 -> {
            val result = primary as OtpEvent
            val successHandler = secondary as OtpFragment
            val callback = tertiary as OtpSession
            when (result) {
                is OtpSuccess -> {
                    // The result is sent before the request id is cleared, so it still carries the
                    // id.
                    successHandler.sendResult(null, "SUCCESS", callback.requestId)
                    callback.requestId = null
                    // SUCCESS and CANCELLED are terminal: they clear the session's request id and
                    // close the flow. VALIDATE, SEND, RESEND and FAILED keep the session open, and
                    // OtpPending sends nothing.
                    AppComponents.closeFlow(successHandler)
                }

                is OtpValidate -> {
                    val extras = mapOf(
                        Pair("code", result.code),
                        Pair("inputType", result.inputType)
                    )
                    // VALIDATE is the only result with a body: the entered code and its input
                    // type.
                    successHandler.sendResult(JsonData(extras), "VALIDATE", callback.requestId)
                }

                is OtpSend -> {
                    successHandler.sendResult(null, "SEND", callback.requestId)
                }

                is OtpResend -> {
                    successHandler.sendResult(null, "RESEND", callback.requestId)
                }

                is OtpCancelled -> {
                    successHandler.sendResult(null, "CANCELLED", callback.requestId)
                    callback.requestId = null
                    AppComponents.closeFlow(successHandler)
                }

                is OtpFailed -> {
                    successHandler.sendResult(null, "FAILED", callback.requestId)
                }

                is OtpPending -> {}
            }
            Unit
        }

        17 -> {

            val key = (secondary as PickedOption).id
            val section = primary as OptionsFragment
            // the last selectable item that was rebuilt is handed back to the fragment
            var result2: SelectableItem? = null
            val newSections = section.screenData?.items?.map { sec ->
                if (sec is SelectableItem) {
                    // Every SelectableItem is rebuilt with its option's selection set against the
                    // picked option's id. Other items pass through unchanged.
                    val updated = SelectableItem.of(Option.withSelected(sec.option, key))
                    result2 = updated
                    updated
                } else sec
            }
            val result = section.screenData
            // A null item list becomes an empty one in the copy. A null screenData stays null.
            val updated = result?.copy(items = newSections ?: emptyList())

            section.screenData = updated
            result2?.let { section.onItemUpdated(it) }
            // Flag 1 is FragmentManager.POP_BACK_STACK_INCLUSIVE, so the named entry itself is
            // popped along with everything above it.
            section.childFragmentManager.popBackStack(tertiary as String, 1)
            Unit
        }

        18 -> {

            val activity = primary as SingleActivity
            val route = (secondary as DeepLink)
            val analytics = tertiary as AnalyticData

            // The route is resolved here. A missing resolver or an unresolved link gives null,
            // which is still posted; opcode 19 ignores it.
            val repository = RoutingModule.get().routeResolver as DeepLinkRouter?
            val cached = repository?.resolve(route)
            val actor = activity.actor

            // Opening is posted as a task to the activity's actor, so it runs on the actor and not
            // in this call.
            val task = ActionDispatcher(19, cached, activity, analytics)
            (actor as DefaultActor).postTask(task)
            Unit
        }

        19 -> {

            val cachedRoute = primary as Route?
            if (cachedRoute != null) {
                val activity = secondary as SingleActivity
                val menu = activity.currentFlow()
                // The navigation source comes from the activity's current flow. When there is no
                // flow or no matching source, DefaultRouteSource is used.
                var routeMenu: NavigationSource? = if (menu == null) null else NavigationSources.forFlow(
                    menu
                )

                if (routeMenu == null) {
                    routeMenu = DefaultRouteSource
                }

                val flowAnalyticData = tertiary as AnalyticData
                cachedRoute.open(activity, false, routeMenu, flowAnalyticData, null)
            }
            Unit
        }

        20 -> {
            // Returns whatever the entrance flow's openStep gives for the step name and its
            // arguments.
            val code = (primary as EntranceFlow).openStep(
                (secondary as String),
                (tertiary as Map<*, *>)
            )
            code
        }

        21 -> {
            val result = primary as EntranceResult
            val callback = (secondary as Function1<*, *>)
            val flowInternal = tertiary as EntranceFlow
            // The result of handleResult is passed back as this branch's result.
            EntranceFlow.handleResult(result, callback, flowInternal)
        }

        22 -> {
            (primary as PaymentProcessFlow).proceedStep(
                (secondary as PaymentStep),
                (tertiary as Function1<*, *>)
            )
        }

        23 -> {

            val flow = secondary as PaymentOperation
            val operationId = tertiary as String
            val callback = primary as PaymentCallback
            // Resumes a payment operation by id and returns the flow's answer.
            PaymentProcessFlow.resumeOperation(flow, operationId, callback)
        }

        24 -> {
            val host = primary as TransferFragment
            val context = host.baseActivity
            // Without a base activity, the whole branch is skipped, analytics included.
            if (context != null) {
                val event = secondary as AlertButtonEvent
                val buttonAction = event.button

                val eventData = emptyMap<String, Any>()
                // The alert_click event carries the button text and inner_source. inner_source is
                // null when the screen has no flow or its flow has no target analytics.
                val eventSpec = AnalyticParams(Pair("button", buttonAction.text))
                eventSpec.putAll(eventData)
                val innerFlow = host.flow
                var innerSource: String? = null
                if (innerFlow != null) {
                    val targetAnalytics = innerFlow.targetAnalyticData
                    innerSource = targetAnalytics?.innerSource
                }
                val extras = Pair("inner_source", innerSource)
                eventSpec.put(extras)
                val flow = host.flow
                if (flow != null) {
                    val eventLogger = flow.logger
                    eventLogger?.logToAllSystems("alert_click", eventSpec.toBundle(), TransferFragment.analyticsProviders)
                }

                val buttonDto = buttonAction.action
                if (buttonDto != null) {
                    val redirectUrl = buttonDto.url
                    if (redirectUrl != null) {
                        // A link whose last path segment is focusCard or focusPhone only switches
                        // the pager to that tab, and only when the screen has such a tab. Any
                        // other link is resolved and opened as a route.
                        val link = DeepLinks.parse(redirectUrl)
                        val lastPathSegment = link.uri.lastPathSegment
                        val binding = tertiary as TransferViewBinding
                        if (lastPathSegment == "focusCard") {
                            val number = host.tabIndexOf("card")
                            if (number != null) {
                                (binding.pager as ViewPager2).currentItem = number.toInt()
                            }
                        } else if (lastPathSegment == "focusPhone") {
                            val number = host.tabIndexOf("phone")
                            if (number != null) {
                                (binding.pager as ViewPager2).currentItem = number.toInt()
                            }
                        } else {
                            val route = (TransfersModule.get().routeResolver as DeepLinkRouter).resolve(link)
                            if (route != null) {
                                val innerFlow2: TransferProcessFlow? = host.flow
                                // The route opens with the flow's navigation source, which may be
                                // null, and its target analytics or a new empty AnalyticData.
                                val innerMenu =
                                    innerFlow2?.let { NavigationSources.forFlow(it) }
                                val innerFlow3: TransferProcessFlow? = host.flow
                                val analyticData =
                                    innerFlow3?.targetAnalyticData ?: AnalyticData()
                                route.open(context, true, innerMenu, analyticData, null)
                            }
                        }
                    }
                }
            }
            Unit
        }

        25 -> {
            val vm = (primary as OtpFragment).verificationHandler.value as OtpHandler
            val checkId = secondary as String
            vm.requestId = tertiary as String

            val host = vm.fragment
            // Mirrors opcode 10 for the OTP screen. The request id is set and the listener
            // registered before the check starts, and the check's analytics come from the flow
            // arguments' screen.
            CheckNavigation.setResultListener(host, CheckResultListener(vm, 24))
            CheckNavigation.startCheck(host, checkId, vm.flowArgs.screen.analyticData)
            Unit
        }

        26 -> {

            val onEvent = primary as Function2<String, String?, Unit>
            val event = secondary as LinkEvent
            val eventName = event.label
            val eventUrl = event.url
            // The label and url are reported before any check, so the callback runs even when the
            // url is null or turns out to be untrusted.
            onEvent.invoke(eventName, eventUrl)

            if (eventUrl != null) {
                try {
                    // checkUrl throws UntrustedUrlException for a rejected url, which skips
                    // parsing and opening.
                    TrustedUrlChecker.checkUrl(eventUrl)
                    val link = DeepLink(Uri.parse(eventUrl))
                    val actor = tertiary as Actor?
                    if (actor != null) {
                        val impl = actor as DefaultActor
                        val activity = impl.findAppCompatHost()
                        if (activity != null) {
                            // The link opens only when an actor is given and it can find an
                            // AppCompat host. The open is posted as a task on that actor.
                            impl.postTask(OpenLinkTask(22, link, activity))
                        }
                    }
                } catch (ex: UntrustedUrlException) {
                    // untrusted links are not opened, only reported
                    try {
                        // A failure inside the crash reporter is swallowed, so reporting never
                        // breaks the caller.
                        CrashReporter.instance().recordException(ex)
                    } catch (e: Exception) {
                    }
                }
            }
            Unit
        }

        27 -> {
            // Builds the link dispatcher from the same three arguments and runs it at once.
            ActionLinkDispatcher(primary as Function2<String, String?, Unit>?, secondary as Action, tertiary as DefaultActor)()
            Unit
        }

        28 -> {

            val startValue = primary as TextStyle
            val endValue = secondary as TextStyle
            // The animatable's current value is the interpolation fraction: 0 gives the start
            // style and 1 the end style.
            val fraction = ((tertiary as Animatable<*, *>).value as Number).toFloat()
            lerp(startValue, endValue, fraction)
        }

        else -> {

            // Same steps as opcode 5, but for the design-system MaskedEditText and its own watcher
            // and value-change types.
            val editable = primary as Editable
            editable.filters = arrayOf()
            val editText = secondary as DesignMaskedEditText
            // On paste, the callback again gets the editable's raw text from before the mask is
            // written, and the flag is reset.
            if (editText.textPaste) {
                val callback = editText.onTextPasting
                if (callback != null) {
                    callback.invoke(
                        editable.toString(), editText.isComplete()
                    )
                }
                editText.textPaste = false
            }
            val string = editText.value.toString()
            editable.replace(0, editable.length, string)
            editText.setSelection((tertiary as MaskState).cursorPosition)
            val changeCallback = editText.valueChangeCallback
            if (changeCallback != null) {
                // A null text value is sent to the change callback as "".
                var text = editText.getTextValue()
                if (text == null) {
                    text = ""
                }
                changeCallback.invoke(TextValueChange(editText, text))
            }
            Unit
        }
    }
}
