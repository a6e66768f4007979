/*
 * Registers SettingsVm with Dagger under a lazy class key twice: BindsModule adds it to a map of
 * ViewModel bindings, and KeyModule adds a true flag to a Boolean map under the same key.
 */
package C5.warehouse.ui.settings;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class SettingsVm_HiltModules {
  private SettingsVm_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @LazyClassKey(SettingsVm.class)
    public abstract ViewModel binds(SettingsVm vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(SettingsVm.class)
    public static boolean provide() {
      return true;
    }
  }
}
