/*
 * Gives final references to the nine views of the activity_setting_record layout: a switch, a
 * state label, start and end time rows with their text, and a confirm button. It also exposes
 * static inflate and bind factories for that layout. The overloads without a component pass
 * DataBindingUtil.getDefaultComponent() to the deprecated overloads. Those call
 * ViewDataBinding.inflateInternal or ViewDataBinding.bind with R.layout.activity_setting_record,
 * while ActivitySettingRecordBindingImpl resolves the views for the constructor.
 */
package com.ixviZa.amitresapplication.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.ixviZa.amitresapplication.R;

/**
 * Data-binding base for R.layout.activity_setting_record, the recording schedule page
 * (SettingRecordActivity). Every view field is final and set once by the subclass, so it stays
 * non-null for the binding's lifetime.
 */
public abstract class ActivitySettingRecordBinding extends ViewDataBinding {
  @NonNull
  public final Button buttonToYes;

  @NonNull
  public final TextView endTimeText;

  @NonNull
  public final ConstraintLayout main;

  @NonNull
  public final TextView recordStateText;

  @NonNull
  public final TextView startTimeText;

  @NonNull
  public final SwitchCompat switch10;

  @NonNull
  public final TextView textToTime;

  @NonNull
  public final RelativeLayout toEndTime;

  @NonNull
  public final RelativeLayout toStartTime;

  /**
   * The parameters follow the fields' alphabetical order, which differs from the layout's slot
   * numbers. ActivitySettingRecordBindingImpl casts each one from its slot and passes 0 observable
   * fields.
   */
  protected ActivitySettingRecordBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button buttonToYes, TextView endTimeText, ConstraintLayout main, TextView recordStateText,
      TextView startTimeText, SwitchCompat switch10, TextView textToTime, RelativeLayout toEndTime,
      RelativeLayout toStartTime) {
    super(_bindingComponent, _root, _localFieldCount);
    this.buttonToYes = buttonToYes;
    this.endTimeText = endTimeText;
    this.main = main;
    this.recordStateText = recordStateText;
    this.startTimeText = startTimeText;
    this.switch10 = switch10;
    this.textToTime = textToTime;
    this.toEndTime = toEndTime;
    this.toStartTime = toStartTime;
  }

  /**
   * Adds the default component. When attachToRoot is true the tree is placed inside root, and when
   * false root only provides layout params.
   */
  @NonNull
  public static ActivitySettingRecordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivitySettingRecordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The layout id passed here must stay activity_setting_record for the returned type to
    // describe the inflated views.
    return ViewDataBinding.<ActivitySettingRecordBinding>inflateInternal(inflater, R.layout.activity_setting_record, root, attachToRoot, component);
  }

  @NonNull
  public static ActivitySettingRecordBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent and no attach, the returned root view still has to be added by the caller.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivitySettingRecordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ActivitySettingRecordBinding>inflateInternal(inflater, R.layout.activity_setting_record, null, false, component);
  }

  /**
   * Wraps an existing activity_setting_record tree and creates no views.
   */
  public static ActivitySettingRecordBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivitySettingRecordBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast relies on ViewDataBinding.bind building this layout's binding from
    // R.layout.activity_setting_record.
    return (ActivitySettingRecordBinding)bind(component, view, R.layout.activity_setting_record);
  }
}
