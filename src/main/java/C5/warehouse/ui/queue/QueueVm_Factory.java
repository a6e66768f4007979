/*
 * Builds QueueVm instances for Dagger: each get call takes a QueueDao and a SyncRunner from the
 * stored providers and passes them to newInstance, which calls the QueueVm constructor, so every
 * call yields a new view model.
 */
package C5.warehouse.ui.queue;

import C5.warehouse.data.local.QueueDao;
import C5.warehouse.data.repo.SyncRunner;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class QueueVm_Factory implements Factory<QueueVm> {
  private final Provider<QueueDao> daoProvider;

  private final Provider<SyncRunner> runnerProvider;

  public QueueVm_Factory(Provider<QueueDao> daoProvider, Provider<SyncRunner> runnerProvider) {
    this.daoProvider = daoProvider;
    this.runnerProvider = runnerProvider;
  }

  @Override
  public QueueVm get() {
    // Both dependencies are requested on every call rather than cached here, so any sharing of
    // them is decided by the providers.
    return newInstance(daoProvider.get(), runnerProvider.get());
  }

  public static QueueVm_Factory create(Provider<QueueDao> daoProvider,
      Provider<SyncRunner> runnerProvider) {
    return new QueueVm_Factory(daoProvider, runnerProvider);
  }

  public static QueueVm newInstance(QueueDao dao, SyncRunner runner) {
    return new QueueVm(dao, runner);
  }
}
