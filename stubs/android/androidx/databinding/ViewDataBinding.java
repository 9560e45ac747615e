/*
 * Stand-in for androidx.databinding.ViewDataBinding of the data binding runtime (not served on
 * Maven Central; only databinding-common's annotations and observables are). It holds what the
 * app's *Binding/*BindingImpl classes and their users call: the protected constructor,
 * mapBindings (finds the views listed by id under the root), setRootTag, requestRebind (runs
 * executeBindings later on the main looper), inflateInternal and bind (through DataBindingUtil),
 * getRoot and unbind.
 */
package androidx.databinding;

import android.os.Handler;
import android.os.Looper;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewbinding.ViewBinding;

public abstract class ViewDataBinding implements ViewBinding {
  private static final Handler UI_HANDLER = new Handler(Looper.getMainLooper());

  private final View mRoot;
  private boolean mPendingRebind;
  private final Runnable mRebindRunnable = new Runnable() {
    @Override
    public void run() {
      synchronized (ViewDataBinding.this) {
        mPendingRebind = false;
      }
      // The library puts this off until the root is attached to a window (API 19 and later); here
      // it runs at once.
      executePendingBindings();
    }
  };

  /** Included layouts of a binding layout; no layout of this app includes one, so it is empty. */
  protected static class IncludedLayouts {
  }

  protected ViewDataBinding(Object bindingComponent, View root, int localFieldCount) {
    // The component and localFieldCount are ignored, and the thread is not checked; the library
    // keeps both and throws IllegalStateException on a thread without a looper.
    mRoot = root;
  }

  public abstract void invalidateAll();

  public abstract boolean hasPendingBindings();

  public abstract boolean setVariable(int variableId, Object value);

  protected abstract boolean onFieldChange(int localFieldId, Object object, int fieldId);

  protected abstract void executeBindings();

  /** Runs the pending bindings now, on the calling thread. */
  public void executePendingBindings() {
    if (hasPendingBindings()) {
      executeBindings();
    }
  }

  /** Schedules one executePendingBindings on the main looper; repeated requests share it. */
  protected void requestRebind() {
    synchronized (this) {
      if (mPendingRebind) {
        return;
      }
      mPendingRebind = true;
    }
    UI_HANDLER.post(mRebindRunnable);
  }

  /**
   * Releases the binding: no observable is watched here, so this drops a pending rebind and the
   * root's link to this binding.
   */
  public void unbind() {
    synchronized (this) {
      mPendingRebind = false;
    }
    UI_HANDLER.removeCallbacks(mRebindRunnable);
    if (mRoot.getTag() == this) {
      mRoot.setTag(null);
    }
  }

  @Override
  public View getRoot() {
    return mRoot;
  }

  /** Marks the root as bound by this binding (the mapper's layout tag was cleared before). */
  protected void setRootTag(View view) {
    // The library stores the binding under its own tag key on API 14 and later, leaving the plain
    // tag free; here it takes the plain tag.
    view.setTag(this);
  }

  /** The binding a root was bound to, or null. */
  static ViewDataBinding getBinding(View view) {
    Object tag = view == null ? null : view.getTag();
    return tag instanceof ViewDataBinding ? (ViewDataBinding) tag : null;
  }

  /**
   * Collects the views of a freshly inflated layout: slot 0 is the root, and each view whose id
   * viewsWithIds lists goes to its slot (the first such view in tree order wins).
   */
  protected static Object[] mapBindings(DataBindingComponent bindingComponent, View root,
      int numBindings, IncludedLayouts includes, SparseIntArray viewsWithIds) {
    Object[] bindings = new Object[numBindings];
    bindings[0] = root;
    if (viewsWithIds != null) {
      mapBindings(root, bindings, viewsWithIds, true);
    }
    return bindings;
  }

  private static void mapBindings(View view, Object[] bindings, SparseIntArray viewsWithIds,
      boolean isRoot) {
    // A view that another binding already owns is left to that binding, with its children.
    if (!isRoot && getBinding(view) != null) {
      return;
    }
    int id = view.getId();
    if (id != View.NO_ID) {
      int index = viewsWithIds.get(id, -1);
      if (index >= 0 && bindings[index] == null) {
        bindings[index] = view;
      }
    }
    if (view instanceof ViewGroup) {
      ViewGroup group = (ViewGroup) view;
      for (int i = 0; i < group.getChildCount(); i++) {
        mapBindings(group.getChildAt(i), bindings, viewsWithIds, false);
      }
    }
  }

  protected static <T extends ViewDataBinding> T inflateInternal(LayoutInflater inflater,
      int layoutId, ViewGroup parent, boolean attachToParent, Object bindingComponent) {
    return DataBindingUtil.inflate(inflater, layoutId, parent, attachToParent,
        (DataBindingComponent) bindingComponent);
  }

  protected static ViewDataBinding bind(Object bindingComponent, View view, int layoutId) {
    return DataBindingUtil.bind((DataBindingComponent) bindingComponent, view, layoutId);
  }
}
