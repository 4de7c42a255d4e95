/*
 * Binds the fragment_theme layout: a FrameLayout holding a grid and a TextView with id
 * layout_empty. inflate passes the root to bind, which finds layout_empty and then rvMediaGrid. It
 * returns a holder with both, or throws a NullPointerException naming whichever view was not found
 * first.
 */
package com.velveza.colorphonecall.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.velveza.colorphonecall.R;

/**
 * Holds typed references to the views of the fragment_theme layout.
 */
public final class FragmentThemeBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * Despite its name this is typed TextView, so a layout that uses any non-TextView for
   * layout_empty fails the cast in bind.
   */
  @NonNull
  public final TextView layoutEmpty;

  @NonNull
  public final RecyclerView rvMediaGrid;

  private FragmentThemeBinding(@NonNull FrameLayout rootView, @NonNull TextView layoutEmpty,
      @NonNull RecyclerView rvMediaGrid) {
    this.rootView = rootView;
    this.layoutEmpty = layoutEmpty;
    this.rvMediaGrid = rvMediaGrid;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentThemeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentThemeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_theme, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentThemeBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.layout_empty;
      TextView layoutEmpty = ViewBindings.findChildViewById(rootView, id);
      if (layoutEmpty == null) {
        break missingId;
      }

      // Here the grid is a child found by id, not the root as in fragment_home and
      // fragment_create, so this field and getRoot() are different views.
      id = R.id.rvMediaGrid;
      RecyclerView rvMediaGrid = ViewBindings.findChildViewById(rootView, id);
      if (rvMediaGrid == null) {
        break missingId;
      }

      return new FragmentThemeBinding((FrameLayout) rootView, layoutEmpty, rvMediaGrid);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
