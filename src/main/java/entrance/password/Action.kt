package entrance.password

/**
 * Result of the set-password screen handed back to the entrance flow, such as the password
 * entered ([PasswordAction]).
 */
abstract class Action
