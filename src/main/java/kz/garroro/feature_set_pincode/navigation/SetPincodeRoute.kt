package kz.garroro.feature_set_pincode.navigation

import analytics9.TargetAnalyticData
import app.chat.model2.DeepLink2
import app.dispatch3.ActorContextElement
import app.flow.async.BaseActivity
import app.model4.EnablableItem
import setpincode.SetPinCodeCoroutine

/**
 * Opens the set-pin-code route from [activity] once the user is signed in: the deep link's params
 * are decoded and checked and the set-pin-code flow is started (SetPinCodeCoroutine), as the
 * signed-in branch of setpincode.FallbackItem runs it. SetPinCodeTarget.AuthResultCallback calls
 * it after the entrance step, with the same arguments in the same order.
 */
internal suspend fun setPincodeRoute(
    params: DeepLink2?,
    actor: ActorContextElement,
    startedFrom: TargetAnalyticData,
    itemInfo: EnablableItem?,
    name: String?,
    activity: BaseActivity,
) {
    SetPinCodeCoroutine(params, actor, startedFrom, itemInfo, name, activity).run()
}
