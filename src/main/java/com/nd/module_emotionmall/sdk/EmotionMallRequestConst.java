/*
 * Endpoint path templates that EmotionMallHttpCom appends to the configured base URL. Placeholders
 * such as _pkgId_, _file_ and _codeId_ are replaced before sending. Some templates already include
 * a "?platform=ANDROID" or "?code=" query, so any extra parameters for those must be added with
 * "&".
 */
package com.nd.module_emotionmall.sdk;

public interface EmotionMallRequestConst {
    String GET_CATEGORIES = "/categories";                                                                   // 获取表情商店的类目
    String GET_PACKAGES = "/packages";                                                                       // 获取商品列表
    String GET_PACKAGES_INFO = "/packages/_pkgId_?platform=ANDROID";                                         // 获取商品信息
    String GET_PACKAGES_EMOTIONS = "/packages/_pkgId_/emotions?platform=ANDROID";                            // 获取商品下面的所有表情
    String GET_DOWNLOAD_PACKAGES_FILE = "/packages/_pkgId_/files/_file_?platform=ANDROID";                   // 获取下载的图片
    String GET_FAV_EMOTION_LIST = "/fav/emotions";                                                           // 获取表情列表

    String POST_CHECK_PACKAGES = "/packages/owner";                                                          // 批量检查package是否有访问权限
    String POST_FAV_SESSION = "/fav/sessions/_type_";
    /**
     * This is the same path as GET_FAV_EMOTION_LIST. The HTTP method decides whether the call
     * lists favourites or adds one.
     */
    String POST_FAV_EMOTION_ADD = "/fav/emotions";                                                           // 添加收藏夹中的表情
    String POST_FAV_EMOTION_DELETE = "/fav/emotions/actions/delete";                                         // 批量删除收藏夹中的表情
    String POST_ORDERS = "/packages/_pkgId_/actions/order";                                                  // 创建订单
    String PATCH_ORDERS = "/orders";                                                                         // 验证开通结果
    /**
     * The code value is URL-encoded before it replaces _codeId_, and the thumbnail URL adds
     * "&thumb=1" to this query.
     */
    String GET_PACKAGES_EMOTION = "/emot?code=_codeId_&platform=ANDROID";                                    // 获取图片
    String GET_CHECK_EMOTION = "/packages/_pkgId_/actions/check";                                            //检查专辑是否有权允许后下载表情
}
