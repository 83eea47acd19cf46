package app.model16

/**
 * A transfer direction (source and target requisite kinds, with its fee or error): [Vector], under
 * the name the transfer screens import; its parcel creator (branch 20) and JSON parser are Vector's.
 */
typealias TransferVector = Vector
