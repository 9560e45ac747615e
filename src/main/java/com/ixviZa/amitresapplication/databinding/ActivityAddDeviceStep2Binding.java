/*
 * Gives typed access to the views of the activity_add_device_step2 layout, including an
 * AnimationView and the LinearLayout step2_device_list. Both inflate overloads create the view
 * tree and pass the root to bind. bind resolves four children by ID and builds the binding only
 * when all are found; otherwise it throws a NullPointerException with the missing resource name.
 * The root ConstraintLayout serves as both rootView and main.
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
import com.ixviZa.amitresapplication.common.myview.AnimationView;

public final class ActivityAddDeviceStep2Binding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout main;

  @NonNull
  public final AnimationView step2Animation;

  @NonNull
  public final LinearLayout step2DeviceList;

  @NonNull
  public final TextView step2Id1;

  @NonNull
  public final TextView step2Scan;

  private ActivityAddDeviceStep2Binding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout main, @NonNull AnimationView step2Animation,
      @NonNull LinearLayout step2DeviceList, @NonNull TextView step2Id1,
      @NonNull TextView step2Scan) {
    this.rootView = rootView;
    this.main = main;
    this.step2Animation = step2Animation;
    this.step2DeviceList = step2DeviceList;
    this.step2Id1 = step2Id1;
    this.step2Scan = step2Scan;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAddDeviceStep2Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAddDeviceStep2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached; when attachToParent is true the root is added to parent afterward, so
    // parent must not be null then.
    View root = inflater.inflate(R.layout.activity_add_device_step2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAddDeviceStep2Binding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      // The cast runs before any lookup, so a root that is not a ConstraintLayout throws
      // ClassCastException ahead of any missing-ID check. findChildViewById looks only below the
      // root, which is why main is not looked up.
      ConstraintLayout main = (ConstraintLayout) rootView;

      id = R.id.step2_animation;
      AnimationView step2Animation = ViewBindings.findChildViewById(rootView, id);
      if (step2Animation == null) {
        break missingId;
      }

      id = R.id.step2_device_list;
      LinearLayout step2DeviceList = ViewBindings.findChildViewById(rootView, id);
      if (step2DeviceList == null) {
        break missingId;
      }

      id = R.id.step2_id1;
      TextView step2Id1 = ViewBindings.findChildViewById(rootView, id);
      if (step2Id1 == null) {
        break missingId;
      }

      id = R.id.step2_scan;
      TextView step2Scan = ViewBindings.findChildViewById(rootView, id);
      if (step2Scan == null) {
        break missingId;
      }

      return new ActivityAddDeviceStep2Binding((ConstraintLayout) rootView, main, step2Animation,
          step2DeviceList, step2Id1, step2Scan);
    }
    // id holds the last assigned ID, the one whose lookup returned null; getResourceName turns it
    // into a readable name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
