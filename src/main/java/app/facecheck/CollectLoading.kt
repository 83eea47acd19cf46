/*
 * Feeds descriptorState values, as Booleans, to the loading-dialog branch of StateCollector until
 * cancelled.
 */
package app.faceCheck

internal suspend fun collectLoading(f: FaceCheckFragment): Nothing =


	f.vm.descriptorState.collect(StateCollector(1, f))
