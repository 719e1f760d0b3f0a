/*
 * Presents a full-width drop-down list of suppliers that slides in from above, marks the selected
 * supplier with the main colour and a check icon, and closes when a row is tapped. The popup owns
 * the supplier list and shares that same object with the adapter, so setSuppliers and setSelected
 * change state in place and then refresh the rows. A tap records the tapped name as the selection
 * and hands the SupplierBean either to the registered listener or, when none is set, to an event
 * with code 503. Rows are marked by comparing displayed names, not object identity.
 */
package app.dialog;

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
import com.lanvilix.wenzt.R;
import com.lanvilix.zhenlian.base.BaseAdapter;
import com.lanvilix.zhenlian.base.BaseViewHolder;
import com.lanvilix.zhenlian.module.my.bean.SupplierBean;
import com.lanvilix.zhenlian.module.study.bean.EventCenter;

import com.lanvilix.zhenlian.rvhelper.DeflateItemDecoration;

import app.util2.AppUtils2;

import java.util.ArrayList;
import java.util.List;

import razerdp.basepopup.BasePopupWindow;

public class SupplierSelectPopup extends BasePopupWindow {

    public Context context;
    public BaseAdapter adapter;
    public List<SupplierBean> supplierList = new ArrayList<>();
    private RecyclerView recyclerView;
    private String selectedName;

    public SupplierSelectPopup(Context context) {
        super(context);
        setAlignBackground(true);
        setClipToScreen(true);
        setAllowDismissWhenTouchOutside(true);
        setWidth(getScreenWidth());

        this.context = context;
        // initViews looks up the RecyclerView in the content view, so it relies on the view from
        // onCreateContentView already existing once super(context) returns.
        initViews();
    }

    /**
     * Only the name is stored; each row compares it with its displayed name on the next bind, so a
     * name that no row shows leaves every row unchecked.
     */
    public void setSelected(String selectStr){
        selectedName =selectStr;
        adapter.notifyDataSetChanged();
    }

    public void setSupplierSelectListener(SupplierSelectListener supplierSelectListener) {
        this.listener = supplierSelectListener;
    }

    /**
     * Clears and refills the same list object the adapter was given, so the adapter sees the new
     * data; assigning a new list to the field would leave the adapter bound to the old one.
     */
    public void setSuppliers(List<SupplierBean> supplierBeans) {
        supplierList.clear();
        supplierList.addAll(supplierBeans);
        adapter.notifyDataSetChanged();
    }

    public SupplierSelectListener listener;


    /**
     * Returns the live list, so a caller's changes alter the adapter's data but appear on screen
     * only after the next notify.
     */
    public List<SupplierBean> getSuppliers() {
        return supplierList;
    }

    private void initViews() {
        adapter = new BaseAdapter<SupplierBean, BaseViewHolder>(R.layout.item_select, supplierList) {
            @Override
            public void convert(BaseViewHolder helper, SupplierBean item) {
                final String itemSupplierOrgName;
                // Null or empty names are shown as "未知", and that display text is what gets
                // compared with selectedName.
                if (TextUtils.isEmpty(item.getSupplierOrgName())) {
                    itemSupplierOrgName= "未知";
                } else {
                    itemSupplierOrgName= item.getSupplierOrgName();
                }
                TextView textView=helper.getView(R.id.tv_num);
                textView.setText(itemSupplierOrgName);

                if (itemSupplierOrgName.equals(selectedName)){//选中的名字与这心里的供应商名字应该使用id，名字可能是相同的
                    textView.setTextColor(AppUtils2.getColor2(mContext, R.color.main_color));
                    helper.getView(R.id.iv_chose).setVisibility(View.VISIBLE);
                }else{
                    textView.setTextColor(AppUtils2.getColor2(mContext, R.color.text_color_333));
                    helper.getView(R.id.iv_chose).setVisibility(View.INVISIBLE);
                }

                // Registers the row root as a child-click target, so taps arrive in
                // onItemChildClick below.
                helper.addOnClickListener(R.id.ll_item_root);
            }
        };
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {

            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                switch (view.getId()) {
                    case R.id.ll_item_root:
                        final String item = ((SupplierBean) adapter.getItem(position)).getSupplierOrgName();
                        selectedName =item;
                        adapter.notifyDataSetChanged();
                        // The 503 event is posted only when no listener is registered, so one tap
                        // never triggers both paths.
                        if (listener != null){
                            listener.onSupplierSelected((SupplierBean)adapter.getItem(position));
                        }else {
                            AppUtils2.postEvent(new EventCenter<>(503, (SupplierBean)adapter.getItem(position)));
                        }

                        // Dismiss comes after the listener or event has been handled.
                        dismiss();
                        break;
                    default:
                        break;
                }
            }
        });


        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        AppUtils2.setEmptyView(context, adapter);
        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.addItemDecoration(new DeflateItemDecoration(1, 1, AppUtils2.getColor2(context, R.color.gray_bg_t)));
        recyclerView.setAdapter(adapter);

        adapter.notifyDataSetChanged();
    }


    @Override
    public Animation onCreateShowAnimation() {
        // Starts 350 dp above its resting place and slides down over 450 ms; with tension 1 the
        // overshoot curve peaks about 3.7 percent past the end, roughly 13 dp, at about two thirds
        // of the duration.
        TranslateAnimation translateAnimation = new TranslateAnimation(0, 0, -AppUtils2.dpToPx(getContext(), 350), 0);
        translateAnimation.setDuration(450);//设置动画持续时间
        translateAnimation.setInterpolator(new OvershootInterpolator(1f));//设置插入器为回弹
        return translateAnimation;


    }

    @Override
    public Animation onCreateDismissAnimation() {
        TranslateAnimation translateAnimation = new TranslateAnimation(0, 0, 0, -AppUtils2.dpToPx(getContext(), 350));
        translateAnimation.setDuration(450);//设置时间
        // With tension -4 the curve first dips below zero, to about -0.053 at 10 percent of the
        // time, so the list moves roughly 18 dp down before sliding 350 dp up.
        translateAnimation.setInterpolator(new OvershootInterpolator(-4));//设置插入器为超出范围回弹
        return translateAnimation;
    }

    @Override
    public View onCreateContentView() {
        return createPopupById(R.layout.view_popup_located);
    }

    public interface SupplierSelectListener {
        void onSupplierSelected(SupplierBean supplier);
    }
}
