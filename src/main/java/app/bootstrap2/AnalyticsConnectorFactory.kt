package app.bootstrap2

import com.google.firebase.components.ComponentContainer
import com.google.firebase.components.ComponentFactory
import com.google.firebase.analytics.connector.internal.AnalyticsConnectorRegistrar

/**
 * Firebase's analytics connector component factory (the registrar's component lambda) that R8
 * merged into AppBootstrap, split out as it stood there. No project file registers AppBootstrap as
 * a component factory; Firebase's registrar makes its own.
 */
class AnalyticsConnectorFactory : ComponentFactory<Any> {

        override fun create(container: ComponentContainer): Any {
            return AnalyticsConnectorRegistrar.`_lambda$getComponents$0`(container)
        }
}
