package owner

/**
 * The owner a lambda object is made for (the instance on whose behalf it runs). ChatMessageFunction
 * takes one in its secondary constructor and does not use it, so no member is read from it.
 */
interface Owner
