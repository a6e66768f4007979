/*
 * Builds MoveVm for dependency injection: each get call asks the providers for a CellRepo and a
 * DocRepo and hands them to the MoveVm constructor, returning a new MoveVm every time.
 */
package C5.warehouse.ui.move;

import C5.warehouse.data.repo.CellRepo;
import C5.warehouse.data.repo.DocRepo;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class MoveVm_Factory implements Factory<MoveVm> {
  private final Provider<CellRepo> cellsProvider;

  private final Provider<DocRepo> docsProvider;

  public MoveVm_Factory(Provider<CellRepo> cellsProvider, Provider<DocRepo> docsProvider) {
    this.cellsProvider = cellsProvider;
    this.docsProvider = docsProvider;
  }

  @Override
  public MoveVm get() {
    return newInstance(cellsProvider.get(), docsProvider.get());
  }

  public static MoveVm_Factory create(Provider<CellRepo> cellsProvider,
      Provider<DocRepo> docsProvider) {
    return new MoveVm_Factory(cellsProvider, docsProvider);
  }

  /**
   * Lets a caller that already holds both repos build a MoveVm directly, without wrapping them in
   * providers.
   */
  public static MoveVm newInstance(CellRepo cells, DocRepo docs) {
    return new MoveVm(cells, docs);
  }
}
