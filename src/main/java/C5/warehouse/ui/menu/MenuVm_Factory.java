/*
 * Builds MenuVm for dependency injection: each get call asks both providers for a SyncRunner and a
 * QueueDao and passes them to the MenuVm constructor, so every call yields a new MenuVm.
 */
package C5.warehouse.ui.menu;

import C5.warehouse.data.local.QueueDao;
import C5.warehouse.data.repo.SyncRunner;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class MenuVm_Factory implements Factory<MenuVm> {
  private final Provider<SyncRunner> runnerProvider;

  private final Provider<QueueDao> daoProvider;

  public MenuVm_Factory(Provider<SyncRunner> runnerProvider, Provider<QueueDao> daoProvider) {
    this.runnerProvider = runnerProvider;
    this.daoProvider = daoProvider;
  }

  @Override
  public MenuVm get() {
    // The providers are asked on every call, not when the factory is made, so whether the runner
    // and dao are shared depends on the providers passed in.
    return newInstance(runnerProvider.get(), daoProvider.get());
  }

  public static MenuVm_Factory create(Provider<SyncRunner> runnerProvider,
      Provider<QueueDao> daoProvider) {
    return new MenuVm_Factory(runnerProvider, daoProvider);
  }

  public static MenuVm newInstance(SyncRunner runner, QueueDao dao) {
    return new MenuVm(runner, dao);
  }
}
