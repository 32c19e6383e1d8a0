/*
 * Declares the single call through which a component fills a MainActivity's members.
 */
package biz.pridatra.ui;

public interface MainActivity_GeneratedInjector {
  void injectMainActivity(MainActivity mainActivity);
}
