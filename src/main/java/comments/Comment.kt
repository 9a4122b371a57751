package comments

/**
 * One comment on a card; time is the posting time in milliseconds, which is also its key.
 */
data class Comment(
    val username: String?,
    val message: String,
    val time: String,
    val photoUrl: String,
    val userUID: String
)
