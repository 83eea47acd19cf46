/*
 * Sets the top padding of the modal's network notification, then shows it with the content view's
 * height. Only mini-app mode with hidden content gets a resource-defined offset; other cases reset
 * padding to zero.
 */
package app.zenvania

import androidx.core.view.isVisible
import androidx.core.view.updatePadding
import app.ui.binding7.ModalBinding
import app.model4.MiniAppMode
import kotlinx.coroutines.CoroutineScope

class ZenvaNiaPaddingAction(
    private val host: ContainerFragment,
    private val binding: ModalBinding,
    scope: CoroutineScope,
) : () -> Unit {
    override fun invoke() {
        if (host.getMode() is MiniAppMode) {
            val colorView = binding.content.root
            if (!colorView.isVisible) {
                // A failure in the lookup or the padding update is swallowed, keeping the old
                // padding and still reaching show.
                runCatching {
                    val offset = host.resources.getDimensionPixelOffset(2131165289)
                    binding.networkNotification.updatePadding(top = offset)
                }
            } else {
                binding.networkNotification.updatePadding(top = 0)
            }
        } else {
            binding.networkNotification.updatePadding(top = 0)
        }

        binding.networkNotification.show(binding.content.root.height.toFloat())
    }
}
