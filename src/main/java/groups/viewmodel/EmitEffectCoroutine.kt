/*
 * Emits ClearEffect to the view model's eventChannel, which collectors receive as effects.
 */
package groups.viewmodel

internal suspend fun GroupsViewModel.emitEffectCoroutine() {
    eventChannel.emit(groups.contract.ClearEffect)
}
