package app.contacts.viewmodel

import app.contacts4.ContactsState

/** The contacts view model's UI state: one of the contacts screen states. */
typealias BaseState = ContactsState
