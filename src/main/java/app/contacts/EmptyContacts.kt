package app.contacts

/** No contacts to show: the query found no phone rows, failed, or skipped every row. */
class EmptyContacts private constructor() : BaseEntity() {

    companion object {
        @JvmField
        val instance = EmptyContacts()
    }
}
