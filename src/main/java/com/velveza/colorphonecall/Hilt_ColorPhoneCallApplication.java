/*
 * Lets the application hand out its dependency-injection component and injects the application at
 * most once, during onCreate. The manager holds a supplier that builds the singleton component
 * with this application as its context. generatedComponent returns what the manager provides, and
 * hiltInternalInject casts that component to the application's injector to fill the subclass's
 * fields.
 */
package com.velveza.colorphonecall;

import android.app.Application;

import androidx.annotation.CallSuper;

import dagger.hilt.android.internal.managers.ApplicationComponentManager;
import dagger.hilt.android.internal.managers.ComponentSupplier;
import dagger.hilt.android.internal.modules.ApplicationContextModule;
import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

/**
 * Base that Hilt generates for the @HiltAndroidApp application ColorPhoneCallApplication; builds
 * the singleton component on first use and injects the application in onCreate.
 */
public abstract class Hilt_ColorPhoneCallApplication extends Application implements GeneratedComponentManagerHolder {
  /**
   * Set before the injection call, so a second call to hiltInternalInject, whether from onCreate
   * or from a subclass, does nothing.
   */
  private boolean injected = false;

  private final ApplicationComponentManager componentManager = new ApplicationComponentManager(new ComponentSupplier() {
    @Override
    public Object get() {
      // Wraps this application in ApplicationContextModule, so bindings that ask for the
      // application context receive this instance.
      return DaggerColorPhoneCallApplication_HiltComponents_SingletonC.builder()
          .applicationContextModule(new ApplicationContextModule(Hilt_ColorPhoneCallApplication.this))
          .build();
    }
  });

  @Override
  public final ApplicationComponentManager componentManager() {
    return componentManager;
  }

  @Override
  public final Object generatedComponent() {
    return this.componentManager().generatedComponent();
  }

  @CallSuper
  @Override
  public void onCreate() {
    // Injection comes before super.onCreate. A subclass whose onCreate calls super first therefore
    // finds its fields set when its own code runs.
    hiltInternalInject();
    super.onCreate();
  }

  protected void hiltInternalInject() {
    if (!injected) {
      injected = true;
      // Safe only because ColorPhoneCallApplication extends this class.
      ((ColorPhoneCallApplication_GeneratedInjector) generatedComponent()).injectColorPhoneCallApplication(UnsafeCasts.<ColorPhoneCallApplication>unsafeCast(this));
    }
  }
}
