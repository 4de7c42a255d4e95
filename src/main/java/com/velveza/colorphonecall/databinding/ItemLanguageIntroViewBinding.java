/*
 * Binds a LanguageModel to one row of the item_language_intro_view layout: a flag, a name and a
 * check icon. Callers set the model through setData or setVariable, which mark the binding dirty
 * and ask the data-binding runtime to rebind. The runtime later calls executeBindings, which reads
 * the model once and updates all three views. mDirtyFlags links these steps: the setters and
 * invalidateAll raise bits, hasPendingBindings reports them, and executeBindings clears them.
 */
package com.velveza.colorphonecall.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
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
 * Data binding of the item_language_intro_view layout with its variable {@code data}, a
 * LanguageModel; the root is the row the adapter listens to.
 */
public class ItemLanguageIntroViewBinding extends ViewDataBinding {
  /**
   * The root itself, cast in bind rather than searched for, so it is the same view as getRoot().
   */
  @NonNull
  public final LinearLayout clickView;

  @NonNull
  public final ImageView flagImage;

  @NonNull
  public final TextView languageTitle;

  @NonNull
  public final ImageView rightImage;

  /**
   * Null until setData runs; executeBindings treats null as an empty row.
   */
  @Nullable
  private LanguageModel mData;

  /**
   * Bit 0x1 marks a changed data value and bit 0x2 a full invalidation; every read and write is
   * synchronized on this binding.
   */
  private long mDirtyFlags;

  private ItemLanguageIntroViewBinding(@Nullable Object bindingComponent, @NonNull View root,
      @NonNull LinearLayout clickView, @NonNull ImageView flagImage,
      @NonNull TextView languageTitle, @NonNull ImageView rightImage) {
    super(bindingComponent, root, 0);
    this.clickView = clickView;
    this.flagImage = flagImage;
    this.languageTitle = languageTitle;
    this.rightImage = rightImage;
    setRootTag(root);
    invalidateAll();
  }

  public void setData(@Nullable LanguageModel data) {
    this.mData = data;
    synchronized (this) {
      // ORs the bit in, so a pending invalidation bit is kept.
      mDirtyFlags |= 0x1L;
    }
    // Property listeners are told of the change before the rebind is requested.
    notifyPropertyChanged(BR.data);
    super.requestRebind();
  }

  @Nullable
  public LanguageModel getData() {
    return mData;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable) {
    if (BR.data == variableId) {
      // A non-null value that is not a LanguageModel throws ClassCastException here rather than
      // returning false.
      setData((LanguageModel) variable);
      return true;
    }
    return false;
  }

  @Override
  public void invalidateAll() {
    synchronized (this) {
      // Assigns rather than ORs, replacing any pending 0x1; the output is unaffected because
      // executeBindings rebinds everything whichever bit is set.
      mDirtyFlags = 0x2L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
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
      // Cleared before mData is read, so a setData arriving during the bind raises a fresh bit and
      // triggers another pass instead of being lost.
      mDirtyFlags = 0;
    }
    LanguageModel data = mData;
    String dataLanguage = null;
    boolean dataIsSelected = false;
    int dataFlags = 0;
    if (data != null) {
      dataLanguage = data.getLanguage();
      dataIsSelected = data.isSelected();
      dataFlags = data.getFlags();
    }
    ViewExtKt.setCircleImageRes(flagImage, dataFlags);
    languageTitle.setText(dataLanguage);
    // For example, a selected model shows ic_language_check, while an unselected or null model
    // shows ic_language_uncheck.
    rightImage.setImageResource(
        dataIsSelected ? R.drawable.ic_language_check : R.drawable.ic_language_uncheck);
  }

  @NonNull
  public static ItemLanguageIntroViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemLanguageIntroViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_language_intro_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Also what the app's DataBinderMapperImpl calls for this layout, so DataBindingUtil gets it.
   */
  @NonNull
  public static ItemLanguageIntroViewBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The cast throws ClassCastException if the layout root is not a LinearLayout; there is no
      // id check for it.
      LinearLayout clickView = (LinearLayout) rootView;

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

      id = R.id.rightImage;
      ImageView rightImage = ViewBindings.findChildViewById(rootView, id);
      if (rightImage == null) {
        break missingId;
      }

      return new ItemLanguageIntroViewBinding(null, rootView, clickView, flagImage, languageTitle,
          rightImage);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
