/*
 * Binds the fragment_home layout, whose root view is a RecyclerView and is also the only exposed
 * view. For that reason bind skips ViewBindings entirely and just casts the inflated root.
 */
package com.velveza.colorphonecall.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.velveza.colorphonecall.R;

/**
 * Holds typed references to the views of the fragment_home layout, whose root is the grid.
 */
public final class FragmentHomeBinding implements ViewBinding {
  @NonNull
  private final RecyclerView rootView;

  /**
   * Points to the same RecyclerView as rootView, so configuring one configures the other.
   */
  @NonNull
  public final RecyclerView rvMediaGrid;

  private FragmentHomeBinding(@NonNull RecyclerView rootView, @NonNull RecyclerView rvMediaGrid) {
    this.rootView = rootView;
    this.rvMediaGrid = rvMediaGrid;
  }

  @Override
  @NonNull
  public RecyclerView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentHomeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentHomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_home, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentHomeBinding bind(@NonNull View rootView) {
    // With no children to find, bind can only fail at the cast, which throws ClassCastException if
    // rootView is not a RecyclerView.
    RecyclerView rvMediaGrid = (RecyclerView) rootView;
    return new FragmentHomeBinding((RecyclerView) rootView, rvMediaGrid);
  }
}
