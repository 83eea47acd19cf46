package app.transfer.model3

/**
 * The target account of a transfer by phone number that the phone tab edits (its copies set
 * phoneNumber, cardHolderName and requisiteInputMethod): [GoldByPhone], one class.
 */
typealias PhoneTargetAccount = GoldByPhone
