/*
 * Provides static helpers for Java callers: an argument check, TLS name mapping, access to a
 * shared component, a front-camera probe, Compose view creation, status-line parsing and model
 * conversions. The object keeps no state of its own. getComponent reads
 * MessengerFragment.component and throws while that is null, so callers must run after it has been
 * set.
 */
package app.sheet



import android.content.Context

import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy

import com.otaliastudios.cameraview.CameraUtils
import com.otaliastudios.cameraview.controls.Facing

import okhttp3.Protocol
import okhttp3.TlsVersion
import okhttp3.internal.http.StatusLine as FaceCheckService
import com.google.firebase.crashlytics.FirebaseCrashlytics
import app.holder2.PayloadHolder
import app.ui.models.InformerIcon
import app.ui.models.InformerUiModel
import app.currency2.Currency
import app.ui.compose7.ContentLambda
import app.transfer.model3.Banner
import app.currency3.Currency as CurrencyModel
import ui.compose2.ComposableContent
import ui.compose2.setContent

import java.net.ProtocolException


object CameraSupport {

    @JvmStatic
    fun checkPositivePx(px: Int) {
        require(px > 0) { "px must be > 0." }
    }

    @JvmStatic
    fun tlsVersionFromJavaName(javaName: String): TlsVersion {
        // Matching is exact and case-sensitive, so "tlsv1.2" or any unlisted name throws instead
        // of falling back to a default.
        when (javaName) {
            "SSLv3" -> return TlsVersion.SSL_3_0
            "TLSv1" -> return TlsVersion.TLS_1_0
            "TLSv1.1" -> return TlsVersion.TLS_1_1
            "TLSv1.2" -> return TlsVersion.TLS_1_2
            "TLSv1.3" -> return TlsVersion.TLS_1_3
            else -> throw IllegalArgumentException("Unexpected TLS version: $javaName")
        }
    }

    @JvmStatic
    fun getComponent(): PayloadHolder {
        // A null component throws UninitializedPropertyAccessException, the type Kotlin raises for
        // an unset lateinit, instead of returning null.
        return MessengerFragment.component
            ?: throw UninitializedPropertyAccessException("lateinit property component has not been initialized")
    }

    /** The product name that verification analytics report: the app's label, or null without a context. */
    @JvmStatic
    fun getTag(context: Context?): CharSequence? =
        context?.applicationInfo?.loadLabel(context.packageManager)

    @JvmStatic
    fun hasFrontCamera(context: Context?): Boolean {
        // Stays false for a null context or when the probe throws, so false can mean either "no
        // front camera" or "check failed".
        var hasCamera = false
        if (context != null) {
            try {
                hasCamera = CameraUtils.hasCameraFacing(context, Facing.FRONT)
            } catch (e: Exception) {
                val wrapped = Exception("Unable to check Camera Facing", e)
                try {
                    // The inner catch drops any error from reporting itself, so a Crashlytics
                    // failure never escapes this method.
                    FirebaseCrashlytics.getInstance().recordException(wrapped)
                } catch (e: Exception) {
                }
            }
        }
        return hasCamera
    }

    @JvmStatic
    fun createComposeView(context: Context, content: ComposableContent): ComposeView {
        val view = ComposeView(context)
        // The composition is disposed when the lifecycle of the view tree the view belongs to is
        // destroyed.
        view.setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
        val lambda = ContentLambda(content, 1)
        view.setContent(ComposableContent(-856869638, lambda, true))
        return view
    }

    // Parses "HTTP/1.x CODE MESSAGE" or "ICY CODE MESSAGE"
    @JvmStatic
    fun parseStatusLine(statusLine: String): FaceCheckService {
        val protocol: Protocol
        val offset: Int
        val code: Int
        val message: String
        if (statusLine.startsWith("HTTP/1.", false)) {
            // The code starts at index 9, just after "HTTP/1.1 ", and the space at index 8 is
            // checked next.
            offset = 9
            if (statusLine.length < 9 || statusLine[8] != ' ') {
                throw ProtocolException("Unexpected status line: $statusLine")
            }
            // Index 7 holds the minor version digit: "HTTP/1.1 200 OK" gives 1 and HTTP_1_1,
            // "HTTP/1.0" gives 0 and HTTP_1_0, and any other character throws.
            val minorVersion = statusLine[7] - '0'
            if (minorVersion == 1) {
                protocol = Protocol.HTTP_1_1
            } else {
                if (minorVersion != 0) {
                    throw ProtocolException("Unexpected status line: $statusLine")
                }
                protocol = Protocol.HTTP_1_0
            }
        } else if (statusLine.startsWith("ICY ", false)) {
            // ICY lines are treated as HTTP/1.0, and their code starts right after the four
            // characters "ICY ".
            protocol = Protocol.HTTP_1_0
            offset = 4
        } else {
            throw ProtocolException("Unexpected status line: $statusLine")
        }
        // Three characters must follow the offset, so "ICY 20" (length 6, less than 7) throws.
        if (statusLine.length < offset + 3) {
            throw ProtocolException("Unexpected status line: $statusLine")
        }
        code = try {
            // Non-numeric text such as "2x0" makes parseInt throw, and that is rethrown as
            // ProtocolException.
            val codeStr = statusLine.substring(offset, offset + 3)
            Integer.parseInt(codeStr)
        } catch (e: NumberFormatException) {
            throw ProtocolException("Unexpected status line: $statusLine")
        }
        // "HTTP/1.1 404 Not Found" has a space at index 12 and gives the message "Not Found".
        // "HTTP/1.1 404" ends at the code and gets an empty message.
        if (statusLine.length > offset + 3) {
            if (statusLine[offset + 3] != ' ') {
                throw ProtocolException("Unexpected status line: $statusLine")
            }
            message = statusLine.substring(offset + 4)
        } else {
            message = ""
        }
        return FaceCheckService(protocol, code, message)
    }

    @JvmStatic
    fun toHiModel(currency: Currency): CurrencyModel {
        return CurrencyModel(currency.code, currency.symbol)
    }

    /**
     * A model currency as the formatter's currency, field for field (symbol, code): chosen, no body
     * gives it; the first commit calls it so before formatCurrency (BankAccountAdapter, and
     * FragmentResultHandler as AppGraph.currencyOf). Not the reverse of [toHiModel], which swaps them.
     */
    @JvmStatic
    fun currencyOf(currency: CurrencyModel): Currency = Currency(currency.symbol, currency.code)

    @JvmStatic
    fun toNotificationModel(banner: Banner): InformerUiModel {
        val title = banner.title
        val iconName = banner.style
        val icon: InformerIcon
        // Matching is case-sensitive, so any other style, such as "Positive", falls back to
        // POSITIVE.
        when (iconName) {
            "positive" -> icon = InformerIcon.POSITIVE
            "negative" -> icon = InformerIcon.NEGATIVE
            "info" -> icon = InformerIcon.INFO
            "warning" -> icon = InformerIcon.WARNING
            else -> icon = InformerIcon.POSITIVE
        }
        // The banner title becomes the description, no link text is set, and both the icon and
        // container flags are false even though status carries the icon.
        return InformerUiModel(description = title, linkText = null, status = icon, hasIcon = false, hasContainer = false)
    }
}
