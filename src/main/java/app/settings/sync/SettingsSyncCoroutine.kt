/*
 * Reads the view model's enabled flag and copies it into isVisible. When the flag is true, it
 * stores the source-to-target launch URL in lastValue; otherwise it stores the target-to-source
 * URL. It then builds a PhoneNumber whose two icon and label pairs are ordered to match that
 * direction, and publishes it through flow.value.
 */
package app.settings.sync

import app.phone.PhoneNumber
import app.scenario3.IconBinder

class SettingsSyncCoroutine(private val viewModel: FormViewModel) {

    suspend operator fun invoke() {
        val state = viewModel.enabled.also { viewModel.isVisible = it }
        val account = viewModel.state
        // Source and target swap places depending on the current direction.
        val phone: PhoneNumber = if (state) {
            viewModel.lastValue = account?.sourceToTargetLaunchUrl

            val icon1 = account?.sourceIconUrl?.let { IconBinder.resolve(it) }
            // With a null state, each icon resolves to null and each label becomes the text
            // "null", because toString is called on a null value.
            val label1 = account?.sourceAccountLabel.toString()
            val icon2 = account?.targetIconUrl?.let { IconBinder.resolve(it) }
            val label2 = account?.targetAccountLabel.toString()

            PhoneNumber(null, null, icon1, label1, icon2, label2)
        } else {
            viewModel.lastValue = account?.targetToSourceLaunchUrl

            val icon3 = account?.targetIconUrl?.let { IconBinder.resolve(it) }
            val label3 = account?.targetAccountLabel.toString()
            val icon4 = account?.sourceIconUrl?.let { IconBinder.resolve(it) }
            val label4 = account?.sourceAccountLabel.toString()

            PhoneNumber(null, null, icon3, label3, icon4, label4)
        }
        viewModel.flow.value = phone
    }
}
