// Stand-in for PhotoView: the image pages are plain ImageViews, as the pagers call no zoom member.
package com.github.chrisbanes.photoview;

import android.content.Context;
import android.widget.ImageView;

public class PhotoView extends ImageView {

    public PhotoView(Context context) {
        super(context);
    }
}
