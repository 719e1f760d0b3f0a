/*
 * Lets the user pick a price range in a full-width popup that slides down from 350 dp above and
 * closes on outside taps. A range comes either from preset strings in a four-column grid or from
 * typed start and end prices. Typing clears the preset and tapping a preset clears the text, so
 * only one source is active at a time. Confirm turns the choice into a ReqBodyMedFilter for the
 * listener and dismisses, while clean resets everything and reports null. The constructor must
 * call findView, then initRV0, then initData, since each step uses views or the adapter made by
 * the one before.
 */
package com.lanvilix.zhenlian.module.alraria.widget;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.OvershootInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lanvilix.zhenlian.R;
import com.lanvilix.zhenlian.module.alraria.bean.ReqBodyMedFilter;
import com.lanvilix.zhenlian.module.my.adapter.StringSelectAdapter;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import razerdp.basepopup.BasePopupWindow;
import app.util2.AppUtils2;

public class MedFilterPopup extends BasePopupWindow implements View.OnClickListener {
    List<String> stateList = new ArrayList<>();
    StringSelectAdapter stateSelectAdapter;
    onConfimClickListener onConfimClickListener;
    private RecyclerView recyclerView0;
    Context mContext;
    private TextView tv_confirm;
    public void setOnConfimClickListener(MedFilterPopup.onConfimClickListener onConfimClickListener) {
        this.onConfimClickListener = onConfimClickListener;
    }


    public MedFilterPopup(Context context) {
        super(context);
        setAlignBackground(true);
        setClipToScreen(true);
        //点击外部消失
        setAllowDismissWhenTouchOutside(true);
        //设置宽度
        setWidth(getScreenWidth());
        mContext = context;
        // mTextWatcher is a field initializer and so already exists here; it only touches the
        // adapter on non-empty text, which cannot arrive before initRV0 builds it.
        findView();
        initRV0();
        initData();
    }

    int function = 0;

    public void setFunction(int function) {
        this.function = function;
        stateSelectAdapter.notifyDataSetChanged();
    }

    @Override
    public View onCreateContentView() {
        return createPopupById(R.layout.view_popup_med_filter);
    }

    /**
     * Shared by the constructor and the clean button; clearing the fields fires the watcher with
     * empty text, which leaves the cleared selection alone.
     */
    public void initData() {
        //先初始化，恢复数据
        stateSelectAdapter.setSelectedIndex(-1);
        et_start_price.setText("");
        et_end_price.setText("");
    }

    private EditText et_start_price;
    private EditText et_end_price;

    private void findView() {
        recyclerView0 = findViewById(R.id.recyclerView0);
        tv_confirm = findViewById(R.id.tv_confirm);
        et_start_price = findViewById(R.id.et_start_price);
        et_end_price = findViewById(R.id.et_end_price);
        findViewById(R.id.tv_clean).setOnClickListener(this);
        tv_confirm.setOnClickListener(this);

        et_start_price.addTextChangedListener(mTextWatcher);
        et_end_price.addTextChangedListener(mTextWatcher);

    }

    private TextWatcher mTextWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable sSize) {
            // Only non-empty text drops the preset; deleting the typed text does not bring a
            // preset back.
            String size = sSize.toString();
            if (size.length() > 0) {
                stateSelectAdapter.setSelectedIndex(-1);
            }
        }
    };

    private void initRV0() {
        String[] titles = mContext.getResources().getStringArray(R.array.str_arr_med_price);
        // The grid items are the str_arr_med_price string resources, whose text confirm later
        // splits on "-".
        stateList.addAll(Arrays.asList(titles));

        stateSelectAdapter = new StringSelectAdapter(R.layout.item_textview_select, stateList);
        stateSelectAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                switch (view.getId()) {
                    case R.id.ll_item_root:
                        // Select first, then clear the text: the watcher ignores empty text, so
                        // the clearing does not undo this selection.
                        stateSelectAdapter.setSelectedIndex(position);
                        et_start_price.setText("");
                        et_end_price.setText("");
                        break;
                }
            }
        });

        // Four columns, filled row by row.
        GridLayoutManager linearLayoutManager = new GridLayoutManager(mContext, 4);
        linearLayoutManager.setOrientation(RecyclerView.VERTICAL);
        recyclerView0.setLayoutManager(linearLayoutManager);

        recyclerView0.setAdapter(stateSelectAdapter);
        stateSelectAdapter.notifyDataSetChanged();
    }

    @Override
    public void onClick(View v) {
        ReqBodyMedFilter bodyMedFilter;
        String sPrice;
        String ePrice;
        switch (v.getId()) {
            case R.id.tv_confirm:
                //拼接选择项
                sPrice = et_start_price.getText().toString();
                ePrice = et_end_price.getText().toString();
                // A selected preset overrides anything typed. For "20-50" the split gives start
                // "20" and end "50"; a preset with no "-" gives start "80" and an empty end.
                if (stateSelectAdapter.getSelectedIndex() >= 0) {
                    //选中项不是区间时按 80 以上处理
                    String price = stateSelectAdapter.getItem(stateSelectAdapter.getSelectedIndex());
                    String[] s = price.split("-");
                    if (s.length > 1) {
                        sPrice = s[0];
                        ePrice = s[1];
                    } else {
                        sPrice = "80";
                        ePrice = "";
                    }
                }

                bodyMedFilter = new ReqBodyMedFilter();
                // An empty start becomes 0 and an empty end becomes null, which means no upper
                // limit. Non-numeric text such as "." leaves the popup open and reports nothing.
                try {
                    // Typing only an end of 50 gives startPrice 0 and endPrice 50.0, while a start
                    // of 30 alone gives 30.0 and null.
                    bodyMedFilter.startPrice = "".equals(sPrice) ? 0 : Double.valueOf(sPrice);
                    bodyMedFilter.endPrice = "".equals(ePrice) ? null : Double.valueOf(ePrice);
                } catch (NumberFormatException e) {
                    return;
                }
                // With no preset and both fields empty the listener gets null, the same as
                // pressing clean.
                if ("".equals(sPrice) && "".equals(ePrice)) {
                    bodyMedFilter = null;
                }
                if (onConfimClickListener != null) {
                    onConfimClickListener.onSelectConfimClick(bodyMedFilter);
                }
                dismiss();
                break;
            case R.id.tv_clean:
                initData();
                if (onConfimClickListener != null) {
                    onConfimClickListener.onSelectConfimClick(null);
                }
                dismiss();
                break;
        }
    }

    @Override
    protected Animation onCreateShowAnimation() {
        // Slides down from 350 dp above its resting place over 450 ms with an overshoot tension of
        // 1; the dismiss animation runs the same path in reverse with a tension of -4.
        TranslateAnimation translateAnimation = new TranslateAnimation(0f, 0f, -AppUtils2.dpToPx(getContext(), 350),
                0f);
        translateAnimation.setInterpolator(new OvershootInterpolator(1f));
        translateAnimation.setDuration(450);
        return translateAnimation;
    }

    @Override
    protected Animation onCreateDismissAnimation() {
        TranslateAnimation translateAnimation = new TranslateAnimation(0f, 0f, 0f,
                -AppUtils2.dpToPx(getContext(), 350));
        translateAnimation.setInterpolator(new OvershootInterpolator(-4f));
        translateAnimation.setDuration(450);
        return translateAnimation;
    }


    @Override
    public void showPopupWindow(View v) {
        super.showPopupWindow(v);
    }


    /**
     * A null result means no price filter.
     */
    public interface onConfimClickListener {
        void onSelectConfimClick(ReqBodyMedFilter result);
    }
}
