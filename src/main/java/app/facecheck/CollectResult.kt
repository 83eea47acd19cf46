/*
 * Feeds resultFlow values, each a FaceCheckError, to the result branch of StateCollector until
 * cancelled.
 */
package app.faceCheck

internal suspend fun collectResult(f: FaceCheckFragment): Nothing =


    f.vm.resultFlow.collect(StateCollector(0, f))
