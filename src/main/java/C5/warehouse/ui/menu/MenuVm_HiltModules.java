/*
 * Registers MenuVm with Hilt's view-model map through two Dagger modules. BindsModule maps the
 * MenuVm key to the injected MenuVm as a ViewModel, and KeyModule maps the same key to true.
 */
package C5.warehouse.ui.menu;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class MenuVm_HiltModules {
  private MenuVm_HiltModules() {
  }

  @dagger.Module
  public static abstract class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @LazyClassKey(MenuVm.class)
    public abstract ViewModel binds(MenuVm vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(MenuVm.class)
    public static boolean provide() {
      return true;
    }
  }
}
