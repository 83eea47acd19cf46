/*
 * Sets a design-system status icon's status and size from an informer icon and a severity, either
 * on a freshly built view or on one passed in. Both paths convert the icon through
 * AccessibilityCompat.toStatus and map the severity ordinal to a size the same way; only the
 * return value differs.
 */
package app.flow.wiring

import android.content.Context
import app.ui.bridge2.StatusIconSize as IconSize
import app.ui.models.InformerIcon
import app.ui.models.InformerSeverity
import app.compat.AccessibilityCompat
import kz.garroro.core.ui.design_system.core_components.DsStatusIcon
import kotlin.NoWhenBranchMatchedException

// Kind 0 creates the status icon from a context, any other kind updates an existing one.
class StatusIconFactory(private val status: InformerIcon, private val size: InformerSeverity, private val kind: Int) : (Any) -> Any {
        override fun invoke(p1: Any): Any {
            return when (kind) {
                0 -> {
                    val context = p1 as Context
                    val icon = DsStatusIcon(context)
                    icon.status = AccessibilityCompat.toStatus(status)
                    icon.size =
                        when (size.ordinal) {
                            0 -> IconSize.XS
                            1 -> IconSize.S
                            else -> throw NoWhenBranchMatchedException()
                        }
                    icon
                }
                else -> {
                    // The update path mutates the passed icon in place and returns Unit instead of
                    // the view.
                    val icon = p1 as DsStatusIcon
                    icon.status = AccessibilityCompat.toStatus(status)
                    icon.size =
                        when (size.ordinal) {
                            0 -> IconSize.XS
                            1 -> IconSize.S
                            else -> throw NoWhenBranchMatchedException()
                        }
                    Unit
                }
            }
        }
    }
