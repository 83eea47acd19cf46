/*
 * Suspend function that builds an f0.y_2, passes it with dataSource to A0.h(20, ...), then hands
 * that result and repository.a to W_2.n.
 */
package textfield2

import textfield2.b0_2

class LoadDataCoroutine(
    private val dataSource: b0_2,
    private val repository: n0.k_2,
) : suspend (kotlinx.coroutines.CoroutineScope) -> Unit {

    override suspend fun invoke(scope: kotlinx.coroutines.CoroutineScope) {
        val flow = f0.y_2()
        val repository = repository.a
        val dispatcher = A0.h(20, flow, dataSource)
        app.input.W_2.n(repository, dispatcher)
    }
}
