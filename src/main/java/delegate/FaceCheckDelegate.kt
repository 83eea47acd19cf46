package delegate

import app.states.Closeables

/**
 * Receives what a face-check camera widget reports: step statuses, step errors (timeout, empty
 * scenario, camera failure) and loading. FaceCheckFragment implements it and hands each result to
 * its view model.
 */
interface FaceCheckDelegate {
    fun submitData(data: Closeables)
}
