/*
 * Binds the activity_request_permissions layout to ten typed view fields plus its root. These are
 * four ImageViews whose ids start with btGrantPermission, a get-permissions text, a screening
 * image, a native ad view and three title or description texts. inflate creates the tree and calls
 * bind, which looks up the ten ids below the root in case-sensitive alphabetical order. The first
 * absent id stops the lookups and raises NullPointerException with its resource name, so a
 * constructed instance never holds a null view.
 */
package com.velveza.colorphonecall.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.velveza.colorphonecall.R;
import com.zennorel.ads.NativeAdView;

/**
 * Holds typed references to the views of the activity_request_permissions layout.
 */
public final class ActivityRequestPermissionsBinding implements ViewBinding {
  /**
   * Private; getRoot exposes it with its LinearLayout type so callers can set it as content.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView btGrantPermissionContact;

  @NonNull
  public final ImageView btGrantPermissionManageCall;

  @NonNull
  public final ImageView btGrantPermissionOverlay;

  @NonNull
  public final ImageView btGrantPermissionPhoneScreening;

  @NonNull
  public final TextView btnGetPermissions;

  @NonNull
  public final ImageView imgPermissionPhoneScreening;

  @NonNull
  public final NativeAdView nativeView;

  @NonNull
  public final TextView tvPermissionOverlayTitle;

  @NonNull
  public final TextView tvPermissionPhoneScreeningDesc;

  @NonNull
  public final TextView tvPermissionPhoneScreeningTitle;

  /**
   * Private, so instances come only from bind, which has already checked every argument for null.
   */
  private ActivityRequestPermissionsBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView btGrantPermissionContact, @NonNull ImageView btGrantPermissionManageCall,
      @NonNull ImageView btGrantPermissionOverlay,
      @NonNull ImageView btGrantPermissionPhoneScreening, @NonNull TextView btnGetPermissions,
      @NonNull ImageView imgPermissionPhoneScreening, @NonNull NativeAdView nativeView,
      @NonNull TextView tvPermissionOverlayTitle, @NonNull TextView tvPermissionPhoneScreeningDesc,
      @NonNull TextView tvPermissionPhoneScreeningTitle) {
    this.rootView = rootView;
    this.btGrantPermissionContact = btGrantPermissionContact;
    this.btGrantPermissionManageCall = btGrantPermissionManageCall;
    this.btGrantPermissionOverlay = btGrantPermissionOverlay;
    this.btGrantPermissionPhoneScreening = btGrantPermissionPhoneScreening;
    this.btnGetPermissions = btnGetPermissions;
    this.imgPermissionPhoneScreening = imgPermissionPhoneScreening;
    this.nativeView = nativeView;
    this.tvPermissionOverlayTitle = tvPermissionOverlayTitle;
    this.tvPermissionPhoneScreeningDesc = tvPermissionPhoneScreeningDesc;
    this.tvPermissionPhoneScreeningTitle = tvPermissionPhoneScreeningTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityRequestPermissionsBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and without attaching, leaving the caller to add getRoot where it
    // belongs.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityRequestPermissionsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is handled below by addView rather than passed to inflate, since inflate
    // would then return the parent instead of the layout root.
    View root = inflater.inflate(R.layout.activity_request_permissions, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityRequestPermissionsBinding bind(@NonNull View rootView) {
    // Set before each lookup, so after any break it names the view that was not found.
    int id;
    missingId: {
      id = R.id.btGrantPermissionContact;
      // ViewBindings.findChildViewById searches only the views under rootView; a null result means
      // the id is absent from this tree.
      ImageView btGrantPermissionContact = ViewBindings.findChildViewById(rootView, id);
      if (btGrantPermissionContact == null) {
        break missingId;
      }

      id = R.id.btGrantPermissionManageCall;
      ImageView btGrantPermissionManageCall = ViewBindings.findChildViewById(rootView, id);
      if (btGrantPermissionManageCall == null) {
        break missingId;
      }

      id = R.id.btGrantPermissionOverlay;
      ImageView btGrantPermissionOverlay = ViewBindings.findChildViewById(rootView, id);
      if (btGrantPermissionOverlay == null) {
        break missingId;
      }

      id = R.id.btGrantPermissionPhoneScreening;
      ImageView btGrantPermissionPhoneScreening = ViewBindings.findChildViewById(rootView, id);
      if (btGrantPermissionPhoneScreening == null) {
        break missingId;
      }

      id = R.id.btnGetPermissions;
      // btnGetPermissions is checked after all four btGrantPermission ids because uppercase G
      // sorts before lowercase n. With two missing views, the message reports the earlier one.
      TextView btnGetPermissions = ViewBindings.findChildViewById(rootView, id);
      if (btnGetPermissions == null) {
        break missingId;
      }

      id = R.id.imgPermissionPhoneScreening;
      ImageView imgPermissionPhoneScreening = ViewBindings.findChildViewById(rootView, id);
      if (imgPermissionPhoneScreening == null) {
        break missingId;
      }

      id = R.id.native_view;
      NativeAdView nativeView = ViewBindings.findChildViewById(rootView, id);
      if (nativeView == null) {
        break missingId;
      }

      id = R.id.tvPermissionOverlayTitle;
      TextView tvPermissionOverlayTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvPermissionOverlayTitle == null) {
        break missingId;
      }

      id = R.id.tvPermissionPhoneScreeningDesc;
      TextView tvPermissionPhoneScreeningDesc = ViewBindings.findChildViewById(rootView, id);
      if (tvPermissionPhoneScreeningDesc == null) {
        break missingId;
      }

      id = R.id.tvPermissionPhoneScreeningTitle;
      TextView tvPermissionPhoneScreeningTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvPermissionPhoneScreeningTitle == null) {
        break missingId;
      }

      // Reached only when all ten lookups succeeded; the root must be a LinearLayout or the cast
      // throws ClassCastException.
      return new ActivityRequestPermissionsBinding((LinearLayout) rootView,
          btGrantPermissionContact, btGrantPermissionManageCall, btGrantPermissionOverlay,
          btGrantPermissionPhoneScreening, btnGetPermissions, imgPermissionPhoneScreening,
          nativeView, tvPermissionOverlayTitle, tvPermissionPhoneScreeningDesc,
          tvPermissionPhoneScreeningTitle);
    }
    // getResourceName gives the full name, such as package:id/tvPermissionOverlayTitle, for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
