package appsettings

import camerasettings.CameraSettings

/** Gives the face-check camera settings in force (the CameraX face-check widget reads them on each analyzer build). */
interface SettingsProvider {
    fun current(): CameraSettings
}
