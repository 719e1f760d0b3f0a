package app.consult.presenter;

import android.app.Activity;

import app.net.ApiObserver;
import com.lanvilix.zhenlian.module.visitsonline.OnlineMessage2Activity;
import com.lanvilix.zhenlian.module.visitsonline.OnlineMessageActivity;
import com.lanvilix.zhenlian.module.visitsonline.bean.PostFreightEntity;

import java.util.List;

/**
 * Forwards the freight list to the presenter's view, which this callback casts to
 * OnlineMessage2Activity (or, made for an OnlineMessagePresenter2, to the OnlineMessageActivity
 * attached to it); any other view type throws ClassCastException.
 */
public class PostFreightCallback extends ApiObserver<List<PostFreightEntity>> {

    public final OnlineMessagePresenter presenter;
    private final OnlineMessagePresenter2 presenter2;

    public PostFreightCallback(OnlineMessagePresenter p, Activity a) {
        super(a);
        presenter = p;
        presenter2 = null;
    }

    public PostFreightCallback(OnlineMessagePresenter2 presenter, Activity activity) {
        super(activity);
        this.presenter = null;
        this.presenter2 = presenter;
    }

    @Override
    public void onHandleSuccess(List<PostFreightEntity> postFreightEntity) {
        if (presenter2 != null) {
            ((OnlineMessageActivity) OnlineMessagePresenter2.getAttachedView(presenter2)).showPostFreight(postFreightEntity);
        } else {
            ((OnlineMessage2Activity) OnlineMessagePresenter.getViewOf(presenter)).showPostFreight(postFreightEntity);
        }
    }
}
