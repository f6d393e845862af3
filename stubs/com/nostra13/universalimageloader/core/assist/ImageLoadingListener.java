// Stand-in for the image loader fork's core.assist.ImageLoadingListener (stock UIL 1.9.5 has only
// core.listener.ImageLoadingListener): the stock listener plus a progress call.
package com.nostra13.universalimageloader.core.assist;

public interface ImageLoadingListener extends com.nostra13.universalimageloader.core.listener.ImageLoadingListener {

    void onLoadingProgress(long progress, long total);
}
