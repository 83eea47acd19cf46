/*
 * Callback with two behaviours picked by kind, both acting on the pin code dialog.
 */
package entrance

import analytics9.AnalyticsEventImpl
import options.AnalyticsEventKey
import kz.garroro.mobile.modules.entrance.analytics.EntranceAnalyticsLogger as p_2

class FlowActionHandler(
    val fragment: PinCodeDialog,
    val kind: Int,
) : () -> Any {
    override fun invoke(): Any {
        // Kind 0 shows the pin input again and logs a VALIDATION_ERROR analytics event if a logger
        // is present, then returns Unit. Any other kind returns the subtitle string, choosing the
        // reset text when isResetFlow() is true and the entrance text otherwise.
        return when (kind) {
            0 -> {
                with(fragment) {
                    showPinInput()
                    val entranceAnalyticsLogger = flow?.entranceAnalyticsLogger
                    if (entranceAnalyticsLogger != null) {
                        val event = AnalyticsEventImpl(AnalyticsEventKey.VALIDATION_ERROR, null)
                        (entranceAnalyticsLogger as p_2).log(event)
                    }
                }
                Unit
            }

            else -> {
                with(fragment) {
                    if (isResetFlow()) {
                        getString(R.string.entrance_pinode_reset_sub_title)
                    } else {
                        getString(R.string.entrance_pinode_entrance_sub_title)
                    }
                }
            }
        }
    }
}
