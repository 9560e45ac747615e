/*
 * Holds typed references to the views of the activity_family_management layout. inflate builds the
 * tree and hands its root to bind. bind finds nine children by id in a fixed order, takes main to
 * be the root itself, and passes all ten, together with the root, to the private constructor. When
 * a lookup returns null, bind stops at once and throws a NullPointerException carrying that view's
 * resource name, so a binding is returned only with every field set.
 */
package com.ixviZa.amitresapplication.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixviZa.amitresapplication.R;

public final class ActivityFamilyManagementBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout createFamilyBox;

  @NonNull
  public final TextView createFamilyText;

  @NonNull
  public final TextView createFamilyTitle;

  /**
   * The same object as rootView; bind sets it from the root, not from a lookup.
   */
  @NonNull
  public final ConstraintLayout main;

  @NonNull
  public final LinearLayout myHomeBox;

  @NonNull
  public final LinearLayout shareDev;

  @NonNull
  public final TextView shareDevText;

  @NonNull
  public final TextView shareFamilyTitle;

  /**
   * Declared as ConstraintLayout, so the view with this id must be one. Otherwise the assignment
   * in bind throws ClassCastException.
   */
  @NonNull
  public final ConstraintLayout swipeRefreshLayout;

  @NonNull
  public final TextView textView22;

  /**
   * Called only from bind, with non-null views. The argument order there must match this parameter
   * list, since several parameters share a type and a swap would not be caught.
   */
  private ActivityFamilyManagementBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout createFamilyBox, @NonNull TextView createFamilyText,
      @NonNull TextView createFamilyTitle, @NonNull ConstraintLayout main,
      @NonNull LinearLayout myHomeBox, @NonNull LinearLayout shareDev,
      @NonNull TextView shareDevText, @NonNull TextView shareFamilyTitle,
      @NonNull ConstraintLayout swipeRefreshLayout, @NonNull TextView textView22) {
    this.rootView = rootView;
    this.createFamilyBox = createFamilyBox;
    this.createFamilyText = createFamilyText;
    this.createFamilyTitle = createFamilyTitle;
    this.main = main;
    this.myHomeBox = myHomeBox;
    this.shareDev = shareDev;
    this.shareDevText = shareDevText;
    this.shareFamilyTitle = shareFamilyTitle;
    this.swipeRefreshLayout = swipeRefreshLayout;
    this.textView22 = textView22;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityFamilyManagementBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached; the caller adds getRoot to a view hierarchy itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityFamilyManagementBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the returned view as the layout root for bind. With true, inflate would return
    // parent instead.
    View root = inflater.inflate(R.layout.activity_family_management, parent, false);
    if (attachToParent) {
      // Throws NullPointerException if parent is null while attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityFamilyManagementBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; a missing one leaves the block with its id.
    int id;
    missingId: {
      id = R.id.createFamilyBox;
      LinearLayout createFamilyBox = ViewBindings.findChildViewById(rootView, id);
      if (createFamilyBox == null) {
        break missingId;
      }

      id = R.id.createFamilyText;
      TextView createFamilyText = ViewBindings.findChildViewById(rootView, id);
      if (createFamilyText == null) {
        break missingId;
      }

      id = R.id.createFamilyTitle;
      TextView createFamilyTitle = ViewBindings.findChildViewById(rootView, id);
      if (createFamilyTitle == null) {
        break missingId;
      }

      // No lookup: the root is main, and the cast throws ClassCastException if the root is not a
      // ConstraintLayout.
      ConstraintLayout main = (ConstraintLayout) rootView;

      id = R.id.myHomeBox;
      LinearLayout myHomeBox = ViewBindings.findChildViewById(rootView, id);
      if (myHomeBox == null) {
        break missingId;
      }

      id = R.id.shareDev;
      LinearLayout shareDev = ViewBindings.findChildViewById(rootView, id);
      if (shareDev == null) {
        break missingId;
      }

      id = R.id.shareDevText;
      TextView shareDevText = ViewBindings.findChildViewById(rootView, id);
      if (shareDevText == null) {
        break missingId;
      }

      id = R.id.shareFamilyTitle;
      TextView shareFamilyTitle = ViewBindings.findChildViewById(rootView, id);
      if (shareFamilyTitle == null) {
        break missingId;
      }

      id = R.id.swipeRefreshLayout;
      ConstraintLayout swipeRefreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (swipeRefreshLayout == null) {
        break missingId;
      }

      id = R.id.textView22;
      TextView textView22 = ViewBindings.findChildViewById(rootView, id);
      if (textView22 == null) {
        break missingId;
      }

      return new ActivityFamilyManagementBinding((ConstraintLayout) rootView, createFamilyBox,
          createFamilyText, createFamilyTitle, main, myHomeBox, shareDev, shareDevText,
          shareFamilyTitle, swipeRefreshLayout, textView22);
    }
    // For example, if only myHomeBox is missing, the first three lookups pass, id is
    // R.id.myHomeBox, and its resource name ends the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
