package logs

/**
 * A writer of log lines, as app.ui.widget.WidgetBinder's log constructor (kind 2) stores one as its
 * target. No caller reads a member of it, so it declares none.
 */
interface LogWriter
