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
        // addBadges is a Java TriFunction (no Function3), so it is called with the continuation by hand.
        suspendCoroutineUninterceptedOrReturn<Any?> { UnitHolder.getUnit().addBadges.invoke(badgeCount, appId, it) } as Result<*>
    } else {
        // With a zero count, local badges are cleared first, and the result of the group clear
        // decides success.
        // Chosen: the local clear is cancelNotification, UnitComponent's one other one-argument callable (LambdaDispatcher 11 cancels the group's notifications).
        (UnitHolder.getUnit().cancelNotification as (String) -> Any?)(appId)
        (UnitHolder.getUnit().clearGroupBadges as suspend (String) -> Result<*>)(appId)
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
