package com.nd.sdp.android.gcl.glide;

/** 可按目标尺寸改写地址的图片模型，由 GoldenCudgelLoader 交给 Glide 加载.
 */
public interface IResizeModel {

    /**
     * @param width 宽
     * @param height 高
     * @return 按尺寸改写后的地址
     */
    String buildUrl(int width, int height);
}
