/*
 * Wraps the activity_intro layout so that a pager, a circle indicator and two text views become
 * typed fields. inflate builds the tree and calls bind. bind either finds all four views under the
 * root or throws an exception naming the first missing one in alphabetical id order.
 */
package com.velveza.colorphonecall.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import com.velveza.colorphonecall.R;

import me.relex.circleindicator.CircleIndicator;

/**
 * Holds typed references to the views of the activity_intro layout.
 */
public final class ActivityIntroBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView btNextOrStart;

  @NonNull
  public final TextView btSkip;

  @NonNull
  public final CircleIndicator indicator;

  @NonNull
  public final ViewPager vpIntro;

  private ActivityIntroBinding(@NonNull LinearLayout rootView, @NonNull TextView btNextOrStart,
      @NonNull TextView btSkip, @NonNull CircleIndicator indicator, @NonNull ViewPager vpIntro) {
    this.rootView = rootView;
    this.btNextOrStart = btNextOrStart;
    this.btSkip = btSkip;
    this.indicator = indicator;
    this.vpIntro = vpIntro;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityIntroBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent, so the root gets default layout parameters when it is later added
    // somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityIntroBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Never attaches during inflation, so bind is handed the layout root rather than the parent.
    View root = inflater.inflate(R.layout.activity_intro, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityIntroBinding bind(@NonNull View rootView) {
    // Holds the last id attempted; the break statements rely on it to report which view was
    // absent.
    int id;
    missingId: {
      id = R.id.bt_next_or_start;
      TextView btNextOrStart = ViewBindings.findChildViewById(rootView, id);
      if (btNextOrStart == null) {
        break missingId;
      }

      id = R.id.bt_skip;
      TextView btSkip = ViewBindings.findChildViewById(rootView, id);
      if (btSkip == null) {
        break missingId;
      }

      id = R.id.indicator;
      // The declared type drives the cast applied to findChildViewById's result, so the layout's
      // indicator view must be a CircleIndicator or a subclass.
      CircleIndicator indicator = ViewBindings.findChildViewById(rootView, id);
      if (indicator == null) {
        break missingId;
      }

      id = R.id.vp_intro;
      ViewPager vpIntro = ViewBindings.findChildViewById(rootView, id);
      if (vpIntro == null) {
        break missingId;
      }

      // All four views exist at this point; the root must be a LinearLayout or the cast throws.
      return new ActivityIntroBinding((LinearLayout) rootView, btNextOrStart, btSkip, indicator,
          vpIntro);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
