/*
 * Holds one ErrorLogger, shared process-wide and created on first access.
 */
package app.camerax

import app.callback.ErrorLogger

object CameraXLogHolder {
    val logger = ErrorLogger()
}
