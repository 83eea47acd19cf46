package user

/** The core component's repository, as ArrestedListener kind 14 hands it out (the QR unit's user repository provider). */
interface UserRepository
