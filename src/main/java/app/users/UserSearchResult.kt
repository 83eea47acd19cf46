package app.users

/** The answer to a user search: whether a user was found, its type and the users found. */
data class UserSearchResult(
    val isFound: Boolean,
    val userType: UserType,
    val users: List<FoundUser>,
)
