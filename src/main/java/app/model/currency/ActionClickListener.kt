/*
 * Handles a click on one of the photo overview buttons and picks its work from the action code
 * fixed at construction. Code 0 discards the photo and returns to the camera through the flow. Any
 * other code starts processing of the photo in the view model's scope. In both cases it first
 * disables the other button, since the fragment wires binding.e to code 0 and binding.i to code 1.
 */
package app.model.currency

import android.graphics.Rect
import android.net.Uri
import android.view.View
import android.widget.Button
import androidx.lifecycle.viewModelScope
import async.CoroutineLauncher

class ActionClickListener : View.OnClickListener {
    val action: Int
    val binding: PhotoOverviewBinding
    val fragment: PhotoOverviewFragment

    constructor(binding: PhotoOverviewBinding, fragment: PhotoOverviewFragment, action: Int) {
        this.action = action
        this.binding = binding
        this.fragment = fragment
    }

    override fun onClick(view: View) {
        val currentFragment = fragment
        val currentBinding = binding
        when (action) {
            0 -> {
                (currentBinding.i as Button).isEnabled = false

                currentFragment.deletePhoto()

                val flow = currentFragment.flow
                if (flow != null) {
                    // Without a flow the file is still deleted, but no camera step follows.
                    flow.useCamera()
                }
            }

            else -> {
                (currentBinding.e as Button).isEnabled = false
                val facePhotoViewModel = currentFragment.viewModel
                val actorContextElement = currentFragment.actor
                val bundle = fragment.requireArguments()
                // The photo Uri is cast without a null check, so a missing argument throws here.
                // The crop Rect below may be absent and is then passed on as null.
                val arg = bundle.get("kz.garroro.mobile.choose_image.mvvm.take_picture.PictureOverviewFragment#argPhotoUri") as Uri
                val bundle2 = fragment.requireArguments()
                val arg2 = bundle2.get("kz.garroro.mobile.choose_image.mvvm.take_picture.PictureOverviewFragment#argRect") as? Rect
                CoroutineLauncher.launch(
                    facePhotoViewModel.viewModelScope,
                    actorContextElement,
                ) {
                    PhotoProcessingJob(
                        hostContext = actorContextElement,
                        viewModel = facePhotoViewModel,
                        imageUri = arg,
                        cropRect = arg2,
                    ).execute()
                }
            }
        }
    }
}
