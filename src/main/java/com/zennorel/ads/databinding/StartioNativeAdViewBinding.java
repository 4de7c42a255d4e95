/*
 * Binds the views of the startio_native_ad_view layout to typed fields: category text,
 * call-to-action text, icon and main images, sponsored label, body text and title. The inflate
 * overloads create the layout and then call bind on its root. bind searches for each required
 * child by id in a fixed order, and the first one it cannot find ends the search with a
 * NullPointerException that names the id. The root is cast to RelativeLayout, both for getRoot and
 * for the outer view field.
 */
package com.zennorel.ads.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zennorel.ads.R;

public final class StartioNativeAdViewBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView nativeCategoryText;

  @NonNull
  public final TextView nativeCta;

  @NonNull
  public final ImageView nativeIconImage;

  @NonNull
  public final ImageView nativeMainImage;

  /**
   * Same instance as the root view, since bind casts the root into this field.
   */
  @NonNull
  public final RelativeLayout nativeOuterView;

  @NonNull
  public final TextView nativeSponsoredTextView;

  @NonNull
  public final TextView nativeText;

  @NonNull
  public final TextView nativeTitle;

  private StartioNativeAdViewBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView nativeCategoryText, @NonNull TextView nativeCta,
      @NonNull ImageView nativeIconImage, @NonNull ImageView nativeMainImage,
      @NonNull RelativeLayout nativeOuterView, @NonNull TextView nativeSponsoredTextView,
      @NonNull TextView nativeText, @NonNull TextView nativeTitle) {
    this.rootView = rootView;
    this.nativeCategoryText = nativeCategoryText;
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
    // Returns the RelativeLayout type in place of the plain View that ViewBinding declares, so
    // callers need no cast.
    return rootView;
  }

  @NonNull
  public static StartioNativeAdViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static StartioNativeAdViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attachToParent false, so the inflater does not attach the view and addView
    // below is the only attach; with attachToParent true, parent must not be null.
    View root = inflater.inflate(R.layout.startio_native_ad_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static StartioNativeAdViewBinding bind(@NonNull View rootView) {
    int id;
    // Each check assigns id before calling findChildViewById, so a break from any check carries
    // the failing id out to the error path.
    missingId: {
      // Category text is looked up first, so if it is missing the error names native_category_text
      // even when other children are missing too.
      id = R.id.native_category_text;
      TextView nativeCategoryText = ViewBindings.findChildViewById(rootView, id);
      if (nativeCategoryText == null) {
        break missingId;
      }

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
      // Unlike the layout read by the same-shaped binding for pag_native_ad_view, the main image
      // here must be an ImageView.
      ImageView nativeMainImage = ViewBindings.findChildViewById(rootView, id);
      if (nativeMainImage == null) {
        break missingId;
      }

      // The cast here runs after the four lookups above; a root of any other type throws
      // ClassCastException before sponsored text, body and title are checked.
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

      return new StartioNativeAdViewBinding((RelativeLayout) rootView, nativeCategoryText, nativeCta,
          nativeIconImage, nativeMainImage, nativeOuterView, nativeSponsoredTextView, nativeText,
          nativeTitle);
    }
    // For example, if every child except native_title is found, id still holds R.id.native_title,
    // and the thrown message ends with that resource's full name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
