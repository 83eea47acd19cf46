package bridge.jsaction

import app.coroutines4.UnitHolder
import app.webview.jshandlers.GroupAccessJsHandler
import kotlinx.coroutines.CoroutineScope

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
        UnitHolder.getUnit().addBadges(badgeCount, appId)
    } else {
        // With a zero count, local badges are cleared first, and the result of the group clear
        // decides success.
        UnitHolder.getUnit().clearLocalBadges(appId)
        UnitHolder.getUnit().clearGroupBadges(appId)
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
