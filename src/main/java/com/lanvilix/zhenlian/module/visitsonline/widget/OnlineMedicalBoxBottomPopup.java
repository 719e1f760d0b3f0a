/*
 * Shows, in a bottom sheet, the medicines already added to each prescription type, and lets the
 * doctor edit quantities, dosage details, the total count and processing, then submit. One tab
 * exists per prescription type. The current tab's key, typeMedicine, is used for every read and
 * write on the shared OpenPerscriptionBean singleton, so the medicine maps, extras and processing
 * choices outlive the popup. Almost every edit ends in initCarView, which recomputes the footer
 * count and price from that singleton and posts event 510. Confirming checks that each type has
 * whole-number quantities, may ask for processing, then sends everything to the server for stock
 * validation and finishes the host activity when nothing is reported.
 */
package com.lanvilix.zhenlian.module.visitsonline.widget;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.animation.Animation;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.flyco.tablayout.SlidingTabLayout;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.lanvilix.zhenlian.R;
import com.lanvilix.zhenlian.base.BaseAdapter;
import com.lanvilix.zhenlian.base.BaseObserver;
import com.lanvilix.zhenlian.base.BaseViewHolder;
import com.lanvilix.zhenlian.module.my.widget.ChangeNumDialog;
import com.lanvilix.zhenlian.module.patients.bean.OpenPerscriptionBean;
import com.lanvilix.zhenlian.module.patients.bean.PrescriptionInfo;
import com.lanvilix.zhenlian.module.patients.bean.ProcessBean;
import com.lanvilix.zhenlian.module.patients.bean.TitlePrescriptionBean;
import com.lanvilix.zhenlian.module.patients.info.MedicineInfo;
import com.lanvilix.zhenlian.module.patients.info.TypeInfo;
import com.lanvilix.zhenlian.module.patients.info.ValidStateMedicineInfo;
import com.lanvilix.zhenlian.module.study.bean.EventCenter;
import com.lanvilix.zhenlian.module.visitsonline.adapter.EmptyPageAdapter;
import com.lanvilix.zhenlian.module.working.widget.SelectIngredientsBottomPopup;
import com.lanvilix.zhenlian.module.working.widget.SelectIngredientsProcessBottomPopup;
import com.lanvilix.zhenlian.module.working.widget.SelectTypeBottomPopup;
import com.lanvilix.zhenlian.rvhelper.DeflateItemDecoration;
import com.lanvilix.zhenlian.utils.APPUtil;
import com.lanvilix.zhenlian.utils.JSON;
import com.lanvilix.zhenlian.utils.NetDataManager;
import com.lanvilix.zhenlian.utils.StringUtil;
import com.lanvilix.zhenlian.utils.ToastUtils;
import com.lanvilix.zhenlian.utils.data.UserDataUtils;
import com.lanvilix.zhenlian.utils.http.HttpUtils;
import com.lanvilix.zhenlian.utils.view.BaseViewPager;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONException;
import org.json.JSONObject;

import razerdp.basepopup.BasePopupWindow;

/**
 * Acts as its own click listener for the footer and title views, and as the listener for the
 * option list used to pick frequency and usage.
 */
public class OnlineMedicalBoxBottomPopup extends BasePopupWindow implements View.OnClickListener, SelectTypeBottomPopup.onItemClickListener {

    private View popupView;
    private TextView tv_check;
    private TextView tv_med_type_num;

    private TextView tv_pingci_nun;
    private EditText tv_num;//处方购买总数
    private ImageView iv_add;
    private ImageView iv_jianshao;
    private TextView tv_price;
    private CheckBox recordcode;
    private TextView tv_change_num;
    RecyclerView recyclerView;
    SelectTypeBottomPopup selectTypeLocatedPopup;
    BaseAdapter mAdapter;
    BaseViewPager vp_empty;//ViewPager
    SlidingTabLayout liveSlidingTab;
    /**
     * Prescription tabs copied from the singleton in initData; a tab's position is also its index
     * here, so onTabSelect reads the tab's prescription key with mTilte.get(position).
     */
    private List<TitlePrescriptionBean> mTilte = new ArrayList<>();
    LinearLayout ll_jishu;
    /**
     * Tab to open on first show; after that it tracks the tab last selected.
     */
    private int tabPositon = 0;

    private LinearLayout ll_process;//加工方式
    private RadioGroup rg_process;
    private LinearLayout ll_ingredients;//饮片加工
    private TextView tv_name_ingredients;
    private TextView tv_price_ingredients;
    private EditText tv_num_ingredients;


    SelectIngredientsProcessBottomPopup selectIngredientsProcessBottomPopup;

    private FrameLayout fl_num;
    private FrameLayout fl_price;
    Context mContext;
    SelectIngredientsBottomPopup selectIngredientsBottomPopup;
    /**
     * Reacts to the processing choice for the current type, stores it in the singleton's
     * processing map and refreshes the footer price, since a processing fee is added only for the
     * matching checked button.
     */
    RadioGroup.OnCheckedChangeListener mRadioGroupOnCheckedChangeListener
            = new RadioGroup.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(RadioGroup group, int checkedId) {
            switch (checkedId) {
                // No processing: an empty ProcessBean is still stored, so the map entry is
                // non-null and go2Comfirm no longer counts this type as lacking a processing
                // choice.
                case R.id.rb_process_no:
                    ll_ingredients.setVisibility(View.GONE);
                    ProcessBean processBean = new ProcessBean();
                    OpenPerscriptionBean.getInstance().getProcessmMdicineMap().put(typeMedicine, processBean);
                    initCarView();
                    break;
                // Processing type 1 button: restores an earlier type 1 choice if one is stored,
                // otherwise opens the picker filled from the singleton's g list.
                case R.id.rb_process_g:
                    ll_ingredients.setVisibility(View.VISIBLE);
                    cleanIngredientsView();
                    ProcessBean bean = OpenPerscriptionBean.getInstance().getProcessmMdicineMap().get(typeMedicine);
                    if (bean != null && bean.getProcessType() == 1) {
                        setIngredientsView(bean);
                    } else {
                        showSelectIngredientsBottomPopup();
                    }
                    initCarView();
                    break;
                // Same as the type 1 branch, but for processing type 2 and the singleton's w list.
                case R.id.rb_process_w:
                    ll_ingredients.setVisibility(View.VISIBLE);
                    cleanIngredientsView();
                    ProcessBean wbean = OpenPerscriptionBean.getInstance().getProcessmMdicineMap().get(typeMedicine);
                    if (wbean != null && wbean.getProcessType() == 2) {
                        setIngredientsView(wbean);
                    } else {
                        showSelectIngredientsBottomPopup();
                    }
                    initCarView();
                    break;
            }
        }
    };
    /**
     * Count for the chosen processing item. getNum reloads it from the disabled count field before
     * each step, so the field and this value stay in step.
     */
    int num = 1;
    /**
     * Prescription key of the current tab, passed to every OpenPerscriptionBean lookup; it is
     * replaced in onTabSelect.
     */
    private String typeMedicine;

    /**
     * Tells onPopupItemClick what the shared option picker is editing: 1 is the whole
     * prescription's frequency, 2 an item's frequency (ddds), 3 an item's usage.
     */
    private int selectTypeFunc = 1;
    /**
     * Total count that multiplies the medicine subtotal in initCarView. It is kept equal to the
     * stored sale total, or forced to 1 for the three types that have no total.
     */
    private int index = 1;
    /**
     * Backing list of the adapter; initListData refills it from the singleton for the current
     * type.
     */
    List<MedicineInfo> list = new ArrayList<>();
    Activity mActivity;
    /**
     * Frequency and usage options, filled asynchronously by getRateList and getUsageList; until
     * they arrive the pickers stay closed because showSelectTypeBottomPopup needs a non-empty
     * list.
     */
    List<TypeInfo> pinciList = new ArrayList<>();
    List<TypeInfo> usageList = new ArrayList<>();

    /**
     * The context is cast to Activity and must be one; the activity is later finished after a
     * successful validation.
     */
    public OnlineMedicalBoxBottomPopup(Context context, String type, int choiceTablePosition) {
        super(context);
        this.typeMedicine = type;
        this.tabPositon = choiceTablePosition;
        mContext = context;
        mActivity = (Activity) context;
        // initView runs after super(context), so the content view from onCreateContentView is
        // already available to findViewById.
        initView();
    }

    @Override
    public View onCreateContentView() {
        // Inflates the shared medical box layout; bindEvent then hides or retitles parts of it for
        // this use.
        return createPopupById(R.layout.popup_bottom_medical_box);
    }

    @Override
    public void showPopupWindow() {
        // Registered in initView for the first show; a later show of the same popup registers again.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        super.showPopupWindow();
    }

    /**
     * Unregistering on every dismiss is why showPopupWindow registers again when the same instance
     * is reopened.
     */
    @Override
    public void onDismiss() {
        super.onDismiss();
        EventBus.getDefault().unregister(this);
    }

    /**
     * 初始化控制层
     */
    public void initView() {
        // Order matters: bindEvent must find liveSlidingTab before initListener attaches to it,
        // and initData needs every view bound.
        EventBus.getDefault().register(this);
        bindEvent();
        initListener();

        initData();
    }

    public void initListener() {
        // Selecting a tab switches typeMedicine, then reloads the list, the count and processing
        // section, and the footer for that type.
        liveSlidingTab.setOnTabSelectListener(new OnTabSelectListener() {

            @Override
            public void onTabSelect(int position) {
                liveSlidingTab.setCurrentTab(position);
                typeMedicine = mTilte.get(position).getPrescription();
                tabPositon = position;
                initListData();
                initJishu();
                initCarView();
            }

            @Override
            public void onTabReselect(int position) {

            }
        });

    }

    /**
     * Finds the header and footer views, retitles and hides parts of the shared layout, and wires
     * the processing row. The count section (ll_jishu, tv_num) is bound later, in initJiliang.
     */
    private void bindEvent() {
        tv_check = findViewById(R.id.tv_check);
        tv_change_num = findViewById(R.id.tv_change_num);
        recordcode = (CheckBox) findViewById(R.id.recordcode);


        //底部总数和价格
        tv_med_type_num = findViewById(R.id.tv_num);
        tv_price = findViewById(R.id.tv_price);
        tv_check.setText("完成");
        tv_change_num.setOnClickListener(this);
        // Tapping the root area outside the sheet dismisses it, as do the footer count and price
        // areas.
        findViewById(R.id.rl_root).setOnClickListener(this);
        findViewById(R.id.rl_all_select).setVisibility(View.GONE);
        findViewById(R.id.fl_title).setVisibility(View.VISIBLE);
        TextView tvTitle = (TextView) findViewById(R.id.tv_title);
        tvTitle.setText("药品信息");
        tv_check.setOnClickListener(this);
        fl_num = findViewById(R.id.fl_num);
        fl_price = findViewById(R.id.fl_price);
        ll_process = findViewById(R.id.ll_process);
        rg_process = findViewById(R.id.rg_process);
        ll_ingredients = findViewById(R.id.ll_ingredients);
        tv_name_ingredients = findViewById(R.id.tv_name_ingredients);
        tv_name_ingredients.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showSelectIngredientsBottomPopup();
            }
        });
        // Decreases the processing count, never below 1, and writes it to the stored ProcessBean;
        // for example, 1 stays 1.
        findViewById(R.id.iv_jianshao_ingredients).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getNum();
                if (num > 1) {
                    num--;
                }
                tv_num_ingredients.setText(num + "");
                setIngredientsNum();
            }
        });
        // Increases the processing count by one from the value now in the field, for example 2
        // becomes 3.
        findViewById(R.id.iv_add_ingredients).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getNum();
                num++;
                tv_num_ingredients.setText(num + "");
                setIngredientsNum();
            }
        });
        tv_price_ingredients = findViewById(R.id.tv_price_ingredients);
        tv_num_ingredients = findViewById(R.id.tv_num_ingredients);
        // The count field cannot be typed into, so only the buttons and setIngredientsView change
        // it, and getNum always parses digits or an empty string.
        tv_num_ingredients.setEnabled(false);
        // The listener is attached only after every processing view is bound, because its handler
        // touches ll_ingredients and the count field.
        rg_process.setOnCheckedChangeListener(mRadioGroupOnCheckedChangeListener);
        fl_num.setOnClickListener(this);
        fl_price.setOnClickListener(this);
        liveSlidingTab = findViewById(R.id.live_sliding_tab);
        vp_empty = findViewById(R.id.vp_empty);
        recordcode.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            }
        });

        tv_pingci_nun = findViewById(R.id.tv_pingci_nun);
        tv_pingci_nun.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //显示选择用药频次
                selectTypeFunc = 1;
                // Whole-prescription frequency; the current text is passed so the picker can mark
                // the current choice.
                showSelectTypeBottomPopup("用药频次", pinciList, tv_pingci_nun.getText().toString());
            }
        });

    }

    /**
     * Builds the tabs from the singleton's prescription list and loads the first view state. Call
     * order is needed: initRV creates mAdapter before initListData uses it, and initJiliang binds
     * ll_jishu and tv_num before initJishu uses them.
     */
    private void initData() {

        mTilte.clear();
        mTilte.addAll(OpenPerscriptionBean.getInstance().getTitlePrescriptionList());

        String[] mTitles = new String[mTilte.size()];
        for (int i = 0; i < mTilte.size(); i++) {
            mTitles[i] = mTilte.get(i).getTitle();
        }

        // The pager holds no content; it only gives the sliding tab layout its page titles and
        // count.
        EmptyPageAdapter emptyPageAdapter = new EmptyPageAdapter(Arrays.asList(mTitles));
        // Swiping is off, so tabs change only through onTabSelect.
        vp_empty.setCanScroll(false);
        vp_empty.setAdapter(emptyPageAdapter);
        liveSlidingTab.setViewPager(vp_empty, mTitles);
        // The second argument is false, so the tab is selected without animation.
        liveSlidingTab.setCurrentTab(tabPositon, false);

        // Runs before the count field is loaded, so this first footer uses the initial index of 1;
        // initJishu recomputes it with the stored total.
        initCarView();
        initRV();
        initJiliang();
        initJishu();
        initListData();
        getUsageList("zyyp_usage");
        // Both option lists load in the background; the pickers will not open until they have
        // arrived.
        getRateList("zyyp_frequency");
    }


    /**
     * Replaces usageList with the parsed reply, which fills the per-item usage picker.
     */
    private void getUsageList(String type) {
        NetDataManager.loadTypeInfo(type, mActivity, new NetDataManager.CallBack() {
            @Override
            public void onCallBack(String jsonString) {
                List<TypeInfo> info = JSON.parseArray(jsonString, TypeInfo.class);
                usageList = info;
            }
        });
    }

    /**
     * Replaces pinciList with the parsed reply, which fills both frequency pickers.
     */
    private void getRateList(String type) {
        NetDataManager.loadTypeInfo(type, mActivity, new NetDataManager.CallBack() {
            @Override
            public void onCallBack(String jsonString) {
                List<TypeInfo> info = JSON.parseArray(jsonString, TypeInfo.class);
                pinciList = info;

            }
        });
    }

    /**
     * Resets the processing row to no name, no price and a count of 1 before a choice is restored
     * or picked.
     */
    private void cleanIngredientsView() {
        tv_name_ingredients.setText("");
        tv_price_ingredients.setText("");
        tv_num_ingredients.setText("1");
    }

    /**
     * 设置饮片数量
     */
    private void setIngredientsNum() {
        // Copies the current num into the stored processing choice and reprices; if no choice is
        // stored, only the footer refreshes.
        ProcessBean processBean = OpenPerscriptionBean.getInstance().getProcessmMdicineMap().get(typeMedicine);
        if (processBean != null) {
            processBean.setNum(num);
        }
        initCarView();
    }

    /**
     * An empty field counts as 1; any other text is parsed as an integer, which works because the
     * field is only filled by code.
     */
    private void getNum() {
        String string = tv_num_ingredients.getText().toString();
        if ("".equals(string)) {
            num = 1;
        } else {
            num = Integer.parseInt(string);
        }
    }

    /**
     * Fills the processing row from a stored choice; the price is shown with a currency sign.
     */
    private void setIngredientsView(ProcessBean bean) {
        tv_name_ingredients.setText(bean.getMedicineName());
        tv_price_ingredients.setText("￥" + StringUtil.getString(bean.getPrice()));
        tv_num_ingredients.setText(String.valueOf(bean.getNum()));
    }

    /**
     * Loading dialog kept as a field so onEndNetwork can close it whatever the outcome.
     */
    MaterialDialog loadingDialog;
    /**
     * Set by validStockMedicine when any type has a problem; validPrescriptionInfo resets it
     * before each check and stays open when it is true.
     */
    private boolean hasInvalidMedicine = false;

    /**
     * The picker is created once and its callback reused. Its options are reloaded on each open
     * from the g or w list, chosen by the checked processing button.
     */
    private void showSelectIngredientsBottomPopup() {
        if (selectIngredientsBottomPopup == null) {
            selectIngredientsBottomPopup = new SelectIngredientsBottomPopup(mContext);
            selectIngredientsBottomPopup.setOnItemClickListener(new SelectIngredientsBottomPopup.onItemSelectListener() {
                @Override
                public void onPopupItemSelect(ProcessBean item) {
                    tv_name_ingredients.setText(item.getMedicineName());
                    tv_price_ingredients.setText("￥" + StringUtil.getString(item.getPrice()));
                    tv_num_ingredients.setText("1");
                    item.setNum(1);
                    // A new pick always starts with a count of 1 and replaces any earlier choice
                    // for this type.
                    OpenPerscriptionBean.getInstance().getProcessmMdicineMap().put(typeMedicine, item);
                    initCarView();
                }
            });
        }
        if (rg_process.getCheckedRadioButtonId() == R.id.rb_process_g) {
            selectIngredientsBottomPopup.setDate(OpenPerscriptionBean.getInstance().getgProcessList());
        } else if (rg_process.getCheckedRadioButtonId() == R.id.rb_process_w) {
            selectIngredientsBottomPopup.setDate(OpenPerscriptionBean.getInstance().getwProcessList());
        }
        // The current name is passed so the picker can mark the item already chosen.
        selectIngredientsBottomPopup.setSelectItem(tv_name_ingredients.getText().toString());
        selectIngredientsBottomPopup.showPopupWindow();
    }

    /**
     * Asks for processing on the bag, bottle or piece types that have none, then submits with the
     * map and clinic id built by go2Comfirm.
     */
    private void showSelectIngredientsProcessBottomPopup(boolean hasBag, boolean hasBottle, boolean hasPiece, HashMap hashMap, Long orgId) {
        selectIngredientsProcessBottomPopup = new SelectIngredientsProcessBottomPopup(mContext, hasBag, hasBottle, hasPiece);
        selectIngredientsProcessBottomPopup.setOnItemClickListener(new SelectIngredientsProcessBottomPopup.onItemSelectListener() {
            @Override
            public void onProcessgSelect() {
                // After a choice the processing row is rebuilt for the current tab before
                // validation starts.
                showProcess();
                validPrescriptionInfo(hashMap, orgId);
            }

            @Override
            public void onProcessgCancel() {
                // Cancelling only refreshes the processing row; nothing is submitted.
                showProcess();
            }
        });
        selectIngredientsProcessBottomPopup.showPopupWindow();
    }

    /**
     * Shows the processing row only when a clinic is selected, the singleton's processing flag is
     * 1 and at least one processing list has items. When shown, the row is rebuilt from the stored
     * choice for typeMedicine.
     */
    private void showProcess() {
        ll_process.setVisibility(View.GONE);
        //医馆开方时候判断是否展示饮片加工
        if (OpenPerscriptionBean.getInstance().isSelectRoomClinic() &&
                1 == OpenPerscriptionBean.getInstance().getIsMedicinalProcess() &&
                (!OpenPerscriptionBean.getInstance().getgProcessList().isEmpty() ||
                        !OpenPerscriptionBean.getInstance().getwProcessList().isEmpty())) {
            ll_process.setVisibility(View.VISIBLE);
            ll_ingredients.setVisibility(View.GONE);
            //清空原有选择
            rg_process.setOnCheckedChangeListener(null);
            rg_process.clearCheck();
            rg_process.setOnCheckedChangeListener(mRadioGroupOnCheckedChangeListener);
            cleanIngredientsView();
            ProcessBean processBean = OpenPerscriptionBean.getInstance().getProcessmMdicineMap().get(typeMedicine);
            if (processBean != null) {
                // Type 0 checks the no-processing button, 1 and 2 check their own buttons; with no
                // stored choice the row is left unchecked.
                if (processBean.getProcessType() == 0) {
                    rg_process.check(R.id.rb_process_no);
                }
                if (processBean.getProcessType() == 1) {
                    rg_process.check(R.id.rb_process_g);
                } else if (processBean.getProcessType() == 2) {
                    rg_process.check(R.id.rb_process_w);
                }
            }
        }
    }

    /**
     * Refills the shared list for the current type and redraws the whole list.
     */
    private void initListData() {
        list.clear();
        list.addAll(OpenPerscriptionBean.getInstance().getOpenMedicineList(typeMedicine));
        mAdapter.notifyDataSetChanged();
    }

    /**
     * 初始化加工方式
     * 中西成药，输液，疗程不初始化加工方式
     */
    private void initJishu() {
        // These three prescription types have neither a total count nor processing. For them the
        // whole section stays hidden, the stored total is left untouched and the footer counts one.
        if ("中西成药".equals(typeMedicine) || "输液".equals(typeMedicine) || "疗程".equals(typeMedicine)) {
            ll_jishu.setVisibility(View.GONE);
            ll_process.setVisibility(View.GONE);
            index = 1;
        } else {
            ll_jishu.setVisibility(View.VISIBLE);
            // Other types show the total count, may show processing, and load their stored total
            // and frequency.
            showProcess();
            initSaleTotal();
        }
    }

    /**
     * Setting tv_num fires its text watcher, which writes index back to the singleton and reprices
     * the footer.
     */
    private void initSaleTotal() {
        index = (OpenPerscriptionBean.getInstance().getOpenMedicineExtrasInfo(typeMedicine).getSaleTotal());
        tv_num.setText("" + index);

        tv_pingci_nun.setText(OpenPerscriptionBean.getInstance().getOpenMedicineExtrasInfo(typeMedicine).getUseDay());
    }

    /**
     * 初始化贴数
     */
    private void initJiliang() {
        // Binds the total count section. The watcher saves every edit as the sale total, and the
        // plus and minus buttons step from the parsed field value.
        ll_jishu = findViewById(R.id.ll_jishu);
        tv_num = findViewById(R.id.tv_all_num);
        iv_add = findViewById(R.id.iv_add);
        tv_num.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // If the field is empty or not a number, index keeps its last value, and that
                // value is saved.
                getEditTextString();
                OpenPerscriptionBean.getInstance().getOpenMedicineExtrasInfo(typeMedicine).setSaleTotal(index);
                initCarView();
            }
        });
        // Adds one to the parsed total, for example 7 becomes 8, then saves it and reprices.
        iv_add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getEditTextString();
                index++;
                tv_num.setText("" + index);
                OpenPerscriptionBean.getInstance().getOpenMedicineExtrasInfo(typeMedicine).setSaleTotal(index);
                initCarView();
            }
        });
        iv_jianshao = findViewById(R.id.iv_jianshao);
        iv_jianshao.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Takes one from the parsed total; a result of 0 becomes 1, so 1 stays 1.
                getEditTextString();
                index--;
                if (index == 0) {
                    index = 1;
                }
                tv_num.setText("" + index);
                OpenPerscriptionBean.getInstance().getOpenMedicineExtrasInfo(typeMedicine).setSaleTotal(index);
                initCarView();
            }
        });
    }

    /**
     * Parses the total field into index; an empty or non-numeric value shows a toast and leaves
     * index unchanged.
     */
    private void getEditTextString() {
        String s = tv_num.getText().toString().trim();
        if ("".equals(s)) {
            ToastUtils.showLong(mContext, "请输入要修改的数量！");
            return;
        }
        try {

            index = Integer.parseInt(s);
        } catch (NumberFormatException e) {
            ToastUtils.showLong(mContext, "请输入合法的数量！");
            return;
        }

    }

    /**
     * Position of the list item last tapped, used by onPopupItemClick to update that row.
     */
    int changeItemPosition;

    /**
     * Footer count is the number of entries in the current type's medicine map. The price is the
     * sum of retail price times quantity, times index, plus a processing fee when the checked
     * button matches the stored processing type. The result has two decimals.
     */
    private void initCarView() {
        HashMap<String, MedicineInfo> map = OpenPerscriptionBean.getInstance().getOpenMedicineListMap(typeMedicine);
        int size = map.size();
        tv_med_type_num.setText("" + size);
        //开始计算购物车中商品的数量和价格
        if (size > 0) {
            double price = 0.0;
            double ingredientsPrice = 0.0;
            for (Map.Entry<String, MedicineInfo> entry : map.entrySet()) {
                if (entry != null) {
                    if (entry.getValue() != null) {
                        MedicineInfo goodsDetailsInfo = entry.getValue();
                        if (goodsDetailsInfo != null) {
                            // For example, medicines at 1.5 with quantity 10 and at 2.0 with
                            // quantity 5 give a subtotal of 25.0.
                            price = price + goodsDetailsInfo.getRetailPrice() * goodsDetailsInfo.getAppOpenNum();
                        }
                    }
                }
            }
            // The processing fee counts only when the checked button and the stored type agree, so
            // a stored type 2 choice adds nothing while type 1 is checked.
            ProcessBean processBean = OpenPerscriptionBean.getInstance().getProcessmMdicineMap().get(typeMedicine);
            if (processBean != null) {
                if (rg_process.getCheckedRadioButtonId() == R.id.rb_process_g && processBean.getProcessType() == 1) {
                    ingredientsPrice = (processBean.getPrice() * processBean.getNum());
                }
                if (rg_process.getCheckedRadioButtonId() == R.id.rb_process_w && processBean.getProcessType() == 2) {
                    ingredientsPrice = (processBean.getPrice() * processBean.getNum());
                }

            }
            //购买总价格：药品总价*数量+饮片总价
            double setOneMedineList = index;
            // Continuing the example with index 3 and a fee of 10.0 times 2: 25.0 times 3 plus
            // 20.0 shows 95.00.
            tv_price.setText("" + APPUtil.formatDouble((price * setOneMedineList) + ingredientsPrice, 2));
        } else {
            tv_price.setText("0.00");
        }

        // Posted after every recompute; this popup's own handler ignores code 510.
        APPUtil.post(new EventCenter(510));
    }

    /**
     * Id of the medicine being edited. Set when a list item is tapped and read when a 509 event or
     * a picker choice arrives.
     */
    String changeNumMedineID;

    /**
     * Handles quantity changes posted as event 509: when its data string is empty, the event's
     * position value becomes the new quantity of the medicine being edited.
     */
    @Subscribe
    public void onEventMainThread(EventCenter eventCenter) {
        if (eventCenter != null) {
            // This popup posts 510 from initCarView, so returning here keeps its own recompute
            // from being handled again.
            if (eventCenter.getEventCode() == 510) {
                return;
            }
            if (eventCenter.getEventCode() == 509) {
                // A 509 event with no medicine being edited is ignored.
                if (TextUtils.isEmpty(changeNumMedineID)) {
                    return;
                }
                String s = (String) eventCenter.getData();
                int num = eventCenter.getEventPosition();
                if (TextUtils.isEmpty(s)) {
                    MedicineInfo goodsDetailsInfo = OpenPerscriptionBean.getInstance().getOpenMedicine(typeMedicine, changeNumMedineID);
                    goodsDetailsInfo.setAppOpenNum(num);
                }
                // The id is cleared after one change, so a later 509 event cannot alter the same
                // medicine again.
                initListData();
                initCarView();
                changeNumMedineID = "";
            }


        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_check:
                go2Comfirm();
                break;
            case R.id.tv_change_num:

                // Opens the change-count dialog only when isCleck returns true; otherwise a toast
                // asks the doctor to select a medicine.
                if (isCleck()) {
                    ChangeNumDialog dialog = new ChangeNumDialog(mContext);
                    dialog.setTypeMed(typeMedicine);
                    dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                        @Override
                        public void onDismiss(DialogInterface dialogInterface) {
                            // The id is cleared 500 ms after the dialog closes rather than at
                            // once, so it is still set for a 509 event handled just after the
                            // close.
                            tv_price.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    changeNumMedineID = "";
                                }
                            },500);
                        }
                    });
                    dialog.show();
                } else {
                    ToastUtils.showShort(mContext, "请选择需要修改的药品！");
                }

                break;
            case R.id.rl_root:
            case R.id.fl_num:
            case R.id.fl_price:
                dismiss();
                break;
        }
    }

    /**
     * Builds the submission, one list of medicine lines per prescription type, and stops at the
     * first type with no medicines. It then checks that every quantity is whole and decides
     * whether processing must be chosen before validation.
     */
    private void go2Comfirm() {
        HashMap<String, List<PrescriptionInfo.TinstitutionPrescriptionListBean.CommodityParamListBean>> prescriptionMap = new HashMap<>();
        boolean isGyMedicine = false;
        Long orgId = null;
        // Processing can be asked for only when prescribing from a clinic with processing enabled
        // and at least one processing list non-empty.
        if (OpenPerscriptionBean.getInstance().isSelectRoomClinic()) {
            //开医馆处方时候判断是否展示饮片加工
            orgId = OpenPerscriptionBean.getInstance().getSelectClinicOrgId();
            if (1 == OpenPerscriptionBean.getInstance().getIsMedicinalProcess() &&
                    (!OpenPerscriptionBean.getInstance().getgProcessList().isEmpty() ||
                            !OpenPerscriptionBean.getInstance().getwProcessList().isEmpty())) {
                isGyMedicine = true;
            }
        }
        List<MedicineInfo> choiceMedicineInfoList = new ArrayList<>();//用量不是整数的药品
        boolean hasBag = false;
        boolean hasBottle = false;
        boolean hasPiece = false;
        for (TitlePrescriptionBean bean : mTilte) {
            String typeMedicine = bean.getPrescription();
            int mapNum = OpenPerscriptionBean.getInstance().getOpenMedicineListMap(typeMedicine).size();
            // An empty type shows a toast naming that tab and stops the whole submission.
            if (mapNum < 1) {
                ToastUtils.showShort(mContext, "请添加" + bean.getTitle() + "处方相关药品");
                return;
            }
            // dismiss is called once for each type that has medicines.
            dismiss();
            List<PrescriptionInfo.TinstitutionPrescriptionListBean.CommodityParamListBean> paramListBeanList = new ArrayList<>();
            for (MedicineInfo info : OpenPerscriptionBean.getInstance().getOpenMedicineListMap(typeMedicine).values()
            ) {
                PrescriptionInfo.TinstitutionPrescriptionListBean.CommodityParamListBean commodityParamListBean = new PrescriptionInfo.TinstitutionPrescriptionListBean.CommodityParamListBean();
                commodityParamListBean.setMedicineId(info.getMedicinalId());
                commodityParamListBean.setFullName(info.getFullName());
                commodityParamListBean.setMedicineType(info.getTypeName());
                // The quantity is cast to int here, but any fractional quantity is also collected
                // below and blocks submission, so a truncated value is never sent.
                commodityParamListBean.setSaleTotal((int) info.getAppOpenNum());
                paramListBeanList.add(commodityParamListBean);
                if (!APPUtil.isInt(info.getAppOpenNum())) {
                    choiceMedicineInfoList.add(info);
                }
            }
            prescriptionMap.put(typeMedicine, paramListBeanList);
            // A type whose key contains one of these words and has no stored processing choice
            // sets the matching flag for the processing prompt.
            if (typeMedicine.contains("袋装") && OpenPerscriptionBean.getInstance().getProcessmMdicineMap().get(typeMedicine) == null) {
                hasBag = true;
            }
            if (typeMedicine.contains("瓶装") && OpenPerscriptionBean.getInstance().getProcessmMdicineMap().get(typeMedicine) == null) {
                hasBottle = true;
            }
            if (typeMedicine.contains("饮片") && OpenPerscriptionBean.getInstance().getProcessmMdicineMap().get(typeMedicine) == null) {
                hasPiece = true;
            }
        }
        StringBuffer ss = new StringBuffer("");
        // Any fractional quantity lists the medicine names in a dialog and ends the submission
        // without a server call.
        if (!choiceMedicineInfoList.isEmpty()) {
            //用量必须为整数，请修改用量为整数！
            ss.append("下列药品：");
            for (MedicineInfo s : choiceMedicineInfoList
            ) {
                ss.append(s.getFullName());
                ss.append(",");
            }
            ss.append("用量必须为整数，请修改用量为整数！");
            MaterialDialog dialog = APPUtil.getConfirmDialog(mContext, "温馨提示", ss.toString(), new MaterialDialog.SingleButtonCallback() {
                @Override
                public void onClick(MaterialDialog dialog, DialogAction which) {
                    which.equals(DialogAction.POSITIVE);
                }
            });
            dialog.show();
            return;
        }
        // With clinic processing available and at least one type lacking a choice, the doctor
        // picks processing first; that picker's select callback then submits.
        if (isGyMedicine && (hasBag || hasBottle || hasPiece)) {
            showSelectIngredientsProcessBottomPopup(hasBag, hasBottle, hasPiece, prescriptionMap, orgId);
        } else {
            validPrescriptionInfo(prescriptionMap, orgId);
        }
    }

    /**
     * Sends the prescription map and clinic id for validation with a loading dialog shown. An
     * empty reply, or one of 2 characters or fewer, counts as no problems; the popup closes and
     * the host activity finishes.
     */
    private void validPrescriptionInfo(Map prescriptionMap, Long orgId) {
        loadingDialog = APPUtil.getLoadingDialog(mContext, "请稍等", "正在校验...");
        loadingDialog.show();
        HttpUtils.getInstance().validPrescriptionInfo(prescriptionMap, orgId, new BaseObserver<String>((Activity) mContext) {
            @Override
            protected void onHandleSuccess(String baseResponseCodeEntity) {
                // The reply is a JSON object keyed by prescription type. Each value is an array of
                // status entries checked by validStockMedicine.
                if (!TextUtils.isEmpty(baseResponseCodeEntity) && baseResponseCodeEntity.length() > 2) {
                    try {
                        JSONObject obj = new JSONObject(baseResponseCodeEntity);
                        // Reset before the loop so a problem found on an earlier submission does
                        // not block this one.
                        hasInvalidMedicine = false;
                        for (TitlePrescriptionBean bean : mTilte
                        ) {
                            String typeMedicine = bean.getPrescription();
                            String value = obj.optString(typeMedicine);
                            if (!TextUtils.isEmpty(value)) {
                                List<ValidStateMedicineInfo> validStateMedicineInfos = JSON.parseArray(value, ValidStateMedicineInfo.class);
                                validStockMedicine(typeMedicine, validStateMedicineInfos, true);
                            }
                        }
                        // The activity finishes only when no type reported a problem; otherwise
                        // the dialogs from validStockMedicine stay on screen.
                        if (!hasInvalidMedicine) {
                            dismiss();
                            mActivity.finish();
                        }

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                } else {
                    dismiss();
                    mActivity.finish();
                }
            }

            @Override
            protected void onEndNetwork() {
                // Runs when the request ends, on success or failure, so the loading dialog always
                // closes.
                if (loadingDialog != null) {
                    loadingDialog.dismiss();
                }
            }
        });
    }

    /**
     * Sorts one type's status entries by problem and, if any are found, marks the submission
     * invalid and shows one dialog for the type. Several types with problems produce several
     * dialogs.
     */
    private void validStockMedicine(String typeMedicine, List<ValidStateMedicineInfo> validStateMedicineInfos, boolean isDialogShow) {
        //判断库存不足或者不是平台药品且下架的
        List<ValidStateMedicineInfo> lackList = new ArrayList<>();//缺失的
        List<ValidStateMedicineInfo> soldOutList = new ArrayList<>();//下架的
        List<ValidStateMedicineInfo> lackStockList = new ArrayList<>();//药品库存不足
        List<ValidStateMedicineInfo> promptList = new ArrayList<>();//临期的
        // Status -1 means missing, 0 removed from sale and 2 near expiry; any other status is
        // checked against stock.
        for (ValidStateMedicineInfo info : validStateMedicineInfos) {
            if (info.getStatus() == -1) {
                lackList.add(info);
            } else if (info.getStatus() == 0) {
                soldOutList.add(info);
            } else if (info.getStatus() == 2) {
                promptList.add(info);
            } else {
                if (info.getStock() != null) {
                    //按开方场景判断对应机构的库存开关
                    boolean flag = false;
                    // Because && binds tighter than ||, this is three cases: not a clinic and the
                    // org's stock switch is not 1; a clinic with the doctor online and the org
                    // switch not 1; or a clinic with the doctor offline and the clinic's own
                    // switch not 1.
                    if (!OpenPerscriptionBean.getInstance().isSelectRoomClinic() && UserDataUtils.getInstance().getOrgInfo().getOpenStock() != 1 ||
                            OpenPerscriptionBean.getInstance().isSelectRoomClinic() && UserDataUtils.getInstance().isDoctorOnline() && UserDataUtils.getInstance().getOrgInfo().getOpenStock() != 1 ||
                            OpenPerscriptionBean.getInstance().isSelectRoomClinic() && !UserDataUtils.getInstance().isDoctorOnline() && UserDataUtils.getInstance().getOrgInfo().getMedicineCenterRoomClinic().getOpenStock() != 1) {
                        flag = true;
                    }
                    // Short stock means stock of 0 or less, or more opened than in stock; for
                    // example 5 opened against a stock of 3 is short.
                    if (flag && (info.getStock() <= 0 || OpenPerscriptionBean.getInstance().getOpenMedicine(typeMedicine, info.getMedicineId()).getAppOpenNum() > info.getStock())) {
                        lackStockList.add(info);
                    }
                }
            }
        }
        // No problem of any kind leaves hasInvalidMedicine untouched, so another type's result
        // decides.
        if (lackList.isEmpty() && soldOutList.isEmpty() && lackStockList.isEmpty() && promptList.isEmpty()) {
            return;
        }
        hasInvalidMedicine = true;
        // The message names which pharmacy was checked: the user's own, or the shared one when a
        // clinic is selected.
        StringBuffer ss = new StringBuffer("我的药房中");
        if (OpenPerscriptionBean.getInstance().isSelectRoomClinic()) {
            ss = new StringBuffer("共享药房中");
        }
        if (!lackList.isEmpty()) {
            ss.append("没有下列药品：");
            for (ValidStateMedicineInfo s : lackList
            ) {
                ss.append(s.getFullName());
                ss.append(",");
            }
        }
        if (!soldOutList.isEmpty()) {
            for (ValidStateMedicineInfo s : soldOutList
            ) {
                ss.append(s.getFullName());
                ss.append(",");
            }
            ss.append("已下架，");
        }
        if (!lackStockList.isEmpty()) {
            for (ValidStateMedicineInfo s : lackStockList
            ) {
                ss.append(s.getFullName());
                ss.append(",");
            }
            ss.append("库存不足，在医药箱内标橙色，");
        }
        if (!promptList.isEmpty()) {
            for (ValidStateMedicineInfo s : promptList
            ) {
                ss.append(s.getFullName());
                ss.append(",");
            }
            ss.append("为临期药品，");
        }
        // Every call passes true, so the message always ends by saying the prescription cannot be
        // issued.
        if (isDialogShow) {
            ss.append("不可开处方！");
        }
        MaterialDialog dialog = APPUtil.getConfirmDialog(mContext, "温馨提示", ss.toString(), new MaterialDialog.SingleButtonCallback() {
            @Override
            public void onClick(MaterialDialog dialog, DialogAction which) {
                which.equals(DialogAction.POSITIVE);
            }
        });
        dialog.show();
    }


    /**
     * Creates the list adapter over the shared list, binds each row by medicine type and routes
     * row button taps to the edit helpers.
     */
    public void initRV() {
        recyclerView = findViewById(R.id.rv_medicine);
        (mAdapter = new BaseAdapter<MedicineInfo, BaseViewHolder>(R.layout.item_change_per_med, list) {
            @Override
            protected void convert(BaseViewHolder helper, MedicineInfo item) {
                double nun = item.getAppOpenNum();
                // Whole quantities show without decimals, so 3.0 shows as 3 while 2.5 shows as
                // 2.5.
                helper.setText(R.id.tv_nun, APPUtil.isInt(nun) ? (int) nun + "" : nun + "");
                View ll_pinci = helper.getView(R.id.ll_pinci);
                ll_pinci.setVisibility(View.GONE);
                View ll_usage_one = helper.getView(R.id.ll_usage_one);
                ll_usage_one.setVisibility(View.GONE);
                helper.getView(R.id.ll_company).setVisibility(View.GONE);
                helper.getView(R.id.tv_usage).setVisibility(View.VISIBLE);
                String name = item.getFullName();
                String guige = " [" + item.getEquivalent() + item.getWeightUnit() + "/" + item.getUnit() + "]";
                double price = item.getRetailPrice();
                // Defaults: the unit is 袋 when missing and the usage is 未知 when missing; the
                // branches below may replace both.
                String unit = TextUtils.isEmpty(item.getUnit()) ? "袋" : item.getUnit();
                String usage = TextUtils.isEmpty(item.getMedicineUsage()) ? "未知" : item.getMedicineUsage();
                // A course item uses its course name and course price and shows no spec or unit.
                if (!TextUtils.isEmpty(item.getCourseName())) {
                    name = item.getCourseName();
                    price = item.getPrice();
                    guige = "";
                    unit = "";
                } else if (APPUtil.getString(mContext, R.string.string77).equals(item.getTypeName()) || "输液".equals(item.getTypeName())) {
                    //西药
                    price = item.getRetailPrice();
                    unit = TextUtils.isEmpty(item.getPackUnit()) ? "盒" : item.getPackUnit();//盒装单位
                    // Rows with split status 1 are sold by their smallest unit (盒 if missing);
                    // otherwise by the pack unit, which also defaults to 盒.
                    unit = (1 == item.getSplitStatus()) ? ((!TextUtils.isEmpty(item.getUnit())) ? item.getUnit() : "盒") : unit;//如果拆零则单位为最小单位
                    helper.getView(R.id.tv_usage).setVisibility(View.GONE);
                    ll_pinci.setVisibility(View.VISIBLE);
                    helper.setText(R.id.tv_pinci, !TextUtils.isEmpty(item.getDdds()) ? item.getDdds() : "未知");
                    helper.setText(R.id.tv_nun_one, "" + item.getEquivalent());
                    helper.setText(R.id.tv_unit_one, "" + item.getUnit());
                    helper.setText(R.id.tv_usage_one, usage);
                    ll_usage_one.setVisibility(View.VISIBLE);
                    guige = "";

                } else if (APPUtil.getString(mContext, R.string.m_tepy_pingzuang).equals(item.getTypeName())) {
                    //饮片--平装
                    guige = " [" + item.getEquivalent() + item.getWeightUnit() + "/" + item.getNetWeight() + item.getWeightUnit() + "]";
                    price = item.getRetailPrice();
                    unit = TextUtils.isEmpty(item.getUnit()) ? "克" : item.getUnit();
                }
                // This type drops the spec text whatever branch ran above.
                if (APPUtil.getString(mContext, R.string.string92).equals(item.getTypeName())) {
                    guige = "";
                }

                helper.setText(R.id.tv_name, name);
                helper.setText(R.id.tv_type, guige);
                helper.setText(R.id.tv_price, "¥" + APPUtil.formatDouble(price, 2));
                helper.setText(R.id.tv_unit, unit);
                helper.setText(R.id.tv_usage, usage);
                // Registering these child ids is what routes their taps to the item child listener
                // below.
                helper.addOnClickListener(R.id.minus_one);
                helper.addOnClickListener(R.id.add_one);
                helper.addOnClickListener(R.id.tv_pinci);
                helper.addOnClickListener(R.id.tv_usage);
                helper.addOnClickListener(R.id.tv_usage_one);
                helper.addOnClickListener(R.id.minus);
                helper.addOnClickListener(R.id.add);
                helper.addOnClickListener(R.id.iv_del);
                helper.addOnClickListener(R.id.ll_time);
                helper.addOnClickListener(R.id.tv_scph);
                helper.addOnClickListener(R.id.tv_nun);
                helper.addOnClickListener(R.id.ll_item_root);
            }
        }).setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter helper, View view, int positon) {
                // A repeat tap within the 400 ms that APPUtil.isDoubleClick checks is ignored.
                if (APPUtil.isDoubleClick(400)) {
                    return;
                }
                MedicineInfo item = (MedicineInfo) mAdapter.getItem(positon);
                String medicineId = item.getMedicinalId();
                // Record the tapped item before the switch, so the change-count dialog, the 509
                // handler and the option picker all act on this row.
                changeNumMedineID=medicineId;
                changeItemPosition = positon;
                switch (view.getId()) {
                    case R.id.minus_one:
                        changeEquivalent(false, medicineId, positon);
                        break;
                    case R.id.add_one:
                        changeEquivalent(true, medicineId, positon);
                        break;
                    case R.id.tv_nun:
                        // The dialog starts from the quantity cast to int, so a fractional
                        // quantity starts from its whole part.
                        ChangeNumDialog dialog = new ChangeNumDialog(mContext);
                        dialog.setNum((int) item.getAppOpenNum());
                        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                            @Override
                            public void onDismiss(DialogInterface dialogInterface) {
                                tv_price.postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        changeNumMedineID = "";
                                    }
                                },500);
                            }
                        });
                        dialog.show();
                        break;
                    // Removes the row and its stored data, then reprices the footer.
                    case R.id.iv_del:
                        deletItem(positon, medicineId);
                        initCarView();
                        break;
                    case R.id.minus:
                        changeCarView(false, medicineId, positon);
                        initCarView();
                        break;
                    case R.id.add:
                        changeCarView(true, medicineId, positon);
                        initCarView();
                        break;
                    // Per-item frequency and usage share one picker; selectTypeFunc tells
                    // onPopupItemClick which field to write.
                    case R.id.tv_pinci:
                        selectTypeFunc = 2;
                        showSelectTypeBottomPopup("用药频次", pinciList, item.getDdds());
                        break;
                    case R.id.tv_usage:
                    case R.id.tv_usage_one:
                        selectTypeFunc = 3;
                        showSelectTypeBottomPopup("用法", usageList, item.getMedicineUsage());
                        break;
                }
                mAdapter.notifyItemChanged(positon);

            }
        });
        // Gives the adapter the app's empty-list view, shown when a type has no medicines.
        APPUtil.onBindEmptyView(mContext, mAdapter);
        LinearLayoutManager manager1 = new LinearLayoutManager(mContext);
        manager1.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(manager1);
        recyclerView.addItemDecoration(new DeflateItemDecoration(1, 1, APPUtil.getColor(mContext, R.color.gray_bg_t)));
        recyclerView.setAdapter(mAdapter);
        mAdapter.notifyDataSetChanged();
        LinearLayoutManager manager = new LinearLayoutManager(mContext);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(manager);
    }

    /**
     * Removes the medicine from the adapter, the type's map and its stored count, then posts 508
     * with the id.
     */
    private void deletItem(int position, String medicineId) {
        mAdapter.remove(position);
        OpenPerscriptionBean.getInstance().getOpenMedicineListMap(typeMedicine).remove(medicineId);
        OpenPerscriptionBean.getInstance().removeOpenMedicineNum(typeMedicine, medicineId);
        APPUtil.post(new EventCenter(508, medicineId));
    }

    /**
     * 改变某个药品的剂量
     * @param flag false代表减少，true代表增加
     */
    private void changeEquivalent(boolean flag, String medicineId, int positon) {
        MedicineInfo medicineInfo = OpenPerscriptionBean.getInstance().getOpenMedicine(typeMedicine, medicineId);
        int equivalent = medicineInfo.getEquivalent();
        if (flag) {
            int finalEquivalent = (equivalent >= 1) ? ((equivalent) + 1) : 1;
            medicineInfo.setEquivalent(finalEquivalent);
        } else {
            int finalEquivalent = ((equivalent - 1) >= 1) ? (equivalent - 1) : 1;
            medicineInfo.setEquivalent(finalEquivalent);
        }
        // A negative position reloads the whole list instead of one row.
        if (positon < 0) {
            initListData();
        } else {
            mAdapter.notifyItemChanged(positon);
        }


    }

    /**
     * 改变某个药品在购物车中的数量，减到0时移除
     * @param flag false代表减少，true代表增加
     */
    private void changeCarView(boolean flag, String medicineId, int positon) {
        MedicineInfo medicineInfo = OpenPerscriptionBean.getInstance().getOpenMedicine(typeMedicine, medicineId);
        int appOpenNum = (int) medicineInfo.getAppOpenNum();
        if (flag) {
            int finalAppOpenNum = (appOpenNum >= 1) ? ((appOpenNum) + 1) : 1;
            medicineInfo.setAppOpenNum(finalAppOpenNum);
        } else {
            medicineInfo.setAppOpenNum((appOpenNum - 1));
            if (appOpenNum - 1 < 1) {
                deletItem(positon, medicineId);
                return;
            }
        }
        if (positon < 0) {
            initListData();
        } else {
            mAdapter.notifyItemChanged(positon);
        }


    }

    /**
     * The picker is created once. With an empty option list (not loaded yet) nothing opens, and
     * selectTypeFunc keeps the value just set.
     */
    private void showSelectTypeBottomPopup(String string, List<TypeInfo> list, String selectString) {
        if (selectTypeLocatedPopup == null) {
            selectTypeLocatedPopup = new SelectTypeBottomPopup(mContext);
            selectTypeLocatedPopup.setOnItemClickListener(this);
        }
        if (list.size() > 0) {
            selectTypeLocatedPopup.setDate(list);
            selectTypeLocatedPopup.setTitle(string);
            selectTypeLocatedPopup.setSelectItem(selectString);
            selectTypeLocatedPopup.showPopupWindow();
        }

    }


    /**
     * Writes the chosen option according to selectTypeFunc. Mode 1 saves it as the prescription's
     * use day; modes 2 and 3 set the frequency or usage on the stored medicine and on the row at
     * changeItemPosition.
     */
    @Override
    public void onPopupItemClick(int postion, TypeInfo item) {

        if (selectTypeFunc == 1) {
            tv_pingci_nun.setText(item.getOptionName());
            OpenPerscriptionBean.getInstance().getOpenMedicineExtrasInfo(typeMedicine).setUseDay(item.getOptionName());

        } else if (selectTypeFunc == 2) {
            // changeNumMedineID must still hold the tapped medicine here; the option picker does
            // not clear it.
            MedicineInfo medicineInfo = OpenPerscriptionBean.getInstance().getOpenMedicine(typeMedicine, changeNumMedineID);
            medicineInfo.setDdds(item.getOptionName());
            if (changeItemPosition < 0) {
                initListData();
            } else {
                // The row's own item is updated as well as the looked-up medicine before that row
                // is redrawn.
                MedicineInfo medicineInfo1 = (MedicineInfo) mAdapter.getItem(changeItemPosition);
                medicineInfo1.setDdds(item.getOptionName());
                mAdapter.notifyItemChanged(changeItemPosition);
            }

        } else if (selectTypeFunc == 3) {
            MedicineInfo medicineInfo = OpenPerscriptionBean.getInstance().getOpenMedicine(typeMedicine, changeNumMedineID);
            medicineInfo.setMedicineUsage(item.getOptionName());
            if (changeItemPosition < 0) {
                initListData();
            } else {
                MedicineInfo medicineInfo1 = (MedicineInfo) mAdapter.getItem(changeItemPosition);
                medicineInfo1.setMedicineUsage(item.getOptionName());
                mAdapter.notifyItemChanged(changeItemPosition);
            }
        }

    }

    /**
     * 显示动画效果
     */
    @Override
    protected Animation onCreateShowAnimation() {
        // Slides the sheet up from its height offset of 1 to 0 over 500 ms.
        return getTranslateVerticalAnimation(1, 0, 500);
    }

    /**
     * 隐藏动画
     */
    @Override
    protected Animation onCreateDismissAnimation() {
        // Slides the sheet back down from 0 to 1 over the same 500 ms.
        return getTranslateVerticalAnimation(0, 1, 500);
    }

    private boolean isCleck() {
        return false;
    }

}
