/*
 * Face check environment that forwards every ApiConfProvider member to the injected provider and
 * builds the URL dictionary for the face check mini app.
 */
package app.facecheck

import api.config.ApiConfProvider
import app.call.status.toUrlDictionary
import app.miniapp.domain.FaceCheckEnvironment
import app.url.UrlResolver

internal data class FaceCheckEnvironmentImpl(
    private val urlProvider: UrlResolver,
    private val apiConfProvider: ApiConfProvider
) : FaceCheckEnvironment,
    ApiConfProvider by apiConfProvider{

    /**
     * Creates the faceCheck mini-app descriptor, then converts it with the resolver's getPath and
     * getFullPath functions.
     */
    fun buildConfig()   = createMiniApp(miniAppName = "faceCheck", module = "Face Check Services").toUrlDictionary(
        urlProvider::getPath, urlProvider::getFullPath
    )

}
