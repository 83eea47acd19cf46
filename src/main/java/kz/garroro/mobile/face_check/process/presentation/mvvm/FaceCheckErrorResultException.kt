/*
 * An exception that wraps an ErrorResponseDto and uses its string form as the message.
 */
package kz.garroro.mobile.face_check.process.presentation.mvvm

import app.widget2.ErrorResponseDto

internal class FaceCheckErrorResultException(val error: ErrorResponseDto) : Exception(error.toString())
