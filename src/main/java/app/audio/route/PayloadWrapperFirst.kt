/*
 * AudioRouteBase subtype that holds a single AudioDeviceData payload.
 */
package app.audio.route

import app.call.model.AudioDeviceData

class PayloadWrapperFirst(val payload: AudioDeviceData) : AudioRouteBase()
