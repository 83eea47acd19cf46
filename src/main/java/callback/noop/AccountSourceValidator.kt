package callback.noop

import app.account.model.Account2
import base.error.BaseError
import base.error.BaseErrorType
import app.error2.ErrorInfo
import international.transfers.common.ResourceManager as ContextWrapper2
import task.BackgroundTask
import errors.ErrorState

/**
 * Start and stop always succeed; this task holds no state.
 */
class AccountSourceValidator : BackgroundTask {
    override fun start(): Result<Unit> = Result.success(Unit)
    override fun stop(): Result<Unit> = Result.success(Unit)

    /**
     * Only a missing source account is an error; any non-null account passes, giving null.
     * AmountValidator checks the source and the target account with it (the error keeps the source
     * text and the SOURCE_ACCOUNT tag for both).
     */
    fun validate(sourceAccount: Account2?, resourceManager: ContextWrapper2): ErrorInfo? =
        if (sourceAccount == null) {
            // Tagged SOURCE_ACCOUNT so the error can be shown against that field.
            ErrorInfo(
                BaseError(
                    type = BaseErrorType.VALIDATION,
                    description = resourceManager.getString(R.string.common_source_not_selected)
                ),
                ErrorState.SOURCE_ACCOUNT
            )
        } else {
            null
        }
}
