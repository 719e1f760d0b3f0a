/*
 * Presenter that loads the knowledge-content home screen into its BrimeDexHomeFragment view.
 * loadData first makes sure a user token exists, fetching one with the encoded phone number when
 * the stored token is empty. It then starts the user info, browse log and class list requests. The
 * class list response triggers the first content page. Pages, refreshes and the change request all
 * pass through renderContentPage, which owns contentList and tells the view when paging is
 * finished.
 */
package content;

import android.text.TextUtils;

import com.lanvilix.zhenlian.module.medknowledge.bean.BaseObserverMK;
import com.lanvilix.zhenlian.module.medknowledge.bean.ClassDataBean;
import com.lanvilix.zhenlian.module.medknowledge.bean.ContentDataBean;
import com.lanvilix.zhenlian.module.medknowledge.bean.UserDataBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import app.api.ApiRepository;
import app.brimedex.home.BrimeDexHomeFragment;
import app.util2.Base64Util;
import app.util2.JsonUtils;
import app.util2.ToastUtils;

import lib.itkr.comm.mvp.XPresent;

import com.lanvilix.zhenlian.module.medknowledge.utils.BrimeDexUserDataUtils;

public class ContentListPresenter extends XPresent<BrimeDexHomeFragment> {
    private List<ContentDataBean.ListBean> contentList = new ArrayList<>();
    /**
     * Last content page that loaded successfully; load-more asks for the page after it.
     */
    private int currentPage = 1;

    public void loadData(int function, boolean refreshBool) {
        // An empty stored token goes through fetchToken, which continues into the same initial
        // load once a token arrives.
        if (BrimeDexUserDataUtils.getInstance().getUserToken().isEmpty()) {
            fetchToken(function, refreshBool);
        } else {
            loadInitialData(function, refreshBool);
        }
    }

    public void fetchToken(int function, boolean refreshBool) {
        HashMap<String, Object> parms = new HashMap<>();
        // The phone number is sent Base64-encoded under the mobile key, and the response string is
        // stored unchanged as the token.
        parms.put("mobile", Base64Util.encode(BrimeDexUserDataUtils.getInstance().getUserPhone().getBytes()));
        ApiRepository.getInstance().postJsonWithSource(
                "https://api.knowledge.example/sharetest/sdk/token",
                parms, new BaseObserverMK<String>(getV().getActivity()) {
                    @Override
                    public void onHandleSuccess(String s) {
                        BrimeDexUserDataUtils.getInstance().setUserToken(s);
                        loadInitialData(function, refreshBool);
                    }
                });
    }

    private void loadInitialData(int function, boolean refreshBool) {
        // These three requests are fired without waiting on each other; only the class list leads
        // on to content.
        loadUserInfo();
        logBrowse();
        loadClassList(function, refreshBool);
    }

    public void loadUserInfo() {
        ApiRepository.getInstance().getWithParams("https://api.knowledge.example/sharetest/sdk/mine/info", null,
                new BaseObserverMK<String>(getV().getActivity()) {
                    @Override
                    public void onHandleSuccess(String rootStr) {
                        // The user data goes into the shared singleton before the view refreshes
                        // its money info.
                        if (!TextUtils.isEmpty(rootStr)) {
                            UserDataBean userDataBean = JsonUtils.fromJson(rootStr, UserDataBean.class);
                            BrimeDexUserDataUtils.getInstance().setUserData(userDataBean);
                            getV().updateMoneyInfo();
                        }
                    }
                });
    }


    public void logBrowse() {
        HashMap<String, Object> parms = new HashMap<>();
        parms.put("source","zlsdk");
        ApiRepository.getInstance().postJsonWithSource(
                "https://api.knowledge.example/sharetest/sdk/content/browseLog",
                parms, new BaseObserverMK<String>(getV().getActivity()) {
                    @Override
                    public void onHandleSuccess(String rootStr) {
                        if (!TextUtils.isEmpty(rootStr)) {
                        }
                    }
                });
    }

    public void loadClassList(int function, boolean refreshBool) {
        ApiRepository.getInstance().getWithParams("https://api.knowledge.example/sharetest/sdk/content/classList", null,
                new BaseObserverMK<String>(getV().getActivity()) {
                    @Override
                    public void onHandleSuccess(String rootStr) {
                        if (!TextUtils.isEmpty(rootStr)) {
                            List<ClassDataBean> classDataBeans = JsonUtils.fromJsonList(rootStr, ClassDataBean.class);
                            getV().setClassData(classDataBeans);
                        }
                        // Content for class "0" is requested even when the class list came back
                        // empty.
                        loadContentList("0", refreshBool);
                    }
                });
    }

    public void loadContentList(String classType, boolean refreshBool) {
        HashMap<String, Object> parms = new HashMap<>();
        parms.put("classType",classType);
        // A refresh resets to page 1; currentPage only advances once the request succeeds, so a
        // failed load-more retries the same page.
        final int requestPage = refreshBool ? 1 : currentPage + 1;
        // Example: after pages 1 and 2 have loaded, load-more asks for page 3. A refresh asks for
        // page 1 and, on success, sets currentPage back to 1.
        parms.put("pageNo", String.valueOf(requestPage));
        parms.put("pageSize", "10");
        ApiRepository.getInstance().postJsonWithSource(
                "https://api.knowledge.example/sharetest/sdk/content/list",
                parms, new BaseObserverMK<String>(getV().getActivity()) {
                    @Override
                    public void onHandleSuccess(String rootStr) {
                        currentPage = requestPage;
                        if (!TextUtils.isEmpty(rootStr)) {
                            ContentDataBean contentDataBean = JsonUtils.fromJson(rootStr, ContentDataBean.class);
                            renderContentPage(contentDataBean, refreshBool);
                        }
                    }
                    @Override
                    public void onEndNetwork() {
                        super.onEndNetwork();
                        // Called when the request ends, regardless of what onHandleSuccess did.
                        getV().showEmptyState();

                    }
                });
    }

    public void loadContentChange(boolean refreshBool) {
        // Sends no parameters and leaves currentPage unchanged; its result is rendered like a
        // page, using the caller's refresh flag.
        HashMap<String, String> parms = new HashMap<>();
        ApiRepository.getInstance().getWithParams(
        "https://api.knowledge.example/sharetest/sdk/content/change",
                parms, new BaseObserverMK<String>(getV().getActivity()) {
                    @Override
                    public void onHandleSuccess(String rootStr) {
                        if (!TextUtils.isEmpty(rootStr)) {
                            ContentDataBean contentDataBean = JsonUtils.fromJson(rootStr, ContentDataBean.class);
                            renderContentPage(contentDataBean, refreshBool);
                        }
                    }
                    @Override
                    public void onEndNetwork() {
                        super.onEndNetwork();
                        getV().showEmptyState();

                    }
                });
    }


    private void renderContentPage(ContentDataBean rootBean, boolean refreshBool) {
        getV().updateRecommendVisibility();
        // A null or empty page clears the list only on refresh. It then ends both loading
        // indicators and shows a no-results toast.
        if (rootBean == null || rootBean.getList().isEmpty()) {
            if (refreshBool) {
                contentList.clear();
                getV().notifyContentChanged();
            }
            getV().finishLoadMore();
            getV().finishRefreshing();
            ToastUtils.showShort(getV().getActivity(), "没有查询到相关信息！");
            return;
        }
        if (refreshBool) {
            contentList.clear();
            contentList.addAll(rootBean.getList());
            // After a refresh replaces the list, pull-to-refresh is switched off. Paging also ends
            // at once if the first page already holds the total.
            getV().setRefreshEnabled(false);
            getV().notifyContentChanged();
            if (contentList.size() >= rootBean.getTotal()) {
                getV().finishLoadMore();
                getV().finishRefreshing();
            }
        } else {
            int startPosition = contentList.size();
            // The total check runs before appending. For example, with a total of 25 and 20 shown,
            // the next page appends 5 items and notifies positions 20 to 24. The following
            // load-more finds 25 of 25, so it drops that page and only ends paging.
            if (contentList.size() >= rootBean.getTotal()) {
                getV().finishLoadMore();
                getV().finishRefreshing();
                return;
            }else{
                contentList.addAll(rootBean.getList());
                getV().notifyContentRangeChanged(startPosition, contentList.size() - 1);
            }
        }

    }

    public List<ContentDataBean.ListBean> getContentList() {
        // Returns the field itself, so the view and this presenter share one list.
        return contentList;
    }
}
