/*
 * Creates LoginVm objects on request: get takes an AuthRepo and a SettingsStore from the two
 * stored providers and passes them, in that order, to newInstance, which calls the constructor.
 */
package C5.warehouse.ui.login;

import C5.warehouse.data.local.SettingsStore;
import C5.warehouse.data.repo.AuthRepo;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class LoginVm_Factory implements Factory<LoginVm> {
  private final Provider<AuthRepo> repoProvider;

  private final Provider<SettingsStore> settingsProvider;

  public LoginVm_Factory(Provider<AuthRepo> repoProvider,
      Provider<SettingsStore> settingsProvider) {
    this.repoProvider = repoProvider;
    this.settingsProvider = settingsProvider;
  }

  @Override
  public LoginVm get() {
    // Both providers are queried on every call and a new LoginVm is built each time; the arguments
    // must stay in the constructor's order, repo then settings.
    return newInstance(repoProvider.get(), settingsProvider.get());
  }

  public static LoginVm_Factory create(Provider<AuthRepo> repoProvider,
      Provider<SettingsStore> settingsProvider) {
    return new LoginVm_Factory(repoProvider, settingsProvider);
  }

  public static LoginVm newInstance(AuthRepo repo, SettingsStore settings) {
    return new LoginVm(repo, settings);
  }
}
