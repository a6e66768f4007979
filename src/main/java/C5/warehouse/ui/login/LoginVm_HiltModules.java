/*
 * Registers LoginVm under its class key in two map bindings: BindsModule maps the key to the view
 * model, and KeyModule maps the same key to a true flag.
 */
package C5.warehouse.ui.login;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class LoginVm_HiltModules {
  private LoginVm_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @LazyClassKey(LoginVm.class)
    public abstract ViewModel binds(LoginVm vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(LoginVm.class)
    public static boolean provide() {
      // Always true, so the entry's key, not its value, is what records the class.
      return true;
    }
  }
}
