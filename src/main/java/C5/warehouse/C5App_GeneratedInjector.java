/*
 * Implemented by SingletonC so that its injectC5App method fills the fields of a C5App instance.
 */
package C5.warehouse;

public interface C5App_GeneratedInjector {
  void injectC5App(C5App c5App);
}
