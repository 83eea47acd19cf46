package app.trustkoin

import app.blocks2.BlockParser
import org.koin.core.Koin
import org.koin.core.KoinApplication
import org.koin.dsl.KoinAppDeclaration
import org.koin.dsl.koinApplication

/**
 * The trust identity check's own Koin (an isolated context, apart from the app's global one), set
 * up on first use by BlockParser kind 10 from PrivoZoHolder's dependencies. AuthPathApi kinds 5
 * and 6 and the check's requests resolve here.
 */
object PrivoZoKoin {

    @Suppress("UNCHECKED_CAST")
    val koinApplication: KoinApplication by lazy {
        koinApplication(BlockParser(10) as KoinAppDeclaration)
    }

    @JvmStatic
    fun koin(): Koin = koinApplication.koin
}
