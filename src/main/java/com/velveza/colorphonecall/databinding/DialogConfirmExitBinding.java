/*
 * Binds the dialog_confirm_exit layout, a LinearLayout with a negative and a positive button, so
 * dialog code can reach both buttons without findViewById. inflate hands its root to bind. bind
 * searches for bt_negative, then bt_positive, and returns a holder only when both exist. Otherwise
 * it throws with the missing id's name.
 */
package com.velveza.colorphonecall.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.velveza.colorphonecall.R;

/**
 * Holds typed references to the views of the dialog_confirm_exit layout.
 */
public final class DialogConfirmExitBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btNegative;

  @NonNull
  public final Button btPositive;

  /**
   * Takes views already found by bind and does no checks of its own.
   */
  private DialogConfirmExitBinding(@NonNull LinearLayout rootView, @NonNull Button btNegative,
      @NonNull Button btPositive) {
    this.rootView = rootView;
    this.btNegative = btNegative;
    this.btPositive = btPositive;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogConfirmExitBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogConfirmExitBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_confirm_exit, parent, false);
    if (attachToParent) {
      // Adding after inflation keeps a single bind path for both cases; it requires parent to be
      // non-null whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogConfirmExitBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // If bt_negative is absent, the search stops here and bt_positive is never looked up.
      id = R.id.bt_negative;
      Button btNegative = ViewBindings.findChildViewById(rootView, id);
      if (btNegative == null) {
        break missingId;
      }

      id = R.id.bt_positive;
      Button btPositive = ViewBindings.findChildViewById(rootView, id);
      if (btPositive == null) {
        break missingId;
      }

      return new DialogConfirmExitBinding((LinearLayout) rootView, btNegative, btPositive);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
