/*
 * A function object whose invoke runs one of five permission-dialog actions, chosen by caseIndex,
 * so one class can serve as several callbacks. Case 0 builds the dialog's arguments from the
 * fragment bundle, and case 1 opens system settings and returns Unit. Cases 2 and up return the
 * gallery alert's text and buttons. PermissionResultCoroutine uses cases 1 through 4.
 */
package permissions

import helpers.BitmapUtils
import android.os.Build
import app.alert.AlertButton
import app.alert.AlertOptionStyle
import app.analytics.product.LocaleCode
import app.model.locale.LocaleUiModel
import auth.core.LocaleManager
import analytics9.TargetAnalyticData
import jsonutils.JsonUtils

class PermissionDialogArgsProvider(
    private val fragment: ComposeHostFragment,
    private val caseIndex: Int
) : () -> Any? {

    override fun invoke(): Any? {
        return when (caseIndex) {
            0 -> {
                val args = fragment.requireArguments()
                val showLocale = args.getBoolean("PermissionsDialogFragment#showLocale")

                // Locale choices are built only when the showLocale flag is set. Each LocaleCode
                // becomes a labelled entry, marked selected when it equals the locale
                // LocaleManager reads now.
                val locales = if (showLocale) {
                    val currentLocaleName = fragment.koin.get<LocaleManager>().readLocale()
                    LocaleCode.entries.map { locale ->
                        val localeName = when (locale) {
                            LocaleCode.RU -> fragment.getString(R.string.common_locale_ru)
                            LocaleCode.KZ -> fragment.getString(R.string.common_locale_en)
                        }
                        LocaleUiModel(localeName, locale, locale == currentLocaleName)
                    }
                } else {
                    emptyList()
                }

                // The getParcelable overload that takes a class exists only from API 33, so older
                // devices use the untyped one.
                val targetAnalyticData = if (Build.VERSION.SDK_INT >= 33) {
                    args.getParcelable(
                        "PermissionsDialogFragment#targetAnalyticData",
                        TargetAnalyticData::class.java
                    )
                } else {
                    args.getParcelable<TargetAnalyticData>("PermissionsDialogFragment#targetAnalyticData")
                }

                JsonUtils.buildArgs(locales, targetAnalyticData)
            }
            1 -> {
                val metricsHolder = fragment.requireContext()
                BitmapUtils.openSettings(metricsHolder, fragment.resultLauncher)
                Unit
            }
            2 -> fragment.getString(R.string.common_permission_gallery_description)
            // Index 3 gives the grant button; index 4 and any other index fall through to the
            // not-allow button.
            3 -> AlertButton(fragment.getString(R.string.common_button_grant_permission), AlertOptionStyle.ONE)
            else -> AlertButton(fragment.getString(R.string.common_button_not_allow), AlertOptionStyle.TWO)
        }
    }
}
