package app.state

import app.result.ParcelableModel

/**
 * A result as a screen state: the [result] (a success or an ErrorResult) and its [kind]; kind 1 is
 * the error state AnalyticsHelper.errorState builds.
 */
class ResultState(val result: ParcelableModel, val kind: Int)
