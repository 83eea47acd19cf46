/*
 * Screen intent carrying one LocaleUiModel, with no behaviour of its own.
 */
package intents

import app.model.locale.LocaleUiModel

data class ChangeLocaleIntent(val localeUi: LocaleUiModel) : ScreenIntent
