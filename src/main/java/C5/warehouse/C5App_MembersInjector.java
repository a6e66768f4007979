/*
 * Sets the workerFactory field of a C5App instance from a HiltWorkerFactory provider.
 */
package C5.warehouse;

import androidx.hilt.work.HiltWorkerFactory;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class C5App_MembersInjector implements MembersInjector<C5App> {
  private final Provider<HiltWorkerFactory> workerFactoryProvider;

  public C5App_MembersInjector(Provider<HiltWorkerFactory> workerFactoryProvider) {
    this.workerFactoryProvider = workerFactoryProvider;
  }

  public static MembersInjector<C5App> create(
      Provider<HiltWorkerFactory> workerFactoryProvider) {
    return new C5App_MembersInjector(workerFactoryProvider);
  }

  @Override
  public void injectMembers(C5App instance) {
    // Calls get() on every injection, so the provider alone decides whether the same factory
    // instance is reused.
    injectWorkerFactory(instance, workerFactoryProvider.get());
  }

  public static void injectWorkerFactory(C5App instance, HiltWorkerFactory workerFactory) {
    instance.workerFactory = workerFactory;
  }
}
