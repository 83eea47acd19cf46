package transfermodel

import actions.model.AsyncError

/**
 * The transfer screen's failed state: the request's error, as LambdaAction kinds 15 and 16 set it
 * on a failed result.
 */
class TransferFailed(val error: AsyncError)
