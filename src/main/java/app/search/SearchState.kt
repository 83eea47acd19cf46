package app.search

/** The redesigned payments history search's use cases under the name JsonModelMapper (kind 26) imports. */
typealias SearchState = usecases.SearchState
