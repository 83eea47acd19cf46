/*
 * Suspend function object that forwards a sleep time and input to the shared component's typed
 * fetch, restricted to the mini-app types and passing -1 as its last argument.
 */
package app.di13

import app.sync.ComponentHolder
import app.badge2.ComponentTypes

class IntStringFetchCoroutine : suspend (Int, String) -> Result<String> {
    override suspend operator fun invoke(sleepTime: Int, input: String): Result<String> {
        val component = ComponentHolder.getComponent()
        return component.fetchValueOfTypes(ComponentTypes.miniAppTypes, sleepTime, input, -1)
    }
}
