/*
 * Holds typed references to the six views of the activity_net_online layout, plus static factories
 * that either inflate that layout or wrap a view already inflated from it. Every inflate path ends
 * in ViewDataBinding.inflateInternal and every bind path ends in ViewDataBinding.bind, always with
 * R.layout.activity_net_online. A subclass such as ActivityNetOnlineBindingImpl finds the views
 * and hands them to the protected constructor, which fixes them in the final fields.
 */
package com.ixviZa.amitresapplication.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.ixviZa.amitresapplication.R;

/**
 * Data-binding base for R.layout.activity_net_online, the Wi-Fi change page of an online camera
 * (NetOnlineActivity). Every view field is final and set once by the subclass, so it stays non-
 * null for the binding's lifetime.
 */
public abstract class ActivityNetOnlineBinding extends ViewDataBinding {
  @NonNull
  public final Button btnThereToFour;

  @NonNull
  public final EditText editSSIDPWText;

  @NonNull
  public final ConstraintLayout main;

  @NonNull
  public final ImageView resetWIFI;

  @NonNull
  public final TextView textView12;

  @NonNull
  public final LinearLayout wifiListLayout;

  /**
   * _localFieldCount sizes ViewDataBinding's tracking of observable fields.
   * ActivityNetOnlineBindingImpl passes 0, so no field is watched.
   */
  protected ActivityNetOnlineBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button btnThereToFour, EditText editSSIDPWText, ConstraintLayout main, ImageView resetWIFI,
      TextView textView12, LinearLayout wifiListLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnThereToFour = btnThereToFour;
    this.editSSIDPWText = editSSIDPWText;
    this.main = main;
    this.resetWIFI = resetWIFI;
    this.textView12 = textView12;
    this.wifiListLayout = wifiListLayout;
  }

  /**
   * Supplies DataBindingUtil.getDefaultComponent(). With attachToRoot true the new tree is added
   * to root, and root's layout params apply to it.
   */
  @NonNull
  public static ActivityNetOnlineBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityNetOnlineBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Both the layout id and the requested type must name this layout, or the caller gets a
    // binding for the wrong views.
    return ViewDataBinding.<ActivityNetOnlineBinding>inflateInternal(inflater, R.layout.activity_net_online, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityNetOnlineBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and without attaching, so the caller must add the returned root view
    // itself.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityNetOnlineBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ActivityNetOnlineBinding>inflateInternal(inflater, R.layout.activity_net_online, null, false, component);
  }

  /**
   * The view must be the root of a tree already inflated from activity_net_online. Nothing is
   * inflated here.
   */
  public static ActivityNetOnlineBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityNetOnlineBinding bind(@NonNull View view, @Nullable Object component) {
    // ViewDataBinding.bind chooses the binding from the layout id, and the cast relies on that id
    // matching this class.
    return (ActivityNetOnlineBinding)bind(component, view, R.layout.activity_net_online);
  }
}
