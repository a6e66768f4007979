/*
 * Serves KeyModule's constant true as a Dagger Factory. create always returns the one shared
 * instance, and get and the static provide both delegate to KeyModule.provide.
 */
package C5.warehouse.ui.menu;

import dagger.internal.Factory;

public final class MenuVm_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static MenuVm_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return MenuVm_HiltModules.KeyModule.provide();
  }

  /**
   * Java initializes this holder on its first access, so the single instance is built when create
   * is first called.
   */
  private static final class InstanceHolder {
    private static final MenuVm_HiltModules_KeyModule_ProvideFactory INSTANCE = new MenuVm_HiltModules_KeyModule_ProvideFactory();
  }
}
