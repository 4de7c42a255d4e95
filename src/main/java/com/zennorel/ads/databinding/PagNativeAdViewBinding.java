/*
 * Binds the views of the pag_native_ad_view layout to typed fields: call-to-action text, icon
 * image, main image frame, sponsored label, body text and title. Both inflate overloads inflate
 * the layout and give its root to bind. bind looks up each child by id and throws a
 * NullPointerException naming the first one it cannot find. The outer view field and getRoot are
 * the same RelativeLayout, so the layout's root must be of that type.
 */
package com.zennorel.ads.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zennorel.ads.R;

public final class PagNativeAdViewBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView nativeCta;

  @NonNull
  public final ImageView nativeIconImage;

  @NonNull
  public final FrameLayout nativeMainImage;

  /**
   * Holds the root itself, cast in bind, not a child found by id.
   */
  @NonNull
  public final RelativeLayout nativeOuterView;

  @NonNull
  public final TextView nativeSponsoredTextView;

  @NonNull
  public final TextView nativeText;

  @NonNull
  public final TextView nativeTitle;

  private PagNativeAdViewBinding(@NonNull RelativeLayout rootView, @NonNull TextView nativeCta,
      @NonNull ImageView nativeIconImage, @NonNull FrameLayout nativeMainImage,
      @NonNull RelativeLayout nativeOuterView, @NonNull TextView nativeSponsoredTextView,
      @NonNull TextView nativeText, @NonNull TextView nativeTitle) {
    this.rootView = rootView;
    this.nativeCta = nativeCta;
    this.nativeIconImage = nativeIconImage;
    this.nativeMainImage = nativeMainImage;
    this.nativeOuterView = nativeOuterView;
    this.nativeSponsoredTextView = nativeSponsoredTextView;
    this.nativeText = nativeText;
    this.nativeTitle = nativeTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PagNativeAdViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PagNativeAdViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches the view here; attaching happens only through addView below,
    // which needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.pag_native_ad_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PagNativeAdViewBinding bind(@NonNull View rootView) {
    int id;
    // id is updated before every lookup, so when a lookup fails and control breaks out of this
    // block, id tells the error path which view is missing.
    missingId: {
      id = R.id.native_cta;
      TextView nativeCta = ViewBindings.findChildViewById(rootView, id);
      if (nativeCta == null) {
        break missingId;
      }

      id = R.id.native_icon_image;
      ImageView nativeIconImage = ViewBindings.findChildViewById(rootView, id);
      if (nativeIconImage == null) {
        break missingId;
      }

      id = R.id.native_main_image;
      // The main image slot is a FrameLayout, not an ImageView, so the view under that id in the
      // layout must be a FrameLayout or a subclass of it.
      FrameLayout nativeMainImage = ViewBindings.findChildViewById(rootView, id);
      if (nativeMainImage == null) {
        break missingId;
      }

      // Cast in the middle of the lookups; a root of the wrong type throws ClassCastException here
      // even if later children are missing too.
      RelativeLayout nativeOuterView = (RelativeLayout) rootView;

      id = R.id.native_sponsored_text_view;
      TextView nativeSponsoredTextView = ViewBindings.findChildViewById(rootView, id);
      if (nativeSponsoredTextView == null) {
        break missingId;
      }

      id = R.id.native_text;
      TextView nativeText = ViewBindings.findChildViewById(rootView, id);
      if (nativeText == null) {
        break missingId;
      }

      id = R.id.native_title;
      TextView nativeTitle = ViewBindings.findChildViewById(rootView, id);
      if (nativeTitle == null) {
        break missingId;
      }

      return new PagNativeAdViewBinding((RelativeLayout) rootView, nativeCta, nativeIconImage,
          nativeMainImage, nativeOuterView, nativeSponsoredTextView, nativeText, nativeTitle);
    }
    // For example, if native_cta is present but native_icon_image is not, id is still
    // R.id.native_icon_image, and that resource's full name is added to the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
