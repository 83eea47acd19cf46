/*
 * A call event tagged "UpdateApp" that carries its update-app data.
 */
package app.call.model

class UpdateAppEvent(val data: CallUpdateAppData) : CallEvent("UpdateApp")
