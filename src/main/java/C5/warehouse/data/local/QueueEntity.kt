package C5.warehouse.data.local

import androidx.room.Entity
import androidx.room.PrimaryKey

/** A queued request: HTTP method, path, optional body and optional photo path. */
@Entity(tableName = "queue")
data class QueueEntity(
    @PrimaryKey(autoGenerate = true) val id: Long = 0,
    val method: String,
    val path: String,
    val body: String?,
    val photoPath: String? = null,
    val createdAt: Long = System.currentTimeMillis(),
)
