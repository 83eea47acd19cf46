package app.fetch

/**
 * Result of one scan attempt: [AuthToken] carries the decoded text, [AccountState] says that
 * nothing was found in the frame.
 */
abstract class Cancellable
