/*
 * Bundles state for a FragmentManager: a callback slot, an enabled flag that starts false, and a
 * copy-on-write listener list that can be iterated while other code adds or removes entries.
 */
package app.fragment;

import java.util.concurrent.CopyOnWriteArrayList;

import kotlin.jvm.functions.Function0;

public final class FragmentCallbackHolder {
  public Function0 callback;

  public boolean enabled;

  public final CopyOnWriteArrayList listeners;

  public final FragmentManager fragmentManager;

  public FragmentCallbackHolder(FragmentManager fragmentManager) {
    this.fragmentManager = fragmentManager;
    this.enabled = false;
    this.listeners = new CopyOnWriteArrayList();
  }
}
