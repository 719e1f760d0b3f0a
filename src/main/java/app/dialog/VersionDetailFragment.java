/*
 * Shows one organisation version plan: its user limit, its feature list in a two-column grid, and
 * a buy bar whose text depends on how the signed-in organisation's current version compares with
 * this plan. newInstance packs the function type and plan into the arguments. initData relies on
 * the views found in bindUI and the adapter built in bindEvent; it reads the arguments and fills
 * everything. Tapping the bar opens SelectVersionBuyActivity with the plan and a flag that
 * separates an upgrade (1) from a renewal (0).
 */
package app.dialog;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.session.UserManager;
import app.util2.AppUtils2;
import app.util2.DateUtils2;
import com.lanvilix.wenzt.R;
import com.lanvilix.zhenlian.base.BaseAdapter;
import com.lanvilix.zhenlian.base.BaseViewHolder;
import com.lanvilix.zhenlian.module.my.activity.SelectVersionBuyActivity;
import com.lanvilix.zhenlian.module.my.bean.CouponResultBean;
import com.lanvilix.zhenlian.module.my.bean.OrgInfo;
import com.lanvilix.zhenlian.module.my.bean.OrgVersionResultBean;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import com.lanvilix.zhenlian.module.my.present.VersionDetailFragmentPresent;
import lib.itkr.comm.mvp.XLazyFragment;
import app.util2.ToastUtils;

public class VersionDetailFragment extends XLazyFragment<VersionDetailFragmentPresent>  {


    public RecyclerView versionRecyclerView;
    public BaseAdapter versionAdapter;
    public List<String> functionList = new ArrayList<>();
    /**
     * Index of the plan tab, read in initData. Values 0 to 3 each submit their own code, and any
     * other value submits nothing.
     */
    public int functionType = 0;
    public LinearLayout upGradeLayout;
    public OrgVersionResultBean orgVersion;
    public TextView numTv,tipTitleText,tipContentText;


    public static VersionDetailFragment newInstance(int function, OrgVersionResultBean orgVersion) {
        VersionDetailFragment maskFragment = new VersionDetailFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("function",function);
        bundle.putParcelable("OrgVersionResultBean",orgVersion);
        maskFragment.setArguments(bundle);
        return maskFragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_version_detail;
    }


    @Override
    public VersionDetailFragmentPresent newP() {
        return new VersionDetailFragmentPresent();
    }

    @Override
    public void bindUI(View rootView) {
        super.bindUI(rootView);
        versionRecyclerView = rootView.findViewById(R.id.rv_live);
        upGradeLayout = rootView.findViewById(R.id.ll_up_grade);
        tipTitleText = rootView.findViewById(R.id.tv_tip_title);
        tipContentText = rootView.findViewById(R.id.tv_tip_content);
        numTv = rootView.findViewById(R.id.tv_number);
        // Stays hidden until initData decides whether this plan can be bought.
        upGradeLayout.setVisibility(View.GONE);
        upGradeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (TextUtils.isEmpty("WX_APP_ID_PLACEHOLDER") || "WX_APP_ID_PLACEHOLDER".length() < 4) {
                    ToastUtils.showMessage(mActivity, "暂不支持手机支付，请打开PC版付款!");
                    return;
                }
                int updata = 0;
                // The flag becomes 1 only when the bar's title reads as an upgrade (contains 升级)
                // and the current version has not expired; renewal titles leave it at 0.
                if (tipTitleText.getText().toString().contains("升级") && !UserManager.getInstance().isOrgVersionExpired()) {
                    updata = 1;
                }

                //区分新升级和续费
                OrgInfo mOrgInfo = UserManager.getInstance().getOrgInfo();
                // Trial organisations, version 1, and version 2 without an end time are sent as 0
                // whatever the title says.
                if (mOrgInfo.isTryVersion() || mOrgInfo.getVersion() == 1 || (mOrgInfo.getVersion() == 2 && TextUtils.isEmpty(mOrgInfo.getVersionEndTime()))) {
                    updata = 0;
                }

                // A paid version 2 whose original version info is also version 2 is sent as 0 as
                // well.
                if (!mOrgInfo.isTryVersion() && mOrgInfo.getVersion() == 2 && null != mOrgInfo.getOriginalVersionInfo() && mOrgInfo.getOriginalVersionInfo().getVersion() == 2) {
                    updata = 0;
                }
                SelectVersionBuyActivity.launch(mActivity,updata,orgVersion);
            }
        });
    }

    @Override
    public void bindEvent() {
        super.bindEvent();
        versionAdapter = new BaseAdapter<String, BaseViewHolder>(R.layout.item_select_version,functionList) {
            @Override
            public void convert(BaseViewHolder helper, String item) {
                TextView tv_num = helper.getView(R.id.tv_num);
                tv_num.setText(item);
            }
        };
        AppUtils2.setEmptyView(mActivity,versionAdapter);
        // Two columns, so features appear in pairs.
        versionRecyclerView.setLayoutManager(new GridLayoutManager(mActivity,2));
        versionRecyclerView.setAdapter(versionAdapter);
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        functionType = getArguments().getInt("function",0);
        orgVersion = getArguments().getParcelable("OrgVersionResultBean");
        // A user count of zero or less is shown as unlimited.
        if (orgVersion.getUserCount() <= 0) {
            numTv.setText("用户数不限制");
        }else {
            numTv.setText("用户数：" + orgVersion.getUserCount() + "人");
        }
        // Functions arrive as one comma-separated string, so "A,B,C" gives three grid cells; an
        // empty value leaves the list as it was.
        if (!TextUtils.isEmpty(orgVersion.getFunctions())) {
            String[] split = orgVersion.getFunctions().split(",");
            List<String> funcTions = Arrays.asList(split);
            functionList.clear();
            functionList.addAll(funcTions);
            versionAdapter.notifyDataSetChanged();
        }

        OrgInfo mOrgInfo = UserManager.getInstance().getOrgInfo();
        // The plan is above the current version, so an upgrade is offered. The price line is
        // hidden when the current version has an end time and has not expired, and the bar is
        // hidden when the plan has no price entries.
        if (mOrgInfo.getVersion() < orgVersion.getVersion()) {
            //服务版本小于版本信息中的版本
            tipTitleText.setText("升级为"+orgVersion.getName());
            tipContentText.setText(orgVersion.getPrice()+"元/年");
            if (!TextUtils.isEmpty(mOrgInfo.getVersionEndTime()) && !UserManager.getInstance().isOrgVersionExpired()) {
                //付费版本且 未过期
                tipContentText.setVisibility(View.GONE);
            }
            upGradeLayout.setVisibility(View.VISIBLE);
            if (orgVersion.getTorgVersionPrices().isEmpty()){
                //价格为空时隐藏
                upGradeLayout.setVisibility(View.GONE);
            }

        }else if (mOrgInfo.getVersion() == orgVersion.getVersion()){
            //版本相同 判断服务版本是否过期
            if (!mOrgInfo.isTryVersion() && mOrgInfo.getVersion() == 2 && null != mOrgInfo.getOriginalVersionInfo() && mOrgInfo.getOriginalVersionInfo().getVersion() == 2) {
                return;
            }

            // A trial on the same version is offered the upgrade; for a version 1 plan the bar
            // instead reads as the free basic version and stops responding to taps. Returning here
            // skips submitCode.
            if (mOrgInfo.isTryVersion()){
                tipTitleText.setText("升级为"+orgVersion.getName());
                tipContentText.setText(orgVersion.getPrice()+"元/年");
                upGradeLayout.setVisibility(View.VISIBLE);
                if (orgVersion.getVersion() == 1){
                    tipTitleText.setText("当前为基础版");
                    tipContentText.setText("免费");
                    upGradeLayout.setVisibility(View.VISIBLE);
                    upGradeLayout.setClickable(false);
                }
                return;
            }

            String endTime = null;

            // The end time needs at least 10 characters, since substring throws otherwise. curTime
            // > time means today is after the end date; an expired version 2 then shows as the
            // free classic version with a bar that does not respond to taps.
            if (!TextUtils.isEmpty(mOrgInfo.getVersionEndTime())){
                endTime = mOrgInfo.getVersionEndTime().substring(0,10);
                long curTime = DateUtils2.parseDate(DateUtils2.getCurrentDate(),"yyyy-MM-dd").getTime();
                long time = DateUtils2.parseDate(mOrgInfo.getVersionEndTime(),"yyyy-MM-dd").getTime();
                if (curTime > time && 2 == mOrgInfo.getVersion()){
                    tipTitleText.setText("当前为经典版");
                    tipContentText.setText("免费");
                    upGradeLayout.setVisibility(View.VISIBLE);
                    upGradeLayout.setClickable(false);
                    return;
                }
            }

            // Version 2 with no end time is shown as the free classic version.
            if (TextUtils.isEmpty(endTime) && 2 == UserManager.getInstance().getOrgInfo().getVersion()){
                tipTitleText.setText("当前为经典版");
                tipContentText.setText("免费");
                upGradeLayout.setVisibility(View.VISIBLE);
                upGradeLayout.setClickable(false);
                return;
            }

            // Otherwise the bar offers renewal, showing the end date and the yearly price. For a
            // version 1 plan the free basic text takes over below, and the bar is made visible
            // again even when the price list is empty.
            tipTitleText.setText(endTime+"到期 点击去续费");
            tipContentText.setText(orgVersion.getPrice()+"元/年");
            upGradeLayout.setVisibility(View.VISIBLE);
            if (orgVersion.getTorgVersionPrices().isEmpty()){
                //价格为空时隐藏
                upGradeLayout.setVisibility(View.GONE);
            }
            if (orgVersion.getVersion() == 1){
                tipTitleText.setText("当前为基础版");
                tipContentText.setText("免费");
                upGradeLayout.setVisibility(View.VISIBLE);
                upGradeLayout.setClickable(false);
            }

        }

        // Each plan tab reports its own fixed code through AppUtils2.submitCode; the early returns
        // above skip this step.
        switch (functionType){
            case 0:
                AppUtils2.submitCode("202104300",mActivity);
                break;
            case 1:
                AppUtils2.submitCode("202104400",mActivity);
                break;
            case 2:
                AppUtils2.submitCode("202104500",mActivity);
                break;
            case 3:
                AppUtils2.submitCode("202104600",mActivity);
                break;
        }
    }

    public void onRefreshData(boolean b) {

    }

    public void onCouponLoaded(CouponResultBean couponResultBean, boolean couponBool) {

    }

    public void onEmptyData() {

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }
}
