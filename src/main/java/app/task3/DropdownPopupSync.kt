package app.task3

import ui.textinput.AnimatedCard

/**
 * Material's dropdown menu end icon step that R8 merged into PostRunnable (kind 13: the popup's showing
 * state copied to the end icon), split out as it stood there: no file builds PostRunnable with this
 * kind, so it stays listed.
 */
class DropdownPopupSync(
    target: Any,
    kind: Int
) : java.lang.Runnable {
    @JvmField
    val target: Any

    @JvmField
    val kind: Int

    override fun run() {
        when (kind) {
            13 -> {
                val animatedCard = this.target as AnimatedCard
                val isPopupShowing = animatedCard.popup.isPopupShowing
                animatedCard.loading = isPopupShowing
                animatedCard.lastShowing = isPopupShowing
                return
            }
        }
    }

    init {
        this.target = target
        this.kind = kind
    }
}
