/*
 * Sends every value from effectsReceiver through the one-shot effect branch of EffectCollector2.
 */
package app.chat9

suspend fun SubhistoryFragment.runEffectsLoop() {
    viewModel.effectsReceiver.collect(EffectCollector2(this, 1))
}
