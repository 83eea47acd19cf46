/*
 * Wraps the password the user entered as an action for the flow.
 */
package entrance.password

class PasswordAction(val password: String) : Action()
