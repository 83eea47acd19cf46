package permission

/** The permission enum under the name the permission prompts' host (app.repository.HostFragment) imports. */
typealias Permission = AudioSource2
