/*
 * A message-centre screen with three category rows and a back button. Tapping any row shows the
 * same tip toast, and back finishes the hosting activity. bindUI looks up the text views,
 * bindEvent wires the clicks, and initData calls loadData, whose body is empty. newP returns null,
 * so no presenter is created.
 */
package app.alraria;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.lanvilix.wenzt.R;
import com.lanvilix.zhenlian.module.study.bean.EventCenter;

import app.util2.ToastUtils;
import org.greenrobot.eventbus.Subscribe;
import lib.itkr.comm.mvp.XLazyFragment;

public class MessageFragment2 extends XLazyFragment implements View.OnClickListener{

    public TextView systemText;
    public TextView tradeText;
    public TextView youhuiText;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_alraria_message;
    }

    @Override
    public Object newP() {
        return null;
    }

    @Override
    public void bindUI(View rootView) {
        super.bindUI(rootView);
        youhuiText = rootView.findViewById(R.id.tv_youhui);
        systemText = rootView.findViewById(R.id.tv_system);
        tradeText = rootView.findViewById(R.id.tv_trade);
    }

    @Override
    public void bindEvent() {
        super.bindEvent();
        // The click targets are the container rows (cl_*), found through getRootView, not the text
        // views looked up in bindUI.
        getRootView().findViewById(R.id.cl_system).setOnClickListener(this);
        getRootView().findViewById(R.id.cl_youhui).setOnClickListener(this);
        getRootView().findViewById(R.id.cl_trade).setOnClickListener(this);
        getRootView().findViewById(R.id.back).setOnClickListener(this);
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        loadData();
    }

    public void loadData() {

    }

    @Override
    public void onClick(View v) {
        // All three category rows show the same tip, whatever the category.
        switch (v.getId()){
            case R.id.back:
                mActivity.finish();
                break;
            case R.id.cl_system:
                ToastUtils.showTip(mActivity,"工程师正在加班开发中，敬请期待！");
                break;
            case R.id.cl_youhui:
                ToastUtils.showTip(mActivity,"工程师正在加班开发中，敬请期待！");
                break;
            case R.id.cl_trade:
                ToastUtils.showTip(mActivity,"工程师正在加班开发中，敬请期待！");
                break;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public boolean useEventBus() {
        return true;
    }

    /**
     * Event bus is enabled by useEventBus, but no event codes are handled yet.
     */
    @Subscribe
    public void onEventMainThread(EventCenter event) {
        if (event == null) {
            return;
        }
        switch (event.getEventCode()) {
            default:
        }
    }

}
