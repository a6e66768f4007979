/*
 * Registers QueueVm with Dagger under a lazy class key twice: BindsModule adds it to a map of
 * ViewModel bindings, and KeyModule adds a true flag to a Boolean map under the same key.
 */
package C5.warehouse.ui.queue;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class QueueVm_HiltModules {
  private QueueVm_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @LazyClassKey(QueueVm.class)
    public abstract ViewModel binds(QueueVm vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(QueueVm.class)
    public static boolean provide() {
      return true;
    }
  }
}
