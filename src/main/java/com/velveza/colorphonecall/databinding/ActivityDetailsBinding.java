/*
 * Binds the activity_details layout, whose root is a FrameLayout, to six typed view fields,
 * including a custom video view and a native ad view. inflate builds the view tree and passes its
 * root to bind. bind looks up each required view by id and either returns a fully populated
 * instance or throws, so no field is null once construction succeeds.
 */
package com.velveza.colorphonecall.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.velveza.colorphonecall.R;
import com.velveza.colorphonecall.presentation.components.videoview.CustomVideoView;
import com.zennorel.ads.NativeAdView;

/**
 * Holds typed references to the views of the activity_details layout.
 */
public final class ActivityDetailsBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView btnApply;

  @NonNull
  public final TextView btnDownload;

  @NonNull
  public final CustomVideoView callVideoView;

  @NonNull
  public final ImageView imgBack;

  @NonNull
  public final ImageView imgCallImageView;

  @NonNull
  public final NativeAdView nativeView;

  private ActivityDetailsBinding(@NonNull FrameLayout rootView, @NonNull TextView btnApply,
      @NonNull TextView btnDownload, @NonNull CustomVideoView callVideoView,
      @NonNull ImageView imgBack, @NonNull ImageView imgCallImageView,
      @NonNull NativeAdView nativeView) {
    this.rootView = rootView;
    this.btnApply = btnApply;
    this.btnDownload = btnDownload;
    this.callVideoView = callVideoView;
    this.imgBack = imgBack;
    this.imgCallImageView = imgCallImageView;
    this.nativeView = nativeView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityDetailsBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflating with no parent means the root's own layout_ attributes from the XML are not turned
    // into layout parameters. The second overload avoids that when a parent is known.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is applied below rather than passed to inflate, so the value returned here is
    // the layout root and not the parent.
    View root = inflater.inflate(R.layout.activity_details, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityDetailsBinding bind(@NonNull View rootView) {
    // Records which id is being searched, so after a break the message names that view.
    int id;
    missingId: {
      id = R.id.btnApply;
      TextView btnApply = ViewBindings.findChildViewById(rootView, id);
      if (btnApply == null) {
        break missingId;
      }

      id = R.id.btnDownload;
      TextView btnDownload = ViewBindings.findChildViewById(rootView, id);
      if (btnDownload == null) {
        break missingId;
      }

      id = R.id.callVideoView;
      // The lookup's return type is inferred from the variable. An id that points at a view of
      // another class therefore fails here with ClassCastException rather than with the
      // missing-view message.
      CustomVideoView callVideoView = ViewBindings.findChildViewById(rootView, id);
      if (callVideoView == null) {
        break missingId;
      }

      id = R.id.imgBack;
      ImageView imgBack = ViewBindings.findChildViewById(rootView, id);
      if (imgBack == null) {
        break missingId;
      }

      id = R.id.imgCallImageView;
      ImageView imgCallImageView = ViewBindings.findChildViewById(rootView, id);
      if (imgCallImageView == null) {
        break missingId;
      }

      id = R.id.native_view;
      NativeAdView nativeView = ViewBindings.findChildViewById(rootView, id);
      if (nativeView == null) {
        break missingId;
      }

      return new ActivityDetailsBinding((FrameLayout) rootView, btnApply, btnDownload,
          callVideoView, imgBack, imgCallImageView, nativeView);
    }
    // getResourceName yields the full name of the first missing id in alphabetical order for the
    // message, for example package:id/imgBack when that view is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
