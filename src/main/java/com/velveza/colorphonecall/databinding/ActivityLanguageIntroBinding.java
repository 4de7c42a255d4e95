/*
 * Binds the activity_language_intro layout, pairing a language RecyclerView and a next text view
 * with a native ad view. inflate produces the view tree and delegates to bind. bind checks
 * bt_next, native_view and rv_language in that order and constructs the object only once all three
 * are present; otherwise it reports the first absent id.
 */
package com.velveza.colorphonecall.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.velveza.colorphonecall.R;
import com.zennorel.ads.NativeAdView;

/**
 * Holds typed references to the views of the activity_language_intro layout.
 */
public final class ActivityLanguageIntroBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView btNext;

  @NonNull
  public final NativeAdView nativeView;

  @NonNull
  public final RecyclerView rvLanguage;

  private ActivityLanguageIntroBinding(@NonNull LinearLayout rootView, @NonNull TextView btNext,
      @NonNull NativeAdView nativeView, @NonNull RecyclerView rvLanguage) {
    this.rootView = rootView;
    this.btNext = btNext;
    this.nativeView = nativeView;
    this.rvLanguage = rvLanguage;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityLanguageIntroBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is passed, so the root's layout_ attributes from the XML are not applied until the
    // caller adds it with its own parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityLanguageIntroBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_language_intro, parent, false);
    if (attachToParent) {
      // Throws NullPointerException if attachToParent is true but parent is null.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityLanguageIntroBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.bt_next;
      TextView btNext = ViewBindings.findChildViewById(rootView, id);
      if (btNext == null) {
        break missingId;
      }

      id = R.id.native_view;
      // A view with this id that is not the ad view class fails the implicit cast with
      // ClassCastException instead of the missing-view message.
      NativeAdView nativeView = ViewBindings.findChildViewById(rootView, id);
      if (nativeView == null) {
        break missingId;
      }

      id = R.id.rv_language;
      RecyclerView rvLanguage = ViewBindings.findChildViewById(rootView, id);
      if (rvLanguage == null) {
        break missingId;
      }

      return new ActivityLanguageIntroBinding((LinearLayout) rootView, btNext, nativeView,
          rvLanguage);
    }
    // Resolves the int id to a name like package:id/native_view so the message is readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
