/*
 * Creates CellsVm objects on request: get asks the stored provider for a CellRepo and passes it to
 * newInstance, which calls the constructor.
 */
package C5.warehouse.ui.cells;

import C5.warehouse.data.repo.CellRepo;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class CellsVm_Factory implements Factory<CellsVm> {
  private final Provider<CellRepo> repoProvider;

  public CellsVm_Factory(Provider<CellRepo> repoProvider) {
    this.repoProvider = repoProvider;
  }

  @Override
  public CellsVm get() {
    // Each call builds a new view model, because this factory keeps no instance.
    return newInstance(repoProvider.get());
  }

  public static CellsVm_Factory create(Provider<CellRepo> repoProvider) {
    return new CellsVm_Factory(repoProvider);
  }

  public static CellsVm newInstance(CellRepo repo) {
    return new CellsVm(repo);
  }
}
