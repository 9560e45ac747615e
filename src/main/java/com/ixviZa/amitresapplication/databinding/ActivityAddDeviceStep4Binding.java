/*
 * Gives typed access to the views of the activity_add_device_step4 layout: two text views, an
 * image and a Next button under the root ConstraintLayout. The inflate overloads create the tree
 * and pass its root to bind. bind finds four children by ID and returns a binding only when all
 * exist; otherwise it throws a NullPointerException naming the first missing resource. main and
 * rootView refer to the same root view.
 */
package com.ixviZa.amitresapplication.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixviZa.amitresapplication.R;

public final class ActivityAddDeviceStep4Binding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Set from the root cast, not looked up, since the lookup helper searches only below the root.
   */
  @NonNull
  public final ConstraintLayout main;

  @NonNull
  public final TextView step4Id1;

  @NonNull
  public final TextView step4Id2;

  @NonNull
  public final ImageView step4Id3;

  @NonNull
  public final Button step4Next;

  private ActivityAddDeviceStep4Binding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout main, @NonNull TextView step4Id1, @NonNull TextView step4Id2,
      @NonNull ImageView step4Id3, @NonNull Button step4Next) {
    this.rootView = rootView;
    this.main = main;
    this.step4Id1 = step4Id1;
    this.step4Id2 = step4Id2;
    this.step4Id3 = step4Id3;
    this.step4Next = step4Next;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAddDeviceStep4Binding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent, nothing attaches the root; the caller adds getRoot itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAddDeviceStep4Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps inflate returning the layout root itself; the optional attach below needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.activity_add_device_step4, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAddDeviceStep4Binding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      ConstraintLayout main = (ConstraintLayout) rootView;

      id = R.id.step4_id1;
      TextView step4Id1 = ViewBindings.findChildViewById(rootView, id);
      if (step4Id1 == null) {
        // A break leaves id at R.id.step4_id1, the value the exception then names; each check runs
        // only if all before it passed.
        break missingId;
      }

      id = R.id.step4_id2;
      TextView step4Id2 = ViewBindings.findChildViewById(rootView, id);
      if (step4Id2 == null) {
        break missingId;
      }

      id = R.id.step4_id3;
      ImageView step4Id3 = ViewBindings.findChildViewById(rootView, id);
      if (step4Id3 == null) {
        break missingId;
      }

      id = R.id.step4_next;
      Button step4Next = ViewBindings.findChildViewById(rootView, id);
      if (step4Next == null) {
        break missingId;
      }

      return new ActivityAddDeviceStep4Binding((ConstraintLayout) rootView, main, step4Id1, step4Id2,
          step4Id3, step4Next);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
