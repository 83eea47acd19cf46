package app.paths

import app.paging2.DelegateHolder
import groups.EntityConverters
import kz.garroro.mobile.GarroroKzApp
import paths.PathHolder
import java.io.File

/**
 * The main page's cache (MainPageRepository.cache, built by ProviderLambda kind 1): a [PathHolder]
 * kept under the app's "main/items" cache directory (as CacheDirProvider kind 0 names it). It holds
 * the disk source, a holder of the app (the repository's context), and the session source beside it, under the
 * names CacheWriter gives them.
 */
class Address(
    @JvmField val diskSource: EntityConverters,
    @JvmField val sessionSource: DelegateHolder,
) : PathHolder({ (diskSource.currentState() as? GarroroKzApp)?.let { File(it.cacheDir, "main/items") } })
