package app.transliterate

import ds.BackgroundTask

/**
 * The use case is kept but never called; both lifecycle steps succeed without work.
 */
class LetterMatchSetup(
    private val letterMatchUseCase: ArrestedListener
) :
    BackgroundTask {

    override fun prepare(): Result<Unit> {
        return Result.success(Unit)
    }

    override fun release(): Result<Unit> {
        return Result.success(Unit)
    }
}
