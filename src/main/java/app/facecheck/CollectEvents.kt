/*
 * Feeds every eventFlow value to the event branch of StateCollector and never returns normally,
 * only by cancellation.
 */
package app.faceCheck

internal suspend fun collectEvents(f: FaceCheckFragment): Nothing = f.vm.eventFlow.collect(StateCollector(2, f))
