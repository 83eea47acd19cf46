/*
 * Forwards a UI effect to the view model's effectsEmitter from a suspending context.
 */
package app.accounts.ui

import effects.UiEffect

private suspend fun OPayCheckoutViewModel.emitStateCoroutine(model: UiEffect) {
    effectsEmitter.emit(model)
}
