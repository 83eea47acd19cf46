package account5

/**
 * [ShowAlert] under the name the account picker sends it by (LambdaDispatcher 21: a disabled account
 * with an alert); the checkout's account handler receives it as ShowAlert. It is the picker's only
 * action that carries an AlertData.
 */
typealias ShowAccountAlert = ShowAlert
