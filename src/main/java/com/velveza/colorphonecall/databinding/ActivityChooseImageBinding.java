/*
 * Turns the activity_choose_image layout into an object with one typed, non-null field for each
 * required view, so screens use those fields instead of repeating id lookups. Callers either
 * inflate the layout through inflate, which hands the new root to bind, or pass an already
 * inflated root straight to bind. bind fails with an exception naming the first view it cannot
 * find, so a constructed object always holds all eight views.
 */
package com.velveza.colorphonecall.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.velveza.colorphonecall.R;

/**
 * Holds typed references to the views of the activity_choose_image layout, shared by the image and
 * video pickers.
 */
public final class ActivityChooseImageBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FrameLayout adContainer;

  @NonNull
  public final LinearLayout btAlbum;

  @NonNull
  public final ImageView btBack;

  @NonNull
  public final TextView btNext;

  @NonNull
  public final TextView layoutEmpty;

  @NonNull
  public final FrameLayout layoutNext;

  @NonNull
  public final RecyclerView rvImages;

  @NonNull
  public final TextView tvAlbum;

  private ActivityChooseImageBinding(@NonNull LinearLayout rootView,
      @NonNull FrameLayout adContainer, @NonNull LinearLayout btAlbum, @NonNull ImageView btBack,
      @NonNull TextView btNext, @NonNull TextView layoutEmpty, @NonNull FrameLayout layoutNext,
      @NonNull RecyclerView rvImages, @NonNull TextView tvAlbum) {
    this.rootView = rootView;
    this.adContainer = adContainer;
    this.btAlbum = btAlbum;
    this.btBack = btBack;
    this.btNext = btNext;
    this.layoutEmpty = layoutEmpty;
    this.layoutNext = layoutNext;
    this.rvImages = rvImages;
    this.tvAlbum = tvAlbum;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityChooseImageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityChooseImageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching even when a parent is given. The parent only supplies layout
    // parameters for the root, and attaching is done below with addView, so bind always receives
    // the layout's own root view.
    View root = inflater.inflate(R.layout.activity_choose_image, parent, false);
    if (attachToParent) {
      // With attachToParent true, the parent must be non-null, or this call throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityChooseImageBinding bind(@NonNull View rootView) {
    // Holds the id of the lookup in progress. When a lookup breaks out of the block, the error
    // below names that view.
    int id;
    missingId: {
      id = R.id.ad_container;
      // Lookups run in alphabetical order of id name and stop at the first one missing. With both
      // bt_back and tv_album absent, the message names bt_back.
      FrameLayout adContainer = ViewBindings.findChildViewById(rootView, id);
      if (adContainer == null) {
        break missingId;
      }

      id = R.id.bt_album;
      LinearLayout btAlbum = ViewBindings.findChildViewById(rootView, id);
      if (btAlbum == null) {
        break missingId;
      }

      id = R.id.bt_back;
      ImageView btBack = ViewBindings.findChildViewById(rootView, id);
      if (btBack == null) {
        break missingId;
      }

      id = R.id.bt_next;
      TextView btNext = ViewBindings.findChildViewById(rootView, id);
      if (btNext == null) {
        break missingId;
      }

      id = R.id.layout_empty;
      TextView layoutEmpty = ViewBindings.findChildViewById(rootView, id);
      if (layoutEmpty == null) {
        break missingId;
      }

      id = R.id.layout_next;
      FrameLayout layoutNext = ViewBindings.findChildViewById(rootView, id);
      if (layoutNext == null) {
        break missingId;
      }

      id = R.id.rv_images;
      RecyclerView rvImages = ViewBindings.findChildViewById(rootView, id);
      if (rvImages == null) {
        break missingId;
      }

      id = R.id.tv_album;
      TextView tvAlbum = ViewBindings.findChildViewById(rootView, id);
      if (tvAlbum == null) {
        break missingId;
      }

      // Reached only when all eight views were found. The cast throws ClassCastException if the
      // root passed in is not a LinearLayout.
      return new ActivityChooseImageBinding((LinearLayout) rootView, adContainer, btAlbum, btBack,
          btNext, layoutEmpty, layoutNext, rvImages, tvAlbum);
    }
    // Turns the numeric id into its full resource name, such as package:id/rv_images, for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
