/*
 * Full-width drop-down list of suppliers that marks the selected one and reports a tap. setDate
 * fills the list and setSelectStr sets which name is marked. A row tap stores that name, passes
 * the SupplierBean to the listener if one is set or else posts event 503, and closes the popup.
 * The adapter is built once over supplierBeans, so the list is changed in place and never
 * replaced.
 */
package com.lanvilix.zhenlian.module.my.widget;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.OvershootInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lanvilix.zhenlian.R;
import com.lanvilix.zhenlian.base.BaseAdapter;
import com.lanvilix.zhenlian.base.BaseViewHolder;
import com.lanvilix.zhenlian.module.my.bean.SupplierBean;
import com.lanvilix.zhenlian.module.study.bean.EventCenter;
import com.lanvilix.zhenlian.rvhelper.DeflateItemDecoration;
import com.lanvilix.zhenlian.utils.APPUtil;
import com.lanvilix.zhenlian.utils.DimensUtils;

import java.util.ArrayList;
import java.util.List;

import razerdp.basepopup.BasePopupWindow;

public class SupplierSelectPopup extends BasePopupWindow {
    private RecyclerView recyclerView;
    public SupplierSelectPopup(Context context) {
        super(context);

        setAlignBackground(true);
        setClipToScreen(true);
        setAllowDismissWhenTouchOutside(true);
        setWidth(getScreenWidth());
        this.mContext = context;
        bindEvent();
    }
    private String selectStr;
    /**
     * Marking goes by name, so every row that shows this exact string is marked; call it only
     * after construction, when the adapter exists.
     */
    public void setSelectStr(String str){
        this.selectStr =str;
        buyerAdapter.notifyDataSetChanged();
    }
    List<SupplierBean> supplierBeans = new ArrayList<>();
    BaseAdapter buyerAdapter;
    public void setSupplierSelectListener(supplierSelectListener listener){
        this.supplierSelectListener =listener;
    }
    public interface supplierSelectListener{
        void supplierSelectClick(SupplierBean bean);
    }
    SupplierSelectPopup.supplierSelectListener supplierSelectListener;
    /**
     * Copies into the existing list because the adapter keeps a reference to supplierBeans; a null
     * argument makes addAll throw.
     */
    public void setDate(List<SupplierBean> beans){
        supplierBeans.clear();
        supplierBeans.addAll(beans);
        buyerAdapter.notifyDataSetChanged();
    }

    /**
     * Returns the live list, so changes made through it show on the next adapter refresh.
     */
    public List<SupplierBean> getSupplierBeans() {
        return supplierBeans;
    }
    Context mContext;
    private void bindEvent() {
        buyerAdapter = new BaseAdapter<SupplierBean, BaseViewHolder>(R.layout.item_select, supplierBeans) {

            @Override
            protected void convert(BaseViewHolder helper, SupplierBean item) {
                // A null or empty name is shown as the placeholder "未知", and that displayed text
                // is what gets compared with selectStr.
                String supplierOrgName = TextUtils.isEmpty(item.getSupplierOrgName()) ? "未知":item.getSupplierOrgName();
                TextView viewById = (TextView) helper.getView(R.id.tv_num);
                viewById.setText(supplierOrgName);
                if (supplierOrgName.equals(selectStr)){
                    viewById.setTextColor(APPUtil.getColor(mContext,R.color.main_color));
                    helper.getView(R.id.iv_chose).setVisibility(View.VISIBLE);
                }else {
                    viewById.setTextColor(APPUtil.getColor(mContext,R.color.text_color_333));
                    helper.getView(R.id.iv_chose).setVisibility(View.INVISIBLE);
                }
                // Taps reach the item-child listener below through the row's root view.
                helper.addOnClickListener(R.id.ll_item_root);
            }
        };
        buyerAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                switch (view.getId()) {
                    case R.id.ll_item_root: {
                        // The selection is stored and the list redrawn before the result goes out,
                        // so the mark moves to this row.
                        selectStr = ((SupplierBean) adapter.getItem(position)).getSupplierOrgName();
                        adapter.notifyDataSetChanged();
                        if (supplierSelectListener != null) {
                            SupplierBean item = (SupplierBean) adapter.getItem(position);
                            supplierSelectListener.supplierSelectClick(item);
                        } else {
                            // With no listener, the bean goes out as event 503 instead; either way
                            // the popup then closes.
                            APPUtil.post(new EventCenter(503, (SupplierBean) adapter.getItem(position)));
                        }
                        dismiss();
                    }
                    break;
                    default:
                        break;
                }
            }
        });
        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        APPUtil.onBindEmptyView(mContext, buyerAdapter);
        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.addItemDecoration(new DeflateItemDecoration(1, 1, APPUtil.getColor(mContext, R.color.gray_bg_t)));
        recyclerView.setAdapter(buyerAdapter);
        buyerAdapter.notifyDataSetChanged();
    }

    @Override
    protected Animation onCreateShowAnimation() {
        // Drops in from 350 dp above its place over 450 ms with a slight overshoot at the end.
        TranslateAnimation animation = new TranslateAnimation(0, 0, -DimensUtils.dipToPx(getContext(), 350), 0);
        animation.setDuration(450);
        animation.setInterpolator(new OvershootInterpolator(1));
        return animation;
    }

    @Override
    protected Animation onCreateDismissAnimation() {
        // Mirrors the show animation, returning 350 dp upward over the same 450 ms.
        TranslateAnimation animation = new TranslateAnimation(0, 0, 0, -DimensUtils.dipToPx(getContext(), 350));
        animation.setDuration(450);
        animation.setInterpolator(new OvershootInterpolator(-4));
        return animation;
    }

    @Override
    public View onCreateContentView() {
        return createPopupById(R.layout.view_popup_located);
    }
}
