/*
 * Suspend function object that passes its input to the shared component's fetchValue with -1 as
 * the first argument.
 */
package app.di13

import app.sync.ComponentHolder

class StringFetchCoroutine : suspend (String) -> Result<String> {
    override suspend operator fun invoke(input: String): Result<String> {
        val component = ComponentHolder.getComponent()
        return component.fetchValue(-1, input)
    }
}
