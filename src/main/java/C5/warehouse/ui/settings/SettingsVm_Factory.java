/*
 * Builds SettingsVm instances for Dagger from seven dependencies: a settings store, the API
 * client, a token store and the auth, product, cell and document repositories. The factory keeps
 * only providers; each get call asks every provider for a value and passes the results to
 * newInstance, which calls the SettingsVm constructor, so each call yields a new view model.
 */
package C5.warehouse.ui.settings;

import C5.warehouse.data.api.C5Api;
import C5.warehouse.data.local.SettingsStore;
import C5.warehouse.data.local.TokenStore;
import C5.warehouse.data.repo.AuthRepo;
import C5.warehouse.data.repo.CellRepo;
import C5.warehouse.data.repo.DocRepo;
import C5.warehouse.data.repo.ProductRepo;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SettingsVm_Factory implements Factory<SettingsVm> {
  private final Provider<SettingsStore> settingsProvider;

  private final Provider<C5Api> apiProvider;

  private final Provider<AuthRepo> authRepoProvider;

  private final Provider<TokenStore> tokensProvider;

  private final Provider<ProductRepo> productRepoProvider;

  private final Provider<CellRepo> cellRepoProvider;

  private final Provider<DocRepo> docRepoProvider;

  /**
   * Providers are stored as given and not called here, so building the factory creates none of the
   * dependencies.
   */
  public SettingsVm_Factory(Provider<SettingsStore> settingsProvider, Provider<C5Api> apiProvider,
      Provider<AuthRepo> authRepoProvider, Provider<TokenStore> tokensProvider,
      Provider<ProductRepo> productRepoProvider, Provider<CellRepo> cellRepoProvider,
      Provider<DocRepo> docRepoProvider) {
    this.settingsProvider = settingsProvider;
    this.apiProvider = apiProvider;
    this.authRepoProvider = authRepoProvider;
    this.tokensProvider = tokensProvider;
    this.productRepoProvider = productRepoProvider;
    this.cellRepoProvider = cellRepoProvider;
    this.docRepoProvider = docRepoProvider;
  }

  @Override
  public SettingsVm get() {
    // Argument order must match newInstance and the SettingsVm constructor; all seven parameter
    // types differ, so a swapped argument fails to compile rather than binding the wrong object.
    return newInstance(settingsProvider.get(), apiProvider.get(), authRepoProvider.get(), tokensProvider.get(), productRepoProvider.get(), cellRepoProvider.get(), docRepoProvider.get());
  }

  public static SettingsVm_Factory create(Provider<SettingsStore> settingsProvider,
      Provider<C5Api> apiProvider, Provider<AuthRepo> authRepoProvider,
      Provider<TokenStore> tokensProvider, Provider<ProductRepo> productRepoProvider,
      Provider<CellRepo> cellRepoProvider, Provider<DocRepo> docRepoProvider) {
    return new SettingsVm_Factory(settingsProvider, apiProvider, authRepoProvider, tokensProvider, productRepoProvider, cellRepoProvider, docRepoProvider);
  }

  /**
   * Static entry point that bypasses the providers, for callers that already hold each dependency.
   */
  public static SettingsVm newInstance(SettingsStore settings, C5Api api, AuthRepo authRepo,
      TokenStore tokens, ProductRepo productRepo, CellRepo cellRepo, DocRepo docRepo) {
    return new SettingsVm(settings, api, authRepo, tokens, productRepo, cellRepo, docRepo);
  }
}
