/*
 * Turns an integer kind into a coroutine dispatcher backed by an Executor from a Firebase
 * component container. The kind picks which concurrency qualifier is used for the lookup. The
 * executor found under that qualifier is wrapped with asCoroutineDispatcher. The companion keeps
 * one shared factory per kind, so registration code chooses a dispatcher by choosing an instance
 * rather than by passing a number.
 */
package app.executors

import com.google.firebase.components.ComponentContainer
import com.google.firebase.components.ComponentFactory
import com.google.firebase.components.Qualified as QualifiedType
import kotlinx.coroutines.asCoroutineDispatcher
import com.google.firebase.annotations.concurrent.Background as BackgroundQualifier
import com.google.firebase.annotations.concurrent.Blocking as BlockingQualifier
import com.google.firebase.annotations.concurrent.Lightweight as LightweightQualifier
import com.google.firebase.annotations.concurrent.UiThread as LiteQualifier
import com.google.firebase.components.ComponentContainer as CertificateReplyBinding
import java.util.concurrent.Executor

public class ExecutorFactory : ComponentFactory<Any> {

    /**
     * Selects the qualifier: 1 is Blocking, 2 is Lightweight, 3 is Background, and every other
     * value, including 0 and 4, is UiThread.
     */
    public val kind: Int

    public constructor(kind: Int) {
        this.kind = kind
    }

    /**
     * Looks up the Executor registered under the chosen qualifier and returns it as a
     * CoroutineDispatcher, typed Any to satisfy ComponentFactory<Any>.
     */
    public override fun create(container: ComponentContainer): Any {
        val qualified = when (kind) {
            1 -> QualifiedType(BlockingQualifier::class.java, Executor::class.java)
            2 -> QualifiedType(LightweightQualifier::class.java, Executor::class.java)
            3 -> QualifiedType(BackgroundQualifier::class.java, Executor::class.java)
            else -> QualifiedType(LiteQualifier::class.java, Executor::class.java)
        }
        return (
            ((container as CertificateReplyBinding).get(qualified)) as Executor
        ).asCoroutineDispatcher()
    }

    /**
     * defaultInstance (kind 0) and liteInstance (kind 4) both reach the else branch of create, so
     * they yield a dispatcher over the same UiThread executor.
     */
    companion object {
        @JvmField
        public val defaultInstance: ExecutorFactory = ExecutorFactory(0)
        @JvmField
        public val blockingInstance: ExecutorFactory = ExecutorFactory(1)
        @JvmField
        public val lightweightInstance: ExecutorFactory = ExecutorFactory(2)
        @JvmField
        public val backgroundInstance: ExecutorFactory = ExecutorFactory(3)
        @JvmField
        public val liteInstance: ExecutorFactory = ExecutorFactory(4)
    }
}
