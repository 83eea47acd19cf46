package payments

import app.callback.ErrorLogger
import app.form.PageIndex
import app.miniapp2.MiniAppAuthBinding
import payments.ui.PaymentPageFragment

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

        // The same component under the call forms its other readers use: component() (the sync
        // scheduler's start), dependencies() (the chat's payment steps) and instance() (the
        // subscriptions screen).
        @JvmStatic
        public fun component(): MiniAppAuthBinding = ComponentHolder.component

        @JvmStatic
        public fun dependencies(): MiniAppAuthBinding = ComponentHolder.component

        @JvmStatic
        public fun instance(): MiniAppAuthBinding = ComponentHolder.component

        /** An error of the payments unit, reported through its [logger] (the subscriptions list's failures). */
        @JvmStatic
        public fun logError(error: Throwable) {
            logger.logError(error)
        }

        /**
         * The payments page of [pageIndex] as the unit builds it (the bill pager's page with the
         * feature on, where the older PageFragment stands with it off).
         */
        @JvmStatic
        public fun createPageFragment(pageIndex: PageIndex): PaymentPageFragment = PaymentPageFragment.newInstance(pageIndex)
    }

}
