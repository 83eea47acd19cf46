package ui.action

import android.os.Bundle
import effects.ScreenEffect

/**
 * Sends bundle (an empty one when null) as the fragment result under key.
 */
data class SetFragmentResult(val key: String, val bundle: Bundle?) : ScreenEffect
