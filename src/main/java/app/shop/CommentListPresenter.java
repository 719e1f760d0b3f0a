/*
 * Presenter for CommentManageFragment that loads user comments ten per page and deletes a batch of
 * them. pageIndex keeps the last page that loaded, and only success changes it. A confirmed delete
 * reloads from page 1 and then shows a toast, so the list and the count of pages start over after
 * every delete.
 */
package app.shop;

import com.lanvilix.zhenlian.module.alraria.bean.MedGoodsUserCommentResultBean;
import com.lanvilix.zhenlian.module.alraria.bean.ReqBodyDelComment;

import java.util.List;

import app.api.ApiRepository;
import app.alraria.CommentManageFragment;
import lib.itkr.comm.mvp.XPresent;
import app.net.ApiObserver;
import app.util2.ToastUtils;

public class CommentListPresenter extends XPresent<CommentManageFragment> {
    private int pageIndex = 1;

    public void loadComments(boolean refreshBool) {
        // pageIndex advances only once a load-more has loaded; a refresh asks for page 1 and
        // resets the counter only on success.
        final int requestPage = refreshBool ? 1 : pageIndex + 1;
        ApiRepository.getInstance().fetchUserComments(requestPage, 10, new ApiObserver<MedGoodsUserCommentResultBean>(getV().getActivity()) {

            @Override
            public void onHandleSuccess(MedGoodsUserCommentResultBean rootBean) {
                // e.g. pageIndex 1, load-more asks 2 and success stores 2; a refresh stores 1.
                if(refreshBool)
                    pageIndex = 1;
                else
                    pageIndex = requestPage;
                getV().showResult(rootBean, refreshBool);
            }

            @Override
            public void onEndNetwork() {
                super.onEndNetwork();
                getV().finishRefresh();
            }
        });
    }

    /**
     * All bodies in req go to the server in one deleteComments call.
     */
    public void deleteComments(List<ReqBodyDelComment> req) {
        ApiRepository.getInstance().deleteComments(req, new ApiObserver<String>(getV().getActivity()) {

            @Override
            public void onHandleSuccess(String tBean) {
                // Only the literal reply "true" triggers the reload and toast; otherwise the shown
                // list stays unchanged.
                if ("true".equals(tBean)) {
                    loadComments(true);
                    ToastUtils.showLong(getV().getActivity(), "删除评论成功！");
                }
            }
        });
    }
}
