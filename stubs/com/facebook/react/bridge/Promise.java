// Stand-in for React Native: its bridge needs Android-only native libraries.
package com.facebook.react.bridge;

public interface Promise {
  void resolve(Object value);

  void reject(String code, String message);
}
