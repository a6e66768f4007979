/*
 * Hilt module that builds one app-wide Room database file and hands out its DAOs for injection;
 * only the database is singleton-scoped, and each DAO provider asks that shared database for its
 * DAO.
 */
package C5.warehouse.data.local

import android.content.Context
import androidx.room.Room
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.android.qualifiers.ApplicationContext
import dagger.hilt.components.SingletonComponent
import javax.inject.Singleton

@Module
@InstallIn(SingletonComponent::class)
object DbModule {
    /**
     * With destructive fallback, a schema version change that has no migration drops and recreates
     * the tables, losing cached and queued rows.
     */
    @Provides @Singleton
    fun database(@ApplicationContext ctx: Context): C5Database =
        Room.databaseBuilder(ctx, C5Database::class.java, "c5.db")
            .fallbackToDestructiveMigration()
            .build()

    @Provides fun queueDao(db: C5Database): QueueDao = db.queueDao()
    @Provides fun cachedProductDao(db: C5Database): CachedProductDao = db.cachedProductDao()
    @Provides fun cachedCellDao(db: C5Database): CachedCellDao = db.cachedCellDao()
    @Provides fun cachedJsonDao(db: C5Database): CachedJsonDao = db.cachedJsonDao()
    @Provides fun cachedCellStockDao(db: C5Database): CachedCellStockDao = db.cachedCellStockDao()
}
