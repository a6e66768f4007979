/*
 * Builds ProductsVm for dependency injection: get asks the provider for a ProductRepo on every
 * call and passes it to the ProductsVm constructor, returning a new ProductsVm each time.
 */
package C5.warehouse.ui.products;

import C5.warehouse.data.repo.ProductRepo;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ProductsVm_Factory implements Factory<ProductsVm> {
  private final Provider<ProductRepo> repoProvider;

  public ProductsVm_Factory(Provider<ProductRepo> repoProvider) {
    this.repoProvider = repoProvider;
  }

  @Override
  public ProductsVm get() {
    return newInstance(repoProvider.get());
  }

  public static ProductsVm_Factory create(Provider<ProductRepo> repoProvider) {
    return new ProductsVm_Factory(repoProvider);
  }

  /**
   * Builds the view model from a repo the caller already holds, without a provider.
   */
  public static ProductsVm newInstance(ProductRepo repo) {
    return new ProductsVm(repo);
  }
}
