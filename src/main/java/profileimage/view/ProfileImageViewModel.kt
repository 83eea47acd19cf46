/*
 * Builds the profile image option list once, at construction, from the repository's
 * hasProfileImage flag and exposes it as a mutable state flow that the fragment observes.
 */
package profileimage.view

import androidx.lifecycle.ViewModel
import app.bitmap.TransferFlagB as ExtraOptionResult
import app.bitmap.TransferFlagA as MainOptionResult
import app.range.ProfileImageUiModel
import repository.ProfileImageRepository
import app.input.FlowFactory

class ProfileImageViewModel(repository: ProfileImageRepository) : ViewModel() {

    val items = FlowFactory.mutableStateFlow(buildItems(repository.hasProfileImage))

    /**
     * With hasProfileImage false the list holds one item, the main option with its alternate
     * label; with true it holds two, the main option with its other label followed by the extra
     * option.
     */
    private fun buildItems(hasProfileImage: Boolean): List<ProfileImageUiModel> {
        val list = mutableListOf(
            *arrayOf(
                ProfileImageUiModel(
                    if (hasProfileImage)
                        2131951875
                    else
                        2131953316,
                    2131231358,
                    MainOptionResult
                )
            )
        )
        if (hasProfileImage) {
            list.add(
                ProfileImageUiModel(
                    2131952878,
                    2131231632,
                    ExtraOptionResult
                )
            )
        }
        return list
    }
}
