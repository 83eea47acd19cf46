package app.util2

import app.widgets.binding.WidgetBinding

/**
 * The factory the OPay module binds over the app's dependency binding.
 */
class ScopedFactory(val dependencies: WidgetBinding)
