/*
 * Binds the fragment_setting layout: four TextView entries and one SwitchCompat inside a
 * LinearLayout root. inflate creates the tree and passes the root to bind. bind looks up five ids
 * one after another, reusing a single id variable, and builds the holder only when every lookup
 * succeeds. On the first failure it stops and throws a NullPointerException whose message carries
 * the missing resource name, so later ids are never checked.
 */
package com.velveza.colorphonecall.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.velveza.colorphonecall.R;

/**
 * Holds typed references to the views of the fragment_setting layout.
 */
public final class FragmentSettingBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView btFeedback;

  @NonNull
  public final TextView btLanguage;

  @NonNull
  public final TextView btPrivacy;

  @NonNull
  public final TextView btRate;

  /**
   * This is the AppCompat SwitchCompat, not the framework Switch; if the layout declares another
   * class under this id, the typed assignment in bind fails with a ClassCastException.
   */
  @NonNull
  public final SwitchCompat switchFlash;

  private FragmentSettingBinding(@NonNull LinearLayout rootView, @NonNull TextView btFeedback,
      @NonNull TextView btLanguage, @NonNull TextView btPrivacy, @NonNull TextView btRate,
      @NonNull SwitchCompat switchFlash) {
    this.rootView = rootView;
    this.btFeedback = btFeedback;
    this.btLanguage = btLanguage;
    this.btPrivacy = btPrivacy;
    this.btRate = btRate;
    this.switchFlash = switchFlash;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSettingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_setting, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSettingBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Lookup order is bt_feedback, bt_language, bt_privacy, bt_rate, then switchFlash; if both
      // bt_privacy and switchFlash are absent, the message names bt_privacy.
      id = R.id.bt_feedback;
      TextView btFeedback = ViewBindings.findChildViewById(rootView, id);
      if (btFeedback == null) {
        break missingId;
      }

      id = R.id.bt_language;
      TextView btLanguage = ViewBindings.findChildViewById(rootView, id);
      if (btLanguage == null) {
        break missingId;
      }

      id = R.id.bt_privacy;
      TextView btPrivacy = ViewBindings.findChildViewById(rootView, id);
      if (btPrivacy == null) {
        break missingId;
      }

      id = R.id.bt_rate;
      TextView btRate = ViewBindings.findChildViewById(rootView, id);
      if (btRate == null) {
        break missingId;
      }

      // This id is camel case, unlike the other four, so R.id.switchFlash must match the layout's
      // id exactly.
      id = R.id.switchFlash;
      SwitchCompat switchFlash = ViewBindings.findChildViewById(rootView, id);
      if (switchFlash == null) {
        break missingId;
      }

      return new FragmentSettingBinding((LinearLayout) rootView, btFeedback, btLanguage, btPrivacy,
          btRate, switchFlash);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
