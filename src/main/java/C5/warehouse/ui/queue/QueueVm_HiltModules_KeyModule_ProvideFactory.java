/*
 * Wraps the QueueVm KeyModule flag as a Factory whose get always returns true; create returns one
 * shared instance held in a nested holder class.
 */
package C5.warehouse.ui.queue;

import dagger.internal.Factory;

public final class QueueVm_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static QueueVm_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return QueueVm_HiltModules.KeyModule.provide();
  }

  private static final class InstanceHolder {
    private static final QueueVm_HiltModules_KeyModule_ProvideFactory INSTANCE = new QueueVm_HiltModules_KeyModule_ProvideFactory();
  }
}
