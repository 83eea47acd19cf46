/*
 * AppUtils is a stateless object of static helpers that hold no state between calls. Some helpers
 * fetch their dependencies from DI holders on every call. Deep-link strings are wrapped in
 * DeepLink2, and link checks go through TrustedUrlChecker. Compose helpers build status badges,
 * panels and a blur-based shadow modifier. Other helpers build and send the transfer-receipt
 * request, link accessibility traversal between views, create an asynchronous Handler and pick a
 * camera id from a lens preference.
 */
package app.chat.model2

import android.hardware.camera2.CameraCharacteristics
import android.net.Uri
import android.os.Build
import android.os.Handler
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import androidx.camera.camera2.internal.compat.CameraAccessExceptionCompat
import androidx.camera.core.CameraSelector
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.width as n
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.camera.camera2.internal.compat.CameraManagerCompat as ChannelManager
import app.common.TextUtils2
import app.core.SessionStateBinding
import di.ComposeFactory
import app.compose.slot.BlurModifier
import graphics.Shapes
import app.net.headers.HttpClient2
import app.json.JSObject
import kotlin.reflect.KProperty0
import kz.garroro.mobile.feature_security.api.UntrustedUrlException
import app.analytics19.ResponseMapper
import panel.PanelStyle
import panel.PropertyPanel
import app.payments2.PaymentHelpers
import app.payments2.TransferHelpersCompose
import requests.RequestBuilder
import results.DeferredResults
import app.deferred2.MappedResult
import runtime.ComposerUtils
import app.storage2.TrustedUrlChecker
import app.shadow3.ShadowParams
import app.di4.ComponentHolder
import app.model.partstatus.PartStatusHeaderUiModel
import text.TextBlock
import app.sheet.ColorTheme
import androidx.compose.ui.res.dimensionResource
import app.transfers.environment.TransfersEnvironmentImpl
import app.transfer.model3.TransferReceiptData
import app.call.status.UiHelpers as TextStyles
import androidx.compose.ui.Modifier as Modifier2
import app.ui.levels.combine
import app.util.CrashReporter
import java.lang.reflect.InvocationTargetException

object AppUtils {
    @JvmStatic
    fun String.parseDeepLink(): DeepLink2 = DeepLink2(Uri.parse(this))

    @JvmName("parseDeepLinkOf")
    fun parseDeepLink(link: String): DeepLink2 = link.parseDeepLink()

    @JvmStatic
    fun openLink(link: String) {
        // The method returns normally when the checker accepts the link. Only an
        // UntrustedUrlException is reported and rethrown; any other exception propagates
        // unreported.
        try {
            ComposeFactory.getBeComponent()
            TrustedUrlChecker.checkUrl(link)
        } catch (ex: UntrustedUrlException) {
            // Reporting must not hide the original exception
            try {
                CrashReporter().recordError(ex)
            } catch (e: Exception) {
            }
            throw ex
        }
    }

    @Composable
    @JvmStatic
    fun renderStatusIcon(data: PartStatusHeaderUiModel, modifier: Modifier2) {
        val sizedModifier = modifier.n(dimensionResource(2131165268))
        // The badge color is chosen by the ordinal of data.type. Only ordinals 0 to 3 are mapped,
        // so adding a fifth constant to that type makes this throw until a branch is added.
        val colorResId = when (data.type.ordinal) {
            0 -> 2131099739
            1 -> 2131099708
            2 -> 2131099736
            3 -> 2131099762
            else -> throw NoWhenBranchMatchedException()
        }
        // Modifier order matters here: the size comes first, then the background fills that box,
        // and the padding that follows insets the text inside the colored rectangle.
        val backgroundModifier = sizedModifier.background(ColorTheme.color(colorResId), Shapes.rectangle)
        val paddingModifier = backgroundModifier
            .padding(horizontal = dimensionResource(2131165198))
            .padding(
                top = dimensionResource(2131165279),
                bottom = dimensionResource(2131165278),
            )
        val style = TextStyles.createLabelStyle()
        // Ordinals 2 and 3 share one text color even though their background colors differ.
        val textColorResId = when (data.type.ordinal) {
            0 -> 2131099743
            1 -> 2131099711
            2, 3 -> 2131099749
            else -> throw NoWhenBranchMatchedException()
        }
        TextBlock.Text(
            text = data.text,
            modifier = paddingModifier,
            color = ColorTheme.color(textColorResId),
            style = style
        )
    }

    @Composable
    @JvmStatic
    fun renderShadowedProperty(property: KProperty0<*>, modifier: Modifier2, style: PanelStyle, block: @Composable () -> Unit) {
        val propertyState = ComposerUtils.rememberUpdated(property)
        TransferHelpersCompose.renderPanel {
            PropertyPanel(propertyState.value, modifier, style, block)
        }
    }

    @JvmStatic
    fun Modifier2.shadow(params: ShadowParams): Modifier2 {
        return this.combine(BlurModifier(params, 0f, 1))
    }

    @JvmStatic
    fun getComponent(): SessionStateBinding {
        return PaymentHelpers.component
    }

    @JvmStatic
    fun fetchTransferReceipt(url: String?): MappedResult<*, TransferReceiptData> {
        // The component is looked up on every call. Both casts throw ClassCastException if the DI
        // graph supplies other implementations.
        val component = ComponentHolder.component()
        val pathRepository = (component.transfersEnvironment as TransfersEnvironmentImpl).getPathProvider()

        return DeferredResults.mapResult(
            (component.httpClient as HttpClient2).fetchDeferredV3Json(
                request = run {
                    // The named path entry supplies the relative url, the HTTP method and the
                    // headers. The full URL is serviceUrl followed directly by info.url with no
                    // separator added, so "base/" and "receipt" give "base/receipt".
                    val info = pathRepository.getPath("Transfer Receipt URL")
                    val serviceUrl = (component.transfersEnvironment as TransfersEnvironmentImpl).serviceUrl
                    val requestUrl = TextUtils2.newStringBuilder(serviceUrl).append(info.url).toString()
                    RequestBuilder().apply {
                        // The only field in the body is the receipt url argument, which may be
                        // null, passed under the key "url".
                        setJsonBody(JSObject(null as String?).apply {
                            putNonBlankString("url", url)
                        })
                        setUrl(requestUrl)
                    }.build(info.method, info.headers)
                },
                front = null,
            ),
            ResponseMapper(12),
        )
    }

    // Links each child's accessibility traversal to its neighbours in the list
    @JvmStatic
    fun ViewGroup.setTraversalOrder(listOfChilds: List<View?>) {
        // Empty and single-element lists have no neighbours. The early return also guarantees that
        // index + 1 exists for the first item and lastIndex - 1 exists for the last.
        if (listOfChilds.size <= 1) return

        try {
            // For [a, b, c], a is set before b, b is before c and after a, and c is after b. Null
            // views are skipped, and a null neighbour yields -1. Any exception thrown while
            // assigning is discarded.
            listOfChilds.forEachIndexed { index, view ->
                when (index) {
                    0 -> view?.accessibilityTraversalBefore = listOfChilds[index + 1]?.id ?: -1
                    listOfChilds.lastIndex -> view?.accessibilityTraversalAfter = listOfChilds[listOfChilds.lastIndex - 1]?.id ?: -1
                    else -> {
                        view?.accessibilityTraversalBefore = listOfChilds[index + 1]?.id ?: -1
                        view?.accessibilityTraversalAfter = listOfChilds[index - 1]?.id ?: -1
                    }
                }
            }
        } catch (e: Exception) {
        }
    }

    @JvmStatic
    fun createHandler(looper: Looper): Handler {
        // From API 28, Handler.createAsync is public and needs no reflection.
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            Handler.createAsync(looper)
        } else try {
            // Older releases only expose the asynchronous handler through a hidden constructor
            Handler::class.java.getDeclaredConstructor(Looper::class.java, Handler.Callback::class.java, Boolean::class.javaPrimitiveType).newInstance(looper, null, true)
        } catch (e: IllegalAccessException) {
            // If the hidden constructor cannot be reached, a plain synchronous Handler on the same
            // looper is returned instead.
            Handler(looper)
        } catch (e: InstantiationException) {
            Handler(looper)
        } catch (e: NoSuchMethodException) {
            Handler(looper)
        } catch (e: InvocationTargetException) {
            // The constructor's own failure is unwrapped so callers see it rather than the
            // reflection wrapper. Checked causes are wrapped in a RuntimeException.
            val cause = e.cause
            if (cause is RuntimeException) throw cause
            if (cause is Error) throw cause
            throw RuntimeException(cause)
        }
    }

    @JvmStatic
    @Throws(CameraAccessExceptionCompat::class)
    fun findFrontCameraId(
        cameraManager: ChannelManager,
        lensPreference: Int?,
        cameraIds: List<String>,
    ): String? {
        // Both lens branches need camera ids "0" and "1" to be present. The && short-circuit means
        // characteristics are queried only after that check, and the query may throw
        // CameraAccessExceptionCompat. For example, ids ["0","1"] with camera "0" facing back and
        // a back preference give "1".
        return when (lensPreference) {
            CameraSelector.LENS_FACING_BACK -> {
                if (
                    "0" in cameraIds
                    && "1" in cameraIds
                    && cameraManager.getCameraCharacteristicsCompat("0").get(CameraCharacteristics.LENS_FACING)
                    == CameraCharacteristics.LENS_FACING_BACK
                ) {
                    "1"
                } else {
                    null
                }
            }

            // For a front preference, "0" is returned only when camera "1" reports
            // LENS_FACING_FRONT; otherwise the result is null.
            CameraSelector.LENS_FACING_FRONT -> {
                if (
                    "0" in cameraIds
                    && "1" in cameraIds
                    && cameraManager.getCameraCharacteristicsCompat("1").get(CameraCharacteristics.LENS_FACING)
                    == CameraCharacteristics.LENS_FACING_FRONT
                ) {
                    "0"
                } else {
                    null
                }
            }

            // A null preference and any value other than front or back both give null.
            null -> {
                null
            }
            else -> {
                null
            }
        }
    }
}
