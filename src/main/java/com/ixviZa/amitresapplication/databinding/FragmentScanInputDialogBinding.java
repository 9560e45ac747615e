/*
 * Gives typed, non-null access to the five child views of the fragment_scan_input_dialog layout,
 * among them the EditText inputText and the ImageView qrBtn. Inflating goes through the
 * three-argument inflate, which creates the layout and passes its root to bind. bind can also wrap
 * a root inflated elsewhere. It looks up each view by id and returns a binding only when all are
 * found; otherwise it throws with the name of the first missing id.
 */
package com.ixviZa.amitresapplication.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixviZa.amitresapplication.R;

public final class FragmentScanInputDialogBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final Button confirm;

  @NonNull
  public final EditText inputText;

  @NonNull
  public final LinearLayout linearLayout3;

  @NonNull
  public final ImageView qrBtn;

  @NonNull
  public final TextView textView;

  /**
   * Private, so every instance comes from bind after all five lookups have succeeded.
   */
  private FragmentScanInputDialogBinding(@NonNull FrameLayout rootView, @NonNull Button confirm,
      @NonNull EditText inputText, @NonNull LinearLayout linearLayout3, @NonNull ImageView qrBtn,
      @NonNull TextView textView) {
    this.rootView = rootView;
    this.confirm = confirm;
    this.inputText = inputText;
    this.linearLayout3 = linearLayout3;
    this.qrBtn = qrBtn;
    this.textView = textView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentScanInputDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to inflate(inflater, null, false): no parent layout params and no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentScanInputDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach stays false in this call because inflating with attach true would return the parent
    // instead of the new root. Attaching is done separately so that bind always gets the root.
    View root = inflater.inflate(R.layout.fragment_scan_input_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentScanInputDialogBinding bind(@NonNull View rootView) {
    // Each lookup breaks out with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.confirm;
      Button confirm = ViewBindings.findChildViewById(rootView, id);
      if (confirm == null) {
        break missingId;
      }

      // Ids with underscores map to camel-case fields, here input_text to inputText and, below,
      // qr_btn to qrBtn.
      id = R.id.input_text;
      EditText inputText = ViewBindings.findChildViewById(rootView, id);
      if (inputText == null) {
        break missingId;
      }

      id = R.id.linearLayout3;
      LinearLayout linearLayout3 = ViewBindings.findChildViewById(rootView, id);
      if (linearLayout3 == null) {
        break missingId;
      }

      id = R.id.qr_btn;
      ImageView qrBtn = ViewBindings.findChildViewById(rootView, id);
      if (qrBtn == null) {
        break missingId;
      }

      id = R.id.textView;
      TextView textView = ViewBindings.findChildViewById(rootView, id);
      if (textView == null) {
        break missingId;
      }

      // The cast requires a FrameLayout root and throws ClassCastException for any other root
      // type.
      return new FragmentScanInputDialogBinding((FrameLayout) rootView, confirm, inputText,
          linearLayout3, qrBtn, textView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
