package app.intents

/**
 * Intent sent when the comment action is picked from a message cell's menu; comment is the key of
 * that message's row.
 */
data class CommentActionSelectedFromMenu(
    val comment: String
)
