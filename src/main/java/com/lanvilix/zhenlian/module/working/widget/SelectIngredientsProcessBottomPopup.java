/*
 * Bottom popup where the prescriber chooses a processing method for up to three medicine sections,
 * suffixed d, p and y, and, for a processed method, an auxiliary ingredient and its quantity. The
 * constructor flags decide which sections are shown. The shared OpenPerscriptionBean singleton
 * supplies the g and w ingredient lists and holds the chosen ProcessBean for each section in its
 * process map, under one string key per section. Radio changes and the nested
 * SelectIngredientsBottomPopup write into that map as the user works, and the plus and minus
 * buttons change the stored quantity. The complete button runs ok(), which validates each visible
 * section in d, p, y order, copies typed quantities into the beans and then notifies the listener;
 * cancel notifies it without validating.
 */
package com.lanvilix.zhenlian.module.working.widget;

import android.content.Context;
import android.view.View;
import android.view.animation.Animation;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.lanvilix.zhenlian.R;
import com.lanvilix.zhenlian.module.my.widget.LastInputEditText;
import com.lanvilix.zhenlian.module.patients.bean.OpenPerscriptionBean;
import com.lanvilix.zhenlian.module.patients.bean.ProcessBean;
import com.lanvilix.zhenlian.utils.StringUtil;
import com.lanvilix.zhenlian.utils.ToastUtils;

import razerdp.basepopup.BasePopupWindow;

/**
 * @Description 在开处方-选择加工处理(例如袋装加工药品方式)
 */
public class SelectIngredientsProcessBottomPopup extends BasePopupWindow {
    private Button mBtn_cancel;

    /**
     * Views of the d section: mLl_med_d and mLl_process_d are hidden together when the section is
     * off, and mLl_ingredients_d is the row holding the chosen ingredient's name, price and
     * editable quantity. The p and y groups below repeat this layout.
     */
    private LinearLayout mLl_med_d;
    private LinearLayout mLl_process_d;
    private RadioGroup mRg_process_d;
    private RadioButton mRb_process_no_d;
    private RadioButton mRb_process_g_d;
    private RadioButton mRb_process_w_d;
    private LinearLayout mLl_ingredients_d;
    private TextView mTv_name_ingredients_d;
    private TextView mTv_price_ingredients_d;
    private ImageView mIv_jianshao_ingredients_d;
    private LastInputEditText mTv_num_ingredients_d;
    private ImageView mIv_add_ingredients_d;
    private LinearLayout mLl_med_p;
    private LinearLayout mLl_process_p;
    private RadioGroup mRg_process_p;
    private RadioButton mRb_process_no_p;
    private RadioButton mRb_process_g_p;
    private RadioButton mRb_process_w_p;
    private LinearLayout mLl_ingredients_p;
    private TextView mTv_name_ingredients_p;
    private TextView mTv_price_ingredients_p;
    private ImageView mIv_jianshao_ingredients_p;
    private LastInputEditText mTv_num_ingredients_p;
    private ImageView mIv_add_ingredients_p;
    private LinearLayout mLl_med_y;
    private LinearLayout mLl_process_y;
    private RadioGroup mRg_process_y;
    private RadioButton mRb_process_no_y;
    private RadioButton mRb_process_g_y;
    private RadioButton mRb_process_w_y;
    private LinearLayout mLl_ingredients_y;
    private TextView mTv_name_ingredients_y;
    private TextView mTv_price_ingredients_y;
    private ImageView mIv_jianshao_ingredients_y;
    private LastInputEditText mTv_num_ingredients_y;
    private ImageView mIv_add_ingredients_y;
    private Button mBtn_compelete;

    /**
     * Receives the complete and cancel callbacks; ok() dismisses the popup only when this is set.
     */
    onItemSelectListener onItemClickListener;
    /**
     * Created on first use and then reused by every section; its selection listener is replaced
     * each time it is opened.
     */
    SelectIngredientsBottomPopup selectIngredientsBottomPopup;
    /**
     * Constructor flags for which sections appear; a false flag hides the section, and ok() then
     * skips it because its checks test the section's visibility.
     */
    boolean showProcessd = false;
    boolean showProcessp = false;
    boolean showProcessy = false;

    public void setOnItemClickListener(onItemSelectListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }


    public SelectIngredientsProcessBottomPopup(Context context, boolean d, boolean p, boolean y) {
        super(context);
        // Touching outside does not close the popup, so closing goes through the cancel or
        // complete button and the listener hears about it.
        setAllowDismissWhenTouchOutside(false);
        mContext = context;
        showProcessd = d;
        showProcessp = p;
        showProcessy = y;
        // bindEvent must run first, because initViews and showProcessRb work on the view fields it
        // assigns and would meet null fields otherwise.
        bindEvent();
        initViews();
    }

    private void initViews() {
        //按加工方式列表显示单选项，并隐藏未启用的药品类型
        showProcessRb();
        // Hiding mLl_med_d also exempts the d section from validation, since ok() checks that
        // view's visibility before anything else.
        if (!showProcessd) {
            mLl_med_d.setVisibility(View.GONE);
            mLl_process_d.setVisibility(View.GONE);
        }
        if (!showProcessp) {
            mLl_med_p.setVisibility(View.GONE);
            mLl_process_p.setVisibility(View.GONE);
        }
        if (!showProcessy) {
            mLl_med_y.setVisibility(View.GONE);
            mLl_process_y.setVisibility(View.GONE);
        }
    }

    /**
     * Shows the g options in all three groups only when gProcessList has entries, and the w
     * options only when wProcessList has entries. The no-processing option is never hidden, so
     * every section can still be completed. This runs only during construction, so later changes
     * to the lists do not show or hide buttons.
     */
    private void showProcessRb() {
        if (OpenPerscriptionBean.getInstance().getgProcessList().isEmpty()) {
            mRb_process_g_d.setVisibility(View.GONE);
            mRb_process_g_p.setVisibility(View.GONE);
            mRb_process_g_y.setVisibility(View.GONE);
        } else {
            mRb_process_g_d.setVisibility(View.VISIBLE);
            mRb_process_g_p.setVisibility(View.VISIBLE);
            mRb_process_g_y.setVisibility(View.VISIBLE);
        }
        if (OpenPerscriptionBean.getInstance().getwProcessList().isEmpty()) {
            mRb_process_w_d.setVisibility(View.GONE);
            mRb_process_w_p.setVisibility(View.GONE);
            mRb_process_w_y.setVisibility(View.GONE);
        } else {
            mRb_process_w_d.setVisibility(View.VISIBLE);
            mRb_process_w_p.setVisibility(View.VISIBLE);
            mRb_process_w_y.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Looks up every view, sends the six plus and minus buttons and the three name labels to the
     * shared mViewOnClickListener, and installs one checked-change listener per radio group.
     */
    private void bindEvent() {
        mLl_med_d = findViewById(R.id.ll_med_d);
        mLl_process_d = findViewById(R.id.ll_process_d);
        mRg_process_d = findViewById(R.id.rg_process_d);
        mRb_process_no_d = findViewById(R.id.rb_process_no_d);
        mRb_process_g_d = findViewById(R.id.rb_process_g_d);
        mRb_process_w_d = findViewById(R.id.rb_process_w_d);
        mLl_ingredients_d = findViewById(R.id.ll_ingredients_d);
        mTv_name_ingredients_d = findViewById(R.id.tv_name_ingredients_d);
        mTv_price_ingredients_d = findViewById(R.id.tv_price_ingredients_d);
        mIv_jianshao_ingredients_d = findViewById(R.id.iv_jianshao_ingredients_d);
        mTv_num_ingredients_d = findViewById(R.id.tv_num_ingredients_d);
        mIv_add_ingredients_d = findViewById(R.id.iv_add_ingredients_d);
        mLl_med_p = findViewById(R.id.ll_med_p);
        mLl_process_p = findViewById(R.id.ll_process_p);
        mRg_process_p = findViewById(R.id.rg_process_p);
        mRb_process_no_p = findViewById(R.id.rb_process_no_p);
        mRb_process_g_p = findViewById(R.id.rb_process_g_p);
        mRb_process_w_p = findViewById(R.id.rb_process_w_p);
        mLl_ingredients_p = findViewById(R.id.ll_ingredients_p);
        mTv_name_ingredients_p = findViewById(R.id.tv_name_ingredients_p);
        mTv_price_ingredients_p = findViewById(R.id.tv_price_ingredients_p);
        mIv_jianshao_ingredients_p = findViewById(R.id.iv_jianshao_ingredients_p);
        mTv_num_ingredients_p = findViewById(R.id.tv_num_ingredients_p);
        mIv_add_ingredients_p = findViewById(R.id.iv_add_ingredients_p);
        mLl_med_y = findViewById(R.id.ll_med_y);
        mLl_process_y = findViewById(R.id.ll_process_y);
        mRg_process_y = findViewById(R.id.rg_process_y);
        mRb_process_no_y = findViewById(R.id.rb_process_no_y);
        mRb_process_g_y = findViewById(R.id.rb_process_g_y);
        mRb_process_w_y = findViewById(R.id.rb_process_w_y);
        mLl_ingredients_y = findViewById(R.id.ll_ingredients_y);
        mTv_name_ingredients_y = findViewById(R.id.tv_name_ingredients_y);
        mTv_price_ingredients_y = findViewById(R.id.tv_price_ingredients_y);
        mIv_jianshao_ingredients_y = findViewById(R.id.iv_jianshao_ingredients_y);
        mTv_num_ingredients_y = findViewById(R.id.tv_num_ingredients_y);
        mIv_add_ingredients_y = findViewById(R.id.iv_add_ingredients_y);
        mBtn_cancel = (Button) findViewById(R.id.btn_cancel);
        mBtn_compelete = findViewById(R.id.btn_compelete);

        mIv_jianshao_ingredients_d.setOnClickListener(mViewOnClickListener);
        mIv_add_ingredients_d.setOnClickListener(mViewOnClickListener);
        mIv_jianshao_ingredients_p.setOnClickListener(mViewOnClickListener);
        mIv_add_ingredients_p.setOnClickListener(mViewOnClickListener);
        mIv_jianshao_ingredients_y.setOnClickListener(mViewOnClickListener);
        mIv_add_ingredients_y.setOnClickListener(mViewOnClickListener);

        mRg_process_d.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Each case keeps this section's map entry in step with the choice. The
                // no-processing case stores an empty bean. The g and w cases clear the row, then
                // reuse the stored bean only if its processType matches (1 for g, 2 for w), and
                // otherwise open the selector. Example: after an ingredient is picked under w
                // (type 2), switching to g finds type 2, which is not 1, so the selector opens
                // instead of showing the w ingredient.
                switch (checkedId) {
                    case R.id.rb_process_no_d:
                        mLl_ingredients_d.setVisibility(View.GONE);
                        // Replaces any earlier ingredient bean for this section with a fresh empty
                        // one, so a previous pick is dropped.
                        OpenPerscriptionBean.getInstance().getProcessmMdicineMap().put("中药颗粒袋装", new ProcessBean());
                        break;
                    case R.id.rb_process_g_d:
                        mLl_ingredients_d.setVisibility(View.VISIBLE);
                        // Clearing first means the row shows an empty name and quantity 1 until a
                        // stored bean is restored or a pick is made; ok() rejects an empty name.
                        cleanIngredientsView(mTv_name_ingredients_d, mTv_price_ingredients_d, mTv_num_ingredients_d);
                        ProcessBean processBean = OpenPerscriptionBean.getInstance().getProcessmMdicineMap().get("中药颗粒袋装");
                        if (processBean != null && processBean.getProcessType() == 1) {
                            setIngredientsView(processBean, mTv_name_ingredients_d, mTv_price_ingredients_d, mTv_num_ingredients_d);
                        } else {
                            // Here the checked id is rb_process_g_d, so isExpress is true and the
                            // selector is filled from gProcessList.
                            showSelectIngredientsBottomPopup("中药颗粒袋装", mRg_process_d.getCheckedRadioButtonId() == R.id.rb_process_g_d,
                                    mTv_name_ingredients_d, mTv_price_ingredients_d, mTv_num_ingredients_d);
                        }
                        break;
                    case R.id.rb_process_w_d:
                        mLl_ingredients_d.setVisibility(View.VISIBLE);
                        cleanIngredientsView(mTv_name_ingredients_d, mTv_price_ingredients_d, mTv_num_ingredients_d);
                        ProcessBean processBean_w = OpenPerscriptionBean.getInstance().getProcessmMdicineMap().get("中药颗粒袋装");
                        if (processBean_w != null && processBean_w.getProcessType() == 2) {
                            setIngredientsView(processBean_w, mTv_name_ingredients_d, mTv_price_ingredients_d, mTv_num_ingredients_d);
                        } else {
                            // In this case the checked id is rb_process_w_d, so the comparison
                            // yields false and the selector is filled from wProcessList.
                            showSelectIngredientsBottomPopup("中药颗粒袋装", mRg_process_d.getCheckedRadioButtonId() == R.id.rb_process_g_d,
                                    mTv_name_ingredients_d, mTv_price_ingredients_d, mTv_num_ingredients_d);
                        }
                        break;
                }
            }
        });
        // Same flow as the d group, using the p views and the p section's map key.
        mRg_process_p.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch (checkedId) {
                    case R.id.rb_process_no_p:
                        mLl_ingredients_p.setVisibility(View.GONE);
                        OpenPerscriptionBean.getInstance().getProcessmMdicineMap().put("中药颗粒瓶装", new ProcessBean());
                        break;
                    case R.id.rb_process_g_p:
                        mLl_ingredients_p.setVisibility(View.VISIBLE);
                        cleanIngredientsView(mTv_name_ingredients_p, mTv_price_ingredients_p, mTv_num_ingredients_p);
                        ProcessBean processBean = OpenPerscriptionBean.getInstance().getProcessmMdicineMap().get("中药颗粒瓶装");
                        if (processBean != null && processBean.getProcessType() == 1) {
                            setIngredientsView(processBean, mTv_name_ingredients_p, mTv_price_ingredients_p, mTv_num_ingredients_p);
                        } else {
                            showSelectIngredientsBottomPopup("中药颗粒瓶装", mRg_process_p.getCheckedRadioButtonId() == R.id.rb_process_g_p,
                                    mTv_name_ingredients_p, mTv_price_ingredients_p, mTv_num_ingredients_p);
                        }
                        break;
                    case R.id.rb_process_w_p:
                        mLl_ingredients_p.setVisibility(View.VISIBLE);
                        cleanIngredientsView(mTv_name_ingredients_p, mTv_price_ingredients_p, mTv_num_ingredients_p);
                        ProcessBean processBean_w = OpenPerscriptionBean.getInstance().getProcessmMdicineMap().get("中药颗粒瓶装");
                        if (processBean_w != null && processBean_w.getProcessType() == 2) {
                            setIngredientsView(processBean_w, mTv_name_ingredients_p, mTv_price_ingredients_p, mTv_num_ingredients_p);
                        } else {
                            showSelectIngredientsBottomPopup("中药颗粒瓶装", mRg_process_p.getCheckedRadioButtonId() == R.id.rb_process_g_p,
                                    mTv_name_ingredients_p, mTv_price_ingredients_p, mTv_num_ingredients_p);
                        }
                        break;
                }
            }
        });
        // Same flow as the d group, using the y views and the y section's map key.
        mRg_process_y.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch (checkedId) {
                    case R.id.rb_process_no_y:
                        mLl_ingredients_y.setVisibility(View.GONE);
                        OpenPerscriptionBean.getInstance().getProcessmMdicineMap().put("中药饮片", new ProcessBean());
                        break;
                    case R.id.rb_process_g_y:
                        mLl_ingredients_y.setVisibility(View.VISIBLE);
                        cleanIngredientsView(mTv_name_ingredients_y, mTv_price_ingredients_y, mTv_num_ingredients_y);
                        ProcessBean processBean = OpenPerscriptionBean.getInstance().getProcessmMdicineMap().get("中药饮片");
                        if (processBean != null && processBean.getProcessType() == 1) {
                            setIngredientsView(processBean, mTv_name_ingredients_y, mTv_price_ingredients_y, mTv_num_ingredients_y);
                        } else {
                            showSelectIngredientsBottomPopup("中药饮片", mRg_process_y.getCheckedRadioButtonId() == R.id.rb_process_g_y,
                                    mTv_name_ingredients_y, mTv_price_ingredients_y, mTv_num_ingredients_y);
                        }
                        break;
                    case R.id.rb_process_w_y:
                        mLl_ingredients_y.setVisibility(View.VISIBLE);
                        cleanIngredientsView(mTv_name_ingredients_y, mTv_price_ingredients_y, mTv_num_ingredients_y);
                        ProcessBean processBean_w = OpenPerscriptionBean.getInstance().getProcessmMdicineMap().get("中药饮片");
                        if (processBean_w != null && processBean_w.getProcessType() == 2) {
                            setIngredientsView(processBean_w, mTv_name_ingredients_y, mTv_price_ingredients_y, mTv_num_ingredients_y);
                        } else {
                            showSelectIngredientsBottomPopup("中药饮片", mRg_process_y.getCheckedRadioButtonId() == R.id.rb_process_g_y,
                                    mTv_name_ingredients_y, mTv_price_ingredients_y, mTv_num_ingredients_y);
                        }
                        break;
                }
            }
        });
        // Tapping a name label reopens the selector so that the chosen ingredient can be changed
        // without switching radio options.
        mTv_name_ingredients_d.setOnClickListener(mViewOnClickListener);
        mTv_name_ingredients_p.setOnClickListener(mViewOnClickListener);
        mTv_name_ingredients_y.setOnClickListener(mViewOnClickListener);

        //取消
        mBtn_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The popup closes whether or not a listener is set. Map entries written by radio
                // changes and picks are left as they are, not rolled back.
                dismiss();
                if (onItemClickListener != null) {
                    dismiss();
                    onItemClickListener.onProcessgCancel();
                }
            }
        });

        //完成
        mBtn_compelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ok();
            }
        });
    }

    //数量减少，最少为1
    private void reduceNum(int num, EditText tv) {
        // The quantity is read from the edit text through getNum and drops by one unless it is
        // already 1. For example "3" gives 2 and "1" stays 1. The new value goes back into the
        // text and into the section's bean.
        int tempNum = getNum(num, tv);
        if (tempNum > 1) {
            tempNum--;
        }
        tv.setText(tempNum + "");
        setNumProcess(tempNum, tv);
    }

    //数量增加
    private void addNum(int num, EditText tv) {
        // No upper bound is applied: "4" becomes 5, and empty text counts as 1, so it becomes 2.
        int tempNum = getNum(num, tv);
        tempNum++;
        tv.setText(tempNum + "");
        setNumProcess(tempNum, tv);
    }

    //给对象设置数量
    private void setNumProcess(int num, EditText tv) {
        // The section is found by comparing the edit text's reference with the three quantity
        // fields; any other view changes nothing. When the map has no bean under the section's
        // key, the number stays only in the text.
        if (mTv_num_ingredients_d == tv) {
            ProcessBean processBean = OpenPerscriptionBean.getInstance().getProcessmMdicineMap().get("中药颗粒袋装");
            if (null != processBean) {
                processBean.setNum(num);
            }
        } else if (mTv_num_ingredients_p == tv) {
            ProcessBean processBean = OpenPerscriptionBean.getInstance().getProcessmMdicineMap().get("中药颗粒瓶装");
            if (null != processBean) {
                processBean.setNum(num);
            }
        } else if (mTv_num_ingredients_y == tv) {
            ProcessBean processBean = OpenPerscriptionBean.getInstance().getProcessmMdicineMap().get("中药饮片");
            if (null != processBean) {
                processBean.setNum(num);
            }
        }
    }

    //获取数量
    private int getNum(int num, EditText tv) {
        // Empty text counts as 1. Any other text goes through Integer.parseInt, which throws
        // NumberFormatException on text that is not a whole number, such as "2.5".
        int returnNum;
        String tempNum = tv.getText().toString();
        if ("".equals(tempNum)) {
            returnNum = 1;
        } else {
            returnNum = Integer.parseInt(tempNum);
        }
        return returnNum;
    }

    //清空加工辅料相关View内容
    private void cleanIngredientsView(TextView mTv_name_process, TextView mTv_price_process, TextView mTv_num_process) {
        // The quantity is reset to "1" rather than left empty, so the buttons and ok() start
        // counting from 1.
        mTv_name_process.setText("");
        mTv_price_process.setText("");
        mTv_num_process.setText("1");
    }

    //设置加工辅料相关View内容
    private void setIngredientsView(ProcessBean processBean, TextView mTv_name_process, TextView mTv_price_process, TextView mTv_num_process) {
        // Restores a stored bean into the row. The price text is a yuan sign followed by
        // StringUtil.getString of the price, and the quantity shown is the bean's stored num.
        mTv_name_process.setText(processBean.getMedicineName());
        mTv_price_process.setText("￥" + StringUtil.getString(processBean.getPrice()));
        mTv_num_process.setText(String.valueOf(processBean.getNum()));
    }

    //设置加工辅料相关View内容-弹出选择
    private void showSelectIngredientsBottomPopup(String typeMedicine, boolean isExpress, TextView mTv_name_process, TextView mTv_price_process, TextView mTv_num_process) {
        // A single selector instance serves all three sections; it is built lazily on the first
        // request.
        if (selectIngredientsBottomPopup == null) {
            selectIngredientsBottomPopup = new SelectIngredientsBottomPopup(mContext);
        }
        // The listener is set again on every call, so a pick lands in the views and map key of
        // whichever section opened the selector last. The returned bean is given quantity 1 and
        // replaces the map entry for typeMedicine. Closing the selector without a pick leaves the
        // name empty, which ok() later rejects.
        selectIngredientsBottomPopup.setOnItemClickListener(new SelectIngredientsBottomPopup.onItemSelectListener() {
            @Override
            public void onPopupItemSelect(ProcessBean processBean) {
                mTv_name_process.setText(processBean.getMedicineName());
                mTv_price_process.setText("￥" + StringUtil.getString(processBean.getPrice()));
                mTv_num_process.setText("1");
                processBean.setNum(1);
                OpenPerscriptionBean.getInstance().getProcessmMdicineMap().put(typeMedicine, processBean);
            }
        });
        // A true value loads gProcessList and false loads wProcessList.
        if (isExpress) {
            selectIngredientsBottomPopup.setDate(OpenPerscriptionBean.getInstance().getgProcessList());
        } else {
            selectIngredientsBottomPopup.setDate(OpenPerscriptionBean.getInstance().getwProcessList());
        }
        // Passes the name text now shown, which is empty right after a radio change because
        // cleanIngredientsView ran first.
        selectIngredientsBottomPopup.setSelectItem(mTv_name_process.getText().toString());
        selectIngredientsBottomPopup.showPopupWindow();
    }

    Context mContext;
    /**
     * One handler serves the six quantity buttons and the three name labels, dispatched by view
     * id.
     */
    View.OnClickListener mViewOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.iv_jianshao_ingredients_d:
                    reduceNum(numD, mTv_num_ingredients_d);
                    break;
                case R.id.iv_add_ingredients_d:
                    addNum(numD, mTv_num_ingredients_d);
                    break;
                case R.id.iv_jianshao_ingredients_p:
                    reduceNum(numP, mTv_num_ingredients_p);
                    break;
                case R.id.iv_add_ingredients_p:
                    addNum(numP, mTv_num_ingredients_p);
                    break;
                case R.id.iv_jianshao_ingredients_y:
                    reduceNum(numY, mTv_num_ingredients_y);
                    break;
                case R.id.iv_add_ingredients_y:
                    addNum(numY, mTv_num_ingredients_y);
                    break;
                case R.id.tv_name_ingredients_d:
                    showSelectIngredientsBottomPopup("中药颗粒袋装", mRg_process_d.getCheckedRadioButtonId() == R.id.rb_process_g_d,
                            mTv_name_ingredients_d, mTv_price_ingredients_d, mTv_num_ingredients_d);
                    break;
                case R.id.tv_name_ingredients_p:
                    showSelectIngredientsBottomPopup("中药颗粒瓶装", mRg_process_p.getCheckedRadioButtonId() == R.id.rb_process_g_p,
                            mTv_name_ingredients_p, mTv_price_ingredients_p, mTv_num_ingredients_p);
                    break;
                case R.id.tv_name_ingredients_y:
                    showSelectIngredientsBottomPopup("中药饮片", mRg_process_y.getCheckedRadioButtonId() == R.id.rb_process_g_y,
                            mTv_name_ingredients_y, mTv_price_ingredients_y, mTv_num_ingredients_y);
                    break;
            }
        }
    };
    int numD = 1;
    int numP = 1;
    int numY = 1;

    /**
     * Stops at the first failed check and shows a toast. For each visible section, a checked id of
     * -1 means no option was chosen, and any option other than no processing needs a non-blank
     * ingredient name. A section that passes has its typed quantity copied into its bean through
     * setNumProcess, because typing digits changes only the text. So the d bean can already be
     * updated when a later p or y check fails.
     */
    private void ok() {
        if (mLl_med_d.getVisibility() == View.VISIBLE && mRg_process_d.getCheckedRadioButtonId() == -1) {
            ToastUtils.showShort(mContext, "请选择袋装药品的加工方式！");
            return;
        }
        if (mLl_med_d.getVisibility() == View.VISIBLE && mRg_process_d.getCheckedRadioButtonId() != R.id.rb_process_no_d) {
            if (mTv_name_ingredients_d.getText().toString().trim().length() == 0) {
                ToastUtils.showShort(mContext, "请选择袋装药品的加工辅料！");
                return;
            }
            // Example: if the user typed "6" in the d quantity field, getNum returns 6 and the d
            // bean's num becomes 6 before the listener runs.
            setNumProcess(getNum(numD, mTv_num_ingredients_d), mTv_num_ingredients_d);
        }
        if (mLl_med_p.getVisibility() == View.VISIBLE && mRg_process_p.getCheckedRadioButtonId() == -1) {
            ToastUtils.showShort(mContext, "请选择瓶装药品的加工方式！");
            return;
        }
        if (mLl_med_p.getVisibility() == View.VISIBLE && mRg_process_p.getCheckedRadioButtonId() != R.id.rb_process_no_p) {
            if (mTv_name_ingredients_p.getText().toString().trim().length() == 0) {
                ToastUtils.showShort(mContext, "请选择瓶装药品的加工辅料！");
                return;
            }
            setNumProcess(getNum(numP, mTv_num_ingredients_p), mTv_num_ingredients_p);
        }
        if (mLl_med_y.getVisibility() == View.VISIBLE && mRg_process_y.getCheckedRadioButtonId() == -1) {
            ToastUtils.showShort(mContext, "请选择饮片药品的加工方式！");
            return;
        }
        if (mLl_med_y.getVisibility() == View.VISIBLE && mRg_process_y.getCheckedRadioButtonId() != R.id.rb_process_no_y) {
            if (mTv_name_ingredients_y.getText().toString().trim().length() == 0) {
                ToastUtils.showShort(mContext, "请选择饮片药品的加工辅料！");
                return;
            }
            setNumProcess(getNum(numY, mTv_num_ingredients_y), mTv_num_ingredients_y);
        }
        // When no listener is set, a form that passes validation is neither dismissed nor
        // reported.
        if (onItemClickListener != null) {
            dismiss();
            onItemClickListener.onProcessgSelect();
        }
    }

    /**
     * The listener gets no arguments. The choices are left in the OpenPerscriptionBean process
     * map, under one key per section.
     */
    public interface onItemSelectListener {
        //完成
        void onProcessgSelect();

        //取消
        void onProcessgCancel();
    }

    @Override
    protected Animation onCreateShowAnimation() {
        // The show animation is a vertical translation from 1 to 0 over 500 ms, and the dismiss
        // animation reverses it.
        return getTranslateVerticalAnimation(1, 0, 500);
    }

    @Override
    protected Animation onCreateDismissAnimation() {
        return getTranslateVerticalAnimation(0, 1, 500);
    }

    @Override
    public View onCreateContentView() {
        // This layout must contain every view id that bindEvent looks up.
        return createPopupById(R.layout.view_popup_bottom_select_ingredients_p);
    }
}
