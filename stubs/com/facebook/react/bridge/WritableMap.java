// Stand-in for React Native.
package com.facebook.react.bridge;

import java.util.HashMap;

/**
 * Unlike React Native's interface, this is a HashMap, so the tests can cast it to Map.
 */
public class WritableMap extends HashMap<String, Object> {
  public void putString(String key, String value) {
    put(key, value);
  }
}
