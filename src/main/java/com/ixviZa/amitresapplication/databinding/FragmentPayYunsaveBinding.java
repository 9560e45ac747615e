/*
 * Gives typed access to the views of the inflated cloud storage plan layout. The static inflate
 * and bind methods create an instance through ViewDataBinding, and the subclass fills the nine
 * fields once from the layout's views. Callers reach the two radio groups, their radio buttons and
 * buttonPaywx through these fields instead of looking views up by id.
 */
package com.ixviZa.amitresapplication.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.ixviZa.amitresapplication.R;

/**
 * Data-binding base for R.layout.fragment_pay_yunsave, the cloud storage plan fragment
 * (PayYunsaveFragment). Every view field is final and set once by the subclass, so it stays non-
 * null for the binding's lifetime.
 */
public abstract class FragmentPayYunsaveBinding extends ViewDataBinding {
  @NonNull
  public final Button buttonPaywx;

  @NonNull
  public final RadioButton radioButton2;

  @NonNull
  public final RadioButton radioButton3;

  @NonNull
  public final RadioButton radioButton4;

  @NonNull
  public final RadioButton radioButton5;

  @NonNull
  public final RadioGroup radioGroupPay;

  @NonNull
  public final RadioGroup radioGroupType;

  @NonNull
  public final RadioButton radioType1;

  @NonNull
  public final RadioButton radioType2;

  /**
   * Reserved for subclasses. Each view is passed already cast, in parameter order, and
   * _localFieldCount is the number of observed fields the base class tracks.
   */
  protected FragmentPayYunsaveBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button buttonPaywx, RadioButton radioButton2, RadioButton radioButton3,
      RadioButton radioButton4, RadioButton radioButton5, RadioGroup radioGroupPay,
      RadioGroup radioGroupType, RadioButton radioType1, RadioButton radioType2) {
    super(_bindingComponent, _root, _localFieldCount);
    this.buttonPaywx = buttonPaywx;
    this.radioButton2 = radioButton2;
    this.radioButton3 = radioButton3;
    this.radioButton4 = radioButton4;
    this.radioButton5 = radioButton5;
    this.radioGroupPay = radioGroupPay;
    this.radioGroupType = radioGroupType;
    this.radioType1 = radioType1;
    this.radioType2 = radioType2;
  }

  /**
   * Takes the default binding component. When attachToRoot is false, root lends only layout
   * parameters, and the caller adds the returned view to a parent.
   */
  @NonNull
  public static FragmentPayYunsaveBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentPayYunsaveBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentPayYunsaveBinding>inflateInternal(inflater, R.layout.fragment_pay_yunsave, root, attachToRoot, component);
  }

  /**
   * Delegates to the overload below, which passes null and false, so the inflated root has no
   * parent and is not attached anywhere.
   */
  @NonNull
  public static FragmentPayYunsaveBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentPayYunsaveBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentPayYunsaveBinding>inflateInternal(inflater, R.layout.fragment_pay_yunsave, null, false, component);
  }

  /**
   * For a view already inflated from fragment_pay_yunsave. The binding is resolved through the
   * default component.
   */
  public static FragmentPayYunsaveBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentPayYunsaveBinding bind(@NonNull View view, @Nullable Object component) {
    // Casts whatever binding ViewDataBinding returns for this view and layout id to this type.
    return (FragmentPayYunsaveBinding)bind(component, view, R.layout.fragment_pay_yunsave);
  }
}
