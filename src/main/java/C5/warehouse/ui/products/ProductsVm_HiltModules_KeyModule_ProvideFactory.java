/*
 * Serves KeyModule's constant true for ProductsVm as a Dagger Factory. create always returns one
 * shared instance, and get and the static provide both forward to KeyModule.provide.
 */
package C5.warehouse.ui.products;

import dagger.internal.Factory;

public final class ProductsVm_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static ProductsVm_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return ProductsVm_HiltModules.KeyModule.provide();
  }

  /**
   * Java initializes this holder on its first access, so INSTANCE is built when create is first
   * called.
   */
  private static final class InstanceHolder {
    private static final ProductsVm_HiltModules_KeyModule_ProvideFactory INSTANCE = new ProductsVm_HiltModules_KeyModule_ProvideFactory();
  }
}
