/*
 * Stand-in for net.cachapa.expandablelayout.ExpandableLayout (not served on Maven Central): a
 * FrameLayout whose content shows when expanded and is hidden (measured to zero height) when
 * collapsed. It starts collapsed and switches at once, without the library's animation.
 */
package net.cachapa.expandablelayout;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class ExpandableLayout extends FrameLayout {
  private boolean expanded;

  public ExpandableLayout(Context context) {
    super(context);
  }

  /**
   * The library's el_expanded and orientation attributes are not read here, so this stub always
   * starts collapsed and collapses height, never width.
   */
  public ExpandableLayout(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  public boolean isExpanded() {
    return expanded;
  }

  public void expand() {
    setExpanded(true);
  }

  public void collapse() {
    setExpanded(false);
  }

  private void setExpanded(boolean expanded) {
    if (this.expanded != expanded) {
      this.expanded = expanded;
      requestLayout();
    }
  }

  @Override
  protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
    super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    if (!expanded) {
      // The content keeps its own size but this frame clips it to nothing.
      setMeasuredDimension(getMeasuredWidth(), 0);
    }
  }
}
