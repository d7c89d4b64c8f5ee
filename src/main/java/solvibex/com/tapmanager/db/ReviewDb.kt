/*
 * A review record whose fields all have defaults; dateReviewed defaults to Firebase's
 * server-timestamp placeholder.
 */
package solvibex.com.tapmanager.db

import com.google.firebase.database.ServerValue

data class ReviewDb(
    val rid: String = "",
    val mid: String = "",
    val ownerUid: String = "",
    val ownerUsername: String = "",
    val mapVersion: Int = 0,
    val review: String = "",
    val rating: Int = 0,
    val dateReviewed: Any = ServerValue.TIMESTAMP,
)
