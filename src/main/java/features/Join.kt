package features

import app.keys2.ParcelHelpers
import app.model4.Feature

/**
 * The "X-Features" header value of a mini app's enabled features: their names joined by "|"
 * ([ParcelHelpers.joinWithPipe]), as the Alipay repository sends them with its launch request.
 */
fun List<Feature>.join(): String = ParcelHelpers.joinWithPipe(map { it.name })
