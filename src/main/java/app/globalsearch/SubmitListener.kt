package app.globalsearch

/**
 * Told when the user submits the suggested search. SearchFragment and SectionFragment implement it.
 */
interface SubmitListener {
    fun onSubmitSuggest()
}
