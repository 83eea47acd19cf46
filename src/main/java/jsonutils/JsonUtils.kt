package jsonutils

import analytics9.TargetAnalyticData
import app.model.locale.LocaleUiModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.parameter.parametersOf

/**
 * The injection parameters of the permissions dialog's view model.
 */
object JsonUtils {

    /**
     * The languages offered on the dialog and the screen data it was opened with, in the order the
     * view model takes them.
     */
    fun buildArgs(locales: List<LocaleUiModel>, targetAnalyticData: TargetAnalyticData?): ParametersHolder =
        parametersOf(locales, targetAnalyticData)
}
