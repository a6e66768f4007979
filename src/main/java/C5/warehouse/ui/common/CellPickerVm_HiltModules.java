/*
 * Registers CellPickerVm under its class key in two map bindings: BindsModule maps the key to the
 * view model, and KeyModule maps the same key to a true flag.
 */
package C5.warehouse.ui.common;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class CellPickerVm_HiltModules {
  private CellPickerVm_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @LazyClassKey(CellPickerVm.class)
    public abstract ViewModel binds(CellPickerVm vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(CellPickerVm.class)
    public static boolean provide() {
      // Always true, so the entry's key, not its value, is what records the class.
      return true;
    }
  }
}
