package international.transfers.common

/** The string resolver under the name the transfer use cases and validators import. */
typealias ResourceManager2 = ResourceManager
