package app.featurecall

import app.callback.ErrorLogger

object FeatureCallHolder {
    // Logger for the "feature_call" tag
    @JvmField
    val errorLogger: ErrorLogger = ErrorLogger()
}
