/*
 * Holds the views of the time-picker layout: hour and minute NumberPickers, their labels, a number
 * box, and cancel and confirm text views in a button box. inflate builds the tree from
 * fragment_time_picker and hands the root to bind. bind looks up eight children by id in order and
 * throws on the first one that is absent. The root must be a LinearLayout, and it also serves as
 * timePickerLayout, so that field and getRoot return the same view.
 */
package com.ixviZa.amitresapplication.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixviZa.amitresapplication.R;

public final class FragmentTimePickerBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ConstraintLayout btnBox;

  @NonNull
  public final TextView hourText;

  @NonNull
  public final TextView minuteText;

  @NonNull
  public final NumberPicker numberPickerHour;

  @NonNull
  public final NumberPicker numberPickerMinute;

  /**
   * Same object as rootView; it is never looked up as a child.
   */
  @NonNull
  public final LinearLayout timePickerLayout;

  @NonNull
  public final TextView timerCancel;

  @NonNull
  public final TextView timerConfirm;

  @NonNull
  public final ConstraintLayout timerNumberBox;

  /**
   * Private; only bind creates instances, after every lookup succeeds.
   */
  private FragmentTimePickerBinding(@NonNull LinearLayout rootView,
      @NonNull ConstraintLayout btnBox, @NonNull TextView hourText, @NonNull TextView minuteText,
      @NonNull NumberPicker numberPickerHour, @NonNull NumberPicker numberPickerMinute,
      @NonNull LinearLayout timePickerLayout, @NonNull TextView timerCancel,
      @NonNull TextView timerConfirm, @NonNull ConstraintLayout timerNumberBox) {
    this.rootView = rootView;
    this.btnBox = btnBox;
    this.hourText = hourText;
    this.minuteText = minuteText;
    this.numberPickerHour = numberPickerHour;
    this.numberPickerMinute = numberPickerMinute;
    this.timePickerLayout = timePickerLayout;
    this.timerCancel = timerCancel;
    this.timerConfirm = timerConfirm;
    this.timerNumberBox = timerNumberBox;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentTimePickerBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root comes back detached and the caller adds it to a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentTimePickerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches here, so root is always the layout's own top view and bind can
    // cast it to LinearLayout.
    View root = inflater.inflate(R.layout.fragment_time_picker, parent, false);
    if (attachToParent) {
      // Throws NullPointerException if parent is null while attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentTimePickerBinding bind(@NonNull View rootView) {
    // Leaves the block with the ID of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.btnBox;
      ConstraintLayout btnBox = ViewBindings.findChildViewById(rootView, id);
      if (btnBox == null) {
        break missingId;
      }

      // The layout id hour_text maps to the field hourText, and minute_text maps to minuteText.
      id = R.id.hour_text;
      TextView hourText = ViewBindings.findChildViewById(rootView, id);
      if (hourText == null) {
        break missingId;
      }

      id = R.id.minute_text;
      TextView minuteText = ViewBindings.findChildViewById(rootView, id);
      if (minuteText == null) {
        break missingId;
      }

      id = R.id.numberPickerHour;
      NumberPicker numberPickerHour = ViewBindings.findChildViewById(rootView, id);
      if (numberPickerHour == null) {
        break missingId;
      }

      id = R.id.numberPickerMinute;
      NumberPicker numberPickerMinute = ViewBindings.findChildViewById(rootView, id);
      if (numberPickerMinute == null) {
        break missingId;
      }

      // No id check is made: the root itself is the time-picker layout, so this step cannot
      // trigger the missing-view error.
      LinearLayout timePickerLayout = (LinearLayout) rootView;

      id = R.id.timerCancel;
      TextView timerCancel = ViewBindings.findChildViewById(rootView, id);
      if (timerCancel == null) {
        break missingId;
      }

      id = R.id.timerConfirm;
      TextView timerConfirm = ViewBindings.findChildViewById(rootView, id);
      if (timerConfirm == null) {
        break missingId;
      }

      id = R.id.timerNumberBox;
      ConstraintLayout timerNumberBox = ViewBindings.findChildViewById(rootView, id);
      if (timerNumberBox == null) {
        break missingId;
      }

      return new FragmentTimePickerBinding((LinearLayout) rootView, btnBox, hourText, minuteText,
          numberPickerHour, numberPickerMinute, timePickerLayout, timerCancel, timerConfirm,
          timerNumberBox);
    }
    // id holds the id of the failing lookup; if numberPickerHour is found but numberPickerMinute
    // is not, the reported name is numberPickerMinute's.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
