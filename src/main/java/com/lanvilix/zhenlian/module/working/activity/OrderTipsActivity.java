/*
 * Lets the user write a remark for one order and send it to the server, returning the saved text
 * to the caller. Either static starter opens the screen for a result with the order id and any
 * existing remark. An optional function extra picks which API call saves the remark. The shared
 * field tips holds the current text: it is seeded from the intent, overwritten by the text watcher
 * on every edit, appended to by taps on the preset phrases, and trimmed on save. After a "true"
 * reply it sets RESULT_OK with the text, posts event 539 and finishes.
 */
package com.lanvilix.zhenlian.module.working.activity;

import android.app.Activity;
import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.lanvilix.zhenlian.R;
import com.lanvilix.zhenlian.base.BaseActivity;
import com.lanvilix.zhenlian.base.BaseAdapter;
import com.lanvilix.zhenlian.base.BaseViewHolder;
import com.lanvilix.zhenlian.module.study.bean.EventCenter;
import com.lanvilix.zhenlian.rvhelper.FlowLayoutManager;
import com.lanvilix.zhenlian.utils.view.AutoToolbar;

import app.api.ApiRepository;
import app.net.ApiObserver;
import app.util2.AppUtils2;
import app.util2.PageTracker;
import app.util2.ToastUtils;

import java.util.ArrayList;
import java.util.List;

public class OrderTipsActivity extends BaseActivity {

    /**
     * Both starters pass this code to startActivityForResult, so the saved remark comes back to
     * the caller under it.
     */
    public static final int REQUEST_CODE = 9531;

    @BindView(R.id.tv_title)
    public TextView mTvTitle;
    @BindView(R.id.tool_bar)
    public AutoToolbar mToolBar;
    @BindView(R.id.etLoginPassword1)
    public EditText etLoginPassword1;
    @BindView(R.id.tv_tip)
    public TextView tv_tip;
    @BindView(R.id.rv_tip)
    public RecyclerView rv_tip;
    /**
     * Preset phrases shown as tappable chips; initTipList fills this list once.
     */
    public List<String> tipList=new ArrayList<>();
    public BaseAdapter adapter;
    /**
     * Null until init reads the intent; stays null if no "tips" extra was passed and the user has
     * not typed yet.
     */
    public String tips=null;
    /**
     * 0 routes saving to updateOrderDelivery, any other value to updateOrderRemark.
     */
    public int function=0;
    /**
     * No "function" extra is written here, so init reads the default 0 and saving goes through
     * updateOrderDelivery.
     */
    public static void startForResult(Activity context, String orderId, String tips) {
        Intent intent = new Intent(context, OrderTipsActivity.class);
        intent.putExtra("orderId", orderId);
        intent.putExtra("tips", tips);
        context.startActivityForResult(intent, REQUEST_CODE);
    }

    public static void startWithFunction(Activity context,int function, String orderId, String tips) {
        Intent intent = new Intent(context, OrderTipsActivity.class);
        intent.putExtra("function",function);
        intent.putExtra("orderId", orderId);
        intent.putExtra("tips", tips);
        context.startActivityForResult(intent, REQUEST_CODE);
    }

    @Override
    public int getView() {
        return R.layout.activity_order_tips;
    }

    @Override
    public void onResume() {
        PageTracker.onPageResume(mContext,"OrderTipsActivity");
        super.onResume();

    }

    @Override
    public void onPause() {
        PageTracker.onPagePause(mContext,"OrderTipsActivity");

        super.onPause();

    }

    @Override
    public Toolbar getToolbar() {
        return mToolBar;
    }

    @Override
    public void init() {
        mTvTitle.setText("订单备注");
        // Must be read before saving, since submitTips branches on it.
        function=getIntent().getIntExtra("function",0);
        tips = getIntent().getStringExtra("tips");
        // The watcher is added only after this, so this setText does not fire it and the counter
        // is set by hand below; with an empty or null remark the counter keeps its layout text.
        etLoginPassword1.setText(tips);
        if (!TextUtils.isEmpty(tips)) {
            tv_tip.setText(tips.length() + "/50");
        }
        initTipList();
        etLoginPassword1.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Counter shows length against 50, e.g. 12 characters gives "12/50"; the toast
                // repeats on every change while the length stays at 50 or more.
                int num = s.length();
                tips=s.toString();
                tv_tip.setText(num + "/50");
                if (num>=50){
                    Toast.makeText(mContext,"已达输入上限！",Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    public void initTipList(){
        tipList.add("麻烦检查下数量，加急安排！");
        tipList.add("麻烦检查好，不要漏发！");
        tipList.add("加急！");
        adapter=new BaseAdapter<String,BaseViewHolder>(R.layout.item_tips_select,tipList) {
            @Override
            public void convert(BaseViewHolder helper, String item) {
                helper.setText(R.id.tv_item_tips, item);
                helper.addOnClickListener(R.id.ll_item_root);
            }
        };

        // A tap appends the preset to the current text, or uses the preset alone while tips is
        // null; the setText then fires the watcher, which stores the text again and updates the
        // counter.
        adapter.setOnItemChildClickListener((adapter, view, position) -> {
            if (tips == null) {
                tips = tipList.get(position);
            } else {
                tips = tips + tipList.get(position);
            }
            etLoginPassword1.setText(tips);
        });
        // The flow layout lets the short chips wrap across rows.
        FlowLayoutManager mmFlowLayoutManager = new FlowLayoutManager();
        rv_tip.setLayoutManager(mmFlowLayoutManager);
        rv_tip.setAdapter(adapter);

    }


    @OnClick(R.id.save)
    public void onViewClicked(View view) {
        int id = view.getId();
        if (id == R.id.save) {
            submitTips();
        }
    }

    private void submitTips() {
        // Reads the box again and trims it, so text that is only whitespace counts as empty and is
        // rejected.
        tips = etLoginPassword1.getText().toString().trim();
        if ("".equals(tips)) {
            ToastUtils.showToast(mContext,"请输入备注！");
            return;
        }
        // Only a reply of exactly "true" closes the screen; any other reply does nothing in this
        // handler and leaves the screen open.
        ApiObserver<String> tipsObserver=new ApiObserver<String>(OrderTipsActivity.this) {
            @Override
            public void onHandleSuccess(String t) {
                if ("true".equals(t)) {
                    ToastUtils.showToast(mContext,"修改备注成功！");
                    Intent intent = new Intent();
                    intent.putExtra("tips", tips);
                    setResult(RESULT_OK, intent);
                    AppUtils2.postEvent(new EventCenter(539));
                    finish();
                }
            }
        };
        if (function==0){
            // Delivery path: passes null as the third argument.
            ApiRepository.getInstance().updateOrderDelivery(getIntent().getStringExtra("orderId"), tips,null,tipsObserver);
        }else {
            ApiRepository.getInstance().updateOrderRemark(getIntent().getStringExtra("orderId"), tips,tipsObserver);
        }

    }
}
