package app.util2

import app.widgets.binding.WidgetBinding

/**
 * The client factory the OPay module binds over the app's dependency binding (DependencyFactory
 * 12, registered under this class in KoinModuleInit).
 */
class ClientFactory(val dependencies: WidgetBinding)
