/*
 * Adds MoveVm to Hilt's view-model map. BindsModule maps the MoveVm key to the injected MoveVm as
 * a ViewModel, and KeyModule maps the same key to the value true.
 */
package C5.warehouse.ui.move;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class MoveVm_HiltModules {
  private MoveVm_HiltModules() {
  }

  @dagger.Module
  public static abstract class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @LazyClassKey(MoveVm.class)
    public abstract ViewModel binds(MoveVm vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(MoveVm.class)
    public static boolean provide() {
      return true;
    }
  }
}
