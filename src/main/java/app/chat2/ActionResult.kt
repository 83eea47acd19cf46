package app.chat2

/**
 * Result of a chat message action; [SuccessResult] carries the message the action produced.
 */
abstract class ActionResult
