package helpers

import app.util.CrashReporter

/**
 * The shared crash reporter; a caught error handed to it is recorded as a non-fatal report.
 */
fun crashReporter(): CrashReporter = CrashReporter.get()
