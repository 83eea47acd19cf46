package app.security2

/**
 * An event of the credentials change screens' password and PIN checks: the check is loading, a
 * password or PIN was entered or submitted, or an error came back.
 */
sealed class PasswordCheckResult
