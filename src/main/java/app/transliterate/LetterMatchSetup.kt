/*
 * Holds a CyrillicTransliterator for callers as a BackgroundTask whose start and stop succeed
 * doing nothing.
 */
package app.transliterate

import ds.BackgroundTask

class LetterMatchSetup(
    val letterMatchUseCase: CyrillicTransliterator
) :
    BackgroundTask {

    override fun start(): Result<Unit> {
        return Result.success(Unit)
    }

    override fun stop(): Result<Unit> {
        return Result.success(Unit)
    }
}
