/*
 * Stand-in for androidx.databinding.DataBinderMapper of the data binding runtime (not served on
 * Maven Central). A mapper turns an inflated layout root into its binding class; the app's
 * com.ixviZa.amitresapplication.DataBinderMapperImpl extends it.
 */
package androidx.databinding;

import android.view.View;

import java.util.Collections;
import java.util.List;

public abstract class DataBinderMapper {
  /** The binding for a layout with one root, or null when this mapper does not know layoutId. */
  public abstract ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view,
      int layoutId);

  /** The binding for a layout with several roots (a merge layout), or null. */
  public abstract ViewDataBinding getDataBinder(DataBindingComponent bindingComponent,
      View[] view, int layoutId);

  /** The layout id named by a root tag such as "layout/activity_mosaic_0", or 0. */
  public abstract int getLayoutId(String tag);

  public abstract String convertBrIdToString(int id);

  /** The mappers of the libraries this module depends on. */
  public List<DataBinderMapper> collectDependencies() {
    return Collections.emptyList();
  }
}
