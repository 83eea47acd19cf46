package bridge.jsaction

import app.coroutines4.UnitHolder
import app.webview.jshandlers.GroupAccessJsHandler
import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn

/**
 * Меняет счётчик бейджей мини-приложения [appId] и сообщает результат в [action].
 * При нулевом [badgeCount] бейджи группы очищаются.
 */
internal fun badgeCountContinuation(
    badgeCount: Int,
    appId: String,
    action: GroupAccessJsHandler,
): suspend CoroutineScope.() -> Unit = {
    val result = if (badgeCount != 0) {
        // A nonzero count goes to addBadges; negative values are passed through unchanged.
        suspendCoroutineUninterceptedOrReturn<Any?> { UnitHolder.getUnit().addBadges.invoke(badgeCount, appId, it) } as Result<*>
    } else {
        // With a zero count, local badges are cleared first, and the result of the group clear
        // decides success.
        (UnitHolder.getUnit().cancelNotification as (String) -> Any?)(appId)
        suspendCoroutineUninterceptedOrReturn<Any?> { (UnitHolder.getUnit().clearGroupBadges as (Any?, Any?) -> Any?)(appId, it) } as Result<*>
    }
    result.onSuccess {
        // The reported count is read again after the change, so JS receives the stored total
        // rather than the input.
        val invoke = (UnitHolder.getUnit().getBadgesMiniappCount as (String) -> Any?)(appId)
        val num = invoke.toString()
        action.succeedWithParams(
            Pair(
                "badgeCount",
                num
            )
        )
    }.onFailure { throwable ->
        action.failWithParams(
            Pair(
                "state",
                "FAILED"
            ),
            Pair(
                "exception",
                throwable.message
            )
        )
    }
}
