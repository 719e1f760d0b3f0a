/*
 * Loads lookup data (disease names, type info per code, areas) from DiskCache first and falls back
 * to HttpUtils. A non-empty cached string is delivered at once, inside the call; otherwise the
 * network result arrives later through BaseObserver and is written to the cache with a lifetime.
 * Disease names and type info are kept six days, areas thirty. An empty network response produces
 * no callback and no cache entry, so the next call goes to the network again.
 */
package com.lanvilix.zhenlian.utils;

import android.app.Activity;
import android.text.TextUtils;

import com.lanvilix.zhenlian.base.BaseObserver;
import com.lanvilix.zhenlian.module.patients.info.TypeInfo;
import com.lanvilix.zhenlian.utils.cache.DiskCache;
import com.lanvilix.zhenlian.utils.http.HttpUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 管理请求网络数据逻辑控制,用缓存或网络请求来回调
 */
public class NetDataManager {

    public static final String LOAD_ALL_AREA = "load_all_area";//地区
    /**
     * Milliseconds in a day: 1000*60*60*24 = 86,400,000; 6 * oneDay = 518,400,000 ms.
     */
    private static final long oneDay = 1000 * 60 * 60 * 24;

    public interface SimpleCallback<T>{
        void onCallBack(T data);
    }
    public interface CallBack{
        void onCallBack(String rstr);
    }
    /**加载所有的疾病名称*/
    public static void loadAllDiseaseName(Activity mActivity, SimpleCallback<List<String>> tCallBack){

        String dname = "get_all_disease_name";
        String rstr = DiskCache.getInstance(mActivity).get(dname);
        if(!TextUtils.isEmpty(rstr)){
            // A cached string that parses to null still yields an empty list, so this path always
            // passes a non-null list.
            List<String> list = JSON.parseArray(rstr,String.class);
            if(list == null) list  = new ArrayList<>();
            tCallBack.onCallBack(list);
            return;
        }

        HttpUtils.getInstance().getAllDiseaseName(new BaseObserver<List<String>>(mActivity) {
            @Override
            protected void onHandleSuccess(List<String> list) {
                // The callback runs before the cache write; the list is serialized back to JSON
                // for storage.
                if(list != null && !list.isEmpty()){
                    tCallBack.onCallBack(list);
                    DiskCache.getInstance(mActivity).put(dname,JSON.toJSONString(list),6 * oneDay);
                }
            }
        });
    }
    /**获取对应的类型信息*/
    public static void loadTypeInfo(String typeCode, Activity mActivity, SimpleCallback<List<TypeInfo>> tCallBack){

        // One entry per typeCode; both loadTypeInfo overloads use this key, so data cached by one
        // is served by the other.
        String dname = "load_by_type_code_"+typeCode;
        String rstr = DiskCache.getInstance(mActivity).get(dname);
        if(!TextUtils.isEmpty(rstr)){
            List<TypeInfo> list = JSON.parseArray(rstr,TypeInfo.class);
            if(list == null) list  = new ArrayList<>();
            tCallBack.onCallBack(list);
            return;
        }

        HttpUtils.getInstance().getTypeInfo(typeCode, new BaseObserver<String>(mActivity) {
                    @Override
                    protected void onHandleSuccess(String str) {
                        if(!TextUtils.isEmpty(str)){
                            // The raw response text is cached before parsing, so the entry holds
                            // the server string as-is.
                            DiskCache.getInstance(mActivity).put(dname,str,6 * oneDay);
                            List<TypeInfo> list = JSON.parseArray(str,TypeInfo.class);
                            tCallBack.onCallBack(list);
                        }
                    }
                });
    }
    /**获取对应的类型信息*/
    public static void loadTypeInfo(String typeCode, Activity mActivity, CallBack tCallBack){

        // Same key and request as the list overload, but the raw JSON string goes to the callback
        // unparsed.
        String dname = "load_by_type_code_"+typeCode;
        String rstr = DiskCache.getInstance(mActivity).get(dname);
        if(!TextUtils.isEmpty(rstr)){
            tCallBack.onCallBack(rstr);
            return;
        }

        HttpUtils.getInstance().getTypeInfo(typeCode, new BaseObserver<String>(mActivity) {
            @Override
            protected void onHandleSuccess(String str) {
                if(!TextUtils.isEmpty(str)){
                    DiskCache.getInstance(mActivity).put(dname,str,6 * oneDay);
                    tCallBack.onCallBack(str);
                }
            }
        });
    }
    /**获取地区*/
    public static void loadAllArea(Activity mActivity, CallBack tCallBack){

        String rstr = DiskCache.getInstance(mActivity).get(LOAD_ALL_AREA);
        if(!TextUtils.isEmpty(rstr)){
            tCallBack.onCallBack(rstr);
            return;
        }

        HttpUtils.getInstance().loadAllAreaRStr(new BaseObserver<String>(mActivity) {
            @Override
            protected void onHandleSuccess(String str) {
                if(!TextUtils.isEmpty(str)){
                    // Areas are cached for 30 days, which is 2,592,000,000 ms, under the shared
                    // LOAD_ALL_AREA key.
                    DiskCache.getInstance(mActivity).put(LOAD_ALL_AREA,str,30 * oneDay);
                    tCallBack.onCallBack(str);
                }
            }
        });
    }

}
