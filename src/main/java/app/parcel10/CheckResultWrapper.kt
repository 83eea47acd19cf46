package app.parcel10

import analytics.report.OperationResult

/**
 * Carries an OperationResult as a CheckIntent so it can travel wherever a CheckIntent is expected.
 */
internal class CheckResultWrapper(val checkResult: OperationResult) : CheckIntent()
