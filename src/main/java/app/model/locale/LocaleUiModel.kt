package app.model.locale

/** A language entry of a locale picker: the name the callers give [LocaleUi]. */
typealias LocaleUiModel = LocaleUi
