/*
 * Room access to the queue table: rows are read in ascending id order, insert returns the new row
 * id, and each row is deleted by its id.
 */
package C5.warehouse.data.local

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.Query
import kotlinx.coroutines.flow.Flow

@Dao
interface QueueDao {
    @Insert suspend fun insert(e: QueueEntity): Long
    @Query("SELECT * FROM queue ORDER BY id ASC") fun observe(): Flow<List<QueueEntity>>
    @Query("SELECT * FROM queue ORDER BY id ASC") suspend fun all(): List<QueueEntity>
    @Query("DELETE FROM queue WHERE id = :id") suspend fun delete(id: Long)
    /**
     * Like observe, this Flow emits again whenever the queue table changes.
     */
    @Query("SELECT COUNT(*) FROM queue") fun count(): Flow<Int>
}
