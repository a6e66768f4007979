/*
 * Fills four fields of a MainActivity instance (the settings store, network monitor, queue DAO and
 * sync runner), each from its own provider. injectMembers pulls one value from each provider and
 * hands it to the matching static setter. Each setter can also be called on its own to set a
 * single field.
 */
package C5.warehouse;

import C5.warehouse.data.local.NetworkMonitor;
import C5.warehouse.data.local.QueueDao;
import C5.warehouse.data.local.SettingsStore;
import C5.warehouse.data.repo.SyncRunner;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class MainActivity_MembersInjector implements MembersInjector<MainActivity> {
  private final Provider<SettingsStore> settingsProvider;

  private final Provider<NetworkMonitor> networkProvider;

  private final Provider<QueueDao> queueDaoProvider;

  private final Provider<SyncRunner> syncRunnerProvider;

  public MainActivity_MembersInjector(Provider<SettingsStore> settingsProvider,
      Provider<NetworkMonitor> networkProvider, Provider<QueueDao> queueDaoProvider,
      Provider<SyncRunner> syncRunnerProvider) {
    this.settingsProvider = settingsProvider;
    this.networkProvider = networkProvider;
    this.queueDaoProvider = queueDaoProvider;
    this.syncRunnerProvider = syncRunnerProvider;
  }

  public static MembersInjector<MainActivity> create(Provider<SettingsStore> settingsProvider,
      Provider<NetworkMonitor> networkProvider, Provider<QueueDao> queueDaoProvider,
      Provider<SyncRunner> syncRunnerProvider) {
    return new MainActivity_MembersInjector(settingsProvider, networkProvider, queueDaoProvider, syncRunnerProvider);
  }

  @Override
  public void injectMembers(MainActivity instance) {
    // Fields are set in a fixed order, settings first, and each get() runs just before its own
    // assignment, so a provider that throws leaves every later field unset.
    injectSettings(instance, settingsProvider.get());
    injectNetwork(instance, networkProvider.get());
    injectQueueDao(instance, queueDaoProvider.get());
    injectSyncRunner(instance, syncRunnerProvider.get());
  }

  /**
   * Assigns the field directly from another class, so the field must not be private for this to
   * compile.
   */
  public static void injectSettings(MainActivity instance, SettingsStore settings) {
    instance.settings = settings;
  }

  public static void injectNetwork(MainActivity instance, NetworkMonitor network) {
    instance.network = network;
  }

  public static void injectQueueDao(MainActivity instance, QueueDao queueDao) {
    instance.queueDao = queueDao;
  }

  public static void injectSyncRunner(MainActivity instance, SyncRunner syncRunner) {
    instance.syncRunner = syncRunner;
  }
}
