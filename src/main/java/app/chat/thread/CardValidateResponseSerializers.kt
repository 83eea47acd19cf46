/*
 * Turns a fixed case index into a value, a log or tag string, or a side effect, each time it is
 * invoked. Some cases build new objects on each call: a set, a face detector, a notification
 * serializer, an encoder or a long state. Others read shared state: Koin settings, the SDK
 * configuration, the AppsFlyer instance. Case 2 only cancels two holders in PlateFieldFactory and
 * returns Unit. Since the index is fixed at construction, the same instance always takes the same
 * branch.
 */
package app.chat.thread

import app.appsettings.updater.AppConfigManager
import app.json.JsonUtils
import org.koin.core.context.GlobalContext
import app.model9.BaseModel
import app.model9.NotificationTypeDefaultSerializer
import app.model9.NotificationTypeIconSerializer
import app.model9.NotificationTypeImageSerializer
import app.model9.OtpCodeSerializer
import app.model9.SerializedPairModel
import app.model9.SingleValueModelA
import app.model9.SingleValueModelB
import app.model9.SingleValueModelC
import app.model9.SingleValueModelD
import app.model9.TransferSerializer
import com.appsflyer.AppsFlyerLib
import com.google.mlkit.vision.face.FaceDetection
import com.google.mlkit.vision.face.FaceDetectorOptions
import kz.garroro.mobile.core.configuration.ConfigurationController
import core.CoreSdk
import app.flags3.FeatureFlagEncoder
import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.SealedClassSerializer
import kz.garroro.mobile.payments.flow.PaymentProcessFlow
import androidx.compose.runtime.mutableLongStateOf
import app.payments.barcode.PlateFieldFactory
import kotlin.reflect.KClass

@OptIn(InternalSerializationApi::class)
class CardValidateResponseSerializers(
    @JvmField val caseIndex: Int,
) : () -> Any? {
    /**
     * Indices 27, 28 and any index not listed all give a fresh mutableLongStateOf(0L), so an
     * out-of-range index never throws here.
     */
    override fun invoke(): Any? = when (caseIndex) {
        0 -> PaymentProcessFlow.initialValue()
        1 -> PaymentProcessFlow.emptyValue()
        2 -> {
            // The safe calls skip a holder that is null; when both are non-null, sharedState is
            // cancelled before flowHolder.
            PlateFieldFactory.sharedState?.cancel()
            PlateFieldFactory.flowHolder?.cancel()
            Unit
        }
        3 -> "renderUi"
        4 -> HashSet<Any?>()
        5 -> "recyclerViewListenerCompletelyVisible"
        6 -> "recyclerViewListenerLastVisible"
        // Default FaceDetectorOptions are used, and every call asks ML Kit for a new client.
        7 -> FaceDetection.getClient(FaceDetectorOptions.Builder().build())
        // The result is the prefix followed by the current value of the "Search Recommendations
        // Path" parameter; the cast fails with ClassCastException if the component returns another
        // controller type.
        8 -> "ConfigurationControllerR: " +
            (CoreSdk.getComponent().configurationController as ConfigurationController)
                .currentConfiguration()
                .parameter("Search Recommendations Path")
                .value
        9 -> Unit
        // SealedClassSerializer matches classes and serializers by position, so SingleValueModelC
        // goes with NotificationTypeDefaultSerializer, and so on down to SingleValueModelB with
        // TransferSerializer; both arrays must keep the same length and order.
        10 -> SealedClassSerializer(
            "kz.garroro.mobile.push_service.domain.models.NotificationType",
            BaseModel::class,
            arrayOf<KClass<out BaseModel>>(
                SingleValueModelC::class,
                SingleValueModelD::class,
                SerializedPairModel::class,
                SingleValueModelA::class,
                SingleValueModelB::class,
            ),
            arrayOf<KSerializer<out BaseModel>>(
                NotificationTypeDefaultSerializer,
                NotificationTypeIconSerializer,
                NotificationTypeImageSerializer,
                OtpCodeSerializer,
                TransferSerializer,
            ),
        )
        11 -> FeatureFlagEncoder()
        12 -> "push received: \n"
        13 -> "push report sent: FAILED"
        14 -> {
            // The app's AppConfigManager from Koin, as MainPageCacheLoader reads platformSettings.
            val settings = GlobalContext.get().get<AppConfigManager>()
                .getMiniAppConfig("platformSettings")
            // A null config skips JSON parsing, and that case and a null getLongOpt result both
            // fall back to 21600000 ms, which is 6 × 60 × 60 × 1000.
            val interval = if (settings != null) {
                JsonUtils.wrapJson(settings).getLongOpt("geolocationUpdateInterval")
            } else {
                null
            }
            // Defaults to 6 hours
            interval ?: 21600000L
        }
        // Returns the library's shared instance, not a new object.
        15 -> AppsFlyerLib.getInstance()
        16 -> "AppsFlyer: Launch sent successfully, got 200 response code from server"
        17 -> "AppsFlyerDL: InitDl"
        18 -> "AppsFlyerDL: Data fail"
        19 -> "AppsFlyerDL: Success"
        20 -> "AppsFlyerDL: Open attr"
        21 -> "AppsFlyerDL: Failure"
        22 -> "AppsFlyerDL: Deep link found"
        23 -> "AppsFlyerDL: Deep link not found"
        24 -> "Start"
        25 -> "InitAppsFlyer"
        26 -> Unit
        27 -> mutableLongStateOf(0L)
        28 -> mutableLongStateOf(0L)
        else -> mutableLongStateOf(0L)
    }
}
