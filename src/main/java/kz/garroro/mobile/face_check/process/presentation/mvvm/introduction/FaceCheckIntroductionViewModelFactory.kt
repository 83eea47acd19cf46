/*
 * Lets a saved-state-aware ViewModel be built by a caller-supplied lambda that receives the
 * SavedStateHandle prepared by AbstractSavedStateViewModelFactory.
 */
package kz.garroro.mobile.face_check.process.presentation.mvvm.introduction

import androidx.lifecycle.AbstractSavedStateViewModelFactory
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.savedstate.SavedStateRegistryOwner
import face_check.presentation.FaceCheckViewModel

internal class FaceCheckIntroductionViewModelFactory(
    owner: SavedStateRegistryOwner,
    private val constructor: (handle: SavedStateHandle) -> FaceCheckViewModel
) : AbstractSavedStateViewModelFactory(owner, null) {
    /**
     * The key and the requested class are ignored, so every request returns the lambda's
     * FaceCheckViewModel, cast to T without a check.
     */
    public override fun <T : ViewModel> create(key: String, modelClass: Class<T>, handle: SavedStateHandle): T {
        @Suppress("UNCHECKED_CAST")
        return constructor(handle) as T
    }
}
