/*
 * Same shape as CallDataLoaded: an AttributeChangeListener subtype that only holds an
 * AudioDeviceData.
 */
package app.call.process

import app.call.model.AudioDeviceData

class CallDataRefreshed(val data: AudioDeviceData) : AttributeChangeListener()
