/*
 * Provides KeyModule's constant true for ProductDetailVm as a Dagger Factory. create always
 * returns the same shared instance, and get and the static provide both forward to
 * KeyModule.provide.
 */
package C5.warehouse.ui.products;

import dagger.internal.Factory;

public final class ProductDetailVm_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static ProductDetailVm_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return ProductDetailVm_HiltModules.KeyModule.provide();
  }

  /**
   * Java initializes this holder on its first access, so INSTANCE is built the first time create
   * is called.
   */
  private static final class InstanceHolder {
    private static final ProductDetailVm_HiltModules_KeyModule_ProvideFactory INSTANCE = new ProductDetailVm_HiltModules_KeyModule_ProvideFactory();
  }
}
