/*
 * Connects RequestPermissionActivity to Hilt. The constructor registers a listener that runs
 * inject() when the context becomes available, which androidx triggers at the start of onCreate,
 * so fields are set by the time super.onCreate returns. componentManager() lazily creates the
 * ActivityComponentManager used by generatedComponent() and by the SavedStateHandleHolder that
 * onCreate sets up and onDestroy clears. The factory override makes Hilt create this screen's
 * MainViewModel.
 */
package com.velveza.colorphonecall.presentation.screen.permission;

import android.content.Context;
import android.os.Bundle;

import androidx.activity.contextaware.OnContextAvailableListener;
import androidx.annotation.CallSuper;
import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProvider;

import com.velveza.colorphonecall.databinding.ActivityRequestPermissionsBinding;
import com.velveza.colorphonecall.presentation.base.BaseActivity;
import com.velveza.colorphonecall.presentation.screen.main.MainViewModel;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.android.internal.managers.SavedStateHandleHolder;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

/**
 * Base that Hilt generates for the @AndroidEntryPoint activity RequestPermissionActivity; injects
 * it once its context is available and gives its view models Hilt's factory.
 */
public abstract class Hilt_RequestPermissionActivity extends BaseActivity<ActivityRequestPermissionsBinding, MainViewModel> implements GeneratedComponentManagerHolder {
  /**
   * Remains null unless the application is a GeneratedComponentManager, which is why onDestroy
   * checks before clearing.
   */
  private SavedStateHandleHolder savedStateHandleHolder;

  /**
   * volatile so the lock-free read at the start of componentManager() cannot return a partly
   * constructed manager.
   */
  private volatile ActivityComponentManager componentManager;

  private final Object componentManagerLock = new Object();

  private boolean injected = false;

  Hilt_RequestPermissionActivity() {
    super();
    // Registered in the constructor so the listener is attached before onCreate dispatches the
    // context-available event.
    _initHiltInternal();
  }

  private void _initHiltInternal() {
    addOnContextAvailableListener(new OnContextAvailableListener() {
      @Override
      public void onContextAvailable(Context context) {
        inject();
      }
    });
  }

  private void initSavedStateHandleHolder() {
    if (getApplication() instanceof GeneratedComponentManager) {
      savedStateHandleHolder = componentManager().getSavedStateHandleHolder();
      // Only an invalid holder receives the activity's default creation extras; a valid holder
      // keeps its current state.
      if (savedStateHandleHolder.isInvalid()) {
        savedStateHandleHolder.setExtras(getDefaultViewModelCreationExtras());
      }
    }
  }

  @CallSuper
  @Override
  protected void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    initSavedStateHandleHolder();
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
    if (savedStateHandleHolder != null) {
      savedStateHandleHolder.clear();
    }
  }

  @Override
  public final Object generatedComponent() {
    return this.componentManager().generatedComponent();
  }

  protected ActivityComponentManager createComponentManager() {
    return new ActivityComponentManager(this);
  }

  @Override
  public final ActivityComponentManager componentManager() {
    // The lock is taken only while the manager is missing, and the second check stops two threads
    // from each assigning one.
    if (componentManager == null) {
      synchronized (componentManagerLock) {
        if (componentManager == null) {
          componentManager = createComponentManager();
        }
      }
    }
    return componentManager;
  }

  protected void inject() {
    // Flipping the flag before calling the injector makes repeated or reentrant calls do nothing.
    if (!injected) {
      injected = true;
      ((RequestPermissionActivity_GeneratedInjector) this.generatedComponent()).injectRequestPermissionActivity(UnsafeCasts.<RequestPermissionActivity>unsafeCast(this));
    }
  }

  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    return DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
  }
}
