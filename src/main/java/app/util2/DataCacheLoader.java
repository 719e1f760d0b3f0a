/*
 * Loads shared lookup data (disease names, per-code category lists and their raw JSON, and the
 * full area list) through one disk-cache-first pattern. Each method reads a string from DiskCache
 * under a fixed key and, if it is non-empty, answers the callback at once on the calling thread.
 * Otherwise it calls ApiRepository and, from the observer's success handler, writes the response
 * to the cache with an expiry and hands the data to the callback. Nothing is held in memory
 * between calls, so every call goes back to the disk cache.
 */
package app.util2;

import android.app.Activity;
import android.text.TextUtils;

import com.lanvilix.zhenlian.module.patients.info.TypeInfo;
import com.lanvilix.zhenlian.utils.cache.DiskCache;

import java.util.ArrayList;
import java.util.List;

import app.api.ApiRepository;
import app.net.ApiObserver;

/**
 * 数据缓存加载工具类，封装磁盘缓存 + API 请求的重复逻辑。
 * 用于加载全部疾病名、按类型代码加载分类信息、加载全部省市等常用数据。
 */
public class DataCacheLoader {

    /**
     * Public key for the area-list entry, written with a 30-day lifetime by loadAllAreas.
     */
    public static final String ALL_AREA_KEY = "load_all_area";
    /**
     * 24*60*60*1000 = 86,400,000 ms. The L suffix keeps the multiplications in long, which matters
     * because 30 days is 2,592,000,000 ms and would overflow an int.
     */
    private static final long ONE_DAY_MILLIS = 24 * 60 * 60 * 1000L;

    /**
     * 加载所有疾病名称列表（先查磁盘缓存，缓存缺失则请求 API 并写入缓存）。
     *
     * @param mActivity 上下文
     * @param callback  加载完成回调，可能为空列表
     */
    public static void loadDiseaseNames(Activity mActivity, ResultCallback<List<String>> callback) {
        // Cached entries are JSON arrays of strings. A hit skips the network entirely until the
        // 6-day entry (518,400,000 ms) expires.
        String cacheKey = "get_all_disease_name";
        String cachedData = DiskCache.getInstance(mActivity).get(cacheKey);
        if (!TextUtils.isEmpty(cachedData)) {
            List<String> list = JsonUtils.parseList(cachedData, String.class);
            // A cached string that fails to parse into a list still yields a callback, with an
            // empty list instead of null.
            callback.onLoaded(list == null ? new ArrayList<>() : list);
            return;
        }
        ApiRepository.getInstance().loadNames(new ApiObserver<List<String>>(mActivity) {
            @Override
            public void onHandleSuccess(List<String> result) {
                // A null or empty response produces neither a callback nor a cache write, so the
                // caller gets no signal in that case. Here the callback runs before the result is
                // serialized and stored.
                if (result != null && !result.isEmpty()) {
                    callback.onLoaded(result);
                    DiskCache.getInstance(mActivity).put(cacheKey, JsonUtils.toJson(result),
                            6 * ONE_DAY_MILLIS);
                }
            }
        });
    }

    /**
     * 根据类型代码加载分类数据列表（先查磁盘缓存，缓存缺失则请求 API 并写入缓存）。
     *
     * @param typeCode  类型代码
     * @param mActivity 上下文
     * @param callback  加载完成回调
     */
    public static void loadTypeInfos(String typeCode, Activity mActivity,
                                     ResultCallback<List<TypeInfo>> callback) {
        // The key prefix is the same one loadTypeJson uses. Either method can therefore fill the
        // cache for the other, and both store the raw response string rather than re-serialized
        // objects.
        String cacheKey = "load_by_type_code_" + typeCode;
        String cachedData = DiskCache.getInstance(mActivity).get(cacheKey);
        if (!TextUtils.isEmpty(cachedData)) {
            List<TypeInfo> list = JsonUtils.parseList(cachedData, TypeInfo.class);
            callback.onLoaded(list == null ? new ArrayList<>() : list);
            return;
        }
        ApiRepository.getInstance().loadByTypeCode(typeCode, new ApiObserver<String>(mActivity) {
            @Override
            public void onHandleSuccess(String result) {
                if (!TextUtils.isEmpty(result)) {
                    DiskCache.getInstance(mActivity).put(cacheKey, result, 6 * ONE_DAY_MILLIS);
                    List<TypeInfo> list = JsonUtils.parseList(result, TypeInfo.class);
                    // Unlike the cache-hit branch, the parsed list is passed on without replacing
                    // a null parse result.
                    callback.onLoaded(list);
                }
            }
        });
    }

    /**
     * 根据类型代码加载原始 JSON 字符串（先查磁盘缓存，缓存缺失则请求 API 并写入缓存）。
     *
     * @param typeCode  类型代码
     * @param mActivity 上下文
     * @param callback  加载完成回调
     */
    public static void loadTypeJson(String typeCode, Activity mActivity, StringCallback callback) {
        String cacheKey = "load_by_type_code_" + typeCode;
        String cachedData = DiskCache.getInstance(mActivity).get(cacheKey);
        if (!TextUtils.isEmpty(cachedData)) {
            // The cached JSON is returned verbatim without parsing.
            callback.onJsonLoaded(cachedData);
            return;
        }
        ApiRepository.getInstance().loadByTypeCode(typeCode, new ApiObserver<String>(mActivity) {
            @Override
            public void onHandleSuccess(String result) {
                if (!TextUtils.isEmpty(result)) {
                    DiskCache.getInstance(mActivity).put(cacheKey, result, 6 * ONE_DAY_MILLIS);
                    callback.onJsonLoaded(result);
                }
            }
        });
    }

    /**
     * 加载所有省市列表（先查磁盘缓存，缓存缺失则请求 API 并写入缓存，30天过期）。
     *
     * @param mActivity 上下文
     * @param callback  加载完成回调，返回原始 JSON 字符串
     */
    public static void loadAllAreas(Activity mActivity, StringCallback callback) {
        String cachedData = DiskCache.getInstance(mActivity).get(ALL_AREA_KEY);
        if (!TextUtils.isEmpty(cachedData)) {
            callback.onJsonLoaded(cachedData);
            return;
        }
        // Areas use their own fixed key and a 30-day lifetime instead of the 6 days used by the
        // other loaders.
        ApiRepository.getInstance().loadSupplierState(new ApiObserver<String>(mActivity) {
            @Override
            public void onHandleSuccess(String result) {
                if (!TextUtils.isEmpty(result)) {
                    DiskCache.getInstance(mActivity).put(ALL_AREA_KEY, result,
                            30 * ONE_DAY_MILLIS);
                    callback.onJsonLoaded(result);
                }
            }
        });
    }

    /**
     * 泛型结果回调接口，用于返回解析后的数据。
     */
    public interface ResultCallback<T> {
        void onLoaded(T list);
    }

    /**
     * 原始 JSON 字符串回调接口，用于返回原始 JSON 数据。
     */
    public interface StringCallback {
        void onJsonLoaded(String json);
    }
}
