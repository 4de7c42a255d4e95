/*
 * Binds a LanguageModel to one row of the item_language_view layout, shown as a flag, a name and a
 * RadioButton. setData stores the model, raises a dirty bit and requests a rebind.
 * executeBindings, run later by the data-binding runtime, clears the bits and copies the name,
 * flag and selection into the views. invalidateAll, called by the constructor, makes the first
 * pass happen even before any data is set.
 */
package com.velveza.colorphonecall.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import androidx.viewbinding.ViewBindings;

import com.velveza.colorphonecall.BR;
import com.velveza.colorphonecall.R;
import com.velveza.colorphonecall.data.model.LanguageModel;
import com.velveza.colorphonecall.presentation.utils.ViewExtKt;

/**
 * Data binding of the item_language_view layout with its variable {@code data}, a LanguageModel.
 */
public class ItemLanguageViewBinding extends ViewDataBinding {
  @NonNull
  public final ImageView flagImage;

  @NonNull
  public final TextView languageTitle;

  @NonNull
  public final RadioButton rbLanguage;

  /**
   * The bound model; when it is null, the row shows empty text and an unchecked button.
   */
  @Nullable
  private LanguageModel mData;

  /**
   * A nonzero value means a rebind is pending: 0x1 after setData, 0x2 after invalidateAll.
   */
  private long mDirtyFlags;

  private ItemLanguageViewBinding(@Nullable Object bindingComponent, @NonNull View root,
      @NonNull ImageView flagImage, @NonNull TextView languageTitle,
      @NonNull RadioButton rbLanguage) {
    super(bindingComponent, root, 0);
    this.flagImage = flagImage;
    this.languageTitle = languageTitle;
    this.rbLanguage = rbLanguage;
    setRootTag(root);
    invalidateAll();
  }

  public void setData(@Nullable LanguageModel data) {
    this.mData = data;
    synchronized (this) {
      mDirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(BR.data);
    // Requests the rebind rather than running it, so several setData calls before the next frame
    // are handled by a single executeBindings pass.
    super.requestRebind();
  }

  @Nullable
  public LanguageModel getData() {
    return mData;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable) {
    // Matches only BR.data; any other id returns false and leaves the binding unchanged.
    if (BR.data == variableId) {
      setData((LanguageModel) variable);
      return true;
    }
    return false;
  }

  @Override
  public void invalidateAll() {
    synchronized (this) {
      mDirtyFlags = 0x2L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    // Read under the same lock the setters use, so a flag raised on another thread is seen here.
    synchronized (this) {
      return mDirtyFlags != 0;
    }
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  /**
   * Shows the language's name, its flag (through the circleImageRes binding adapter) and whether
   * it is selected; a null data clears them.
   */
  @Override
  protected void executeBindings() {
    synchronized (this) {
      mDirtyFlags = 0;
    }
    LanguageModel data = mData;
    String dataLanguage = null;
    boolean dataIsSelected = false;
    // Defaults used when data is null: no title, 0 passed as the flag resource to the binding
    // adapter, and unchecked.
    int dataFlags = 0;
    if (data != null) {
      dataLanguage = data.getLanguage();
      dataIsSelected = data.isSelected();
      dataFlags = data.getFlags();
    }
    ViewExtKt.setCircleImageRes(flagImage, dataFlags);
    languageTitle.setText(dataLanguage);
    // Sets the RadioButton directly, so its checked state follows the model each time the row is
    // bound; for example, isSelected true checks it.
    rbLanguage.setChecked(dataIsSelected);
  }

  @NonNull
  public static ItemLanguageViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemLanguageViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_language_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Also what the app's DataBinderMapperImpl calls for this layout, so DataBindingUtil gets it.
   */
  @NonNull
  public static ItemLanguageViewBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.flagImage;
      ImageView flagImage = ViewBindings.findChildViewById(rootView, id);
      if (flagImage == null) {
        break missingId;
      }

      id = R.id.languageTitle;
      TextView languageTitle = ViewBindings.findChildViewById(rootView, id);
      if (languageTitle == null) {
        break missingId;
      }

      // This id is snake case, while flagImage and languageTitle are not; each R.id must match the
      // layout exactly.
      id = R.id.rb_language;
      RadioButton rbLanguage = ViewBindings.findChildViewById(rootView, id);
      if (rbLanguage == null) {
        break missingId;
      }

      return new ItemLanguageViewBinding(null, rootView, flagImage, languageTitle, rbLanguage);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
