/*
 * Exposes the KeyModule flag for AcceptListVm as a Factory of Boolean: get and the static provide
 * both return KeyModule.provide's value, and create returns one shared instance.
 */
package C5.warehouse.ui.accept;

import dagger.internal.Factory;

public final class AcceptListVm_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static AcceptListVm_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return AcceptListVm_HiltModules.KeyModule.provide();
  }

  private static final class InstanceHolder {
    /**
     * Built once, when InstanceHolder is first loaded by create.
     */
    private static final AcceptListVm_HiltModules_KeyModule_ProvideFactory INSTANCE = new AcceptListVm_HiltModules_KeyModule_ProvideFactory();
  }
}
