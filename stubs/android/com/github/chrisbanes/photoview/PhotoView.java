/*
 * Stand-in for com.github.chrisbanes.photoview.PhotoView (not served on Maven Central), which the
 * app uses as the image view of its snapshot preview dialog. Here it is a plain ImageView; the
 * library's pinch zoom is not rebuilt.
 */
package com.github.chrisbanes.photoview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * Extends ImageView; the library's PhotoView extends AppCompatImageView.
 */
public class PhotoView extends ImageView {
  public PhotoView(Context context) {
    this(context, null);
  }

  public PhotoView(Context context, AttributeSet attrs) {
    super(context, attrs);
  }
}
