package C5.warehouse.data.repo;

import androidx.hilt.work.WorkerAssistedFactory;
import dagger.assisted.AssistedFactory;
import javax.annotation.processing.Generated;

@Generated("androidx.hilt.AndroidXHiltProcessor")
@AssistedFactory
public interface SyncWorker_AssistedFactory extends WorkerAssistedFactory<SyncWorker> {
}
