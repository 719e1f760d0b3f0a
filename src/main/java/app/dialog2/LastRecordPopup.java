/*
 * Shows a centred popup that lists which parts of a previous visit record can be loaded, each with
 * a check mark that toggles on tap. itemNames supplies the row labels and selectedStates maps each
 * label to 1 (selected) or 0. bindRecord fills both, marking every row selected. A row tap flips
 * its entry and redraws that row. Confirm hands the whole map to the listener and closes the
 * popup. bindRecord must run before rows are drawn or tapped, because row binding and the click
 * handler unbox the map entry for each label.
 */
package app.dialog2;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.animation.Animation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lanvilix.wenzt.R;
import com.lanvilix.zhenlian.base.BaseAdapter;
import com.lanvilix.zhenlian.base.BaseViewHolder;
import com.lanvilix.zhenlian.module.patients.info.RecordInfo;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;

import app.util2.AppUtils2;
import app.util2.DateUtils2;

import razerdp.basepopup.BasePopupWindow;

/**
 * 上次就诊
 */
public class LastRecordPopup extends BasePopupWindow implements View.OnClickListener {

    private Button confirmButton;
    private RecyclerView recyclerView;
    private TextView titleText;
    private TextView cancelText;

    /**
     * Row labels in display order; each label must also be a key in selectedStates.
     */
    public ArrayList<String> itemNames = new ArrayList<>();
    public RecordInfo lastRecord;
    public CompleteListener listener;
    public BaseAdapter adapter;
    /**
     * The listener receives this same map, so its entries reflect every toggle made before
     * confirm.
     */
    public HashMap<String, Integer> selectedStates = new HashMap<>();

    public void setCompleteListener(CompleteListener compeleteCallBack) {
        listener = compeleteCallBack;
    }

    public LastRecordPopup(Context context) {
        super(context);

        setPopupGravity(Gravity.CENTER);

        confirmButton = (Button) findViewById(R.id.btn_Compelete);
        recyclerView = (RecyclerView) findViewById(R.id.rv_live);
        titleText = (TextView) findViewById(R.id.tv_title);
        cancelText = (TextView) findViewById(R.id.tv_cancel);

        adapter = new BaseAdapter<String, BaseViewHolder>(R.layout.item_org_select, itemNames) {
            @Override
            public void convert(BaseViewHolder helper, String item) {
                helper.getView(R.id.iv_function).setVisibility(View.GONE);
                Integer select = selectedStates.get(item);                         //绑定是否选中
                ImageView checkBox = helper.getView(R.id.checkBox);        //绑定选择框状态
                // Unboxing means a label without a map entry throws NullPointerException here.
                if (select == 1) {
                    checkBox.setImageResource(R.drawable.ic_shop_shangc_queren_goux);
                } else {
                    checkBox.setImageResource(R.drawable.ic_shop_shangc_weigoux);
                }

                helper.setText(R.id.tv_name, item);
                TextView textView = helper.getView(R.id.tv_name);
                if (select == 1) {                                            //绑定文字颜色
                    textView.setTextColor(AppUtils2.getColor2(mContext, R.color.text_color_333));
                } else {
                    textView.setTextColor(AppUtils2.getColor2(mContext, R.color.text_color_666));
                }
                // Registers the row root as a child-click target, so onItemChildClick fires for a
                // tap anywhere on the row.
                helper.addOnClickListener(R.id.ll_item_root);               //绑定点击事件
            }
        };
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {

                // position indexes itemNames in the same order as the adapter rows.
                String key = itemNames.get(position);
                Integer selectedState = selectedStates.get(key);
                // Flips 1 to 0; any other stored value becomes 1.
                if (selectedState == 1) {
                    selectedStates.put(key, 0);
                } else {
                    selectedStates.put(key, 1);
                }
                // Redraws only the tapped row, so its check icon and text colour follow the new
                // state.
                LastRecordPopup.this.adapter.notifyItemChanged(position);//重绘
            }
        });

        AppUtils2.setEmptyView(getContext(), adapter);

        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        recyclerView.setAdapter(adapter);
        adapter.notifyDataSetChanged();

        bindClickListeners();
    }

    /**
     * Labels are appended, not replaced: a second call adds them again, while selectedStates keeps
     * one entry per label.
     */
    public void bindRecord(RecordInfo recordLastInfo) {
        lastRecord = recordLastInfo;
        cancelText.setVisibility(View.VISIBLE);

        if (titleText != null) {
            titleText.setText("是否载入上次就诊信息");

            // The stored time is parsed with seconds and shown again as yyyy-MM-dd only, inside
            // the title.
            if (!TextUtils.isEmpty(recordLastInfo.getCreateTime())) {
                Date createDate = DateUtils2.parseDate(recordLastInfo.getCreateTime(), "yyyy-MM-dd HH:mm:ss");
                String s = DateUtils2.formatDate(createDate, "yyyy-MM-dd");
                titleText.setText("是否载入上次(" + s + ")就诊信息");
            }
        }

        // Only non-empty fields get a row; the prescription row is always added, so the list has
        // one to five rows.
        if (!TextUtils.isEmpty(recordLastInfo.getIllnessDate())) {
            itemNames.add("发病日期");
        }
        if (!TextUtils.isEmpty(recordLastInfo.getKeshi())) {
            itemNames.add("科室");
        }

        if (!TextUtils.isEmpty(recordLastInfo.getIllnessReason())) {
            itemNames.add("主诉");
        }

        if (!TextUtils.isEmpty(recordLastInfo.getIllnessResult())) {
            itemNames.add("诊断信息");
        }
        itemNames.add("处方");


        // Every row starts selected.
        for (String item : itemNames) {    //默认是全部选中的
            selectedStates.put(item, 1);
        }
        adapter.notifyDataSetChanged();
    }

    private void bindClickListeners() {
        confirmButton.setOnClickListener(this);
        cancelText.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_Compelete:
                // Confirm reports the map before closing; cancel closes without calling the
                // listener.
                if (listener != null) {
                    listener.onComplete2(selectedStates);
                }
                dismiss();
                break;
            case R.id.tv_cancel:
                dismiss();
                break;
        }
    }

    @Override
    public View onCreateContentView() {
        return createPopupById(R.layout.popup_org_select);
    }

    @Override
    public Animation onCreateShowAnimation() {
        // Showing and dismissing both use the popup library's default scale animation.
        return getDefaultScaleAnimation();
    }

    @Override
    public Animation onCreateDismissAnimation() {
        return getDefaultScaleAnimation(false);
    }

    public interface CompleteListener {
        void onComplete2(HashMap<String, Integer> selectedStates);
    }
}
