package auth

/**
 * Which of the session's tokens is asked for: the entrance web page sets the TEMPORARY one (the
 * token of the sign-in in progress) as its pk cookie before the page loads.
 */
enum class TokenType {
    TEMPORARY,
}
