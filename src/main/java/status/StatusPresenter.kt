package status

/** The calls module's request environment, as app.navigation3.RequestSigner names it. */
typealias StatusPresenter = app.status.StatusPresenter
