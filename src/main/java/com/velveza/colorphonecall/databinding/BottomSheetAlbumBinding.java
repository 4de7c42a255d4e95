/*
 * Binds the bottom_sheet_album layout, a LinearLayout holding a close button and an album list.
 * inflate produces the root and passes it to bind, which finds both children in order and builds
 * the holder. The first child not found stops the search and raises a NullPointerException with
 * that child's resource name. A binding that is returned therefore has every field set.
 */
package com.velveza.colorphonecall.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.velveza.colorphonecall.R;

/**
 * Holds typed references to the views of the bottom_sheet_album layout.
 */
public final class BottomSheetAlbumBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView btClose;

  @NonNull
  public final RecyclerView rvAlbums;

  /**
   * Private, so instances only come from bind after all lookups succeed.
   */
  private BottomSheetAlbumBinding(@NonNull LinearLayout rootView, @NonNull ImageView btClose,
      @NonNull RecyclerView rvAlbums) {
    this.rootView = rootView;
    this.btClose = btClose;
    this.rvAlbums = rvAlbums;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BottomSheetAlbumBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BottomSheetAlbumBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Any given parent only supplies layout params here; attaching is done by addView below, so
    // both paths end in the same bind call.
    View root = inflater.inflate(R.layout.bottom_sheet_album, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BottomSheetAlbumBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Lookups run in field order, bt_close first and then rv_albums; if both are missing, the
      // message names bt_close.
      id = R.id.bt_close;
      ImageView btClose = ViewBindings.findChildViewById(rootView, id);
      if (btClose == null) {
        break missingId;
      }

      id = R.id.rv_albums;
      RecyclerView rvAlbums = ViewBindings.findChildViewById(rootView, id);
      if (rvAlbums == null) {
        break missingId;
      }

      return new BottomSheetAlbumBinding((LinearLayout) rootView, btClose, rvAlbums);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
