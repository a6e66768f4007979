/*
 * Builds ProductNewVm for dependency injection: each get call asks the single provider for a
 * ProductRepo and passes it to the ProductNewVm constructor, so every call yields a new
 * ProductNewVm.
 */
package C5.warehouse.ui.products;

import C5.warehouse.data.repo.ProductRepo;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ProductNewVm_Factory implements Factory<ProductNewVm> {
  private final Provider<ProductRepo> repoProvider;

  public ProductNewVm_Factory(Provider<ProductRepo> repoProvider) {
    this.repoProvider = repoProvider;
  }

  @Override
  public ProductNewVm get() {
    return newInstance(repoProvider.get());
  }

  public static ProductNewVm_Factory create(Provider<ProductRepo> repoProvider) {
    return new ProductNewVm_Factory(repoProvider);
  }

  /**
   * Builds the view model from a repo the caller already holds, without a provider.
   */
  public static ProductNewVm newInstance(ProductRepo repo) {
    return new ProductNewVm(repo);
  }
}
