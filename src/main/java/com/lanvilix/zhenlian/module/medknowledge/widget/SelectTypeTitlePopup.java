/*
 * Screen-wide popup that drops down with a four-column grid of text options and reports the tapped
 * position through OnCompeleteCallBack. setData swaps the options in place inside typeList, which
 * the adapter was built over, and setSelectItem moves the red highlight; both then redraw the
 * grid. A tap records the position, redraws, calls the callback and dismisses the popup. The close
 * icon only dismisses.
 */
package com.lanvilix.zhenlian.module.medknowledge.widget;

import android.content.Context;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.OvershootInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lanvilix.zhenlian.R;
import com.lanvilix.zhenlian.base.BaseAdapter;
import com.lanvilix.zhenlian.base.BaseViewHolder;
import com.lanvilix.zhenlian.utils.APPUtil;
import com.lanvilix.zhenlian.utils.DimensUtils;

import java.util.ArrayList;
import java.util.List;

import razerdp.basepopup.BasePopupWindow;

public class SelectTypeTitlePopup extends BasePopupWindow implements View.OnClickListener {

    Context mContext;

    private RecyclerView recyclerView1;

    BaseAdapter selectAdapter;

    List<String> typeList = new ArrayList<>();
    /**
     * -1 means no option is highlighted, since no adapter position matches it.
     */
    int selectPosition = -1;

    private TextView tv_confirm;

    public SelectTypeTitlePopup(Context context) {
        super(context);
        setAlignBackground(true);
        setClipToScreen(true);
        setAllowDismissWhenTouchOutside(true);
        setWidth(this.getScreenWidth());
        mContext = context;
        // findView must run before initRV1, which attaches the adapter to the recycler view found
        // here.
        findView();

        initRV1();
        initData();
    }

    @Override
    public View onCreateContentView() {
        View view = createPopupById(R.layout.view_brimedex_type);
        return view;
    }

    public void setData(List<String> dis){
        this.typeList.clear();
        this.typeList.addAll(dis);
        selectAdapter.notifyDataSetChanged();
    }

    public void setSelectItem(int selectPosition) {
        this.selectPosition = selectPosition;
        selectAdapter.notifyDataSetChanged();
    }

    private void findView() {
        recyclerView1 = findViewById(R.id.recyclerView1);
        findViewById(R.id.iv_close).setOnClickListener(this);

    }

    private void initRV1() {
        (selectAdapter = new BaseAdapter<String, BaseViewHolder>(R.layout.item_brimedex_deal_type, typeList){
            @Override
            protected void convert(BaseViewHolder helper, String item) {
                TextView tv_num = helper.getView(R.id.tv_num);
                ImageView iv_select = helper.getView(R.id.iv_select);
                tv_num.setText(item);
                // Compared with the adapter position; every other row gets the grey, unselected
                // styling and hides the check icon.
                if(helper.getAdapterPosition()==selectPosition){
                    tv_num.setTextColor(mContext.getResources().getColor(R.color.red));
                    tv_num.setBackgroundResource(R.drawable.bg_shape_red_selected_t);
                    iv_select.setVisibility(View.VISIBLE);
                }else {
                    tv_num.setTextColor(mContext.getResources().getColor(R.color.text_color_666));
                    tv_num.setBackgroundResource(R.drawable.bg_shape_white_selected_g);
                    iv_select.setVisibility(View.GONE);
                }
                helper.addOnClickListener(R.id.ll_item_root);
            }
        }).setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // A tap that APPUtil.isDoubleClick(500) reports as a repeat is dropped, so a quick
                // double tap reports only once.
                if (APPUtil.isDoubleClick(500) ) return;

                    switch (view.getId()) {
                        case R.id.ll_item_root:
                            selectPosition = position;
                            selectAdapter.notifyDataSetChanged();
                            // Called without a null check, so setmOnCompeleteCallBack must be used
                            // before any item can be tapped.
                            mOnCompeleteCallBack.onSelectResult(position);
                            dismiss();
                            break;
                        default:
                            break;
                    }
            }
        });

        // A four-column GridLayoutManager; the variable's LinearLayoutManager type is enough for
        // setOrientation.
        LinearLayoutManager linearLayoutManager = new GridLayoutManager(mContext,4);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView1.setLayoutManager(linearLayoutManager);
        recyclerView1.setAdapter(selectAdapter);
        selectAdapter.notifyDataSetChanged();

    }

    public void initData(){

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_close:
                dismiss();
                break;
            default:
                break;
        }
    }

    @Override
    protected Animation onCreateShowAnimation() {
        // Starts 350 dp above its resting place and slides down over 450 ms, overshooting slightly
        // (tension 1) before settling.
        TranslateAnimation showAnim = new TranslateAnimation(0, 0,
                -DimensUtils.dipToPx(getContext(), 350),0);
        showAnim.setDuration(450);
        showAnim.setInterpolator(new OvershootInterpolator(1f));
        return showAnim;
    }

    @Override
    protected Animation onCreateDismissAnimation() {
        // Moves back up 350 dp over 450 ms, with an interpolator built with tension -4.
        TranslateAnimation dismissAnim = new TranslateAnimation(0, 0,
                0, -DimensUtils.dipToPx(getContext(), 350));
        dismissAnim.setDuration(450);
        dismissAnim.setInterpolator(new OvershootInterpolator(-4));
        return dismissAnim;
    }

    @Override
    public void showPopupWindow(View parent) {
        super.showPopupWindow(parent);
    }

    OnCompeleteCallBack mOnCompeleteCallBack;

    public void setmOnCompeleteCallBack(OnCompeleteCallBack mOnCompeleteCallBack) {
        this.mOnCompeleteCallBack = mOnCompeleteCallBack;
    }

    public interface OnCompeleteCallBack {
        void onSelectResult(int position);
    }
}
