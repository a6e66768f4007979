/*
 * Exposes the KeyModule flag for LoginVm as a Factory of Boolean: get and the static provide both
 * return KeyModule.provide's value, and create returns one shared instance.
 */
package C5.warehouse.ui.login;

import dagger.internal.Factory;

public final class LoginVm_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static LoginVm_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return LoginVm_HiltModules.KeyModule.provide();
  }

  private static final class InstanceHolder {
    /**
     * Built once, when InstanceHolder is first loaded by create.
     */
    private static final LoginVm_HiltModules_KeyModule_ProvideFactory INSTANCE = new LoginVm_HiltModules_KeyModule_ProvideFactory();
  }
}
