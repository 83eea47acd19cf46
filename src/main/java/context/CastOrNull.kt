@file:JvmName("CastOrNull")

package context

/**
 * This value as a [T], or null when it is not one (app.miniapp.launch.launchMiniAppJob takes the
 * host's base context and its flow host so).
 */
inline fun <reified T> Any?.castOrNull(): T? = this as? T
