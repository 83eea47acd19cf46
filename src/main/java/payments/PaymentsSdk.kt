package payments

import app.callback.ErrorLogger
import app.miniapp2.MiniAppAuthBinding

public abstract class PaymentsSdk {
    public companion object {
        internal val logger = ErrorLogger("PAYMENTS")

        /**
         * Returns whatever ComponentHolder currently holds; the companion adds no checks of its
         * own.
         */
        @JvmStatic
        public fun getComponent(): MiniAppAuthBinding {
            return ComponentHolder.component
        }

        // The same component, read as a property by the Kotlin callers.
        @get:JvmName("componentValue")
        public val component: MiniAppAuthBinding get() = ComponentHolder.component
    }

}
