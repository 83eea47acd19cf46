/*
 * AudioRouteBase subtype with one AudioDeviceData payload, shaped like PayloadWrapperFirst.
 */
package app.audio.route

import app.call.model.AudioDeviceData

class PayloadWrapperSecond(val payload: AudioDeviceData) : AudioRouteBase()
