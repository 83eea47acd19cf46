package profiledata

/** The profile component's provider, as ArrestedListener kind 16 hands it out (the QR unit's profile provider). */
interface ProfileProvider
