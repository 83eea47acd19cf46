package http

import app.net.headers.HttpClient2
import network.HttpClientProvider

/**
 * The app's HTTP client under the holder name the face check's requests run through
 * (facecheck.FaceCheckApi's photo upload, the v3 final-result worker): [getInstance] is the
 * client the network layer set up ([HttpClientProvider]).
 */
object HtmlFormatter {

    @JvmStatic
    fun getInstance(): HttpClient2 = HttpClientProvider.httpClient()
}
