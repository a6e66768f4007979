/*
 * Supplies KeyModule's constant true for MoveVm as a Dagger Factory. create hands out one shared
 * instance, and get and the static provide both delegate to KeyModule.provide.
 */
package C5.warehouse.ui.move;

import dagger.internal.Factory;

public final class MoveVm_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static MoveVm_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return MoveVm_HiltModules.KeyModule.provide();
  }

  /**
   * Java initializes this holder on its first access, so INSTANCE is built when create is first
   * called.
   */
  private static final class InstanceHolder {
    private static final MoveVm_HiltModules_KeyModule_ProvideFactory INSTANCE = new MoveVm_HiltModules_KeyModule_ProvideFactory();
  }
}
