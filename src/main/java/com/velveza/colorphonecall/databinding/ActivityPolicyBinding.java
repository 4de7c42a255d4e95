/*
 * Binds the activity_policy layout, a LinearLayout holding a back image and a WebView, to typed
 * fields. inflate builds it and passes the root to bind, which finds both views or throws naming
 * the missing one.
 */
package com.velveza.colorphonecall.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.velveza.colorphonecall.R;

/**
 * Holds typed references to the views of the activity_policy layout.
 */
public final class ActivityPolicyBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView btBack;

  @NonNull
  public final WebView webView;

  private ActivityPolicyBinding(@NonNull LinearLayout rootView, @NonNull ImageView btBack,
      @NonNull WebView webView) {
    this.rootView = rootView;
    this.btBack = btBack;
    this.webView = webView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPolicyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPolicyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is not forwarded; the root is added to the parent afterwards, so bind always
    // gets the inflated root.
    View root = inflater.inflate(R.layout.activity_policy, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPolicyBinding bind(@NonNull View rootView) {
    // Carries the id currently being looked up so the exception after the block can name it.
    // bt_back is checked before web_view.
    int id;
    missingId: {
      id = R.id.bt_back;
      ImageView btBack = ViewBindings.findChildViewById(rootView, id);
      if (btBack == null) {
        break missingId;
      }

      id = R.id.web_view;
      WebView webView = ViewBindings.findChildViewById(rootView, id);
      if (webView == null) {
        break missingId;
      }

      // Both views were found; the cast fails with ClassCastException if the root is not a
      // LinearLayout.
      return new ActivityPolicyBinding((LinearLayout) rootView, btBack, webView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
