package app.parcel10

import analytics.report.OperationResult
import android.support.v4.media.session.b_2

/**
 * Carries an OperationResult as a b_2 so it can travel wherever a b_2 is expected.
 */
class CheckResultWrapper(val checkResult: OperationResult) : b_2()
