/*
 * Builds ProductDetailVm for dependency injection from a ProductRepo and a SettingsStore. The two
 * providers are kept as given, and each get call asks both for instances and passes them to the
 * ProductDetailVm constructor, so each call returns a new ProductDetailVm.
 */
package C5.warehouse.ui.products;

import C5.warehouse.data.local.SettingsStore;
import C5.warehouse.data.repo.ProductRepo;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ProductDetailVm_Factory implements Factory<ProductDetailVm> {
  private final Provider<ProductRepo> repoProvider;

  private final Provider<SettingsStore> settingsProvider;

  public ProductDetailVm_Factory(Provider<ProductRepo> repoProvider,
      Provider<SettingsStore> settingsProvider) {
    this.repoProvider = repoProvider;
    this.settingsProvider = settingsProvider;
  }

  @Override
  public ProductDetailVm get() {
    // The repo is fetched before the settings, in the same order the constructor takes them.
    return newInstance(repoProvider.get(), settingsProvider.get());
  }

  public static ProductDetailVm_Factory create(Provider<ProductRepo> repoProvider,
      Provider<SettingsStore> settingsProvider) {
    return new ProductDetailVm_Factory(repoProvider, settingsProvider);
  }

  /**
   * Lets a caller that already holds a repo and settings build the view model directly, without
   * providers.
   */
  public static ProductDetailVm newInstance(ProductRepo repo, SettingsStore settings) {
    return new ProductDetailVm(repo, settings);
  }
}
