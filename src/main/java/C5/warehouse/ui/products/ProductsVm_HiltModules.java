/*
 * Registers ProductsVm with Hilt's view-model map through two Dagger modules. BindsModule maps the
 * ProductsVm key to the injected instance as a ViewModel, and KeyModule maps the same key to true.
 */
package C5.warehouse.ui.products;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class ProductsVm_HiltModules {
  private ProductsVm_HiltModules() {
  }

  @dagger.Module
  public static abstract class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @LazyClassKey(ProductsVm.class)
    public abstract ViewModel binds(ProductsVm vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(ProductsVm.class)
    public static boolean provide() {
      return true;
    }
  }
}
