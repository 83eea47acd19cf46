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
                // Calls getRoute on every invocation rather than returning a stored value.
                fieldOrNull = feature.getRoute()
            }
            3 -> {
                fieldOrNull = feature.entranceGateway
            }
            4 -> {
                fieldOrNull = feature.navigationGateway
            }
            5 -> {
                fieldOrNull = feature.pushServiceGateway
            }
            else -> {
                fieldOrNull = feature.messageSource
            }
        }
        return fieldOrNull
    }
}
