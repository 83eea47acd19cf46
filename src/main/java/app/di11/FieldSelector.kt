package app.di11

import app.navigation3.FirebaseMessageFeature
import kotlinx.coroutines.CoroutineScope as x

/** Returns the feature itself or one of its parts, chosen by [selector]. */
class FieldSelector(
    @JvmField val feature: FirebaseMessageFeature,
    @JvmField val selector: Int
) : (x) -> Any? {
    override fun invoke(it: x): Any? {
        val fieldOrNull: Any?
        when (selector) {
            0 -> {
                fieldOrNull = feature
            }
            1 -> {
                fieldOrNull = feature
            }
            2 -> {
                // Calls createService on every invocation rather than returning a stored value.
                fieldOrNull = feature.createService()
            }
            3 -> {
                fieldOrNull = feature.handler
            }
            4 -> {
                fieldOrNull = feature.repository
            }
            5 -> {
                fieldOrNull = feature.storage
            }
            else -> {
                fieldOrNull = feature.config
            }
        }
        return fieldOrNull
    }
}
