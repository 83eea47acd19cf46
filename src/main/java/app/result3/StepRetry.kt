package app.result3

import app.result.base.Closeables

/**
 * retryCount carries how many retries the step reports.
 */
class StepRetry(val stepId: String, val actionStatus: String, val retryCount: Int) : Closeables()
