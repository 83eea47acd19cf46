/*
 * Returns the object for one Koin definition by reading a provider of the ScreenBinding chosen by
 * definitionId.
 */
package di.locator

import aws.AwsManager
import app.location.ScreenBinding
import org.koin.core.parameter.ParametersHolder
import scoping.KoinScope
import services.ScreenRepository
import services.ScreenService
import app.user.session.UserSession
import app.analytics2.AnalyticsTracker

class KoinFactoryDefinition(
    private val component: ScreenBinding,
    private val definitionId: Int
) : Function2<KoinScope, ParametersHolder, Any?> {

    override fun invoke(
        scope: KoinScope,
        parametersHolder: ParametersHolder
    ): Any? {
        // Id 0 returns the activity held by first; ids 1 to 6 invoke fourth, fifth, second, third,
        // sixth and seventh; any other id, including negatives, invokes eighth. Scope and
        // parameters are ignored, and a cast fails with ClassCastException when a provider returns
        // another type.
        return when(definitionId) {
            0 -> {
                component.first.holder.activity
            }
            1 -> {
                component.fourth.invoke() as AnalyticsTracker
            }
            2 -> {
                component.fifth.invoke() as AwsManager
            }
            3 -> {
                component.second.invoke() as ScreenService
            }
            4 -> {
                component.third.invoke() as ScreenRepository
            }
            5 -> {
                component.sixth.invoke()
            }
            6 -> {
                component.seventh.invoke()
            }
            else -> {
                component.eighth.invoke() as UserSession
            }
        }
    }

}
