package app.consult.presenter;

import android.app.Activity;

import com.lanvilix.zhenlian.module.visitsonline.OnlineMessageActivity;
import com.lanvilix.zhenlian.module.visitsonline.bean.PostFreightEntity;

import app.net.ApiObserver;

import java.util.List;

/**
 * Freight result observer that forwards the list to the OnlineMessageActivity attached to the
 * given presenter; the cast assumes that view type.
 */
public class PostFreightCallback extends ApiObserver<List<PostFreightEntity>> {
    private final OnlineMessagePresenter2 presenter;

    public PostFreightCallback(OnlineMessagePresenter2 presenter, Activity activity) {
        super(activity);
        this.presenter = presenter;
    }

    @Override
    public void onHandleSuccess(List<PostFreightEntity> postFreightEntity) {
        ((OnlineMessageActivity) OnlineMessagePresenter2.getAttachedView(presenter)).showPostFreight(postFreightEntity);
    }
}
