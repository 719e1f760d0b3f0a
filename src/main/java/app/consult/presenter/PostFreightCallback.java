package app.consult.presenter;

import android.app.Activity;

import app.net.ApiObserver;
import com.lanvilix.zhenlian.module.visitsonline.OnlineMessage2Activity;
import com.lanvilix.zhenlian.module.visitsonline.bean.PostFreightEntity;

import java.util.List;

/**
 * Forwards the freight list to the presenter's view, which this callback casts to
 * OnlineMessage2Activity; any other view type throws ClassCastException.
 */
public class PostFreightCallback extends ApiObserver<List<PostFreightEntity>> {

    public final OnlineMessagePresenter presenter;
    public PostFreightCallback(OnlineMessagePresenter p, Activity a) {
        super(a);
        presenter = p;
    }

    @Override
    public void onHandleSuccess(List<PostFreightEntity> postFreightEntity) {
        ((OnlineMessage2Activity) OnlineMessagePresenter.getViewOf(presenter)).showPostFreight(postFreightEntity);
    }
}
