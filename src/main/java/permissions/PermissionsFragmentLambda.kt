/*
 * Bundles the fragment's deferred values into one function class, with the id picking the branch.
 * The result is cast to T without a check, so each caller's T must match its branch:
 * ParametersHolder for 0, String for 1, AlertButton for 2 and 3. Branch 0 reads the fragment
 * arguments and throws if none are set.
 */
package permissions

import app.alert.AlertButton
import app.alert.AlertOptionStyle
import analytics9.TargetAnalyticData
import android.os.Build
import app.model.locale.LocaleUiModel
import app.analytics.product.LocaleCode
import auth.core.LocaleManager
import org.koin.core.parameter.parametersOf
import settings.openAppSettings

/**
 * Lambdas used by [PermissionsFragment], selected by [id]:
 * 0 builds the view model parameters, 1 the alert title, 2 and 3 the alert buttons,
 * any other id opens the app settings.
 */
internal class PermissionsFragmentLambda<T>(
    private val fragment: PermissionsFragment,
    private val id: Int
) : () -> T {
    @Suppress("UNCHECKED_CAST")
    override fun invoke(): T {
        return when (id) {
            0 -> {
                // The locale list is built only when the "PermissionsFragment#showLocale" argument
                // is true; getBoolean returns false when the key is absent, giving an empty list.
                val locales = if (fragment.requireArguments()
                        .getBoolean("PermissionsFragment#showLocale")
                ) {
                    val current = fragment.getKoin().get<LocaleManager>().readLocale()
                    // Each LocaleCode gets one entry, and only the entry equal to the stored
                    // locale is selected; if the stored locale is KZ, only the KZ item has
                    // selected = true.
                    LocaleCode.entries.toList().map {
                        val name = when (it) {
                            LocaleCode.RU -> fragment.getString(R.string.english)
                            LocaleCode.KZ -> fragment.getString(R.string.spanish)
                        }
                        LocaleUiModel(
                            text = name,
                            kspLocale = it,
                            selected = it == current
                        )
                    }
                } else {
                    emptyList()
                }
                val args = fragment.requireArguments()
                // API 33 added the typed getParcelable; older versions use the untyped overload.
                // Both return null when the key is absent.
                val targetAnalyticData = if (Build.VERSION.SDK_INT >= 33) {
                    args.getParcelable("PermissionsFragment#targetAnalyticData", TargetAnalyticData::class.java)
                } else {
                    args.getParcelable<TargetAnalyticData>("PermissionsFragment#targetAnalyticData")
                }
                // The parameters are positional: the locale list first, then the analytic data,
                // which may be null.
                parametersOf(locales, targetAnalyticData)
            }

            1 -> {
                fragment.getString(R.string.go_to_settings)
            }

            2 -> {
                AlertButton(
                    text = fragment.getString(R.string.cancel),
                    type = AlertOptionStyle.ONE
                )
            }

            3 -> {
                AlertButton(
                    text = fragment.getString(R.string.go_to_settings_cta),
                    type = AlertOptionStyle.TWO
                )
            }

            else -> openAppSettings(fragment.requireContext(), fragment.settingsLauncher)
        } as T
    }
}
