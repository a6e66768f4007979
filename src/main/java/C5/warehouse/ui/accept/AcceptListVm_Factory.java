/*
 * Creates AcceptListVm objects on request: get asks the stored provider for a DocRepo and passes
 * it to newInstance, which calls the constructor.
 */
package C5.warehouse.ui.accept;

import C5.warehouse.data.repo.DocRepo;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class AcceptListVm_Factory implements Factory<AcceptListVm> {
  private final Provider<DocRepo> repoProvider;

  public AcceptListVm_Factory(Provider<DocRepo> repoProvider) {
    this.repoProvider = repoProvider;
  }

  @Override
  public AcceptListVm get() {
    // Each call builds a new view model, because this factory keeps no instance.
    return newInstance(repoProvider.get());
  }

  public static AcceptListVm_Factory create(Provider<DocRepo> repoProvider) {
    return new AcceptListVm_Factory(repoProvider);
  }

  public static AcceptListVm newInstance(DocRepo repo) {
    return new AcceptListVm(repo);
  }
}
