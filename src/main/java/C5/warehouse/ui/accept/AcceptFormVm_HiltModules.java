/*
 * Registers AcceptFormVm under its class key in two map bindings: BindsModule maps the key to the
 * view model, and KeyModule maps the same key to a true flag.
 */
package C5.warehouse.ui.accept;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class AcceptFormVm_HiltModules {
  private AcceptFormVm_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @LazyClassKey(AcceptFormVm.class)
    public abstract ViewModel binds(AcceptFormVm vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(AcceptFormVm.class)
    public static boolean provide() {
      // Always true, so the entry's key, not its value, is what records the class.
      return true;
    }
  }
}
