// Stand-in for React Native: its bridge needs Android-only native libraries.
package com.facebook.react.bridge;

public class Arguments {
  public static WritableMap createMap() {
    return new WritableMap();
  }
}
