/*
 * Stand-in for androidx.databinding.DataBinderMapperImpl, the merged mapper that the data binding
 * build step generates for the app (no such step runs here). It joins the app's own mapper
 * (com.ixviZa.amitresapplication.DataBinderMapperImpl) with every mapper that one names in
 * collectDependencies, and asks them in that order. DataBindingUtil uses it.
 */
package androidx.databinding;

import android.view.View;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class DataBinderMapperImpl extends DataBinderMapper {
  private final List<DataBinderMapper> mMappers = new ArrayList<>();
  private final Set<Class<? extends DataBinderMapper>> mAdded = new HashSet<>();

  DataBinderMapperImpl() {
    addMapper(new com.ixviZa.amitresapplication.DataBinderMapperImpl());
  }

  private void addMapper(DataBinderMapper mapper) {
    // Each mapper class is added once, even when several modules depend on it.
    if (mAdded.add(mapper.getClass())) {
      mMappers.add(mapper);
      for (DataBinderMapper dependency : mapper.collectDependencies()) {
        addMapper(dependency);
      }
    }
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view,
      int layoutId) {
    for (DataBinderMapper mapper : mMappers) {
      ViewDataBinding binding = mapper.getDataBinder(bindingComponent, view, layoutId);
      if (binding != null) {
        return binding;
      }
    }
    // A lookup that no mapper answers gives null (or 0) at once here; the library's merged mapper
    // first tries to load dynamic feature modules' mappers by class name, then asks again.
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] views,
      int layoutId) {
    for (DataBinderMapper mapper : mMappers) {
      ViewDataBinding binding = mapper.getDataBinder(bindingComponent, views, layoutId);
      if (binding != null) {
        return binding;
      }
    }
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    for (DataBinderMapper mapper : mMappers) {
      int layoutId = mapper.getLayoutId(tag);
      if (layoutId != 0) {
        return layoutId;
      }
    }
    return 0;
  }

  @Override
  public String convertBrIdToString(int id) {
    for (DataBinderMapper mapper : mMappers) {
      String name = mapper.convertBrIdToString(id);
      if (name != null) {
        return name;
      }
    }
    return null;
  }
}
