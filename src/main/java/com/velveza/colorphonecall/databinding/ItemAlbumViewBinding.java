/*
 * Wraps the item_album_view layout in a ViewDataBinding with no variables, exposing an image and
 * two texts for calling code to fill in. bind finds image, tv_album and tv_count, then constructs
 * the binding. The constructor tags the root so the binding can be recovered from its view. Since
 * nothing is bound from data, invalidateAll, hasPendingBindings, setVariable and onFieldChange are
 * all no-ops that report no work.
 */
package com.velveza.colorphonecall.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import androidx.viewbinding.ViewBindings;

import com.velveza.colorphonecall.R;

/**
 * Data binding of the item_album_view layout (no variables), inflated through DataBindingUtil.
 */
public class ItemAlbumViewBinding extends ViewDataBinding {
  @NonNull
  public final ImageView image;

  @NonNull
  public final TextView tvAlbum;

  @NonNull
  public final TextView tvCount;

  private ItemAlbumViewBinding(@Nullable Object bindingComponent, @NonNull View root,
      @NonNull ImageView image, @NonNull TextView tvAlbum, @NonNull TextView tvCount) {
    // The 0 is the number of observable local fields; the binding component is null when built
    // from bind.
    super(bindingComponent, root, 0);
    this.image = image;
    this.tvAlbum = tvAlbum;
    this.tvCount = tvCount;
    // Tagging the root lets DataBindingUtil.getBinding on that view return this binding later.
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
  }

  @Override
  public boolean hasPendingBindings() {
    // Always false, so executePendingBindings has nothing to run for this layout.
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable) {
    // Rejects every variable id, since this layout declares no variables.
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
  public static ItemAlbumViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemAlbumViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_album_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Also what the app's DataBinderMapperImpl calls for this layout, so DataBindingUtil gets it.
   */
  @NonNull
  public static ItemAlbumViewBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.image;
      ImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = R.id.tv_album;
      TextView tvAlbum = ViewBindings.findChildViewById(rootView, id);
      if (tvAlbum == null) {
        break missingId;
      }

      id = R.id.tv_count;
      TextView tvCount = ViewBindings.findChildViewById(rootView, id);
      if (tvCount == null) {
        break missingId;
      }

      // Unlike the plain view bindings, the root is kept as a View, so no cast of the layout root
      // is needed.
      return new ItemAlbumViewBinding(null, rootView, image, tvAlbum, tvCount);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
