package app.faceCheck

/**
 * Loading flags are handled by StateCollector branch 1.
 */
internal suspend fun collectLoading(f: FaceCheckFragment) =


	f.vm.loadingFlow.collect(StateCollector(1, f))
