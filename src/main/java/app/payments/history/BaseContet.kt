package app.payments.history

/**
 * The history filter screen (HistoryFilterFragment) as its checkbox rows see it: their binding
 * (CheckBoxRowBinding) takes it as its item, a [FilterMenuPresenter].
 */
interface BaseContet : FilterMenuPresenter
