package app.call.status

import fragments.getCallerMode
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.text.TextStyle
import androidx.constraintlayout.widget.ConstraintSet
import androidx.lifecycle.SavedStateHandle
import constraints.connectTopToBottom
import kotlinx.coroutines.flow.MutableStateFlow
import java.security.SecureRandom

/**
 * Base of the plain status and result values (a call's end, an error, a tab's extension), which
 * carry only their own fields; its companion holds small helpers shared by screens and requests.
 */
abstract class UiHelpers {

    companion object {
        private const val RANDOM_CHARS = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789"
        private const val RANDOM_LENGTH = 12
        private val random = SecureRandom()

        /**
         * The endpoints of a mini app's [service] as a dictionary by endpoint id, any other key resolved
         * through [getPath] / [getFullPath] (toUrlDictionary); DelegatingAdapter's personalization
         * request reads its endpoint from it.
         */
        @JvmStatic
        fun withPathResolvers(
            service: api.config.Service?,
            getPath: (String) -> String,
            getFullPath: (String) -> String,
        ): api.config.EndpointList = service.toUrlDictionary(getPath, getFullPath)

        /**
         * The container mode [fragment]'s flow opens links in (fragments.getCallerMode), as the backdrop
         * dialog passes it to a resolved route's open; null when it stands in none.
         */
        @JvmStatic
        fun findLevel(fragment: androidx.fragment.app.Fragment): app.model4.EnablableItem? =
            fragment.getCallerMode()

        /**
         * [findLevel] under the name a backdrop's link click reads it by before it opens the resolved route
         * (DispatchingFunction kind 13, for OwnTransferBackdropFragment): the item of the route's open.
         */
        @JvmStatic
        fun navigator(fragment: androidx.fragment.app.Fragment): app.model4.EnablableItem? = findLevel(fragment)

        /**
         * The container mode [host]'s flow runs in (FlowUtils.findActivityCallerMode), which the
         * payment mini apps wrap in OuterMode for the flow they open (as MiniAppPaymentFlow's
         * launchPaymentFlow does); null when [host] is no flow activity.
         */
        @JvmStatic
        fun callbackOf(host: android.app.Activity?): kw0.CallerMode? =
            app.flow.host.FlowActivities.asFlowActivity(host)?.let(kk.FlowUtils::findActivityCallerMode)

        /**
         * Both values as a pair, or null when either is null (for destructuring with ?: return).
         */
        @JvmStatic
        fun <A : Any, B : Any> pairIfNotNull(first: A?, second: B?): Pair<A, B>? =
            if (first != null && second != null) first to second else null

        /**
         * A fresh 12-character letters-and-digits string, used as a transaction or track id.
         */
        @JvmStatic
        fun generateRandomString(): String {
            val chars = CharArray(RANDOM_LENGTH) { RANDOM_CHARS[random.nextInt(RANDOM_CHARS.length)] }
            return String(chars)
        }

        /**
         * A size given in megabytes, in bytes.
         */
        @JvmStatic
        fun megabytesToBytes(mb: Int): Long = mb.toLong() * 1024L * 1024L

        /**
         * The text style of a label (a button's text, a rich text's base and link runs): the
         * theme's large label typography, as the table headers read the small and medium ones.
         */
        @Composable
        fun createLabelStyle(): TextStyle = MaterialTheme.typography.labelLarge

        /**
         * A transfer screen's state, shown in its flow and kept in the saved state handle under
         * "domesticUiState", "targetUiState", "sourceUiState" or "amountUiState" for a restore.
         */
        private fun <T> keepUiState(flow: MutableStateFlow<T>, handle: SavedStateHandle, key: String, state: T) {
            flow.value = state
            handle[key] = state
        }

        @JvmStatic
        fun <T> saveDomesticUiState(flow: MutableStateFlow<T>, handle: SavedStateHandle, state: T) =
            keepUiState(flow, handle, "domesticUiState", state)

        @JvmStatic
        fun <T> saveTargetState(flow: MutableStateFlow<T>, handle: SavedStateHandle, state: T) =
            keepUiState(flow, handle, "targetUiState", state)

        @JvmStatic
        fun <T> saveSourceState(flow: MutableStateFlow<T>, handle: SavedStateHandle, state: T) =
            keepUiState(flow, handle, "sourceUiState", state)

        @JvmStatic
        fun <T> saveAmountState(flow: MutableStateFlow<T>, handle: SavedStateHandle, state: T) =
            keepUiState(flow, handle, "amountUiState", state)

        // The suspending forms the transfer coroutines call; setting a MutableStateFlow never suspends.
        @JvmStatic
        suspend fun <T> handleDomesticUiState(flow: MutableStateFlow<T>, handle: SavedStateHandle, state: T) =
            saveDomesticUiState(flow, handle, state)

        @JvmStatic
        suspend fun <T> handleTargetUiState(flow: MutableStateFlow<T>, handle: SavedStateHandle, state: T) =
            saveTargetState(flow, handle, state)

        @JvmStatic
        suspend fun <T> handleSourceUiState(flow: MutableStateFlow<T>, handle: SavedStateHandle, state: T) =
            saveSourceState(flow, handle, state)

        @JvmStatic
        suspend fun <T> handleAmountUiState(flow: MutableStateFlow<T>, state: T, handle: SavedStateHandle) =
            saveAmountState(flow, handle, state)

        /** The host activity as the newer flows see it, or null for one that hosts none (FlowActivities). */
        @JvmStatic
        fun asFlowActivity(activity: android.app.Activity?): kz.garroro.flow.activity.FlowActivity? =
            app.flow.host.FlowActivities.asFlowActivity(activity)

        /** Puts the top of view [viewId] below the bottom of view [anchorId], [margin] px apart. */
        @JvmStatic
        fun connectTopToBottom(set: ConstraintSet, viewId: Int, anchorId: Int, margin: Int) {
            set.connectTopToBottom(viewId, anchorId, margin)
        }
    }
}

fun <T> MutableStateFlow<T>.saveDomesticUiState(handle: SavedStateHandle, state: T) = UiHelpers.saveDomesticUiState(this, handle, state)

fun <T> MutableStateFlow<T>.saveTargetState(handle: SavedStateHandle, state: T) = UiHelpers.saveTargetState(this, handle, state)

fun <T> MutableStateFlow<T>.saveSourceState(handle: SavedStateHandle, state: T) = UiHelpers.saveSourceState(this, handle, state)

fun <T> MutableStateFlow<T>.saveAmountState(handle: SavedStateHandle, state: T) = UiHelpers.saveAmountState(this, handle, state)
