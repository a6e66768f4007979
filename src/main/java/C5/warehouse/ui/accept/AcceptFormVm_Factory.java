/*
 * Creates AcceptFormVm objects on request: get asks the stored provider for a DocRepo and passes
 * it to newInstance, which calls the constructor.
 */
package C5.warehouse.ui.accept;

import C5.warehouse.data.repo.DocRepo;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class AcceptFormVm_Factory implements Factory<AcceptFormVm> {
  private final Provider<DocRepo> repoProvider;

  public AcceptFormVm_Factory(Provider<DocRepo> repoProvider) {
    this.repoProvider = repoProvider;
  }

  @Override
  public AcceptFormVm get() {
    // Each call builds a new view model, because nothing is cached in this factory.
    return newInstance(repoProvider.get());
  }

  public static AcceptFormVm_Factory create(Provider<DocRepo> repoProvider) {
    return new AcceptFormVm_Factory(repoProvider);
  }

  public static AcceptFormVm newInstance(DocRepo repo) {
    return new AcceptFormVm(repo);
  }
}
