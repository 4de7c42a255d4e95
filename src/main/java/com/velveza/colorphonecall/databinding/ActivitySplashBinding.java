/*
 * Binds the activity_splash layout. inflate loads the layout, attaches it if asked, and hands the
 * root to bind. bind looks up the one required child and wraps root and child in a holder with
 * final fields. A missing child ends in an exception naming its resource id, so no field is ever
 * left null.
 */
package com.velveza.colorphonecall.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.velveza.colorphonecall.R;
import com.zennorel.ads.NativeAdView;

/**
 * Holds typed references to the views of the activity_splash layout.
 */
public final class ActivitySplashBinding implements ViewBinding {
  /**
   * The layout root, which bind casts to FrameLayout, so a root of any other type fails there with
   * a ClassCastException.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final NativeAdView nativeView;

  private ActivitySplashBinding(@NonNull FrameLayout rootView, @NonNull NativeAdView nativeView) {
    this.rootView = rootView;
    this.nativeView = nativeView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySplashBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent and false, so the inflater has no parent to build layout params from and
    // the root is left detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySplashBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches here; the root is added by hand afterward, so attachToParent true
    // requires a non-null parent.
    View root = inflater.inflate(R.layout.activity_splash, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySplashBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup stores its id before searching, so breaking out of this block leaves id naming
    // the view that was not found.
    missingId: {
      id = R.id.native_view;
      NativeAdView nativeView = ViewBindings.findChildViewById(rootView, id);
      if (nativeView == null) {
        break missingId;
      }

      return new ActivitySplashBinding((FrameLayout) rootView, nativeView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
