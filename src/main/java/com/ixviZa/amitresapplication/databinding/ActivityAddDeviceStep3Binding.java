/*
 * Gives typed access to the views of the activity_add_device_step3 layout, among them a password
 * EditText, a refresh ImageView, the RadioGroup step3_wifi_list and a Next button. The inflate
 * overloads build the tree and pass its root to bind, which resolves ten children by ID in
 * declaration order. It constructs the binding only if every one is present. A missing child stops
 * the search at once and raises a NullPointerException naming its resource, so only the first
 * absent ID is reported. The root ConstraintLayout is kept as both rootView and main.
 */
package com.ixviZa.amitresapplication.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixviZa.amitresapplication.R;

public final class ActivityAddDeviceStep3Binding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Same view as rootView, taken from the root cast rather than a lookup.
   */
  @NonNull
  public final ConstraintLayout main;

  @NonNull
  public final TextView step3Id1;

  @NonNull
  public final TextView step3Id2;

  @NonNull
  public final LinearLayout step3Id3;

  @NonNull
  public final TextView step3Id4;

  @NonNull
  public final ScrollView step3Id5;

  @NonNull
  public final Button step3Next;

  @NonNull
  public final EditText step3Password;

  @NonNull
  public final ImageView step3Refresh;

  @NonNull
  public final RadioGroup step3WifiList;

  @NonNull
  public final TextView textView12;

  private ActivityAddDeviceStep3Binding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout main, @NonNull TextView step3Id1, @NonNull TextView step3Id2,
      @NonNull LinearLayout step3Id3, @NonNull TextView step3Id4, @NonNull ScrollView step3Id5,
      @NonNull Button step3Next, @NonNull EditText step3Password, @NonNull ImageView step3Refresh,
      @NonNull RadioGroup step3WifiList, @NonNull TextView textView12) {
    this.rootView = rootView;
    this.main = main;
    this.step3Id1 = step3Id1;
    this.step3Id2 = step3Id2;
    this.step3Id3 = step3Id3;
    this.step3Id4 = step3Id4;
    this.step3Id5 = step3Id5;
    this.step3Next = step3Next;
    this.step3Password = step3Password;
    this.step3Refresh = step3Refresh;
    this.step3WifiList = step3WifiList;
    this.textView12 = textView12;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAddDeviceStep3Binding inflate(@NonNull LayoutInflater inflater) {
    // No parent, so the root is neither attached nor given parent layout params; the caller must
    // add getRoot to a hierarchy.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAddDeviceStep3Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes false so inflate returns the layout's own root rather than parent; attaching, if
    // asked, happens next and needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_add_device_step3, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAddDeviceStep3Binding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      // findChildViewById searches only the root's descendants, so the root is cast directly; a
      // non-ConstraintLayout root fails here before any lookup.
      ConstraintLayout main = (ConstraintLayout) rootView;

      id = R.id.step3_id1;
      TextView step3Id1 = ViewBindings.findChildViewById(rootView, id);
      if (step3Id1 == null) {
        // Each failure breaks out with id still on the failing ID. If step3_id1 is found but
        // step3_id2 is not, the message names step3_id2 and no later lookup runs.
        break missingId;
      }

      id = R.id.step3_id2;
      TextView step3Id2 = ViewBindings.findChildViewById(rootView, id);
      if (step3Id2 == null) {
        break missingId;
      }

      id = R.id.step3_id3;
      LinearLayout step3Id3 = ViewBindings.findChildViewById(rootView, id);
      if (step3Id3 == null) {
        break missingId;
      }

      id = R.id.step3_id4;
      TextView step3Id4 = ViewBindings.findChildViewById(rootView, id);
      if (step3Id4 == null) {
        break missingId;
      }

      id = R.id.step3_id5;
      ScrollView step3Id5 = ViewBindings.findChildViewById(rootView, id);
      if (step3Id5 == null) {
        break missingId;
      }

      id = R.id.step3_next;
      Button step3Next = ViewBindings.findChildViewById(rootView, id);
      if (step3Next == null) {
        break missingId;
      }

      id = R.id.step3_password;
      // Required like every other child, so bind never returns a binding with a null field.
      EditText step3Password = ViewBindings.findChildViewById(rootView, id);
      if (step3Password == null) {
        break missingId;
      }

      id = R.id.step3_refresh;
      ImageView step3Refresh = ViewBindings.findChildViewById(rootView, id);
      if (step3Refresh == null) {
        break missingId;
      }

      id = R.id.step3_wifi_list;
      RadioGroup step3WifiList = ViewBindings.findChildViewById(rootView, id);
      if (step3WifiList == null) {
        break missingId;
      }

      id = R.id.textView12;
      TextView textView12 = ViewBindings.findChildViewById(rootView, id);
      if (textView12 == null) {
        break missingId;
      }

      // All ten lookups succeeded, so every constructor argument is non-null, matching the
      // @NonNull fields.
      return new ActivityAddDeviceStep3Binding((ConstraintLayout) rootView, main, step3Id1, step3Id2,
          step3Id3, step3Id4, step3Id5, step3Next, step3Password, step3Refresh, step3WifiList,
          textView12);
    }
    // Reached only through a break, so id is the unresolved one.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
