/*
 * Loads the shops the user follows, 10 per page, for the attention view. The page counter is kept
 * between calls and is reset or advanced only in the success callback, after which the view gets
 * the page and the refresh flag.
 */
package app.shop;

import app.api.ApiRepository;
import app.alraria.AttentionFragment;
import app.net.ApiObserver;
import com.lanvilix.zhenlian.module.alraria.bean.MedShopResultBean;

import lib.itkr.comm.mvp.XPresent;

public class MedShopListPresenter extends XPresent<AttentionFragment> {
    private int page = 1;

    public MedShopListPresenter() {
    }

    /**
     * Followed-shops list, 10 per page; a refresh requests page 1 and load-more advances the
     * counter once its page has loaded.
     */
    public void loadShops(final boolean refreshBool) {
        // With page at 2, load-more requests 3; if that request yields no success, page stays 2,
        // so the next load-more asks for 3 again.
        final int requestPage = refreshBool ? 1 : page + 1;
        ApiRepository.getInstance().loadShopPage(requestPage,
                10, new ApiObserver<MedShopResultBean>(getV().getActivity()) {
                    @Override
                    public void onHandleSuccess(MedShopResultBean rootBean) {
                        if (refreshBool) {
                            page = 1;
                        } else {
                            page = requestPage;
                        }
                        getV().showAttentions(rootBean, refreshBool);
                    }

                    @Override
                    public void onEndNetwork() {
                        super.onEndNetwork();
                        // The view's refresh state is reset in the end hook, apart from the page
                        // update in onHandleSuccess.
                        getV().resetRefreshState();
                    }
                });
    }
}
