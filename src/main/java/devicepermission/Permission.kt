package devicepermission

/**
 * The app permission kind under the name the permission screen's handler uses; see
 * [permission.AudioSource2]. The screen's items ([app.permissions4.SinglePermission]) carry it.
 */
typealias Permission = permission.AudioSource2
