/*
 * Acts as a function from a coroutine scope to one value read from a PromoBannerFeature, chosen by
 * an index fixed at construction; the scope argument is never read.
 */
package app.factories

import kotlinx.coroutines.CoroutineScope as InjectionScope
import app.navigation3.PromoBannerFeature

/**
 * Returns [source] itself or one of its members, chosen by [index].
 */
class FieldSelector(
    private val source: PromoBannerFeature,
    private val index: Int,
) : (InjectionScope) -> Any? {

    override fun invoke(it: InjectionScope): Any? {
        return when (index) {
            0 -> source
            1 -> source.entranceGateway
            2 -> source.navigationGateway
            3 -> source.pushServiceGateway
            4 -> source.bannerLoader
            5 -> source.bannerText
            // Index 6 calls getRoute() anew on every invoke, and any index outside 0 to 6,
            // negatives included, falls through to bannerStore.
            6 -> source.getRoute()
            else -> source.bannerStore
        }
    }

}
