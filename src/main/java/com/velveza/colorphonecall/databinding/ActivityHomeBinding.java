/*
 * Gives the home screen typed access to its ad container, four ButtonWithDescription views and a
 * ViewPager2. inflate creates the activity_home view tree and hands its root to bind, which
 * resolves each id beneath that root in turn. A missing view aborts construction with
 * NullPointerException, so every public field of a returned instance refers to a view of that
 * tree.
 */
package com.velveza.colorphonecall.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.velveza.colorphonecall.R;
import com.velveza.colorphonecall.presentation.components.button.ButtonWithDescription;

/**
 * Holds typed references to the views of the activity_home layout.
 */
public final class ActivityHomeBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FrameLayout adContainer;

  @NonNull
  public final ButtonWithDescription btCreate;

  @NonNull
  public final ButtonWithDescription btHome;

  @NonNull
  public final ButtonWithDescription btMyTheme;

  @NonNull
  public final ButtonWithDescription btSetting;

  @NonNull
  public final ViewPager2 viewPager;

  private ActivityHomeBinding(@NonNull LinearLayout rootView, @NonNull FrameLayout adContainer,
      @NonNull ButtonWithDescription btCreate, @NonNull ButtonWithDescription btHome,
      @NonNull ButtonWithDescription btMyTheme, @NonNull ButtonWithDescription btSetting,
      @NonNull ViewPager2 viewPager) {
    this.rootView = rootView;
    this.adContainer = adContainer;
    this.btCreate = btCreate;
    this.btHome = btHome;
    this.btMyTheme = btMyTheme;
    this.btSetting = btSetting;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityHomeBinding inflate(@NonNull LayoutInflater inflater) {
    // Convenience form with no parent and no attaching; the caller adds getRoot to a window or
    // container itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityHomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_home, parent, false);
    if (attachToParent) {
      // Attaching after inflation keeps the returned binding tied to the layout root. A null
      // parent with attachToParent true throws here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityHomeBinding bind(@NonNull View rootView) {
    // Updated before each lookup, so when the labelled block is left early it still holds the id
    // that was not found.
    int id;
    missingId: {
      id = R.id.ad_container;
      FrameLayout adContainer = ViewBindings.findChildViewById(rootView, id);
      if (adContainer == null) {
        break missingId;
      }

      id = R.id.bt_create;
      // ViewBindings.findChildViewById searches the views below rootView, not rootView itself, so
      // the root cannot stand in for any of these ids.
      ButtonWithDescription btCreate = ViewBindings.findChildViewById(rootView, id);
      if (btCreate == null) {
        break missingId;
      }

      id = R.id.bt_home;
      ButtonWithDescription btHome = ViewBindings.findChildViewById(rootView, id);
      if (btHome == null) {
        break missingId;
      }

      id = R.id.bt_my_theme;
      ButtonWithDescription btMyTheme = ViewBindings.findChildViewById(rootView, id);
      if (btMyTheme == null) {
        break missingId;
      }

      id = R.id.bt_setting;
      ButtonWithDescription btSetting = ViewBindings.findChildViewById(rootView, id);
      if (btSetting == null) {
        break missingId;
      }

      id = R.id.view_pager;
      ViewPager2 viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      // Only reached after all six lookups succeed. Casting the root requires it to be a
      // LinearLayout.
      return new ActivityHomeBinding((LinearLayout) rootView, adContainer, btCreate, btHome,
          btMyTheme, btSetting, viewPager);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
