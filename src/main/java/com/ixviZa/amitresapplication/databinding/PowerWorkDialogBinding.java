/*
 * Gives typed access to the inflated power work mode dialog. It holds a head view, a title and a
 * close text, plus four option rows select01 to select04, each with a selectedMode and a
 * selectedContent text of the same number. The static inflate and bind methods produce an instance
 * through ViewDataBinding, and the subclass sets all fifteen fields once.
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
 * Data-binding base for R.layout.power_work_dialog, the power work mode dialog. Every view field
 * is final and set once by the subclass, so it stays non-null for the binding's lifetime.
 */
public abstract class PowerWorkDialogBinding extends ViewDataBinding {
  @NonNull
  public final TextView close;

  @NonNull
  public final TextView powerWorkSelectTitle;

  /**
   * The option rows and their texts share a number suffix and take consecutive slots in the
   * subclass, so row N goes with selectedModeN and selectedContentN.
   */
  @NonNull
  public final LinearLayout select01;

  @NonNull
  public final LinearLayout select02;

  @NonNull
  public final LinearLayout select03;

  @NonNull
  public final LinearLayout select04;

  @NonNull
  public final LinearLayout selectHead;

  @NonNull
  public final TextView selectedContent01;

  @NonNull
  public final TextView selectedContent02;

  @NonNull
  public final TextView selectedContent03;

  @NonNull
  public final TextView selectedContent04;

  @NonNull
  public final TextView selectedMode01;

  @NonNull
  public final TextView selectedMode02;

  @NonNull
  public final TextView selectedMode03;

  @NonNull
  public final TextView selectedMode04;

  /**
   * Only subclasses call this. The fifteen views arrive already cast, in parameter order, which
   * groups rows, then contents, then modes. _localFieldCount is the count of observed fields the
   * base class tracks.
   */
  protected PowerWorkDialogBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView close, TextView powerWorkSelectTitle, LinearLayout select01, LinearLayout select02,
      LinearLayout select03, LinearLayout select04, LinearLayout selectHead,
      TextView selectedContent01, TextView selectedContent02, TextView selectedContent03,
      TextView selectedContent04, TextView selectedMode01, TextView selectedMode02,
      TextView selectedMode03, TextView selectedMode04) {
    super(_bindingComponent, _root, _localFieldCount);
    this.close = close;
    this.powerWorkSelectTitle = powerWorkSelectTitle;
    this.select01 = select01;
    this.select02 = select02;
    this.select03 = select03;
    this.select04 = select04;
    this.selectHead = selectHead;
    this.selectedContent01 = selectedContent01;
    this.selectedContent02 = selectedContent02;
    this.selectedContent03 = selectedContent03;
    this.selectedContent04 = selectedContent04;
    this.selectedMode01 = selectedMode01;
    this.selectedMode02 = selectedMode02;
    this.selectedMode03 = selectedMode03;
    this.selectedMode04 = selectedMode04;
  }

  /**
   * Takes the default binding component. With attachToRoot false, the parent only lends layout
   * parameters.
   */
  @NonNull
  public static PowerWorkDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static PowerWorkDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<PowerWorkDialogBinding>inflateInternal(inflater, R.layout.power_work_dialog, root, attachToRoot, component);
  }

  /**
   * Inflates without a parent, so the returned root is not attached to any view.
   */
  @NonNull
  public static PowerWorkDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static PowerWorkDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<PowerWorkDialogBinding>inflateInternal(inflater, R.layout.power_work_dialog, null, false, component);
  }

  /**
   * For a view already inflated from power_work_dialog. The default component is used.
   */
  public static PowerWorkDialogBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Casts whatever binding ViewDataBinding returns for this view and layout id to this type.
   */
  @Deprecated
  public static PowerWorkDialogBinding bind(@NonNull View view, @Nullable Object component) {
    return (PowerWorkDialogBinding)bind(component, view, R.layout.power_work_dialog);
  }
}
