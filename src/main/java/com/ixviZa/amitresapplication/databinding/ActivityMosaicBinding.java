/*
 * Declares the views of the activity_mosaic layout as public final fields, along with static entry
 * points that inflate or bind that layout through the data binding runtime. The class is abstract.
 * Its inflate and bind overloads delegate to ViewDataBinding, which builds the concrete binding
 * for the given layout ID, and then return that result as this type. Overloads without a component
 * argument use DataBindingUtil's default component.
 */
package com.ixviZa.amitresapplication.databinding;

import android.view.LayoutInflater;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.ixviZa.amitresapplication.R;
import com.ixviZa.amitresapplication.utils.DrawingView;

/**
 * The fields are filled only by the constructor, from whatever a subclass passes in; nothing here
 * checks them for null.
 */
public abstract class ActivityMosaicBinding extends ViewDataBinding {
  @NonNull
  public final Button btnMosaicYes;

  @NonNull
  public final DrawingView drawingView;

  @NonNull
  public final FrameLayout frameLayout;

  @NonNull
  public final ConstraintLayout swipeRefreshLayout;

  @NonNull
  public final TextView textView17;

  @NonNull
  public final TextureView textureView;

  @NonNull
  public final TextView videoInText;

  protected ActivityMosaicBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button btnMosaicYes, DrawingView drawingView, FrameLayout frameLayout,
      ConstraintLayout swipeRefreshLayout, TextView textView17, TextureView textureView,
      TextView videoInText) {
    // _localFieldCount tells the base class how many observable fields to track; the subclass in
    // this document passes 0.
    super(_bindingComponent, _root, _localFieldCount);
    this.btnMosaicYes = btnMosaicYes;
    this.drawingView = drawingView;
    this.frameLayout = frameLayout;
    this.swipeRefreshLayout = swipeRefreshLayout;
    this.textView17 = textView17;
    this.textureView = textureView;
    this.videoInText = videoInText;
  }

  @NonNull
  public static ActivityMosaicBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Routes to the four-argument form with the default component, so callers need not handle
    // components.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityMosaicBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // attachToRoot is passed through unchanged, so with true the inflater itself adds the new view
    // to root.
    return ViewDataBinding.<ActivityMosaicBinding>inflateInternal(inflater, R.layout.activity_mosaic, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityMosaicBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses no parent and no attachment, so the root element's layout parameters are not resolved
    // against a container.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityMosaicBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Same call as the four-argument form, with root null and attachToRoot false.
    return ViewDataBinding.<ActivityMosaicBinding>inflateInternal(inflater, R.layout.activity_mosaic, null, false, component);
  }

  @NonNull
  public static ActivityMosaicBinding bind(@NonNull View view) {
    // Binds a view tree already inflated from activity_mosaic, using the default component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityMosaicBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes the view came from activity_mosaic, since the base-class bind is given that
    // layout ID to choose the binding class.
    return (ActivityMosaicBinding)bind(component, view, R.layout.activity_mosaic);
  }
}
