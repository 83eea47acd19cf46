/*
 * Holds an AudioDeviceData as an AttributeChangeListener subtype with no behaviour of its own.
 */
package app.call.process

import app.call.model.AudioDeviceData

class CallDataLoaded(val data: AudioDeviceData) : AttributeChangeListener()
