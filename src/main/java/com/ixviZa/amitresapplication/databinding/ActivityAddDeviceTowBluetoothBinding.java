package com.ixviZa.amitresapplication.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.ixviZa.amitresapplication.R;

/**
 * Data-binding base for R.layout.activity_add_device_tow_bluetooth, the two-device Bluetooth list
 * page. Every view field is final and set once by the subclass, so it stays non-null for the
 * binding's lifetime.
 */
public abstract class ActivityAddDeviceTowBluetoothBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout devList;

  protected ActivityAddDeviceTowBluetoothBinding(Object _bindingComponent, View _root,
      int _localFieldCount, LinearLayout devList) {
    super(_bindingComponent, _root, _localFieldCount);
    this.devList = devList;
  }

  @NonNull
  public static ActivityAddDeviceTowBluetoothBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityAddDeviceTowBluetoothBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityAddDeviceTowBluetoothBinding>inflateInternal(inflater, R.layout.activity_add_device_tow_bluetooth, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityAddDeviceTowBluetoothBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityAddDeviceTowBluetoothBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ActivityAddDeviceTowBluetoothBinding>inflateInternal(inflater, R.layout.activity_add_device_tow_bluetooth, null, false, component);
  }

  public static ActivityAddDeviceTowBluetoothBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityAddDeviceTowBluetoothBinding bind(@NonNull View view, @Nullable Object component) {
    return (ActivityAddDeviceTowBluetoothBinding)bind(component, view, R.layout.activity_add_device_tow_bluetooth);
  }
}
