/*
 * Creates ProfileImageViewModel when invoked: it looks up ProfileImageManager in the fragment's
 * Koin scope and builds a ProfileImageRepository from whether that manager has a cached profile
 * image, passing false as the second argument.
 */
@file:OptIn(org.koin.core.annotation.KoinInternalApi::class)

package profileimage.view

import org.koin.android.ext.android.getKoinScope
import repository.ProfileImageRepository
import app.user.session.ProfileImageManager

class ProfileImageViewModelFactory(
    val fragment: ProfileImageFragment
) : Function0<ProfileImageViewModel> {

    override fun invoke(): ProfileImageViewModel {
        val scope = fragment.getKoinScope()
        return ProfileImageViewModel(
            repository = ProfileImageRepository(
                hasProfileImage = (scope.get(ProfileImageManager::class, null, null) as ProfileImageManager).hasCachedProfileImage(),
                false
            )
        )
    }
}
