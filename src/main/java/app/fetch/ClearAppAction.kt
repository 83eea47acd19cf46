/*
 * Runs one of three callbacks, chosen by classId. Id 0 passes the first scanned barcode's raw
 * value to the scanner holder. Id 1 opens the URL annotation under a tap position in laid-out
 * text. Any other id finishes an app-clear operation. The constructor fields are typed Any and are
 * cast only inside the chosen branch, so invoke throws ClassCastException if its arguments do not
 * match the classId. On the clear path, state gives the clear type, sessionHolder carries the
 * subscriptions to clear, and onDone runs last whichever type was handled.
 */
package app.fetch

import state.MutableStateHolder
import backup.BackupConfig
import app.network3.ComponentHolder
import app.user.session.ServiceLocator
import app.user.session.UserSession
import app.chat.db.ChatQueries
import app.payment.flow.FlowController2
import app.auth6.SessionCloseInfo
import app.auth6.AnalyticsEventType
import cleanup.ClearAppType
import com.google.mlkit.vision.barcode.common.Barcode as SearchResult
import app.fragment3.DsInputHolder
import app.dispatch3.ActorContextElement
import androidx.compose.ui.geometry.Offset as ColorValue
import app.richtext.HtmlTextView
import androidx.compose.ui.text.TextLayoutResult as TextMeasureResult
import androidx.compose.ui.text.AnnotatedString.Range as ResultItem
import androidx.compose.ui.text.AnnotatedString as AnnotatedText
import android.content.Intent
import android.net.Uri

// Holds three callbacks; classId selects which one invoke runs
internal class ClearAppAction(
    private val classId: Int,
    private val state: Any,
    private val sessionHolder: Any,
    private val onDone: Any
) : Function1<Any?, Any?> {

    @Suppress("UNCHECKED_CAST")
    override fun invoke(p1: Any?): Any? {
        when (classId) {
            0 -> {
                val result = p1 as List<*>
                // If the result list is empty, productId is null, and that null is still passed to
                // onScanned.
                val productId = (result.firstOrNull() as SearchResult?)?.rawValue
                (state as DsInputHolder).onScanned(
                    productId,
                    sessionHolder as ActorContextElement,
                    onDone as Function1<Any?, Unit>
                )
            }
            1 -> {
                // p1 is the tap position. If state holds no text layout result yet, the tap is
                // ignored.
                val position = p1 as ColorValue
                val htmlHandler = state as MutableStateHolder
                val value = htmlHandler.value as TextMeasureResult?
                if (value != null) {
                    // Maps the tap position to a character offset, then looks for a URL annotation
                    // that spans exactly that offset; only the first match is used.
                    val offset = value.multiParagraph.getOffsetForPosition(position)
                    val url = (sessionHolder as AnnotatedText).getStringAnnotations("URL", offset, offset)
                        .firstOrNull() as ResultItem<*>?
                    if (url != null) {
                        val urlString = url.item as String
                        val forTest = onDone as HtmlTextView
                        if (!urlString.isBlank()) {
                            // The prefix check is case-sensitive, so "tel:123" opens the dialer
                            // with the number filled in, while "TEL:123" or a web address goes to
                            // ACTION_VIEW.
                            val intent = if (urlString.startsWith("tel:", false))
                                Intent("android.intent.action.DIAL", Uri.parse(urlString))
                            else
                                Intent("android.intent.action.VIEW", Uri.parse(urlString))

                            // startActivity throws when no app can handle the intent; the
                            // exception is only printed, so the listener below still runs.
                            try {
                                forTest.context.startActivity(intent)
                            } catch (e: Exception) {
                                e.printStackTrace()
                            }

                            // The listener gets the raw URL string after the launch attempt,
                            // whether or not the launch succeeded.
                            val linkClickListener = forTest.setOnLinkClickListener
                            if (linkClickListener != null) {
                                linkClickListener.invoke(urlString)
                            }
                        }
                    }
                }
            }
            else -> {
                // p1 is the failure of the clear operation, or null when it completed.
                val error = p1 as Throwable?
                val mapOptions = state as ClearAppType
                // Ordinals 0, 1 and 2 close the session tagged CLEAR_DATA, CLEAR_CACHE and
                // CLEAR_AUTH. Any other ordinal closes nothing but still reaches onDone.
                when (mapOptions.ordinal) {
                    0 -> {
                        // The current install and device ids are saved under the Prev keys before
                        // the session is closed.
                        val clientInfo = BackupConfig.backupManager
                        val installId = ComponentHolder.getComponent().installId
                        clientInfo.putString("PrevInstallId", installId)

                        clientInfo.putString("PrevDeviceId", ComponentHolder.getComponent().deviceId)

                        // On failure, only the interrupted flag is set. On success, each
                        // subscription is cleared first and then the flag is reset to false.
                        if (error != null) {
                            clientInfo.putBoolean("AppClearInterrupted", true)
                        } else {
                            val subscriptions = (sessionHolder as ChatQueries).secondary as List<FlowController2>
                            val isClosing = subscriptions.iterator()
                            while (isClosing.hasNext()) {
                                isClosing.next().clear()
                            }
                            BackupConfig.backupManager.putBoolean("AppClearInterrupted", false)
                        }

                        // The session is closed in both outcomes.
                        val deviceInfo = ServiceLocator.get().session as UserSession
                        deviceInfo.closeSession(SessionCloseInfo(AnalyticsEventType.CLEAR_DATA, null, null))
                    }

                    1 -> {
                        val userSession = ServiceLocator.get().session as UserSession
                        userSession.closeSession(SessionCloseInfo(AnalyticsEventType.CLEAR_CACHE, null, null))
                    }

                    2 -> {
                        val userSession = ServiceLocator.get().session as UserSession
                        userSession.closeSession(SessionCloseInfo(AnalyticsEventType.CLEAR_AUTH, null, null))
                    }
                }

                (onDone as Function0<*>).invoke()
            }
        }

        return Unit
    }
}
