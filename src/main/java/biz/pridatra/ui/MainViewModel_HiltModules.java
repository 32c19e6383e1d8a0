/*
 * Holds two holders that cannot be instantiated. BindsModule declares MainViewModel bound as a
 * ViewModel, and KeyModule returns MainViewModel's fully qualified class name as a string key.
 */
package biz.pridatra.ui;

import androidx.lifecycle.ViewModel;

public final class MainViewModel_HiltModules {
  private MainViewModel_HiltModules() {
  }

  public abstract static class BindsModule {
    private BindsModule() {
    }

    public abstract ViewModel binds(MainViewModel vm);
  }

  public static final class KeyModule {
    private KeyModule() {
    }

    public static String provide() {
      return "biz.pridatra.ui.MainViewModel";
    }
  }
}
