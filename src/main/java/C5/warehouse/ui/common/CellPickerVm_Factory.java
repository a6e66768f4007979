/*
 * Creates CellPickerVm objects on request: get asks the stored provider for a CellRepo and passes
 * it to newInstance, which calls the constructor.
 */
package C5.warehouse.ui.common;

import C5.warehouse.data.repo.CellRepo;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class CellPickerVm_Factory implements Factory<CellPickerVm> {
  private final Provider<CellRepo> repoProvider;

  public CellPickerVm_Factory(Provider<CellRepo> repoProvider) {
    this.repoProvider = repoProvider;
  }

  @Override
  public CellPickerVm get() {
    // Each call builds a new view model, because this factory keeps no instance.
    return newInstance(repoProvider.get());
  }

  public static CellPickerVm_Factory create(Provider<CellRepo> repoProvider) {
    return new CellPickerVm_Factory(repoProvider);
  }

  public static CellPickerVm newInstance(CellRepo repo) {
    return new CellPickerVm(repo);
  }
}
