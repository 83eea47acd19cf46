/*
 * An exception that ties an AsyncError to a step id and a status.
 */
package kz.garroro.mobile.face_check.process.presentation.mvvm

import actions.model.AsyncError

internal class FCException(val stepId: String, val status: String, val error: AsyncError) : Exception(error.toString())
