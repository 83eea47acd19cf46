/*
 * Step result holding its id, action status and a retry count.
 */
package app.result3

import app.states.Closeables

class StepRetry(val stepId: String, val actionStatus: String, val retryCount: Int) : Closeables()
