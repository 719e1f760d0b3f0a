/*
 * Collects a patient's diagnosis, the chosen prescription categories and symptom pictures, submits
 * them, and then hands off to prescribing. initView builds the picture grid and the category tabs.
 * initData fills the patient fields from the fragment arguments, starts asynchronous dictionary
 * loads and builds one shared option popup that fills bingshi, zhenduanmessage and yizhu, with
 * targetTab recording which field it serves. When pictures still need uploading, openPrescription
 * first uploads them one at a time through a Handler-posted runnable, which calls it again with
 * uploadDone set. That second call posts the diagnosis and fills the OpenPerscriptionBean
 * singleton before the host PrescriptionActivity shows prescriptions. Checking the fuzhen visit
 * type fetches the patient's last record so chosen fields and prescriptions can be copied back.
 */
package com.lanvilix.zhenlian.module.patients.widget;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.tools.PictureFileUtils;
import com.lanvilix.zhenlian.R;
import com.lanvilix.zhenlian.application.SampleApplication;
import com.lanvilix.zhenlian.module.my.bean.OrgInfo;
import com.lanvilix.zhenlian.module.patients.activity.PrescriptionActivity;
import com.lanvilix.zhenlian.module.patients.bean.BodyParameterDinagnosis;
import com.lanvilix.zhenlian.module.patients.bean.BodyParameterRecordList;
import com.lanvilix.zhenlian.module.patients.bean.OpenPerscriptionBean;
import com.lanvilix.zhenlian.module.patients.bean.PrescriptionInfo;
import com.lanvilix.zhenlian.module.patients.bean.TitlePrescriptionBean;
import com.lanvilix.zhenlian.module.patients.info.MedicineInfo;
import com.lanvilix.zhenlian.module.patients.info.ParseStep1;
import com.lanvilix.zhenlian.module.patients.info.PatientsInfo;
import com.lanvilix.zhenlian.module.patients.info.RecordInfo;
import com.lanvilix.zhenlian.module.patients.info.RecordMedicineInfo;
import com.lanvilix.zhenlian.module.patients.info.RecordMedicineResultBean;
import com.lanvilix.zhenlian.module.patients.info.TypeInfo;
import com.lanvilix.zhenlian.rvhelper.FlowLayoutManager;
import com.lanvilix.zhenlian.utils.http.bean.BaseErrorBean;
import com.lanvilix.zhenlian.utils.view.WheelPickerLayout;

import app.study.PicturePickerAdapter;
import app.api.ApiRepository;
import app.net.ApiObserver;
import com.lanvilix.zhenlian.base.BaseFragment;
import app.dialog2.LastRecordPopup;
import app.dialog2.WithChildDialog;
import app.popup.BottomSelectPopup;
import app.session.UserManager;
import app.util2.AppUtils2;
import app.util2.DataCacheLoader;
import app.util2.JsonUtils;
import app.util2.OssUploader;
import app.util2.PhotoPicker;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import com.tbruyelle.rxpermissions2.RxPermissions;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

/**
 * Receives callbacks from four components: onCancel/onSubmit from the onset-date wheel picker,
 * focus changes from three EditTexts, onItemSelected from the keshi BottomSelectPopup, and
 * onComplete2 from the last-record popup.
 */
public class DiseaseFragment extends BaseFragment implements WheelPickerLayout.PickerClickListener,View.OnFocusChangeListener, BottomSelectPopup.OnItemSelectListener,LastRecordPopup.CompleteListener{





    /**
     * Visit-type group. checkInput rejects submission while no button is checked (id -1),
     * openPrescription turns the checked id into presMode, and checking fuzhen starts
     * loadLastRecord.
     */
    @BindView(R.id.typejiuzheng)
    public RadioGroup typejiuzheng;

    @BindView(R.id.yizu)
    public RelativeLayout yizu;

    /**
     * Made INVISIBLE in initData. openPrescription sends pregnant = 1 only when rb_with_child is
     * checked, and showWithChildDialog can set either button.
     */
    @BindView(R.id.rg_with_child)
    public RadioGroup rg_with_child;

    /**
     * Gaining focus or a click shows the treatment list (the zhenduanb target) in the option
     * popup. It is also the anchor view togglePopupWindow shows the popup against.
     */
    @BindView(R.id.yizhu)
    public EditText yizhu;
    @BindView(R.id.yizhuline)
    public ImageView yizhuline;

    @BindView(R.id.et_name)
    public TextView et_name;
    @BindView(R.id.tv_sex)
    public TextView tv_sex;

    @BindView(R.id.changyongf)
    public LinearLayout changyongf;
    @BindView(R.id.changyongfline)
    public ImageView changyongfline;

    /**
     * Toggles the visibility of the chufmc row and its divider line together.
     */
    @BindView(R.id.s_set_cyf)
    public Switch s_set_cyf;

    /**
     * When checked at submit time, the diagnosis body gets secrecy = 1; otherwise it gets 0.
     */
    @BindView(R.id.s_set_bm)
    public Switch s_set_bm;

    /**
     * Read from the "patientinfo" argument in initData. Later code (submit, loadLastRecord)
     * dereferences it without checks, so the argument must be present.
     */
    private PatientsInfo patientInfo;

    @BindView(R.id.chufmc)
    public LinearLayout chufmc;
    @BindView(R.id.chufmcline)
    public ImageView chufmcline;
    @BindView(R.id.et_cf_name)
    public EditText et_cf_name;
    @BindView(R.id.keshiline)
    public ImageView keshiline;

    /**
     * Seven category beans are created in initPrescriptionTabs, but only pack, bottle, decoction
     * and pill go into titleList. Their order gives tab positions 0 to 3, which
     * loadRecordPrescriptions relies on when it re-checks tabs by medicine type.
     */
    public TitlePrescriptionBean packBean;
    public TitlePrescriptionBean bottleBean;
    public TitlePrescriptionBean pillBean;
    public TitlePrescriptionBean decoctionBean;
    public TitlePrescriptionBean plasterBean;
    public TitlePrescriptionBean treatmentBean;
    public TitlePrescriptionBean infusionBean;

    @Override
    protected boolean isBindEventBusHere() {
        return false;
    }

    /**
     * Three-column grid that shows titleList through titleAdapter.
     */
    @BindView(R.id.recyclerView)
    public RecyclerView tabRecyclerView;
    /**
     * titleList is the tab adapter's data. selectedTitles and selectedTypes are rebuilt from the
     * checked tabs by collectSelectedTitles on every checkInput.
     */
    public List<TitlePrescriptionBean> titleList = new ArrayList<>();
    public List<TitlePrescriptionBean> selectedTitles = new ArrayList<>();
    /**
     * Each selected prescription name is followed by a comma, e.g. two tabs give "A,B,".
     * openPrescription strips the final comma for medicineType.
     */
    public StringBuffer selectedTypes=new StringBuffer();


    /**
     * Holds jiuzhet, zhenduanb or bingshib, whichever list showOptions last loaded. The option
     * click listener uses it to pick the field that receives the text: jiuzhet goes to bingshi,
     * zhenduanb to yizhu, bingshib to zhenduanmessage.
     */
    public int targetTab = 0;
    @Override
    protected int getContentViewLayoutID() {
        return R.layout.fragment_disease;
    }

    /**
     * Builds the picture grid and the category tabs; initDefaults has an empty body.
     */
    @Override
    public void initView() {
        initDefaults();
        initPictureList();
        initPrescriptionTabs();
    }

    @Override
    public void onResume() {

        super.onResume();

    }

    private void initDefaults(){

    }



    /**
     * Replaced by a fresh instance in resetPrescriptionTabs and refreshPrescriptionTabs. Its
     * checkedStates maps a tab position to whether that tab is selected.
     */
    public TitlePerscriptionAdapter titleAdapter;


    @BindView(R.id.ll_content)
    public LinearLayout ll_content;

    /**
     * keshiList and reasonList are filled by asynchronous dictionary callbacks, so they can still
     * be empty when the user first taps a field.
     */
    public List<TypeInfo> keshiList =new ArrayList<>();
    public List<TypeInfo> reasonList =new ArrayList<>();
    /**
     * Full disease-name list that filterDiagnosisOptions searches; quickItems holds its first
     * entries.
     */
    public List<String> diseaseNames=new ArrayList<>();
    /**
     * lastInput is the zhenduanmessage text captured before each change.
     */
    public CharSequence lastInput = "我是一条初始垃圾数据";
    /**
     * changeChar is the tail text last typed into zhenduanmessage. filterDiagnosisOptions compares
     * new input against it and resets it to this same initial sentence after merging.
     */
    public CharSequence changeChar = "我是一条初始垃圾数据";
    /**
     * Fills the patient fields, then starts four dictionary loads whose callbacks fill the lists
     * later. initPopupWindow must run before initOptionAdapter, which installs the adapter on the
     * popupRecyclerView it creates. initListeners relies on popupWindow too, since its touch and
     * focus handlers call isShowing.
     */
    @Override
    public void initData() {
        patientInfo = getArguments().getParcelable("patientinfo");

        et_name.setText(patientInfo.getUserName());
        guominshi.setText(patientInfo.getAllergy());
        tv_sex.setText(patientInfo.getSex());


        rg_with_child.setVisibility(View.INVISIBLE);
        if("女".equals(patientInfo.getSex())){
        }

        // Each loader clears its list before adding, so a repeated callback replaces the contents
        // rather than appending.
        loadTreatmentOptions("illness_treatment");
        loadReasonOptions("illness_reason");
        loadDiseaseNames();
        loadKeshiOptions("prescription_keshi");

        initPopupWindow();
        initOptionAdapter();
        initListeners();
    }


    /**
     * Runs on every zhenduanmessage change and acts only when text was added (count > 0) at
     * position 0 or without removing anything. If the added part contains the previously typed
     * changeChar, it rebuilds the text so changeChar is not doubled. Otherwise it records the new
     * tail as changeChar and shows disease names containing it in the popup.
     */
    private void filterDiagnosisOptions(final CharSequence s, final int start, final int before, final int count){

        String oldStr;

        if ((start==0||before==0)&&count>0) {
            // Takes the text from the change point to the end. When start is 0 this is the whole
            // field.
            CharSequence changeSequence = s.subSequence(start, s.length());
            if(TextUtils.isEmpty(String.valueOf(changeSequence).trim())){
                return;
            }
            // Returns when fewer characters arrived than were replaced, which keeps begin no
            // greater than end in substring(before, count) below.
            if(count < before){
                return;
            }
            // Takes the characters between the replaced length and the inserted length. For
            // example, start 0, before 2, count 5 takes characters 2 to 4 of the new text.
            String addStr = String.valueOf(changeSequence).substring(before, count);
            if (addStr.contains(changeChar) && before!=0) {
                // Merge case. oldStr is the first before characters of the field. The last
                // changeChar.length() characters are cut from it and addStr is appended. For
                // example, oldStr "xy" plus a two-character changeChar "ab" in "xyab" leaves "xy",
                // then addStr follows.
                String editStr = zhenduanmessage.getText().toString();
                oldStr = editStr.substring(0, before);
                AppUtils2.logLongMessage("lll输入中", " oldStr:" + oldStr + " addStr: " + addStr + " changeChar: " + changeChar);
                try {
                    String orgStr = oldStr.substring(0, oldStr.length()-changeChar.length());
                    String trimStr = orgStr + addStr;
                    // changeChar is reset before setText because setText fires this watcher again
                    // with start 0. The nested call then compares against the reset value instead
                    // of re-merging.
                    changeChar = "我是一条初始垃圾数据";
                    zhenduanmessage.setText(trimStr);
                } catch (StringIndexOutOfBoundsException e1) {
                    changeChar = "我是一条初始垃圾数据";
                }
            } else {
                changeChar = changeSequence;
                if (diseaseNames.size()>0) {
                    List<TypeInfo> tempList = new ArrayList<>();
                    // Scans diseaseNames in order and inserts each match at index 0, so the popup
                    // lists matches in reverse order. The size check runs before each name, so at
                    // most 41 matches are kept.
                    for (int i = 0; i < diseaseNames.size(); i++) {
                        if(tempList.size()>40) break;
                        String diseaseName = diseaseNames.get(i);
                        if (diseaseName.contains(changeChar)) {
                            tempList.add(0,new TypeInfo(diseaseName));
                        }
                    }
                    // With no matches, the popup keeps whatever list it showed before.
                    if (tempList.size()>0) {

                        filteredItems.clear();
                        filteredItems.addAll(tempList);
                        yizhuAdapter.setNewData(filteredItems);
                        yizhuAdapter.notifyDataSetChanged();
                    }
                }
            }
        }

    }

    /**
     * A choice of 1 checks rb_with_child; any other value checks rb_with_child_no.
     */
    private void showWithChildDialog() {
        WithChildDialog mChangeWithChildDialog= new WithChildDialog(context);
        mChangeWithChildDialog.setChoiceListener(new WithChildDialog.ChoiceListener() {
            @Override
            public void onChoice(int type) {
                if (type==1){
                    rg_with_child.check(R.id.rb_with_child);
                }else {
                    rg_with_child.check(R.id.rb_with_child_no);
                }
            }

        });
        mChangeWithChildDialog.show();
    }

    private void initListeners() {
        // The changyongf row starts hidden; no listener in this class shows it again.
        changyongf.setVisibility(View.GONE);
        s_set_cyf.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked){
                    chufmc.setVisibility(View.VISIBLE);
                    changyongfline.setVisibility(View.VISIBLE);
                }else {
                    chufmc.setVisibility(View.GONE);
                    changyongfline.setVisibility(View.GONE);
                }
            }
        });

        // Only fuzhen reacts. Checking chuzhen or jizhen changes nothing until submit.
        typejiuzheng.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch (checkedId) {
                    case R.id.fuzhen:
                        loadLastRecord();
                        break;
                }
            }
        });

        // While the option popup is showing, the first touch on ll_content only dismisses it and
        // is consumed (returns true). Later touches reach the content normally.
        ll_content.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (popupWindow.isShowing()){
                    popupWindow.dismiss();
                    return true;
                }
                return false;
            }
        });

        // All three fields share onFocusChange, which opens or closes the option popup.
        bingshi.setOnFocusChangeListener(this);
        zhenduanmessage.setOnFocusChangeListener(this);
        yizhu.setOnFocusChangeListener(this);

        bingshi.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // keep the cursor at the end unless text was only deleted
                if (before <= 0 || count != 0) {
                    bingshi.setSelection(s.length());
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        yizhu.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Same cursor rule as the bingshi watcher, applied to yizhu.
                if (before <= 0 || count != 0) {
                    yizhu.setSelection(s.length());
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        zhenduanmessage.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                AppUtils2.logLongMessage("lll输入前", "开始输入 " + s + " start: " + start + " count: " + count + " after: " + after);
                // Stores the text as it was before the change.
                lastInput = s;
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                AppUtils2.logLongMessage("lll输入中", "文字变化 " + s + " start: " + start + " before: " + before + " count: " + count);
                if (before <= 0 || count != 0) {
                    zhenduanmessage.setSelection(s.length());
                }
                // Filtering runs after the cursor move for every change, including deletions.
                // filterDiagnosisOptions ignores those because count is 0.
                filterDiagnosisOptions(s,start,before,count);
            }

            @Override
            public void afterTextChanged(Editable s) {
                AppUtils2.logLongMessage("lll输入后", "输入结束");
            }
        });

    }

    /**
     * Gaining focus is handled like a click on that view, which shows its option list, unless the
     * popup is already up; in that case the current list stays. Losing focus dismisses a showing
     * popup.
     */
    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        AppUtils2.logLongMessage("lll onFocusChange", "hasFocus:" + hasFocus);
        if (hasFocus){
            if (popupWindow.isShowing()){
                return;
            }
            onViewClicked(v);
        }else {
            if (popupWindow.isShowing()){
                popupWindow.dismiss();
            }
        }
    }

    /**
     * One full-width, wrap-height popup shared by the three fields. The lifecycle callbacks below
     * dismiss it on pause, view destruction and destruction.
     */
    public PopupWindow popupWindow;
    public RecyclerView popupRecyclerView;

    public TextView popupCloseView;

    /**
     * Inflates the option layout once. popupRecyclerView and the tv_shouqi close view come from
     * that layout and must exist before initOptionAdapter runs.
     */
    private void initPopupWindow() {
        View popplview = getLayoutInflater().inflate(R.layout.view_popup_select, null);
        popupWindow = new PopupWindow(popplview,
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupRecyclerView = popplview.findViewById(R.id.recyclerView);

        popupCloseView = popplview.findViewById(R.id.tv_shouqi);
        popupCloseView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
            }
        });
    }

    /**
     * Dismisses a showing popup; otherwise it posts the show to yizhu's queue. At run time it
     * checks that the activity is alive and that yizhu has a window token, because showAtLocation
     * needs an attached window. The popup is always placed at the top of yizhu's window, whichever
     * field asked for it.
     */
    private void togglePopupWindow(){
        if (popupWindow.isShowing()){
            popupWindow.dismiss();
        }else {
            if (yizhu!=null){
                yizhu.post(new Runnable() {
                    @Override
                    public void run() {
                        if (activity == null || activity.isFinishing()) {
                            return;
                        }
                        if (yizhu != null && yizhu.getWindowToken() != null && yizhu.getRootView() != null) {
                            popupWindow.showAtLocation(yizhu, Gravity.TOP, 0, 0);
                        }
                    }
                });
            }
        }
    }

    @Override
    public void onDestroyView() {
        // The popup is dismissed before the view hierarchy it is attached to goes away.
        if (popupWindow!=null&&popupWindow.isShowing()){
            popupWindow.dismiss();
        }
        super.onDestroyView();
    }

    public List<TypeInfo> treatmentList =new ArrayList<>();
    private void loadTreatmentOptions(String dict_code){
        DataCacheLoader.loadTypeJson(dict_code, activity, new DataCacheLoader.StringCallback(){
            @Override
            public void onJsonLoaded(String jsonStr) {
                List<TypeInfo> tTypeInfoList = JsonUtils.parseList(jsonStr, TypeInfo.class);
                treatmentList.clear();
                treatmentList.addAll(tTypeInfoList);
            }
        });
    }
    private void loadReasonOptions(String dict_code){
        DataCacheLoader.loadTypeJson(dict_code, activity, new DataCacheLoader.StringCallback(){
            @Override
            public void onJsonLoaded(String jsonStr) {
                List<TypeInfo> tTypeInfoList = JsonUtils.parseList(jsonStr, TypeInfo.class);
                reasonList.clear();
                reasonList.addAll(tTypeInfoList);
            }
        });
    }

    private void loadKeshiOptions(String dict_code){
        DataCacheLoader.loadTypeJson(dict_code, activity, new DataCacheLoader.StringCallback(){
            @Override
            public void onJsonLoaded(String jsonStr) {
                List<TypeInfo> tTypeInfoList = JsonUtils.parseList(jsonStr, TypeInfo.class);
                keshiList.clear();
                keshiList.addAll(tTypeInfoList);
            }
        });
    }
    /**
     * Keeps at most the first 30 names. For example, 12 loaded names give 12 items and 100 give
     * 30. Each name is wrapped in a new TypeInfo right away.
     */
    public List<TypeInfo> quickItems = new ArrayList<>();
    private void loadDiseaseNames(){
        DataCacheLoader.loadDiseaseNames(activity, new DataCacheLoader.ResultCallback<List<String>>() {
            @Override
            public void onLoaded(List<String> data) {
                quickItems.clear();
                diseaseNames.addAll(data);
                List<String> quickNames = diseaseNames.subList(0,Math.min(30, diseaseNames.size()));
                for (int i=0;i<quickNames.size();i++){
                    quickItems.add(new TypeInfo(quickNames.get(i)));
                }
            }
        });
    }

    /**
     * First flips the popup: a showing popup is dismissed, a hidden one is shown. Then it loads
     * the list for the id: reasonList for jiuzhet, treatmentList for zhenduanb, quickItems for
     * bingshib. An empty list returns before targetTab and the recycler visibility change, so the
     * adapter keeps its previous data.
     */
    private void showOptions(int align_bottom_id){
        if (popupWindow.isShowing()){
            popupWindow.dismiss();
        }else {
            togglePopupWindow();
        }
        switch (align_bottom_id){
            case R.id.jiuzhet:
                if (reasonList.size()>0) {
                    yizhuAdapter.setNewData(reasonList);
                }else {
                    return;
                }
                break;
            case R.id.zhenduanb:
                if (treatmentList.size()>0) {
                    yizhuAdapter.setNewData(treatmentList);
                }else {
                    return;
                }
                break;
            case R.id.bingshib:
                if (quickItems.size()>0){
                    yizhuAdapter.setNewData(quickItems);
                }else {
                    return;
                }
                break;
        }
        targetTab = align_bottom_id;
        popupRecyclerView.setVisibility(View.VISIBLE);
    }
    /**
     * Its checkedStates is indexed by list position and flipped on each item-child click.
     */
    private AdapterYizhu yizhuAdapter;

    /**
     * A click on an item flips that position's checked state and redraws the list. applyOption
     * then adds or removes the option text in the field chosen by targetTab. Items flow left to
     * right and wrap through FlowLayoutManager.
     */
    public void initOptionAdapter() {
        yizhuAdapter = new AdapterYizhu(R.layout.item_popup_yizhu,new ArrayList<>());
        yizhuAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                if(yizhuAdapter.checkedStates.get(position)){
                    yizhuAdapter.checkedStates.put(position,false);
                }else {
                    yizhuAdapter.checkedStates.put(position,true);
                }
                yizhuAdapter.notifyDataSetChanged();


                switch (targetTab){
                    case R.id.jiuzhet:
                        applyOption(bingshi,position,yizhuAdapter.getData().get(position));
                        break;
                    case R.id.zhenduanb:
                        applyOption(yizhu, position, yizhuAdapter.getData().get(position));
                        break;
                    case R.id.bingshib:
                        applyOption(zhenduanmessage, position, yizhuAdapter.getData().get(position));
                        break;
                }
            }
        });
        FlowLayoutManager flowLayoutManager = new FlowLayoutManager();
        popupRecyclerView.setLayoutManager(flowLayoutManager);
        //设置布局管理器
        popupRecyclerView.setAdapter(yizhuAdapter);
    }



    @BindView(R.id.bingshi)
    public EditText bingshi;
    @BindView(R.id.zhenduanmessage)
    public EditText zhenduanmessage;
    @BindView(R.id.ll_pic)
    public LinearLayout ll_pic;
    @BindView(R.id.ll_baomi)
    public LinearLayout ll_baomi;
    @BindView(R.id.tv_keshi)
    public TextView tv_keshi;
    @BindView(R.id.timefabing)
    public TextView timefabing;
    @BindView(R.id.tv_kaiyao)
    public TextView tv_kaiyao;
    @BindView(R.id.ll_keshi)
    public LinearLayout ll_keshi;
    @BindView(R.id.guominshi)
    public EditText guominshi;

    public List<TypeInfo> filteredItems = new ArrayList<>();
    /**
     * Checked: appends a space and the option name, so an empty field becomes " name". Unchecked:
     * removes every occurrence of the name and trims. For example, unchecking "B" from "A B" gives
     * "A". Any longer text containing the name loses that part as well. setText here fires the
     * field's watcher, and for zhenduanmessage that runs filterDiagnosisOptions.
     */
    private void applyOption(EditText editText, int position, TypeInfo typeInfo){
        if(yizhuAdapter.checkedStates.get(position)){
            editText.setText(editText.getText().toString().concat(" ").concat(typeInfo.getOptionName()));
        }else {
            if (editText.getText().toString().contains(typeInfo.getOptionName())) {
                editText.setText(editText.getText().toString().replace(typeInfo.getOptionName(),"").trim());
            }
        }
    }

    /**
     * Called by ButterKnife for clicks and by onFocusChange for focus. yizhuclick and yizhu both
     * open the treatment list, and zhenduanmessage opens the quick disease names.
     */
    @OnClick({R.id.bingshi,R.id.tv_kaiyao,R.id.tv_keshi,R.id.timefabing,R.id.yizhuclick,R.id.yizhu,R.id.zhenduanmessage})
    public void onViewClicked(View view) {
        switch (view.getId()) {

            case R.id.bingshi:
                showOptions(R.id.jiuzhet);
                break;
            case R.id.timefabing:
                // The date picker always opens at the current time, not at the date already in
                // timefabing.
                showDatePicker(System.currentTimeMillis());
                break;
            case R.id.tv_keshi:
                showKeshiPopup();
                break;
            case R.id.tv_kaiyao:
                openPrescription();
                break;
            case R.id.yizhuclick:
                showOptions(R.id.zhenduanb);
                break;

            case R.id.yizhu:
                showOptions(R.id.zhenduanb);
                break;
            case R.id.zhenduanmessage:
                showOptions(R.id.bingshib);
                break;
            default:
                break;
        }
    }
    /**
     * When uploadDone is false, it resets the upload position and URL buffer and starts the upload
     * chain. When that chain finishes it calls this method again with uploadDone true. The submit
     * branch builds the diagnosis body from the form. checkInput runs on both passes, and each
     * pass rebuilds selectedTitles and selectedTypes from the current tabs.
     */
    private void openPrescription() {
        if (!checkInput()){
            return;
        }
        // checkInput has already rejected an unchecked group. A checked id other than the three
        // listed leaves presMode empty.
        String presMode = "";
        if(typejiuzheng.getCheckedRadioButtonId()==R.id.chuzhen){
            presMode = "初诊";
        }else if(typejiuzheng.getCheckedRadioButtonId()==R.id.fuzhen){
            presMode = "复诊";
        }else if(typejiuzheng.getCheckedRadioButtonId()==R.id.jizhen){
            presMode = "急诊";
        }

        int pregnant = 0;
        if(this.rg_with_child.getCheckedRadioButtonId()==R.id.rb_with_child){
            pregnant = 1;
        }

        int secrecy = 0;
        if (s_set_bm.isChecked()){
            secrecy = 1;//隐私保护
        }

        // A blank keshi or date is sent as null rather than as an empty string.
        String keshi=tv_keshi.getText().toString().trim();
        if(TextUtils.isEmpty(keshi)){
            keshi=null;
        }

        String illnessDate=timefabing.getText().toString().trim();
        if(TextUtils.isEmpty(illnessDate)){
            illnessDate=null;
        }else {
            // A fixed time of day is appended to the date text, so the server receives a date-time
            // string.
            illnessDate=illnessDate.concat(" 10:20:30");
        }

        // uploadDone is reset by resetUploadState or when new pictures are picked. While it stays
        // true, later submits skip uploading and reuse the URLs collected in imageUrls.
        if(uploadDone){
            showLoading();
            BodyParameterDinagnosis mBodyParameterDinagnosis = new BodyParameterDinagnosis(
                    selectedTypes.toString(),
                    patientInfo.getUserName(),patientInfo.getSex(),patientInfo.getBirthday(),patientInfo.getPhone(),bingshi.getText().toString().trim(),
                    guominshi.getText().toString().trim(),
                    illnessDate,
                    presMode,zhenduanmessage.getText().toString().trim(),yizhu.getText().toString().trim());
            mBodyParameterDinagnosis.pregnant = pregnant;
            mBodyParameterDinagnosis.keshi = keshi;
            mBodyParameterDinagnosis.patientUserId = patientInfo.getId();
            mBodyParameterDinagnosis.patientAddress=patientInfo.getAddress();
            // Comma-joined uploaded URLs with a trailing comma, e.g. two files give "u1,u2,". The
            // value is empty when no pictures were chosen.
            mBodyParameterDinagnosis.symptomPic=imageUrls.toString();
            // Drops the trailing comma. checkInput guaranteed at least one selected tab, so the
            // buffer holds at least one comma.
            String medicineType = selectedTypes.substring(0,selectedTypes.length()-1);
            // The shared OpenPerscriptionBean receives keshi, name, reason, result and the chosen
            // categories before the request is sent, so it holds them whether or not the request
            // succeeds.
            OpenPerscriptionBean.getInstance().getPrescriptionInfo().getTinstitutionPatient().setKeshi(mBodyParameterDinagnosis.keshi);
            OpenPerscriptionBean.getInstance().getPrescriptionInfo().getTinstitutionPatient().setPatientUserName(mBodyParameterDinagnosis.patientUserName);
            OpenPerscriptionBean.getInstance().getPrescriptionInfo().getTinstitutionPatient().setIllnessReason(mBodyParameterDinagnosis.illnessReason);
            OpenPerscriptionBean.getInstance().getPrescriptionInfo().getTinstitutionPatient().setIllnessResult(mBodyParameterDinagnosis.illnessResult);
            OpenPerscriptionBean.getInstance().setTitlePrescriptionList(selectedTitles);
            OpenPerscriptionBean.getInstance().setMedicineType(medicineType);
            // With a room clinic selected, the shared-organisation id, name and phone come from
            // the user's organisation info.
            if (OpenPerscriptionBean.getInstance().isSelectRoomClinic()){
                mBodyParameterDinagnosis.sharedOrgId = UserManager.getInstance().getOrgInfo().getMedicineCenterRoomClinic().getId();
                mBodyParameterDinagnosis.sharedOrgName = UserManager.getInstance().getOrgInfo().getMedicineCenterRoomClinic().getOrgName();
                mBodyParameterDinagnosis.sharedOrgPhone = UserManager.getInstance().getOrgInfo().getMedicineCenterRoomClinic().getPhone();
            }
            mBodyParameterDinagnosis.orgId = UserManager.getInstance().getOrgInfo().getId();
            mBodyParameterDinagnosis.secrecy = secrecy;
            ApiRepository.getInstance().submitDiagnosis(mBodyParameterDinagnosis,new ApiObserver<ParseStep1>(activity) {
                @Override
                public void onHandleSuccess(ParseStep1 step1Info) {
                    // On success, builds fresh medicine, quantity and extras maps covering only
                    // the selected categories, from what the singleton already holds for each. A
                    // null response or one without a patient id returns before any of this and
                    // before navigation.
                    HashMap<String, HashMap<String,MedicineInfo>> openMedicineMap = new HashMap<>();
                    HashMap<String,Double> openMedicineNum=new HashMap<>();
                    HashMap<String, PrescriptionInfo.TinstitutionPrescriptionListBean> openMedicineEntraInfo = new HashMap<>();
                    if (step1Info==null || TextUtils.isEmpty(step1Info.getPatientId())) {
                        return;
                    }
                    for (TitlePrescriptionBean titlePrescriptionBean:selectedTitles) {
                        String prescription = titlePrescriptionBean.getPrescription();
                        HashMap<String, MedicineInfo> openMedicineListMap = OpenPerscriptionBean.getInstance().getOpenMedicineListMap(prescription);
                        //更新openMedicineNum
                        for (Map.Entry<String, MedicineInfo> entry : openMedicineListMap.entrySet()) {
                            // A quantity key is the prescription name joined directly to the
                            // medicine key. For example, prescription P and key K give "PK".
                            openMedicineNum.put(prescription + entry.getKey(),entry.getValue().getAppOpenNum());
                        }
                        openMedicineMap.put(prescription, openMedicineListMap);

                        // Categories with no stored extras get a new entry built from the
                        // prescription name and 1.
                        if(OpenPerscriptionBean.getInstance().getOpenMedicineExtrasInfo(prescription)==null){
                            openMedicineEntraInfo.put(prescription, new PrescriptionInfo.TinstitutionPrescriptionListBean(prescription,1));
                        }else {
                            openMedicineEntraInfo.put(prescription, OpenPerscriptionBean.getInstance().getOpenMedicineExtrasInfo(prescription));
                        }
                    }
                    OpenPerscriptionBean.getInstance().setOpenMedicineExtrasInfo(openMedicineEntraInfo);
                    OpenPerscriptionBean.getInstance().setOpenMedicineNum(openMedicineNum);
                    OpenPerscriptionBean.getInstance().setOpenMedicineMap(openMedicineMap);
                    OpenPerscriptionBean.getInstance().setPatientId(step1Info.getPatientId());

                    //跳转
                    PrescriptionActivity pp = (PrescriptionActivity)activity;
                    pp.showPrescription(selectedTitles);
                }

                // The loading dialog is hidden here, in the observer's onEndNetwork hook, not in
                // onHandleSuccess.
                @Override
                public void onEndNetwork() {
                    super.onEndNetwork();
                    hideLoading();
                }
            });
        }else {
            showLoading();
            uploadIndex = 0;
            imageUrls.setLength(0);
            startUpload();
        }
    }
    /**
     * Created with no Looper argument, so it posts to the thread that constructed the fragment.
     * Every upload step and the failure toast run there, whatever thread the upload callback
     * arrives on.
     */
    public Handler handler = new Handler();
    private void startUpload() {
        // Removing before posting keeps at most one pending run of uploadRunnable.
        handler.removeCallbacks(uploadRunnable);
        handler.post(uploadRunnable);
    }
    public List<String> diseaseCache =new ArrayList<>();
    /**
     * Index into mediaList of the next file to process. Set to 0 by openPrescription before each
     * upload pass.
     */
    public int uploadIndex=0;
    public boolean uploadDone=false;
    /**
     * Called when a new picture selection arrives, so the next submit uploads the new files
     * instead of reusing imageUrls.
     */
    public void resetUploadState(){
        uploadDone=false;
    }
    public StringBuffer imageUrls = new StringBuffer();
    // uploads the selected media one by one, then submits the diagnosis
    public Runnable uploadRunnable = new Runnable() {
        @Override
        public void run() {
            // Reaching the end of mediaList, including an empty list on the first run, marks the
            // upload done and re-enters openPrescription to submit.
            if(uploadIndex == mediaList.size()){
                uploadDone = true;
                openPrescription();
                return;
            }else {
                LocalMedia media = mediaList.get(uploadIndex);
                // The object name is a folder prefix, the user id, "-c-" and the current time
                // formatted by the uploader. The URL recorded on success is built from this same
                // name.
                StringBuffer filename = new StringBuffer();
                filename.append("demo-circle");
                filename.append("/").append(UserManager.getInstance().getUserInfo().getId()).append("-").append("c").append("-").append(OssUploader.getInstance(context).getDateFormat().format(new Date(System.currentTimeMillis())));
                // The mime-type value 2 is the one the item click opens with the video preview.
                // Those files get .mp4; all others get .jpg.
                if (PictureMimeType.getMimeType(media.getMimeType())==2){
                    filename.append(".mp4");
                }else {
                    filename.append(".jpg");
                }
                StringBuffer url = new StringBuffer();
                url.append("http://").append("demo-circle").append(".").append("storage.example").append("/").append(filename);

                String picturePath;
                // Picks the file to upload. A cut but uncompressed file uses the cut path. Any
                // uncompressed file otherwise uses the original path, converted from a content Uri
                // when it does not start with "file". Any compressed file uses the compressed
                // path, e.g. cut and compressed resolves to the compressed path.
                if (media.isCut() && !media.isCompressed()) {
                    picturePath = media.getCutPath();
                } else if (!media.isCompressed() && !(media.isCut() && media.isCompressed())) {
                    picturePath = media.getPath();
                    // resolve content Uri paths to a file path
                    if(!picturePath.startsWith("file")){
                        picturePath = AppUtils2.getRealPathFromUri(context, Uri.parse(media.getPath())) ;
                    }
                } else {
                    picturePath = media.getCompressPath();//压缩过,或者裁剪同时压缩过,以最终压缩过图片为准
                }
                // A path that already starts with "http" is recorded as it is and not uploaded
                // again.
                if (media.getPath().startsWith("http")){
                    imageUrls.append(media.getPath()).append(",");
                    uploadIndex++;
                    startUpload();
                }else {
                    // A file whose path resolves empty is skipped with no URL, so it is left out
                    // of symptomPic.
                    if (TextUtils.isEmpty(picturePath)){
                        uploadIndex++;
                        startUpload();
                    }else {
                        AppUtils2.logLongMessage("oss","url:"+url.toString());
                        // Uploads with the application context. Each success appends the URL and
                        // schedules the next file.
                        OssUploader.getInstance(SampleApplication.getIntance()).upload(picturePath, filename.toString(), new OssUploader.UploadCallback() {
                            @Override
                            public void onSuccess(String callBackData) {
                                imageUrls.append(url).append(",");
                                uploadIndex++;
                                startUpload();
                            }
                            @Override
                            public void onFailure(String code) {
                                // On failure the queue stops at this file, the loading dialog is
                                // closed and the user can submit again.
                                handler.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        hideLoading();
                                        Toast.makeText(activity, "上传失败，请重试", Toast.LENGTH_SHORT).show();
                                    }
                                });
                            }
                        });
                    }
                }

            }

        }
    };


    @Override
    protected void lazyInitData() {

    }


    /**
     * Checks in order: a visit type is chosen, zhenduanmessage is not blank, and at least one
     * category tab is checked. The last check also rebuilds selectedTitles and selectedTypes,
     * which openPrescription reads right after.
     */
    public boolean checkInput() {
        if(typejiuzheng.getCheckedRadioButtonId()==-1){
            Toast.makeText(activity, R.string.string73, Toast.LENGTH_SHORT).show();
            return false;
        }
        if("".equals(zhenduanmessage.getText().toString().trim())){
            Toast.makeText(activity, R.string.string56, Toast.LENGTH_SHORT).show();
            return false;
        }
        if (!collectSelectedTitles()){
            Toast.makeText(activity, R.string.string74, Toast.LENGTH_SHORT).show();
            return false;
        }
        return true;
    }

    /**
     * Clears both selections, then adds the item at every position whose state is true; false or
     * null entries are skipped. For example, states {0:true, 2:true, 3:false} give two titles and
     * "P0,P2,", and the method returns true.
     */
    private boolean collectSelectedTitles(){
        selectedTitles.clear();
        selectedTypes.delete(0,selectedTypes.length());
        boolean have=false;
        for (Map.Entry<Integer, Boolean> entry : titleAdapter.checkedStates.entrySet()) {
            if (entry != null && entry.getValue()!=null && entry.getValue()) {
                TitlePrescriptionBean item = titleAdapter.getItem(entry.getKey());
                selectedTitles.add(item);
                selectedTypes.append(item.getPrescription()).append(",");
                have=true;
            }
        }
        return have;
    }



    private BottomSheetDialog timeDialog;
    private WheelPickerLayout timePicker;
    /**
     * 时间选择
     */
    private void showDatePicker(long time){
        // The dialog and picker are built once. The selectable range runs from a fixed start up to
        // the current time at the first opening. Later openings reuse that range and only call
        // refresh.
        if (timeDialog == null) {
            timeDialog = new BottomSheetDialog(context);
            //底部弹出框实例化
            timePicker = new WheelPickerLayout(context);
            //时间选择器实例化
            //发病日期为当前时间之前的时间
            String currentTime = AppUtils2.formatNow("yyyy-MM-dd HH:mm");
            //设置时间的临界值
            timePicker.initWithRange("2010-01-01 00:00",currentTime,currentTime,0);
            timeDialog.setContentView(timePicker);
            timePicker.setWheelPickerClickListener(this);
            //选择器被点击的监听事件
            timePicker.setTitle("请选择发病日期");
        } else {
            timePicker.refresh();
        }
        // Each opening positions the wheels at the passed time in milliseconds.
        timePicker.setTime(AppUtils2.formatTime("yyyy-MM-dd HH:mm",time));
        timeDialog.show();

    }

    public BottomSelectPopup keshiPopup;
    /**
     * Hides the keyboard and the option popup first. The department popup opens only after
     * keshiList has loaded; with an empty list the tap does nothing. The choice arrives in
     * onItemSelected.
     */
    private void showKeshiPopup() {
        hideKeyboardAndPopup();

        if (keshiPopup == null) {
            keshiPopup = new BottomSelectPopup(context);
            keshiPopup.setListener(this);
        }
        if(keshiList.size() > 0){
            keshiPopup.updateList(keshiList);
            keshiPopup.showPopupWindow();
        }
    }
    public RecordInfo recordInfo;
    public LastRecordPopup recordPopup;
    /**
     * After a record has been loaded once, recordPopup exists and later fuzhen checks reopen it
     * with that same record, without a new request. A null response creates no popup, so the next
     * check requests again.
     */
    private void loadLastRecord() {
        if(recordPopup!=null){
            recordPopup.showPopupWindow();
            return;
        }

        int pid = patientInfo.getId();
        // Only the patient id is filled; the other four request fields are null.
        BodyParameterRecordList bprl=new  BodyParameterRecordList(pid,null,null,null,null);
        ApiRepository.getInstance().getRecordByPatient(pid,bprl, new ApiObserver<RecordInfo>(activity) {
            @Override
            public void onHandleSuccess(RecordInfo recordLastInfo) {
                if (recordLastInfo!=null){
                    recordInfo = recordLastInfo;
                    showRecordPopup(recordLastInfo);

                }
            }

        });
    }
    private void showRecordPopup(RecordInfo recordLastInfo) {
        if (recordPopup==null){
            recordPopup =new LastRecordPopup(context);
            recordPopup.setCompleteListener(this);
        }
        recordPopup.bindRecord(recordLastInfo);
        recordPopup.showPopupWindow();
    }
    /**
     * selectMap maps each offered label to 1 when the user chose it. Each matching label copies
     * one field from recordInfo into the form. The date keeps the record date's first ten
     * characters. The prescription entry passes the shared organisation id, or null when that id
     * is 0, to loadRecordPrescriptions.
     */
    @Override
    public void onComplete2(HashMap<String, Integer> selectMap) {
        for (Map.Entry<String, Integer> selectEntry : selectMap.entrySet()) {
            String key = selectEntry.getKey();
            Integer integer = selectEntry.getValue();

            if (key.equals("发病日期") && integer==1){
                String data= recordInfo.getIllnessDate().substring(0, 10);
                timefabing.setText(data);

                continue;
            }

            if (key.equals("科室") && integer==1){
                tv_keshi.setText(recordInfo.getKeshi());
                continue;
            }
            if (key.equals("主诉") && integer==1){
                bingshi.setText(recordInfo.getIllnessReason());
                continue;
            }
            if (key.equals("诊断信息") && integer==1){
                zhenduanmessage.setText(recordInfo.getIllnessResult());
                continue;
            }
            if (key.equals("处方") && integer==1) {
                Long medicineOrgId = null;
                if (recordInfo.getSharedOrgId() != 0) {
                    medicineOrgId = Long.valueOf(recordInfo.getSharedOrgId());
                }
                loadRecordPrescriptions(recordInfo.getId(), medicineOrgId);
                continue;
            }

        }
    }

    /**
     * Acts only when the current room-clinic selection agrees with the record: selected with a
     * shared organisation, or not selected without one. In any other case nothing happens and no
     * message is shown.
     */
    private void loadRecordPrescriptions(String recordId,Long mthedicineOrgId) {
        if ((OpenPerscriptionBean.getInstance().isSelectRoomClinic() && recordInfo.getSharedOrgId() != 0) ||
                (!OpenPerscriptionBean.getInstance().isSelectRoomClinic() && recordInfo.getSharedOrgId() == 0)) {

            showLoading();
            ApiRepository.getInstance()
                    .getRecordMedicineResultsByOrg(recordId,mthedicineOrgId,new ApiObserver<List<RecordMedicineResultBean>>(activity) {
                        @Override
                        public void onHandleSuccess(List<RecordMedicineResultBean> tList) {
                            hideLoading();
                            if (tList == null || tList.size() <= 0) {
                                return;
                            }
                            List<RecordMedicineResultBean> prescriptionList = tList;
                            if (prescriptionList == null || prescriptionList.isEmpty()) {
                                return;
                            }
                            HashMap<String, HashMap<String, MedicineInfo>> openMedicineMap = new HashMap<>();
                            HashMap<String, Double> openMedicineNum = new HashMap<>();
                            HashMap<String, PrescriptionInfo.TinstitutionPrescriptionListBean> openMedicineEntraInfo = new HashMap<>();
                            // All four tabs are unchecked first. Each of the four medicine-type
                            // labels re-checks the position it has in titleList. A type matching
                            // none of them checks no tab, but its medicines still go into the
                            // maps.
                            titleAdapter.checkedStates.put(0,false);
                            titleAdapter.checkedStates.put(1,false);
                            titleAdapter.checkedStates.put(2,false);
                            titleAdapter.checkedStates.put(3,false);
                            for (RecordMedicineResultBean prescriptionListBean : prescriptionList) {
                                String prescription = prescriptionListBean.getMedicineType();
                                if ("中药颗粒袋装".equals(prescription)) {
                                    titleAdapter.checkedStates.put(0,true);
                                }else  if ("中药颗粒瓶装".equals(prescription)) {
                                    titleAdapter.checkedStates.put(1,true);
                                }else  if ("中药饮片".equals(prescription)) {
                                    titleAdapter.checkedStates.put(2,true);
                                }else  if ("中西成药".equals(prescription)) {
                                    titleAdapter.checkedStates.put(3,true);
                                }
                                titleAdapter.notifyDataSetChanged();
                                HashMap<String, MedicineInfo> openMedicineListMap = new HashMap<>();
                                // Copies each record medicine into a new MedicineInfo with status
                                // 1 and the current time. The map is keyed by medicinal id, so a
                                // repeated serial number keeps the last copy.
                                for (RecordMedicineInfo tMedicineInfo : prescriptionListBean.getDetailList()) {
                                    //添加至openMedicineMap
                                    MedicineInfo medicineInfo = new MedicineInfo();
                                    medicineInfo.setId(tMedicineInfo.getMedicineSerialNo());
                                    medicineInfo.setMedicinalId(tMedicineInfo.getMedicineSerialNo());
                                    medicineInfo.setFullName(tMedicineInfo.getMedicinalName());
                                    medicineInfo.setDdds(tMedicineInfo.getUseDay());
                                    medicineInfo.setManufacturer(tMedicineInfo.getManufacturer());
                                    medicineInfo.setPackUnit(tMedicineInfo.getPackUnit());
                                    medicineInfo.setUnit(tMedicineInfo.getUnit());
                                    medicineInfo.setMedicineUsage(tMedicineInfo.getUsage());
                                    medicineInfo.setUnitNo(tMedicineInfo.getUnitNo());
                                    medicineInfo.setTypeName(tMedicineInfo.getMedicinalType());
                                    medicineInfo.setPurchasePrice(tMedicineInfo.getPurchasePrice());
                                    medicineInfo.setPackPurchasePrice(tMedicineInfo.getPackPurchasePrice());
                                    medicineInfo.setRetailPrice(tMedicineInfo.getRetailPrice());
                                    medicineInfo.setPackRetailPrice(tMedicineInfo.getPackRetailPrice());
                                    medicineInfo.setSellPrice(tMedicineInfo.getPrice());
                                    medicineInfo.setStatus(1);
                                    medicineInfo.setStock(tMedicineInfo.getStock());
                                    medicineInfo.setEquivalent(tMedicineInfo.getEquivalent());
                                    medicineInfo.setWeightUnit(tMedicineInfo.getWeightUnit());
                                    medicineInfo.setNetWeight(tMedicineInfo.getNetWeight());
                                    medicineInfo.setSplitStatus(tMedicineInfo.getSplitStatus());
                                    medicineInfo.setIsShowOpenUnit(tMedicineInfo.getUnitType());
                                    medicineInfo.setAddtime((System.currentTimeMillis()));
                                    // A sale count of 0 becomes 1. For every type except the bag
                                    // granule type, a non-integer count is passed through
                                    // roundByFraction.
                                    double num = tMedicineInfo.getMedicineSaleCount();
                                    if(num==0){
                                        num=1;
                                    }
                                    if (!"中药颗粒袋装".equals(tMedicineInfo.getMedicinalType())) {
                                        //处理小数剂量
                                        if (!AppUtils2.isInteger(num)) {
                                            num = AppUtils2.roundByFraction(num);
                                        }
                                    }
                                    medicineInfo.setAppOpenNum(num);
                                    openMedicineListMap.put(medicineInfo.getMedicinalId(), medicineInfo);
                                }
                                //更新openMedicineNum
                                for (Map.Entry<String, MedicineInfo> entry : openMedicineListMap.entrySet()) {
                                    openMedicineNum.put(prescription + entry.getKey(), entry.getValue().getAppOpenNum());
                                }
                                openMedicineMap.put(prescription, openMedicineListMap);

                                if (OpenPerscriptionBean.getInstance().getOpenMedicineExtrasInfo(prescription) == null) {
                                    openMedicineEntraInfo.put(prescription, new PrescriptionInfo.TinstitutionPrescriptionListBean(prescription, 1));
                                } else {
                                    openMedicineEntraInfo.put(prescription, OpenPerscriptionBean.getInstance().getOpenMedicineExtrasInfo(prescription));
                                }
                            }
                            // The singleton's maps are replaced by maps holding only this record's
                            // categories. Medicines opened earlier for other categories are
                            // dropped.
                            OpenPerscriptionBean.getInstance().setOpenMedicineExtrasInfo(openMedicineEntraInfo);
                            OpenPerscriptionBean.getInstance().setOpenMedicineNum(openMedicineNum);
                            OpenPerscriptionBean.getInstance().setOpenMedicineMap(openMedicineMap);
                        }

                        // Errors close the loading dialog after the observer's default handling.
                        // Success closes it at the start of onHandleSuccess.
                        @Override
                        public void onHandleError(BaseErrorBean t) {
                            super.onHandleError(t);
                            hideLoading();
                        }
                    });
        }
    }




    private void hideKeyboardAndPopup(){
        AppUtils2.hideKeyboard(activity);
        if (popupWindow!=null&&popupWindow.isShowing()){
            popupWindow.dismiss();
        }
    }
    /**
     * Cancelling only closes the dialog; timefabing keeps its text.
     */
    @Override
    public void onCancel() {
        timeDialog.dismiss();
    }

    /**
     * The picked time, in milliseconds, is passed to formatTimestamp as a string, and the result
     * becomes the onset-date text.
     */
    @Override
    public void onSubmit(Long time) {

        timefabing.setText(AppUtils2.formatTimestamp("" + time));
        timeDialog.dismiss();
    }

    /**
     * Four tabs are shown in a three-column grid, so they take two rows. Position 0 starts
     * checked, so one category is selected unless the user unchecks it.
     */
    private void initPrescriptionTabs() {
        packBean = new TitlePrescriptionBean("袋装","袋装",getResources().getString(R.string.string76));
        bottleBean = new TitlePrescriptionBean("瓶装","瓶装",getResources().getString(R.string.string93));
        decoctionBean = new TitlePrescriptionBean("饮片","饮片",getResources().getString(R.string.string92));
        pillBean = new TitlePrescriptionBean("成药","成药",getResources().getString(R.string.string77));
        infusionBean = new TitlePrescriptionBean("输液","输液","输液");
        treatmentBean = new TitlePrescriptionBean("疗程","疗程","疗程");
        plasterBean = new TitlePrescriptionBean("敷贴","敷贴处方","中药敷贴");
        titleList.add(packBean);
        titleList.add(bottleBean);
        titleList.add(decoctionBean);
        titleList.add(pillBean);

        GridLayoutManager manager = new GridLayoutManager(context, 3, RecyclerView.VERTICAL, false);
        tabRecyclerView.setLayoutManager(manager);
        tabRecyclerView.setNestedScrollingEnabled(false);
        titleAdapter = new TitlePerscriptionAdapter(R.layout.item_title_perscription,titleList);
        tabRecyclerView.setAdapter(titleAdapter);
        titleAdapter.checkedStates.put(0,true);
        titleAdapter.notifyDataSetChanged();
    }

    /**
     * Rebuilds titleList with the same four beans and a fresh adapter. Earlier tab choices are
     * lost and only position 0 is checked.
     */
    public void resetPrescriptionTabs(){
        titleList.clear();
        titleList.add(packBean);
        titleList.add(bottleBean);
        titleList.add(decoctionBean);
        titleList.add(pillBean);
        titleAdapter = new TitlePerscriptionAdapter(R.layout.item_title_perscription,titleList);
        tabRecyclerView.setAdapter(titleAdapter);
        titleAdapter.checkedStates.put(0,true);
        titleAdapter.notifyDataSetChanged();
    }

    /**
     * Reads the organisation's room price list without acting on its entries, so titleList keeps
     * its contents. A fresh adapter then resets the selection to position 0.
     */
    public void refreshPrescriptionTabs(){
        List<OrgInfo.MedicineCenterRoomPriceBean> medicineCenterRoomPrice = UserManager.getInstance().getOrgInfo().getMedicineCenterRoomPrice();
        for (OrgInfo.MedicineCenterRoomPriceBean bean:medicineCenterRoomPrice) {
        }
        titleAdapter = new TitlePerscriptionAdapter(R.layout.item_title_perscription,titleList);
        tabRecyclerView.setAdapter(titleAdapter);
        titleAdapter.checkedStates.put(0,true);
        titleAdapter.notifyDataSetChanged();
    }


    /**
     * 图片选择
     */

    private List<LocalMedia> mediaList = new ArrayList<>();
    @BindView(R.id.recycler)
    public RecyclerView recyclerView;
    /**
     * Passed to the picture adapter as its selection limit.
     */
    private int maxPicCount = 9;
    private PicturePickerAdapter pictureAdapter;
    private int pictureStyle;

    /**
     * Sets up a five-column picture grid. A tap previews the item by mime type: 1 image, 2 video,
     * 3 audio. Casting to FragmentActivity is needed by RxPermissions. When storage permission is
     * granted, the picture library's image cache directory is cleared; when denied, a toast is
     * shown.
     */
    private void initPictureList() {
        pictureStyle = R.style.picture_QQ_style;
        GridLayoutManager manager = new GridLayoutManager(context, 5, RecyclerView.VERTICAL, false);

        recyclerView.setLayoutManager(manager);
        recyclerView.setNestedScrollingEnabled(false);
        pictureAdapter = new PicturePickerAdapter(context, pictureListener);
        pictureAdapter.setImages(mediaList);
        pictureAdapter.setMaxSelectNum(maxPicCount);
        recyclerView.setAdapter(pictureAdapter);
        pictureAdapter.setOnItemClickListener(new PicturePickerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position, View v) {
                // Guards the list lookup while no media has been picked.
                if (mediaList.size() > 0) {
                    LocalMedia media = mediaList.get(position);
                    String pictureType = media.getMimeType();
                    int mediaType = PictureMimeType.getMimeType(pictureType);
                    switch (mediaType) {
                        case 1://图片
                            PhotoPicker.previewImages(activity, position, mediaList);
                            break;
                        case 2:
                            PhotoPicker.previewVideo(activity, media);
                            break;
                        case 3:
                            PhotoPicker.playAudio(activity, media);
                            break;
                    }
                }
            }
        });
        RxPermissions permissions = new RxPermissions((FragmentActivity) activity);
        permissions.request(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .subscribe(new Observer<Boolean>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(Boolean aBoolean) {
                        if (aBoolean) {
                            PictureFileUtils.deleteCacheDirFile(context, PictureMimeType.ofImage());
                        } else {
                            Toast.makeText(context, getString(R.string.picture_jurisdiction), Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    /**
     * The add tile opens an image-only picker without forcing the camera. The request code 188 is
     * matched in onActivityResult.
     */
    private PicturePickerAdapter.OnAddPicClickListener pictureListener = new PicturePickerAdapter.OnAddPicClickListener() {
        @Override
        public void onAddPicClick() {
             selectImages();
        }
    };

    private void selectImages(){

        openPictureSelector(PictureMimeType.ofImage(), false);
    }
    private void openPictureSelector(int chooseMode, final boolean isCameraBool){

        // The current mediaList is handed to the picker along with request code 188.
        PhotoPicker.startSelectionWithCamera(this, chooseMode, isCameraBool, mediaList, 188);
    }


    /**
     * Handles only a RESULT_OK result with code 188. The picker result replaces mediaList, and the
     * upload state is reset so the next submit uploads the new set. The adapter then gets the new
     * list.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) {
            data.getExtras();
            if (requestCode == 188) {
                mediaList = PictureSelector.obtainMultipleResult(data);
                resetUploadState();
                for (LocalMedia media : mediaList) {
                    Log.i("图片-----》", media.getPath());
                }
                pictureAdapter.setImages(mediaList);
                pictureAdapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Dismisses the popup here as well, so it does not outlive the fragment.
        if (popupWindow!=null&&popupWindow.isShowing()){
            popupWindow.dismiss();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Pausing closes the popup; it reopens only on a later focus or click.
        if (popupWindow!=null&&popupWindow.isShowing()){
            popupWindow.dismiss();
        }
    }

    /**
     * The chosen department name is written into tv_keshi; the position is not used.
     */
    @Override
    public void onItemSelected(int position, TypeInfo tTypeInfo) {
        tv_keshi.setText(tTypeInfo.getOptionName());


    }
}
