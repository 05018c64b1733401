// Stand-in for React Native: its bridge needs Android-only native libraries.
package com.facebook.react.uimanager;

public abstract class ViewManager {
}
