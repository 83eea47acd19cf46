package app.contacts4

/**
 * What the contacts screen shows: the skeleton while loading ([LoadingState]), the contact list
 * ([LoadedState]) or the empty message ([EmptyState]).
 */
abstract class ContactsState
