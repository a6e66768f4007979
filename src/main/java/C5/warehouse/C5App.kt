/*
 * Supplies WorkManager with Hilt's worker factory so workers can receive injected dependencies,
 * and schedules background sync when the process starts.
 */
package C5.warehouse

import C5.warehouse.data.repo.SyncWorker
import android.app.Application
import androidx.hilt.work.HiltWorkerFactory
import androidx.work.Configuration
import dagger.hilt.android.HiltAndroidApp
import javax.inject.Inject

@HiltAndroidApp(Application::class)
class C5App : Hilt_C5App(), Configuration.Provider {
    @Inject lateinit var workerFactory: HiltWorkerFactory
    override val workManagerConfiguration: Configuration
        get() = Configuration.Builder()
            .setWorkerFactory(workerFactory)
            .build()
    override fun onCreate() {
        super.onCreate()
        // Called after super.onCreate, where Hilt injects workerFactory, so the factory is set
        // before WorkManager may request this configuration.
        SyncWorker.enqueue(this)
    }
}
