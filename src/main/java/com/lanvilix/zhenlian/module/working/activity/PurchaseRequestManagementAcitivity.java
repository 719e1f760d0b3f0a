/*
 * Hosts the purchase management screen: a ViewPager of four fixed pages, plus a fifth for clinic
 * owners holding the sharing_drug_orders permission, with two tab strips of which only one is
 * shown. Page 0 is a PurchaseRequestFragment and the rest are PurchaseRequestHistoryFragment
 * instances built with their index. Tab taps move the pager, and page changes call selectTab to
 * bring both strips back in step. The left title's popup menu opens a draft or cipher prescription
 * picker under request code 9530, and the picked record goes back to page 0. EventBus codes 551
 * and 725 jump to pages 0 and 1.
 */
package com.lanvilix.zhenlian.module.working.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.PopupMenu;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.flyco.tablayout.CommonTabLayout;
import com.flyco.tablayout.SlidingTabLayout;
import com.flyco.tablayout.listener.CustomTabEntity;
import com.lanvilix.zhenlian.R;
import com.lanvilix.zhenlian.base.BaseActivity;
import com.lanvilix.zhenlian.module.message.bean.TabEntity;
import com.lanvilix.zhenlian.module.my.widget.SelectDraftActivity;
import com.lanvilix.zhenlian.module.study.bean.EventCenter;
import com.lanvilix.zhenlian.module.working.bean.CipherBean;
import com.lanvilix.zhenlian.module.working.widget.PurchaseRequestHistoryFragment;
import com.lanvilix.zhenlian.utils.view.AutoToolbar;

import com.lanvilix.zhenlian.base.BaseFragmentPagerAdapter;
import app.popup.PurchaseRequestFragment;
import app.session.UserManager;
import app.util2.PageTracker;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import com.flyco.tablayout.listener.OnTabSelectListener;

/**
 * 采购管理
 */
public class PurchaseRequestManagementAcitivity extends BaseActivity {

    //region 变量定义
    @BindView(R.id.tool_bar)
    public AutoToolbar mToolBar;
    @BindView(R.id.tv_title)
    public TextView mTvTitle;
    @BindView(R.id.tv_title_left)
    public TextView tv_title_left;
    @BindView(R.id.live_sliding_tab)
    public CommonTabLayout liveSlidingTab;
    @BindView(R.id.stl_title)
    public SlidingTabLayout stl_title;
    @BindView(R.id.live_viewpager)
    public ViewPager liveViewpager;
    public BaseFragmentPagerAdapter adapter;
    public PopupMenu popupMenu;
    private List<String> titles = new ArrayList<>();
    /**
     * Optional "type" extra. When set, page 0 is built from the launch extras instead of by index.
     */
    private String type;

//end

    //region 初始化
    @Override
    public int getView() {
        return R.layout.activity_reception;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Paired with onPageEnd in onPause under the same page name, so each visible period is
        // tracked once.
        PageTracker.onPageStart(mContext, "PurchaseRequestManagement");
    }

    @Override
    public void onPause() {
        super.onPause();
        PageTracker.onPageEnd(mContext, "PurchaseRequestManagement");
    }

    @Override
    public Toolbar getToolbar() {
        return mToolBar;
    }

    @Override
    public void init() {
        initView();
    }

    @Subscribe
    public void onEventMainThread(final EventCenter eventCenter) {
        if (eventCenter != null) {
            // Only codes 551 and 725 move the pager. Any other code, or a null event, is ignored.
            if (eventCenter.getEventCode() == 551) {
                // selectTab is called directly as well, because setCurrentItem to the page already
                // shown does not fire onPageSelected.
                selectTab(0);
                liveViewpager.setCurrentItem(0);
            } else if (eventCenter.getEventCode() == 725) {
                selectTab(1);
                liveViewpager.setCurrentItem(1);
            }
        }
    }


    @OnClick({R.id.tv_title_left})
    public void onViewClicked(View view) {
        if (view.getId() == R.id.tv_title_left) {
            showPopupMenu();
        }
    }

    public void showPopupMenu() {
        // Built on the first click and reused after that. The menu items and listener are set only
        // when it is created.
        if (popupMenu == null) {
            popupMenu = new PopupMenu(mContext, tv_title_left);
            //获取菜单填充器
            //填充菜单包布局文件
            MenuInflater inflater = popupMenu.getMenuInflater();
            inflater.inflate(R.menu.popup_menu_prescription_and_draft_calls, popupMenu.getMenu());
            //为菜单中的条目设置点击事件
            popupMenu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                @Override
                public boolean onMenuItemClick(MenuItem item) {
                    // Ids other than the two handled here still return true, which marks the click
                    // as consumed.
                    switch (item.getItemId()) {
                        case R.id.lishichuf:
                            //常用复方
                            startDraftSelectActivity();
                            break;
                        case R.id.xiedingchuf:
                            //协定处方
                            startCipherPrescriptionActivity();
                            break;

                    }
                    return true;
                }
            });
        }

        popupMenu.show();
    }

    private void initView() {
        mTvTitle.setText("采购管理");
        tv_title_left.setText("药品添加");
        titles.add("采购申请");
        titles.add("采购历史");
        titles.add("收货管理");
        titles.add("退货管理");
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            type = extras.getString("type");
        }
        // The base list has four titles, so this makes five only for a clinic owner (flag equal to
        // 1) who also holds the sharing_drug_orders permission.
        if (UserManager.getInstance().getUserInfo().getIs_clinic_owner() == 1 && UserManager.getInstance().getPermissions().contains("sharing_drug_orders")) {
            titles.add("共享药房订单");
        }


        // A limit equal to the page count keeps every page alive, so page 0 stays in memory while
        // other tabs are viewed.
        liveViewpager.setOffscreenPageLimit(titles.size());
        List<Fragment> mFragment = new ArrayList<>();
        // Index 0 is a PurchaseRequestFragment in both branches below, which the casts on
        // adapter.getItem(0) rely on. Indexes 1 to 4 are history pages given their index.
        for (int i = 0; i < titles.size(); i++) {
            if (i == 0) {
                // With a type extra the first page is created from the whole original extras
                // bundle; the bundle b built here is filled but not passed on.
                if (type != null) {
                    Bundle b = new Bundle();
                    b.putInt("function", i);
                    b.putString("type", type);
                    if (type.equals("item")) {
                        b.putParcelable("purchaseHome", getIntent().getParcelableExtra("purchaseHome"));
                    }
                    // This path takes extras, so "purchaseHome" reaches the fragment only if the
                    // caller put it in the extras.
                    mFragment.add(PurchaseRequestFragment.newInstanceWithArgs(extras));
                } else {
                    mFragment.add(PurchaseRequestFragment.newInstance(i));
                }
            } else {
                mFragment.add(PurchaseRequestHistoryFragment.newInstance(i));
            }
        }
        adapter = new BaseFragmentPagerAdapter(getSupportFragmentManager(), titles, mFragment);
        adapter.notifyDataSetChanged();
        liveViewpager.setAdapter(adapter);

        // toArray fills the array sized to titles, giving the sliding strip one label per page.
        String[] items = new String[titles.size()];
        stl_title.setViewPager(liveViewpager, titles.toArray(items));
        stl_title.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int pos) {
                liveViewpager.setCurrentItem(pos);
            }

            @Override
            public void onTabReselect(int pos) {
            }
        });

        // The CommonTabLayout gets one entry per title, so both strips have the same count as the
        // pager.
        ArrayList<CustomTabEntity> mTabEntities = new ArrayList<>();
        for (int i = 0; i < titles.size(); i++) {
            mTabEntities.add(new TabEntity(titles.get(i), 0, 0));
        }
        liveSlidingTab.setTabData(mTabEntities);

        liveSlidingTab.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int pos) {
                liveViewpager.setCurrentItem(pos);
            }

            @Override
            public void onTabReselect(int pos) {
            }
        });

        liveViewpager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i2) {

            }

            @Override
            public void onPageSelected(int position) {
                selectTab(position);
                // The drug-add button shows only on page 0, since its menu actions feed the first
                // fragment.
                tv_title_left.setVisibility(position == 0 ? View.VISIBLE : View.GONE);
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });
        // With the four base pages the fixed CommonTabLayout is used. A fifth page switches to the
        // SlidingTabLayout, for example 5 > 4 shows stl_title.
        if (titles.size() > 4) {
            stl_title.setVisibility(View.VISIBLE);
            liveSlidingTab.setVisibility(View.GONE);
        } else {
            stl_title.setVisibility(View.GONE);
            liveSlidingTab.setVisibility(View.VISIBLE);
        }
        // Marks the first tab in both strips at start, matching the pager's initial page 0.
        selectTab(0);
    }

    /**
     * Updates both strips whatever their visibility, so switching which strip is shown needs no
     * resync.
     */
    private void selectTab(int index) {
        liveSlidingTab.setCurrentTab(index);
        stl_title.setCurrentTab(index);
    }

    //打开协定处方页面
    private void startCipherPrescriptionActivity() {
        Intent intent = new Intent(mContext, CipherPrescriptionActivity.class);
        // function is 1 here and 0 for the draft picker. Both pass the first fragment's current
        // medicine type, and this one also passes the manufacturer.
        intent.putExtra("function", 1);
        intent.putExtra("medicineType", ((PurchaseRequestFragment) adapter.getItem(0)).getTitleText());//当前tab选中的药品类型
        intent.putExtra("manufacturer", ((PurchaseRequestFragment) adapter.getItem(0)).getSupplierText());//当前tab选中生产厂家
        // Both pickers share request code 9530, so onActivityResult treats their results alike.
        startActivityForResult(intent, 9530);
    }

    //打开处方草稿选择页面
    private void startDraftSelectActivity() {
        Intent intent = new Intent(mContext, SelectDraftActivity.class);
        intent.putExtra("function", 0);
        intent.putExtra("medicineType", ((PurchaseRequestFragment) adapter.getItem(0)).getTitleText());//当前tab选中的药品类型
        startActivityForResult(intent, 9530);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The result is applied only for RESULT_OK with non-null data and a non-null
        // CipherListBean extra. Anything else is dropped silently.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case 9530:
                    if (data != null) {
                        CipherBean.ListBean bean = (CipherBean.ListBean) data.getSerializableExtra("CipherListBean");
                        if (bean != null)
                            ((PurchaseRequestFragment) adapter.getItem(0)).loadMedicineRecords(bean);
                    }
                    break;
            }

        }

    }
//endregion
}
