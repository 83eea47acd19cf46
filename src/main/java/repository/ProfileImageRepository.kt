package repository

/**
 * What the profile image options sheet is built from: whether a profile image is cached, read once
 * when the view model is made. The second flag is passed by the factory (always false there) and
 * read by nothing yet.
 */
data class ProfileImageRepository(
    val hasProfileImage: Boolean,
    val isUpdating: Boolean,
)
