/*
 * Builds the language list once, at construction. Each supported locale becomes a row, and a row
 * is selected when its code equals the current locale's code. With supported codes [a, b] and
 * current b, the rows are a unchecked and b checked. If nothing matches, no row is checked.
 */
package app.cells

import androidx.lifecycle.ViewModel
import app.analytics.product.LocaleCode
import app.appsettings.updater.AuthPathApi
import app.di3.AppKoinProvider
import app.language.LanguageUiModel
import app.core.init.AccountTypeLookup
import auth.core.LocaleManager
import kotlinx.coroutines.flow.MutableStateFlow

internal class CellSelectorViewModel(
    val repository: AuthPathApi,
    mapper: AccountTypeLookup
) : ViewModel() {

    /**
     * Both getters look up LocaleManager from AppKoinProvider on every read; nothing is cached.
     */
    private val supportedLocales: List<LocaleCode>
        get() = AppKoinProvider.component.get<LocaleManager>().supportedLocales
    private val currentLocale: LocaleCode
        get() = AppKoinProvider.component.get<LocaleManager>().readLocale()

    val items: MutableStateFlow<List<LanguageUiModel>>

    init {
        val items = supportedLocales.map { LanguageUiModel(locale = it, isSelected = false) }
        val currLocale = currentLocale
        val data = items.map { it.copy(isSelected = it.locale.code == currLocale.code) }
        this.items = MutableStateFlow(data)
    }

}
