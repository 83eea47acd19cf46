/*
 * Wraps one VideoSuccess value as a SyncEvent, compared by value.
 */
package app.chat.action

import app.parcel.VideoSuccess

data class OpenVideo(val data: VideoSuccess) : SyncEvent()
