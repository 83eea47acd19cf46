/*
 * Result carrying only a step id, as a Closeables subtype.
 */
package app.result3

import app.states.Closeables

class StepReference(val stepId: String) : Closeables()
