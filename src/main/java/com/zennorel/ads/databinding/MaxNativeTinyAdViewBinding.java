/*
 * Binds the views of the max_native_tiny_ad_view layout to typed fields: notification text, body,
 * call-to-action button, icon image, the card holding the icon, and primary and secondary text.
 * The two inflate overloads create the layout and pass its root to bind. bind finds every required
 * child by id and returns a binding only when none is missing. Otherwise it throws a
 * NullPointerException that names the id it failed on. The root serves both as getRoot and as the
 * background field, so it has to be a ConstraintLayout.
 */
package com.zennorel.ads.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zennorel.ads.R;

public final class MaxNativeTinyAdViewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView adNotificationView;

  /**
   * Not a separate child: bind assigns the cast root here, so this and getRoot return the same
   * view.
   */
  @NonNull
  public final ConstraintLayout background;

  @NonNull
  public final TextView body;

  @NonNull
  public final Button cta;

  @NonNull
  public final ImageView icon;

  /**
   * Found by its own id, separately from icon, so both ids must resolve for bind to succeed.
   */
  @NonNull
  public final CardView layoutIcon;

  @NonNull
  public final TextView primary;

  @NonNull
  public final TextView secondary;

  private MaxNativeTinyAdViewBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView adNotificationView, @NonNull ConstraintLayout background,
      @NonNull TextView body, @NonNull Button cta, @NonNull ImageView icon,
      @NonNull CardView layoutIcon, @NonNull TextView primary, @NonNull TextView secondary) {
    this.rootView = rootView;
    this.adNotificationView = adNotificationView;
    this.background = background;
    this.body = body;
    this.cta = cta;
    this.icon = icon;
    this.layoutIcon = layoutIcon;
    this.primary = primary;
    this.secondary = secondary;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MaxNativeTinyAdViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MaxNativeTinyAdViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the inflater from attaching the view, so the manual addView below is the
    // only attach; a null parent with attachToParent true fails at that call.
    View root = inflater.inflate(R.layout.max_native_tiny_ad_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MaxNativeTinyAdViewBinding bind(@NonNull View rootView) {
    int id;
    // Breaking out of this labeled block skips the return, leaving id set to the view that failed
    // its lookup, for the error message below.
    missingId: {
      id = R.id.ad_notification_view;
      TextView adNotificationView = ViewBindings.findChildViewById(rootView, id);
      if (adNotificationView == null) {
        break missingId;
      }

      // A root that is not a ConstraintLayout throws ClassCastException at this cast.
      ConstraintLayout background = (ConstraintLayout) rootView;

      id = R.id.body;
      TextView body = ViewBindings.findChildViewById(rootView, id);
      if (body == null) {
        break missingId;
      }

      id = R.id.cta;
      Button cta = ViewBindings.findChildViewById(rootView, id);
      if (cta == null) {
        break missingId;
      }

      id = R.id.icon;
      ImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      // icon is checked first, so when both icon and layout_icon are absent the message names
      // icon.
      id = R.id.layout_icon;
      CardView layoutIcon = ViewBindings.findChildViewById(rootView, id);
      if (layoutIcon == null) {
        break missingId;
      }

      id = R.id.primary;
      TextView primary = ViewBindings.findChildViewById(rootView, id);
      if (primary == null) {
        break missingId;
      }

      id = R.id.secondary;
      TextView secondary = ViewBindings.findChildViewById(rootView, id);
      if (secondary == null) {
        break missingId;
      }

      return new MaxNativeTinyAdViewBinding((ConstraintLayout) rootView, adNotificationView,
          background, body, cta, icon, layoutIcon, primary, secondary);
    }
    // getResourceName turns the numeric id back into a readable name; if only primary were absent,
    // the message would end with the resource name for R.id.primary.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
