/*
 * Binds the share-list layout through the data binding library rather than plain view binding.
 * Every inflate and bind overload ends in ViewDataBinding.inflateInternal or the inherited bind,
 * using the fragment_share_list layout id. The overloads that take no component pass
 * DataBindingUtil's default one.
 */
package com.ixviZa.amitresapplication.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.ixviZa.amitresapplication.R;

public abstract class FragmentShareListBinding extends ViewDataBinding {
  /**
   * Only subclasses build instances; _localFieldCount is the number of observable fields the
   * subclass tracks.
   */
  protected FragmentShareListBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  public static FragmentShareListBinding inflate(LayoutInflater inflater, ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentShareListBinding inflate(LayoutInflater inflater, ViewGroup root,
      boolean attachToRoot, Object component) {
    return ViewDataBinding.<FragmentShareListBinding>inflateInternal(inflater, R.layout.fragment_share_list, root, attachToRoot, component);
  }

  public static FragmentShareListBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentShareListBinding inflate(LayoutInflater inflater, Object component) {
    // Inflates with a null parent and attachToRoot false, so the root comes back detached and the
    // caller must place it.
    return ViewDataBinding.<FragmentShareListBinding>inflateInternal(inflater, R.layout.fragment_share_list, null, false, component);
  }

  public static FragmentShareListBinding bind(View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentShareListBinding bind(View view, Object component) {
    // The cast assumes the view was inflated from fragment_share_list.
    return (FragmentShareListBinding)bind(component, view, R.layout.fragment_share_list);
  }
}
