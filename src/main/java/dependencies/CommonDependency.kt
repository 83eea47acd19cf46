package dependencies

import app.lanlerex.KoinOwner
import org.koin.core.parameter.parametersOf
import org.koin.core.qualifier.Qualifier

/**
 * The dependency registered under [qualifier] in the owner's container (its root scope), built with [parameters]
 * (app.actions3.QrScanMiniApp reads the QR module's session-expired flag and starts its auth flow this way).
 */
inline fun <reified T : Any> KoinOwner.getCommonDependency(qualifier: Qualifier? = null, vararg parameters: Any?): T =
    getKoin().get(qualifier) { parametersOf(*parameters) }
