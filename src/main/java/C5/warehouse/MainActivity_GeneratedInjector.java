/*
 * Implemented by ActivityC to inject the fields of a MainActivity instance.
 */
package C5.warehouse;

public interface MainActivity_GeneratedInjector {
  void injectMainActivity(MainActivity mainActivity);
}
