package view

/**
 * What an animation reports to: its start, end and cancel, as the animator listener
 * (ui.animation.AnimationCallbacksAnimatorListener, kind 2) relays them from the animator.
 */
interface AnimationCallbacks {
    fun onStart()

    fun onEnd()

    fun onCancel()
}
