package app.result5

/**
 * The outcome of a runtime permission request: [Granted] with the permissions granted, or
 * [Canceled] with the kind of permission that was refused. The callers' `when` over it names
 * these two only.
 */
sealed class PermissionResult
