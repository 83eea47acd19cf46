package kz.garroro.mobile.core_common.view.fields.picknumber

/** The phone number of the contact picked for a phone field. */
data class ContactPicked(val phoneNumber: String)
