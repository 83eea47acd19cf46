package router

import usecases.HistoryUseCases

/**
 * The payments history's use cases as HistoryViewModelProvider hands them to HistoryRedesignViewModel
 * (`new HistoryRedesignViewModel(new PaymentsHistoryRouter())`, where the view model takes HistoryUseCases).
 */
class PaymentsHistoryRouter : HistoryUseCases()
