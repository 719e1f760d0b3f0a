/*
 * Shows a screen with two text views for an enterprise's name and type, which bindUI finds, and
 * runs loadData once from initData. It has no presenter and subscribes to EventCenter events by
 * returning true from useEventBus. It implements View.OnClickListener but handles no view id.
 */
package app.alraria;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.lanvilix.wenzt.R;
import com.lanvilix.zhenlian.module.study.bean.EventCenter;

import org.greenrobot.eventbus.Subscribe;
import lib.itkr.comm.mvp.XLazyFragment;

public class AlraRiaQrCodeFragment extends XLazyFragment implements View.OnClickListener {
    public TextView enterpriseNameView;
    public TextView enterpriseTypeView;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_alraria_qrcode;
    }

    /**
     * Has no presenter, so getP() must not be used here.
     */
    @Override
    public Object newP() {
        return null;
    }

    @Override
    public void bindUI(View rootView) {
        super.bindUI(rootView);
        enterpriseNameView = rootView.findViewById(R.id.tv_qiyemingc);
        enterpriseTypeView = rootView.findViewById(R.id.tv_qiyeleix);
    }

    @Override
    public void bindEvent() {
        super.bindEvent();
    }

    @Override
    public boolean useEventBus() {
        return true;
    }

    @Subscribe
    public void onEventMainThread(EventCenter eventCenter) {
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        loadData();
    }

    public void loadData() {
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            default:
                break;
        }
    }

}
