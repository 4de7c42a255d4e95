package com.velveza.colorphonecall;

import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.velveza.colorphonecall.databinding.ItemAlbumViewBinding;
import com.velveza.colorphonecall.databinding.ItemImageViewBinding;
import com.velveza.colorphonecall.databinding.ItemLanguageIntroViewBinding;
import com.velveza.colorphonecall.databinding.ItemLanguageViewBinding;

/**
 * Maps the app's data-binding layouts to their binding classes; any other layout id gives null.
 * The layouts carry no binding tags, so tags map to no layout.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // Ids are checked in turn and the first match binds the view; a new data-binding layout needs
    // its own branch here or it gets null.
    if (layoutId == R.layout.item_album_view) {
      return ItemAlbumViewBinding.bind(view);
    }
    if (layoutId == R.layout.item_image_view) {
      return ItemImageViewBinding.bind(view);
    }
    if (layoutId == R.layout.item_language_intro_view) {
      return ItemLanguageIntroViewBinding.bind(view);
    }
    if (layoutId == R.layout.item_language_view) {
      return ItemLanguageViewBinding.bind(view);
    }
    return null;
  }

  /**
   * None of the layouts has a merge root, so there is never more than one root view to bind.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views,
      int layoutId) {
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    // Zero is never a valid resource id, so every tag reads as no layout.
    return 0;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // Only the two BR ids this app declares have names; any other id gives null.
    if (localId == BR._all) {
      return "_all";
    }
    return localId == BR.data ? "data" : null;
  }
}
