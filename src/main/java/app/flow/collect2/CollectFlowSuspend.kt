package app.flow.collect2

import app.flow.collect2.E_2
import kotlin.jvm.internal.Ref

class CollectFlowSuspend(@JvmField val owner: E_2) {

    suspend fun invoke() {
        // 1. Initialize Counters using Ref.IntRef (since they are mutable Int in closure)
        val loadingCount = Ref.IntRef()
        val progressCount = Ref.IntRef()
        val toastCount = Ref.IntRef()

        // 2. Collect
        owner.Q.a.collect(CountingCollector(loadingCount, progressCount, toastCount, owner, 0))
    }
}
