/*
 * Blocking static helpers for the emotion mall server. Each helper joins the configured base URL
 * to a path template from EmotionMallRequestConst, fills in the placeholders and query parameters,
 * and sends the request through a ClientResource from ClientResourceFactory. The reply is mapped
 * to a model class. The "Items" helpers unwrap a result into its item list, the favourites list is
 * gathered page by page, and there are helpers for creating, verifying and checking access to
 * package orders. EmotionMallConfig must hold a base URL before any helper runs. The calls do
 * network I/O on the calling thread, and EmotionMallHttpComRx wraps some of them as Observables.
 */
package com.nd.module_emotionmall.sdk;

import android.net.Uri;
import android.text.TextUtils;

import com.nd.module_emotionmall.sdk.bean.Category;
import com.nd.module_emotionmall.sdk.bean.Package;
import com.nd.module_emotionmall.sdk.bean.UserOrder;
import com.nd.module_emotionmall.sdk.enunn.PackageFileType;
import com.nd.module_emotionmall.sdk.model.ResultGetCategories;
import com.nd.module_emotionmall.sdk.model.ResultGetPackageEmotion;
import com.nd.module_emotionmall.sdk.model.ResultGetPackages;
import com.nd.module_emotionmall.sdk.model.ResultPatchOrders;
import com.nd.module_emotionmall.sdk.model.ResultPostCheckEmotionAvailable;
import com.nd.module_emotionmall.sdk.model.ResultPostEmotion;
import com.nd.module_emotionmall.sdk.model.ResultPostEmotionOrder;
import com.nd.module_emotionmall.sdk.payment.bean.PaymentChannel;
import com.nd.module_emotionmall.sdk.util.http.ClientResourceFactory;
import com.nd.module_emotionmall.utils.CommonUtils;
import com.nd.smartcan.core.restful.ClientResource;
import com.nd.smartcan.core.restful.ResourceException;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class EmotionMallHttpCom {

    /**
     * The private constructor keeps the class to static use only.
     */
    private EmotionMallHttpCom() {
        //不可实例化
    }

    /**
     * emotCode is put into the query encoded.
     */
    public static String getEmotionHttpURL(String emotCode) {
        // Uri.encode escapes the code before the literal replace, so a code "a b" becomes
        // "code=a%20b" in the query.
        return EmotionMallConfig.INSTANCE.getBaseUrl() + EmotionMallRequestConst.GET_PACKAGES_EMOTION.replace("_codeId_", Uri.encode(emotCode));
    }

    public static String getEmotionThumbnailHttpURL(String emotCode) {
        // The template already carries a "?" query, so the thumbnail flag is joined with "&".
        return getEmotionHttpURL(emotCode) + "&thumb=1";
    }

    /** 获取表情商店的类目*/
    public static ResultGetCategories getEmotionCategories(String category_id, int offset, int limit) throws ResourceException {
        StringBuilder url = new StringBuilder(EmotionMallConfig.INSTANCE.getBaseUrl() + EmotionMallRequestConst.GET_CATEGORIES);
        // The separator starts as "?" and turns into "&" after the first parameter is added. For
        // example, category "" with offset 20 and limit 10 gives
        // "/categories?$offset=20&$limit=10". An empty category, or an offset or limit of zero or
        // below, is left out of the query.
        String params = "?";
        if (!TextUtils.isEmpty(category_id)) {
            url.append(params).append("category_id=").append(category_id);
            params = "&";
        }

        if (offset > 0) {
            url.append(params).append("$offset=").append(offset);
            params = "&";
        }

        if (limit > 0) {
            url.append(params).append("$limit=").append(limit);
        }
        ClientResource cr = ClientResourceFactory.build(url);
        ResultGetCategories result = cr.get(ResultGetCategories.class);
        return result;
    }

    public static List<Category> getEmotionCategoriesItems(int offset) throws ResourceException {
        // With an empty category and a limit of 0, only the offset goes into the query.
        ResultGetCategories result = getEmotionCategories("", offset, 0);
        return result != null ? result.getItems() : null;
    }

    /**根据category获取表情专辑*/
    public static ResultGetPackages getEmotionPackagesListByCategory(int offset, int pageSize, String categoryId) throws ResourceException {
        StringBuilder url = new StringBuilder(EmotionMallConfig.INSTANCE.getBaseUrl() + EmotionMallRequestConst.GET_PACKAGES);
        String params = "?";
        if (!TextUtils.isEmpty(categoryId)) {
            url.append(params).append("category_id=").append(categoryId);
            params = "&";
        }

        if (offset > 0) {
            url.append(params).append("$offset=").append(offset);
            params = "&";
        }

        if (pageSize > 0) {
            url.append(params).append("$limit=").append(pageSize);
        }
        ClientResource cr = ClientResourceFactory.build(url);
        ResultGetPackages resultGetAlbumList = cr.get(ResultGetPackages.class);
        return resultGetAlbumList;
    }

    /**
     * This overload uses a fixed page size of 10.
     */
    public static ResultGetPackages getEmotionPackagesListByCategory(int offset, String categoryId) throws ResourceException {
        return getEmotionPackagesListByCategory(offset, 10, categoryId);
    }

    public static List<Package> getEmotionPackagesListItems(int offset, String categoryId) throws ResourceException {
        ResultGetPackages result = getEmotionPackagesListByCategory(offset, categoryId);
        // Unlike the other Items helpers, this one does no null check, so a null result throws a
        // NullPointerException here.
        return result.getItems();
    }

    /** 获取专辑详情*/
    public static Package getEmotionPackageInfo(String pkg_id) throws ResourceException {
        // pkg_id goes into the path without encoding, and it must not be null because replaceAll
        // rejects a null replacement.
        StringBuilder url = new StringBuilder(EmotionMallConfig.INSTANCE.getBaseUrl() + EmotionMallRequestConst.GET_PACKAGES_INFO.replaceAll("_pkgId_", pkg_id));
        ClientResource cr = ClientResourceFactory.build(url);
        Package mPackage = cr.get(Package.class);
        return mPackage;
    }

    /** 获取专辑下包含的表情*/
    public static ResultGetPackageEmotion getEmotionPackageEmotions(String pkg_id) throws ResourceException {
        StringBuilder url = new StringBuilder(EmotionMallConfig.INSTANCE.getBaseUrl() + EmotionMallRequestConst.GET_PACKAGES_EMOTIONS.replaceAll("_pkgId_", pkg_id));
        ClientResource cr = ClientResourceFactory.build(url);
        ResultGetPackageEmotion mPackage = cr.get(ResultGetPackageEmotion.class);
        return mPackage;
    }

    public static List<String> getEmotionPackageEmotionsItems(String pkg_id) throws ResourceException {
        ResultGetPackageEmotion result = getEmotionPackageEmotions(pkg_id);
        return result != null ? result.getItems() : null;
    }

    public static String getDownloadImageUrl(Package pkg, PackageFileType fileType) {
        // Returns "" without building a URL when the package or its id is missing. fileType must
        // not be null.
        if (pkg == null || pkg.getPkgId() == null) {
            return "";
        }
        return EmotionMallConfig.INSTANCE.getBaseUrl() + EmotionMallRequestConst.GET_DOWNLOAD_PACKAGES_FILE.replaceAll("_pkgId_", pkg.getPkgId()).replaceAll("_file_", fileType.getValue());
    }

    //获得当前用户收藏的表情
    public static ResultGetPackageEmotion getEmotionFavList(int offset) throws ResourceException {
        // The page size of 100 must match the one in getEmotionFavListRecursion, which treats a
        // full page as a sign that more pages follow.
        final int pageSize = 100;
        StringBuilder url = new StringBuilder(EmotionMallConfig.INSTANCE.getBaseUrl() + EmotionMallRequestConst.GET_FAV_EMOTION_LIST);

        // The offset is always sent, even when it is 0, so the "&" that comes before the limit is
        // always correct.
        url.append("?$offset=").append(offset);

        url.append("&$limit=").append(pageSize);

        ClientResource cr = ClientResourceFactory.build(url);
        ResultGetPackageEmotion resultGetFavList = cr.get(ResultGetPackageEmotion.class);
        return resultGetFavList;
    }

    /** 获得所有的数据*/
    public static List<String> getEmotionFavListRecursion() throws ResourceException {
        return getEmotionFavListRecursion(null, 0);
    }

    /**
     * Collects every page into the same list. A page of 100 or more items triggers the next call
     * at offset plus page size, and an empty or shorter page stops the recursion. For example,
     * pages of 100 and 37 items mean calls at offsets 0 and 100 and a result of 137 codes. Each
     * full page adds one level of recursion.
     */
    private static List<String> getEmotionFavListRecursion(List<String> results, int offset) throws ResourceException {
        if (results == null) {
            results = new ArrayList<>();
        }
        final int pageSize = 100;
        ResultGetPackageEmotion emotions = getEmotionFavList(offset);
        List<String> items = emotions.getItems();
        if (items != null && !items.isEmpty()) {
            results.addAll(items);
            if (items.size() >= pageSize) {
                getEmotionFavListRecursion(results, offset + items.size());
            }
        }
        return results;
    }

    // 收藏表情或表情dfs文件
    public static ResultPostEmotion postEmotionCodeFav(String emotCode, String md5) throws ResourceException, JSONException {
        StringBuilder url = new StringBuilder(EmotionMallConfig.INSTANCE.getBaseUrl() + EmotionMallRequestConst.POST_FAV_EMOTION_ADD);
        ClientResource cr = ClientResourceFactory.build(url);
        JSONObject json = new JSONObject();
        // The emotion code takes priority over md5, and only one of the two fields is sent. If
        // both are empty, null is returned and no request is made.
        if (!TextUtils.isEmpty(emotCode)) {
            json.put("code", emotCode);
        } else if (!TextUtils.isEmpty(md5)) {
            json.put("dentry_md5", md5);
        } else {
            return null;
        }
        cr.addField(json.toString());
        return cr.post(ResultPostEmotion.class);
    }

    public static void deleteEmotionFav(List<String> emotCodes) throws ResourceException {
        StringBuilder url = new StringBuilder(EmotionMallConfig.INSTANCE.getBaseUrl() + EmotionMallRequestConst.POST_FAV_EMOTION_DELETE);
        ClientResource cr = ClientResourceFactory.build(url);
        Map<String, Object> params = new HashMap<>();
        // The list goes into the body under "codes", and the server reply is ignored.
        params.put("codes", emotCodes);
        cr.addField(params);
        cr.post();
    }

    public static ResultPostEmotionOrder postEmotionOrder(String pkg_id, PaymentChannel channel) throws JSONException, ResourceException {
        // Returns null without a request when the package id is empty or the channel is null.
        if (TextUtils.isEmpty(pkg_id) || channel == null) {
            return null;
        }
        StringBuilder url = new StringBuilder(EmotionMallConfig.INSTANCE.getBaseUrl() + EmotionMallRequestConst.POST_ORDERS
                .replaceAll("_pkgId_", pkg_id));
        ClientResource cr = ClientResourceFactory.build(url);
        JSONObject json = new JSONObject();
        json.put("pay_source", 2);
        json.put("client_ip", CommonUtils.getPhoneIpAddress());
        json.put("channel", channel.value);
        cr.addField(json.toString());
        // The order object exists before the request. If the reply is empty, or its parsing fails,
        // the object is still returned, with pay_params left unset, and the parse error is only
        // printed.
        ResultPostEmotionOrder order = new ResultPostEmotionOrder();
        String resp = cr.post();
        if(!TextUtils.isEmpty(resp)){
            try {
                JSONObject obj = new JSONObject(resp);
                if(obj.has("pay_params")){
                    // String.valueOf keeps a nested JSON value as its text, so pay_params holds
                    // the raw JSON of whatever the server sent.
                    order.pay_params = String.valueOf(obj.get("pay_params"));
                }
            }catch (Exception e){
                e.printStackTrace();
            }
        }
        return order;
    }

    public static ResultPatchOrders patchEmotionOrder(List<String> pkg_ids) throws ResourceException {
        // Returns null without a request for a null or empty id list.
        if (pkg_ids == null || pkg_ids.isEmpty()) {
            return null;
        }
        StringBuilder url = new StringBuilder(EmotionMallConfig.INSTANCE.getBaseUrl() + EmotionMallRequestConst.PATCH_ORDERS);
        ClientResource cr = ClientResourceFactory.build(url);
        Map<String, Object> params = new HashMap<>();
        params.put("pkg_ids", pkg_ids);
        cr.addField(params);
        return cr.patch(ResultPatchOrders.class);
    }

    public static List<UserOrder> patchEmotionOrderItems(List<String> pkg_ids) throws ResourceException {
        ResultPatchOrders result = patchEmotionOrder(pkg_ids);
        return result != null ? result.getItems() : null;
    }

    /**
     * Wraps one id in a list and returns the first order from the reply, or null if there is none.
     */
    public static UserOrder patchSingleEmotionOrder(String pkgId) throws ResourceException {
        List<String> ids = new ArrayList<>();
        ids.add(pkgId);
        List<UserOrder> result = patchEmotionOrderItems(ids);
        return result != null && !result.isEmpty() ? result.get(0) : null;
    }

    public static ResultPostCheckEmotionAvailable postCheckEmotion(String pkgId) throws ResourceException {
        // The result is never null. An empty id gives available=false without any request.
        ResultPostCheckEmotionAvailable result = new ResultPostCheckEmotionAvailable();
        if (TextUtils.isEmpty(pkgId)) {
            result.available = false;
            return result;
        }
        StringBuilder url = new StringBuilder(EmotionMallConfig.INSTANCE.getBaseUrl() + EmotionMallRequestConst.POST_CHECK_PACKAGES);
        ClientResource cr = ClientResourceFactory.build(url);
        Map<String, Object> params = new HashMap<>();
        List<String> ids = new ArrayList<>();
        ids.add(pkgId);
        params.put("pkg_ids", ids); // 以集合形式传入，返回中只包含无权限的专辑
        cr.addField(params);
        result.pkgId = pkgId;
        Map response = cr.post(Map.class);
        // A package counts as available unless the reply contains its id as a key. A null or empty
        // reply therefore means available. For example, the reply {"p1":"IME/BILL_REQUIRED"} for
        // pkgId "p1" gives available=false with that string as the error.
        result.available = true;
        if(response == null || response.keySet() == null || response.keySet().isEmpty()){
            return result;
        }
        Iterator<String> it = response.keySet().iterator();
        while (it.hasNext()){
            String id = it.next();
            //对该emotion是无权查看的
            if(pkgId.equals(id)){
                result.pkgId = id;
                result.available = false;
                result.error = String.valueOf(response.get(id));
            }
        }
        return result;
    }

    /**
     * Returns the raw reply map, keyed by the ids that have no access, or null for a null or empty
     * list without a request.
     */
    public static Map postCheckPackagesAvailable(List<String> pkg_ids) throws ResourceException {
        if (pkg_ids == null || pkg_ids.isEmpty()) {
            return null;
        }
        StringBuilder url = new StringBuilder(EmotionMallConfig.INSTANCE.getBaseUrl() + EmotionMallRequestConst.POST_CHECK_PACKAGES);
        ClientResource cr = ClientResourceFactory.build(url);
        Map<String, Object> params = new HashMap<>();
        params.put("pkg_ids", pkg_ids); // 以集合形式传入，返回中只包含无权限的专辑
        cr.addField(params);
        return cr.post(Map.class);
    }
}
