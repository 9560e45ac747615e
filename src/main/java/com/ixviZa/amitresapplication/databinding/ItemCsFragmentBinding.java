/*
 * Holds the views of the item_cs_fragment layout under a ConstraintLayout root: a sign text, a
 * delete text, start and end time texts with a to-text between them, an image and a text box.
 * inflate builds the tree and passes its root to bind. bind looks up the seven children by id in a
 * fixed order and returns the holder only if each one exists. The first absent id ends the lookups
 * and becomes the message of a NullPointerException.
 */
package com.ixviZa.amitresapplication.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixviZa.amitresapplication.R;

public final class ItemCsFragmentBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView activitySign;

  @NonNull
  public final TextView deleteBtn;

  @NonNull
  public final TextView endTime;

  @NonNull
  public final ImageView image;

  @NonNull
  public final TextView startTime;

  @NonNull
  public final ConstraintLayout textBox;

  @NonNull
  public final TextView toText;

  /**
   * Private, so instances come only from bind, with every argument already checked for null.
   */
  private ItemCsFragmentBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView activitySign, @NonNull TextView deleteBtn, @NonNull TextView endTime,
      @NonNull ImageView image, @NonNull TextView startTime, @NonNull ConstraintLayout textBox,
      @NonNull TextView toText) {
    this.rootView = rootView;
    this.activitySign = activitySign;
    this.deleteBtn = deleteBtn;
    this.endTime = endTime;
    this.image = image;
    this.startTime = startTime;
    this.textBox = textBox;
    this.toText = toText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemCsFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent, the root comes back unattached, and layout parameters meant for a
    // container are not applied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemCsFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps root as the item's own view; with attachToParent true, the parent must
    // be non-null for addView.
    View root = inflater.inflate(R.layout.item_cs_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemCsFragmentBinding bind(@NonNull View rootView) {
    // Leaves the block with the ID of the first required view that is missing.
    int id;
    missingId: {
      // Layout ids use underscores; for example, activity_sign feeds the field activitySign and
      // delete_btn feeds deleteBtn.
      id = R.id.activity_sign;
      TextView activitySign = ViewBindings.findChildViewById(rootView, id);
      if (activitySign == null) {
        break missingId;
      }

      id = R.id.delete_btn;
      TextView deleteBtn = ViewBindings.findChildViewById(rootView, id);
      if (deleteBtn == null) {
        break missingId;
      }

      id = R.id.end_time;
      TextView endTime = ViewBindings.findChildViewById(rootView, id);
      if (endTime == null) {
        break missingId;
      }

      id = R.id.image;
      ImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = R.id.start_time;
      TextView startTime = ViewBindings.findChildViewById(rootView, id);
      if (startTime == null) {
        break missingId;
      }

      id = R.id.text_box;
      ConstraintLayout textBox = ViewBindings.findChildViewById(rootView, id);
      if (textBox == null) {
        break missingId;
      }

      id = R.id.to_text;
      TextView toText = ViewBindings.findChildViewById(rootView, id);
      if (toText == null) {
        break missingId;
      }

      // The cast fails with ClassCastException if the item's root is not a ConstraintLayout.
      return new ItemCsFragmentBinding((ConstraintLayout) rootView, activitySign, deleteBtn,
          endTime, image, startTime, textBox, toText);
    }
    // If image and to_text are both missing, only the image id is reported, since the lookups stop
    // there.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
