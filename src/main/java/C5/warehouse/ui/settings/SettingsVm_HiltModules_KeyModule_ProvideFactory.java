/*
 * Wraps the SettingsVm KeyModule flag as a Factory whose get always returns true; create returns
 * one shared instance held in a nested holder class.
 */
package C5.warehouse.ui.settings;

import dagger.internal.Factory;

public final class SettingsVm_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static SettingsVm_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return SettingsVm_HiltModules.KeyModule.provide();
  }

  private static final class InstanceHolder {
    private static final SettingsVm_HiltModules_KeyModule_ProvideFactory INSTANCE = new SettingsVm_HiltModules_KeyModule_ProvideFactory();
  }
}
