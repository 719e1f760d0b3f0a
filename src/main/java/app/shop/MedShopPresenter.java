/*
 * Serves a shop screen through four separate requests: a paged product list, the shop's header
 * info, and following or unfollowing the shop. Only the product list reads and writes the page
 * counter. Following posts a collection body with operateType 2, while unfollowing sends
 * operateCollection with code 2 and a one-id list. Both change the view only when the reply is
 * exactly "true".
 */
package app.shop;

import app.api.ApiRepository;
import app.alraria.MedListFragment;
import app.net.ApiObserver;
import app.util2.ToastUtils;
import com.lanvilix.zhenlian.module.alraria.bean.MedListResultBean;
import com.lanvilix.zhenlian.module.alraria.bean.MedShopInfo;
import com.lanvilix.zhenlian.module.alraria.bean.ReqBodyMedList;
import com.lanvilix.zhenlian.module.alraria.bean.ReqBodySetCollection;

import java.util.ArrayList;
import java.util.List;

import lib.itkr.comm.mvp.XPresent;

/**
 * Presenter for one medicine shop's product list, shop header and follow state; all callbacks
 * reach the view through getV(), so a view must be attached when each request starts and when
 * it returns.
 */
public class MedShopPresenter extends XPresent<MedListFragment> {

    private int page = 1;

    public MedShopPresenter() {
    }

    /**
     * A refresh requests page 1; otherwise the next page is requested and the page counter
     * advances only once it has loaded, so a failed load-more is asked for again.
     */
    public void loadMedList(ReqBodyMedList reqBodyMedList, final boolean refreshBool) {
        // After a refresh, page is 1, so the next load-more asks for 2 and stores 2 on success.
        final int requestPage = refreshBool ? 1 : page + 1;
        ApiRepository.getInstance().fetchMedList(requestPage, reqBodyMedList, new ApiObserver<MedListResultBean>(getV().getActivity()) {
            @Override
            public void onHandleSuccess(MedListResultBean rootBean) {
                if (refreshBool) {
                    page = 1;
                } else {
                    page = requestPage;
                }
                getV().onListLoaded(rootBean, refreshBool);
            }

            @Override
            public void onEndNetwork() {
                super.onEndNetwork();
                // The view's refresh indicator is finished here, in the end hook, not in the
                // success path.
                getV().finishRefresh();
            }
        });
    }

    public void loadShopInfo(long orgId) {
        ApiRepository.getInstance().loadShopById(orgId, new ApiObserver<MedShopInfo>(getV().getActivity()) {
            @Override
            public void onHandleSuccess(MedShopInfo tBean) {
                // A null body is skipped, leaving any header already shown.
                if (tBean != null) {
                    getV().showShopInfo(tBean);
                }
            }
        });
    }

    public void addToFavorites(long objId) {
        ReqBodySetCollection reqBody = new ReqBodySetCollection();
        reqBody.objId = objId;
        // The same value 2 is the operation code that removeFromFavorites passes to
        // operateCollection.
        reqBody.operateType = 2;
        ApiRepository.getInstance().saveCollection(reqBody, new ApiObserver<String>(getV().getActivity()) {
            @Override
            public void onHandleSuccess(String tBean) {
                // Any other reply, including null, shows no toast and leaves the follow state
                // unchanged.
                if ("true".equals(tBean)) {
                    ToastUtils.show(getV().getActivity(), "关注成功！");
                    getV().setFollowed();
                }
            }

            // This only calls super; the follow state is changed solely in onHandleSuccess.
            @Override
            public void onEndNetwork() {
                super.onEndNetwork();
            }
        });
    }

    public void removeFromFavorites(long objId) {
        // operateCollection takes a list of ids; here the list holds only this shop's id.
        List<Object> req = new ArrayList<>();
        req.add(objId);
        ApiRepository.getInstance().operateCollection(2, req, new ApiObserver<String>(getV().getActivity()) {
            @Override
            public void onHandleSuccess(String tBean) {
                if ("true".equals(tBean)) {
                    ToastUtils.show(getV().getActivity(), "取消成功！");
                    // The view is switched to unfollowed only after the toast, and only on a
                    // "true" reply.
                    getV().setUnfollowed();
                }
            }

            @Override
            public void onEndNetwork() {
                super.onEndNetwork();
            }
        });
    }
}
