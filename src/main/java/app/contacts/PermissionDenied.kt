package app.contacts

/** The contacts query was refused: the app may not read the contacts. */
class PermissionDenied private constructor() : BaseEntity() {

    companion object {
        @JvmField
        val instance = PermissionDenied()
    }
}
