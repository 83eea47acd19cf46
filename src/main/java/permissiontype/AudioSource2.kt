package permissiontype

/** The app permission kind; see [permission.AudioSource2]. */
typealias AudioSource2 = permission.AudioSource2
