/*
 * Exposes the KeyModule flag for AcceptFormVm as a Factory of Boolean: get and the static provide
 * both return KeyModule.provide's value, and create returns one shared instance.
 */
package C5.warehouse.ui.accept;

import dagger.internal.Factory;

public final class AcceptFormVm_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static AcceptFormVm_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return AcceptFormVm_HiltModules.KeyModule.provide();
  }

  private static final class InstanceHolder {
    /**
     * Built once, when InstanceHolder is first loaded by create.
     */
    private static final AcceptFormVm_HiltModules_KeyModule_ProvideFactory INSTANCE = new AcceptFormVm_HiltModules_KeyModule_ProvideFactory();
  }
}
