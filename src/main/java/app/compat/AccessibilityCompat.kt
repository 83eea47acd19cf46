package app.compat

import app.ui.bridge2.StatusIconStatus
import app.ui.models.InformerIcon

object AccessibilityCompat {

    /**
     * The design-system status icon state that shows an informer's status.
     */
    @JvmStatic
    fun toStatus(icon: InformerIcon): StatusIconStatus = when (icon) {
        InformerIcon.POSITIVE -> StatusIconStatus.SUCCESS
        InformerIcon.NEGATIVE -> StatusIconStatus.ERROR
        InformerIcon.INFO -> StatusIconStatus.INFO
        InformerIcon.WARNING -> StatusIconStatus.WARNING
    }
}
