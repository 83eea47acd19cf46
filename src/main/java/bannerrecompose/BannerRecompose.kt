/*
 * Reruns one of two banner composables when Compose restarts it, passing the data, modifier, both
 * action callbacks and changed mask it captured. The kind picks which banner, and data is cast to
 * that banner's model.
 */
package bannerrecompose

import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import app.util.compose.InfoBanner
import app.util.compose.PromoBanner
import infobanner.InfoBannerData
import promo.PromoBannerData
import runtime.ComposerUtils

/**
 * Restart block of the banner composables: [kind] 15 runs PromoBanner again with the captured arguments, kind 7
 * InfoBanner.
 */
class BannerRecompose(
    private val data: Any,
    private val modifier: Modifier,
    private val primaryAction: () -> Unit,
    private val secondaryAction: () -> Unit,
    private val changed: Int,
    private val kind: Int,
) : (Composer, Int) -> Unit {
    override fun invoke(composer: Composer, force: Int) {
        // ORing 1 into the captured mask marks the rerun as forced, as Compose restart blocks do.
        val flags = ComposerUtils.changedFlags(changed or 1)
        // A kind other than 15 or 7 draws nothing.
        when (kind) {
            15 -> PromoBanner(data as PromoBannerData, modifier, primaryAction, secondaryAction, composer, flags)
            7 -> InfoBanner(data as InfoBannerData, modifier, primaryAction, secondaryAction, composer, flags)
        }
    }
}
