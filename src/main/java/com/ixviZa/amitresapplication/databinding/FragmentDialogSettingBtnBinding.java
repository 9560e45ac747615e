/*
 * Gives typed access to the views of the inflated setting-button dialog layout. The static inflate
 * and bind methods build an instance through ViewDataBinding, and the concrete subclass fills the
 * nine view fields in its constructor. Callers then reach the six buttons, the two text views and
 * the thereToSix row through these fields instead of looking views up by id.
 */
package com.ixviZa.amitresapplication.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.ixviZa.amitresapplication.R;

/**
 * Data-binding base for R.layout.fragment_dialog_setting_btn, the setting button dialog. Every
 * view field is final and set once by the subclass, so it stays non-null for the binding's
 * lifetime.
 */
public abstract class FragmentDialogSettingBtnBinding extends ViewDataBinding {
  @NonNull
  public final TextView textBtn1;

  @NonNull
  public final TextView textBtn2;

  @NonNull
  public final TextView textBtn3;

  @NonNull
  public final TextView textBtn4;

  @NonNull
  public final TextView textBtn5;

  @NonNull
  public final TextView textBtn6;

  @NonNull
  public final TextView textView15;

  @NonNull
  public final TextView textViewInfo;

  @NonNull
  public final LinearLayout thereToSix;

  /**
   * Only subclasses call this. Each view arrives already cast to its field's type, and
   * _localFieldCount is the number of observed fields the base class tracks.
   */
  protected FragmentDialogSettingBtnBinding(Object _bindingComponent, View _root,
      int _localFieldCount, TextView textBtn1, TextView textBtn2, TextView textBtn3,
      TextView textBtn4, TextView textBtn5, TextView textBtn6, TextView textView15,
      TextView textViewInfo, LinearLayout thereToSix) {
    super(_bindingComponent, _root, _localFieldCount);
    this.textBtn1 = textBtn1;
    this.textBtn2 = textBtn2;
    this.textBtn3 = textBtn3;
    this.textBtn4 = textBtn4;
    this.textBtn5 = textBtn5;
    this.textBtn6 = textBtn6;
    this.textView15 = textView15;
    this.textViewInfo = textViewInfo;
    this.thereToSix = thereToSix;
  }

  /**
   * Uses the default binding component. When attachToRoot is false, root only supplies layout
   * parameters, and the caller must add the returned view to a parent itself.
   */
  @NonNull
  public static FragmentDialogSettingBtnBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentDialogSettingBtnBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentDialogSettingBtnBinding>inflateInternal(inflater, R.layout.fragment_dialog_setting_btn, root, attachToRoot, component);
  }

  /**
   * Delegates to the overload below, which passes null and false, so the returned root has no
   * parent and is not attached anywhere.
   */
  @NonNull
  public static FragmentDialogSettingBtnBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentDialogSettingBtnBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentDialogSettingBtnBinding>inflateInternal(inflater, R.layout.fragment_dialog_setting_btn, null, false, component);
  }

  /**
   * Expects a view that was already inflated from fragment_dialog_setting_btn, and resolves its
   * binding through the default component.
   */
  public static FragmentDialogSettingBtnBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentDialogSettingBtnBinding bind(@NonNull View view, @Nullable Object component) {
    return (FragmentDialogSettingBtnBinding)bind(component, view, R.layout.fragment_dialog_setting_btn);
  }
}
