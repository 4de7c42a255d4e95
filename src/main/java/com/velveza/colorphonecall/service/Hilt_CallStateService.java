/*
 * Fills CallStateService's injected fields from its Hilt service component. onCreate calls inject
 * first. inject gets the component through componentManager, which builds the
 * ServiceComponentManager lazily under a lock, and runs the component's injector once.
 */
package com.velveza.colorphonecall.service;

import android.app.Service;

import androidx.annotation.CallSuper;

import dagger.hilt.android.internal.managers.ServiceComponentManager;
import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

/**
 * Base that Hilt generates for the @AndroidEntryPoint service CallStateService; injects it in
 * onCreate.
 */
public abstract class Hilt_CallStateService extends Service implements GeneratedComponentManagerHolder {
  private volatile ServiceComponentManager componentManager;

  private final Object componentManagerLock = new Object();

  private boolean injected = false;

  Hilt_CallStateService() {
    super();
  }

  @CallSuper
  @Override
  public void onCreate() {
    // Injection comes before super.onCreate, so the fields are set before any other onCreate work.
    inject();
    super.onCreate();
  }

  @Override
  public final Object generatedComponent() {
    return this.componentManager().generatedComponent();
  }

  protected ServiceComponentManager createComponentManager() {
    return new ServiceComponentManager(this);
  }

  @Override
  public final ServiceComponentManager componentManager() {
    if (componentManager == null) {
      synchronized (componentManagerLock) {
        // Rechecked under the lock so racing callers share one manager.
        if (componentManager == null) {
          componentManager = createComponentManager();
        }
      }
    }
    return componentManager;
  }

  protected void inject() {
    // A later inject call returns at once, which keeps injection to one run.
    if (!injected) {
      injected = true;
      ((CallStateService_GeneratedInjector) this.generatedComponent()).injectCallStateService(UnsafeCasts.<CallStateService>unsafeCast(this));
    }
  }
}
