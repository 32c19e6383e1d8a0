/*
 * Builds LifeCycleCallbacks objects: create() returns one shared factory, while get() and
 * newInstance() construct a new LifeCycleCallbacks on every call.
 */
package biz.pridatra.common;

import zk.b_2;

public final class LifeCycleCallbacks_Factory implements b_2<LifeCycleCallbacks> {
  public static LifeCycleCallbacks_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static LifeCycleCallbacks newInstance() {
    return new LifeCycleCallbacks();
  }

  @Override
  public LifeCycleCallbacks get() {
    return newInstance();
  }

  /**
   * Holds the shared factory, which is created only when INSTANCE is first accessed.
   */
  private static final class InstanceHolder {
    private static final LifeCycleCallbacks_Factory INSTANCE = new LifeCycleCallbacks_Factory();
  }
}
