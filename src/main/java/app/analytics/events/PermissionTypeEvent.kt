package app.analytics.events

/**
 * A permission prompt's event: the prompt's raw event [type], under the feature's event [code]
 * (16 for the calls flow).
 */
class PermissionTypeEvent(@JvmField val type: String, @JvmField val code: Int)
