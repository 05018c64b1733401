/*
 * Registers the payment bridge with React Native. createNativeModules returns a new list holding
 * one Ipay88Module bound to the given context, and no view managers are supplied.
 */
package com.garlenor.payment;

import com.facebook.react.ReactPackage;
import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.uimanager.ViewManager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.annotation.Nonnull;

public class InternalReactPackage implements ReactPackage {

  @Override
  public @Nonnull List<NativeModule> createNativeModules(@Nonnull ReactApplicationContext reactContext) {
    List<NativeModule> modules = new ArrayList<>();

    modules.add(new Ipay88Module(reactContext));

    return modules;
  }

  @Override
  public @Nonnull List<ViewManager> createViewManagers(@Nonnull ReactApplicationContext reactContext) {
    // Returns an immutable empty list, so the package adds no native UI components.
    return Collections.emptyList();
  }

}
