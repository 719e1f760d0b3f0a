/*
 * Drives the medical-knowledge home screen. It makes sure a user token exists, then fetches
 * profile info, logs a browse event and loads the category list, and requests the first content
 * page only once the category request succeeds. Pages from the content list and from the
 * recommendation endpoint are merged into one shared list, which the fragment's adapter reads
 * through getList. pageNum tracks the last page that loaded, and refreshBool decides whether a
 * response replaces the list or is appended to it.
 */
package com.lanvilix.zhenlian.module.medknowledge.present;

import android.text.TextUtils;

import com.lanvilix.zhenlian.module.medknowledge.bean.BaseObserverMK;
import com.lanvilix.zhenlian.module.medknowledge.bean.ClassDataBean;
import com.lanvilix.zhenlian.module.medknowledge.bean.ContentDataBean;
import com.lanvilix.zhenlian.module.medknowledge.bean.UserDataBean;
import com.lanvilix.zhenlian.module.medknowledge.fragment.BrimeDexHomeFragment;
import com.lanvilix.zhenlian.module.medknowledge.utils.BrimeDexConstant;
import com.lanvilix.zhenlian.module.medknowledge.utils.BrimeDexUserDataUtils;
import com.lanvilix.zhenlian.utils.Base64Utils;
import com.lanvilix.zhenlian.utils.JSON;
import com.lanvilix.zhenlian.utils.http.HttpUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import lib.itkr.comm.mvp.XPresent;

public class BrimeDexHomePresent  extends XPresent<BrimeDexHomeFragment> {

    /**
     * Shared with the view through getList, so fillData clears and refills this one instance in
     * place instead of replacing it.
     */
    private List<ContentDataBean.ListBean> list = new ArrayList<>();
    /**
     * Last page that loaded successfully; it starts at 1, so the first load-more asks for page 2.
     */
    private int pageNum = 1;

    /**
     * With no stored token this first requests one, otherwise it loads directly; both paths end in
     * loadInfo(function, refreshBool).
     */
    public void loadData(int function,boolean refreshBool){
        if(BrimeDexUserDataUtils.getInstance().getUserToken().isEmpty()) {
            loadUserTokeData(function,refreshBool);
        }else{
            loadInfo(function,refreshBool);
        }
    }

    public void loadUserTokeData(int function,boolean refreshBool){
        Map<String, Object> map = new HashMap<>();
        // The phone number is sent Base64-encoded from its default-charset bytes under the mobile
        // key.
        String mobileBase = Base64Utils.encode(BrimeDexUserDataUtils.getInstance().getUserPhone().getBytes());
        map.put("mobile", mobileBase);
        HttpUtils.getInstance().vDaiFuPostData(BrimeDexConstant.URL.GET_TOKEN, map, new BaseObserverMK<String>(getV().getActivity()) {
            @Override
            protected void onHandleSuccess(String bean) {
                // The token is stored before loading continues, so later loadData calls skip this
                // request.
                BrimeDexUserDataUtils.getInstance().setUserToken(bean);

                loadInfo(function,refreshBool);
            }
        });
    }

    /**
     * Starts three requests without waiting on each other, so their responses may arrive in any
     * order; only loadClassList chains further work.
     */
    private void loadInfo(int function,boolean refreshBool){
        loadInfo();
        saveBrowseLog();
        loadClassList(function,refreshBool);
    }

    public void loadInfo(){
        Map<String, String> map = null;
        HttpUtils.getInstance().vDaiFuGetData(BrimeDexConstant.URL.GET_INFO, map, new BaseObserverMK<String>(getV().getActivity()) {
            @Override
            protected void onHandleSuccess(String bean) {
                if (!TextUtils.isEmpty(bean)){
                    UserDataBean userDataBean = JSON.parseObject(bean,UserDataBean.class);
                    BrimeDexUserDataUtils.getInstance().setUserData(userDataBean);
                    getV().fillBalanceData();
                }
            }
        });
    }
    public void saveBrowseLog(){
        Map<String, Object> map = new HashMap<>();
        map.put("source", "zlsdk");
        HttpUtils.getInstance().vDaiFuPostData(BrimeDexConstant.URL.SAVE_BROWSE_LOG, map, new BaseObserverMK<String>(getV().getActivity()) {
            @Override
            protected void onHandleSuccess(String bean) {
                if (!TextUtils.isEmpty(bean)){

                }
            }
        });
    }

    public void loadClassList(int function,boolean refreshBool){
        Map<String, String> map = null;
        HttpUtils.getInstance().vDaiFuGetData(BrimeDexConstant.URL.GET_CLASS_LIST, map, new BaseObserverMK<String>(getV().getActivity()) {
            @Override
            protected void onHandleSuccess(String bean) {
                if (!TextUtils.isEmpty(bean)){
                    List<ClassDataBean> classDataBeanList = JSON.parseArray(bean,ClassDataBean.class);
                    getV().fillClassData(classDataBeanList);
                }

                // The first content page is requested with class type "0" even when the category
                // body was empty, but only after the category request succeeded.
                loadContentList("0",refreshBool);
            }
        });
    }

    /**
     * refreshBool true asks for page 1 and replaces the list; false asks for pageNum + 1 and
     * appends. Example: after pages 1 and 2 have loaded, pageNum is 2, so load-more sends pageNo
     * "3" with pageSize "10".
     */
    public void loadContentList(String classType,boolean refreshBool){
        Map<String, Object> map = new HashMap<>();
        map.put("classType",classType);
        // pageNum only advances once the request succeeds, so a failed load-more retries the same page.
        final int requestPage = refreshBool ? 1 : pageNum + 1;
        map.put("pageNo", String.valueOf(requestPage));
        map.put("pageSize", "10");
        HttpUtils.getInstance().vDaiFuPostData(BrimeDexConstant.URL.GET_CONTENT_LIST, map, new BaseObserverMK<String>(getV().getActivity()) {
            @Override
            protected void onHandleSuccess(String bean) {
                // Recorded before parsing, so a success with an empty body still counts as the
                // loaded page.
                pageNum = requestPage;
                if (!TextUtils.isEmpty(bean)){
                    ContentDataBean classDataBean = JSON.parseObject(bean,ContentDataBean.class);
                    fillData(classDataBean,refreshBool);
                }
            }

            @Override
            public void onEndNetwork() {
                super.onEndNetwork();
                getV().endRefreshList();
            }
        });
    }

    /**
     * Sends an empty parameter map and shares fillData with the paged list, but leaves pageNum
     * untouched.
     */
    public void loadRecommendContentList(boolean refreshBool){
        Map<String, String> map = new HashMap<>();
        HttpUtils.getInstance().vDaiFuGetData(BrimeDexConstant.URL.GET_CHANGE, map, new BaseObserverMK<String>(getV().getActivity()) {
            @Override
            protected void onHandleSuccess(String bean) {
                if (!TextUtils.isEmpty(bean)){
                    ContentDataBean classDataBean = JSON.parseObject(bean,ContentDataBean.class);
                    fillData(classDataBean,refreshBool);
                }
            }
            @Override
            public void onEndNetwork() {
                super.onEndNetwork();
                getV().endRefreshList();
            }
        });
    }

    /**
     * On refresh, the list's contents are replaced, and load-more ends once the list holds total
     * items (10 items with total 10 ends it). On append, the page is added only if the list held
     * fewer than total items before it. A null bean or an empty page clears the list on refresh,
     * ends load-more and shows a short toast.
     */
    private void fillData(ContentDataBean classDataBean,boolean refreshBool){
        getV().showChangeView();
        if(classDataBean!=null && !classDataBean.getList().isEmpty()){
            if(refreshBool){
                list.clear();
                list.addAll(classDataBean.getList());
                // Turns load-more back on, since an earlier no-more-data state may have switched
                // it off.
                getV().refreshSetNoMoreData(false);
                getV().ListAdapterNotifyDataSetChanged();
                if(list.size()>=classDataBean.getTotal()){
                    getV().listAdapterloadMoreEnd();
                    getV().refreshFinishLoadMoreWithNoMoreData();
                }

            }else{
                int pos = list.size();
                if(list.size()>=classDataBean.getTotal()){
                    getV().listAdapterloadMoreEnd();
                    getV().refreshFinishLoadMoreWithNoMoreData();
                }else {
                    list.addAll(classDataBean.getList());
                    getV().ListAdapterNotifyItemRangeChanged(pos, list.size()-1);
                }
            }
        }else{
            if(refreshBool){
                list.clear();
                getV().ListAdapterNotifyDataSetChanged();
            }
            getV().listAdapterloadMoreEnd();
            getV().refreshFinishLoadMoreWithNoMoreData();
            getV().getvDelegate().toastShort("没有查询到相关信息！");
        }
    }

    public List<ContentDataBean.ListBean> getList() {
        return list;
    }

}
