/*
 * Binds the button container and the four text views of the item_sd_fragment resource to typed
 * fields under a root ConstraintLayout. Callers inflate through either inflate method or call bind
 * on an existing tree. bind checks the five ids in order and throws a NullPointerException naming
 * the first one missing.
 */
package com.ixviZa.amitresapplication.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixviZa.amitresapplication.R;

public final class ItemSdFragmentBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout btnBox;

  @NonNull
  public final TextView downLoad;

  @NonNull
  public final TextView playText;

  @NonNull
  public final TextView timeText;

  @NonNull
  public final TextView typeText;

  /**
   * Called only by bind. Four parameters are TextViews, so their order must match the call in
   * bind, or views land in the wrong fields.
   */
  private ItemSdFragmentBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout btnBox, @NonNull TextView downLoad, @NonNull TextView playText,
      @NonNull TextView timeText, @NonNull TextView typeText) {
    this.rootView = rootView;
    this.btnBox = btnBox;
    this.downLoad = downLoad;
    this.playText = playText;
    this.timeText = timeText;
    this.typeText = typeText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSdFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSdFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the returned view is the layout root rather than parent. When
    // attachToParent is true, parent must be non-null, because addView is called on it.
    View root = inflater.inflate(R.layout.item_sd_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSdFragmentBinding bind(@NonNull View rootView) {
    int id;
    // The first null lookup breaks out here with id still set. For example, a missing playText
    // leaves id at R.id.playText after btnBox and downLoad were found, and the error below names
    // that id.
    missingId: {
      id = R.id.btnBox;
      ConstraintLayout btnBox = ViewBindings.findChildViewById(rootView, id);
      if (btnBox == null) {
        break missingId;
      }

      id = R.id.downLoad;
      TextView downLoad = ViewBindings.findChildViewById(rootView, id);
      if (downLoad == null) {
        break missingId;
      }

      id = R.id.playText;
      TextView playText = ViewBindings.findChildViewById(rootView, id);
      if (playText == null) {
        break missingId;
      }

      id = R.id.timeText;
      TextView timeText = ViewBindings.findChildViewById(rootView, id);
      if (timeText == null) {
        break missingId;
      }

      id = R.id.typeText;
      TextView typeText = ViewBindings.findChildViewById(rootView, id);
      if (typeText == null) {
        break missingId;
      }

      // rootView is cast without a lookup, so a root that is not a ConstraintLayout fails with a
      // ClassCastException only after all five children were found.
      return new ItemSdFragmentBinding((ConstraintLayout) rootView, btnBox, downLoad, playText,
          timeText, typeText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
