// Stand-in for React Native.
package com.facebook.react.bridge;

import android.content.Context;
import android.content.ContextWrapper;

import java.util.ArrayList;
import java.util.List;

public class ReactApplicationContext extends ContextWrapper {
  private final List<LifecycleEventListener> listeners = new ArrayList<>();

  public ReactApplicationContext(Context base) {
    super(base);
  }

  public void addLifecycleEventListener(LifecycleEventListener listener) {
    listeners.add(listener);
  }

  /**
   * Unlike React Native's, this resume takes no Activity and keeps no lifecycle state.
   */
  public void onHostResume() {
    for (LifecycleEventListener listener : listeners) listener.onHostResume();
  }

  public void onHostPause() {
    for (LifecycleEventListener listener : listeners) listener.onHostPause();
  }
}
