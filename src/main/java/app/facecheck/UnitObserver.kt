/*
 * Reacts to Unit signals: branch 0 retries the camera widget, and any other branch runs resume
 * once the fragment's view lifecycle is resumed.
 */
package app.faceCheck

import androidx.lifecycle.Observer
import androidx.lifecycle.lifecycleScope

internal class UnitObserver(private val branch: Int, private val f: FaceCheckFragment) : Observer<Unit> {


    override fun onChanged(value: Unit) { when (branch) {


        0 -> f.cameraWidgetLifecycle?.retry()


        else -> f.viewLifecycleOwner.lifecycleScope.launchWhenResumed { resume(f) } } }


}
