/*
 * Wraps the item_image_view layout, an image with a CheckBox, in a ViewDataBinding that binds no
 * data. bind resolves image and then toggle, and throws a NullPointerException naming the first
 * one missing. The private constructor registers the binding on its root. Every data-binding hook
 * is overridden to do nothing, so the views change only through the public fields.
 */
package com.velveza.colorphonecall.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import androidx.viewbinding.ViewBindings;

import com.velveza.colorphonecall.R;

/**
 * Data binding of the item_image_view layout (no variables), inflated through DataBindingUtil.
 */
public class ItemImageViewBinding extends ViewDataBinding {
  @NonNull
  public final ImageView image;

  @NonNull
  public final CheckBox toggle;

  private ItemImageViewBinding(@Nullable Object bindingComponent, @NonNull View root,
      @NonNull ImageView image, @NonNull CheckBox toggle) {
    // No observable fields are tracked, hence the 0, and no binding component is supplied.
    super(bindingComponent, root, 0);
    this.image = image;
    this.toggle = toggle;
    setRootTag(root);
    // Calls the empty override below, so no rebind is scheduled.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
  }

  @Override
  public boolean hasPendingBindings() {
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable) {
    // Returns false for any id, so setting a variable on this binding has no effect.
    return false;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  /**
   * The layout has no variables: the adapter sets the views itself.
   */
  @Override
  protected void executeBindings() {
  }

  @NonNull
  public static ItemImageViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemImageViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_image_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Also what the app's DataBinderMapperImpl calls for this layout, so DataBindingUtil gets it.
   */
  @NonNull
  public static ItemImageViewBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.image;
      ImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = R.id.toggle;
      // Typed as CheckBox; a layout that declares toggle as another widget type fails with
      // ClassCastException at this assignment.
      CheckBox toggle = ViewBindings.findChildViewById(rootView, id);
      if (toggle == null) {
        break missingId;
      }

      return new ItemImageViewBinding(null, rootView, image, toggle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
