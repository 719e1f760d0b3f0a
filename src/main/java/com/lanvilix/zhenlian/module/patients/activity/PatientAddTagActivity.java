/*
 * Edits one patient's tags. init() reads the patient from the intent and seeds the lower,
 * selected-tag grid from the patient's comma separated tags. It then requests the organisation's
 * tag list for the upper grid, and requests it again on each pull to refresh. Tapping an item in
 * the upper grid toggles that name in both adapters, which keeps the two lists in step. The save
 * button sends the selected names to the server and closes with RESULT_OK on a "true" reply; new
 * tags are added in TagSave.
 */
package com.lanvilix.zhenlian.module.patients.activity;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.api.ApiRepository;
import app.net.ApiObserver;
import app.util2.AppUtils2;
import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.lanvilix.zhenlian.R;
import com.lanvilix.zhenlian.base.BaseActivity;
import com.lanvilix.zhenlian.module.patients.bean.SaveTags;
import com.lanvilix.zhenlian.module.patients.info.PatientsInfo;
import com.lanvilix.zhenlian.module.patients.info.TagInfo;
import com.lanvilix.zhenlian.module.patients.widget.AddTagAdapter;
import com.lanvilix.zhenlian.module.patients.widget.ShowTagAdapter;

import app.session.UserManager;

import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 *  //标签编辑
 *
 */

public class PatientAddTagActivity extends BaseActivity {
    public static final int REQUEST_TAG_EDIT = 101;
    public static final int REQUEST_TAG_SAVE = 102;
    public static final int REQUEST_TAG_ADD = 103;
    public static final int REQUEST_TAG_DELETE = 104;
    public static final int REQUEST_TAG_SELECT = 105;
    @BindView(R.id.taglist)
    public RecyclerView tagList;
    @BindView(R.id.my_taglist)
    public RecyclerView my_taglist;
    @BindView(R.id.refresh)
    public SmartRefreshLayout refresh;

    public List<TagInfo> tagInfos;
    public AddTagAdapter addTagAdapter;
    public ShowTagAdapter showTagAdapter;
    private int editingPosition;

    public PatientsInfo patientInfo;
    @Override
    public int getView() {
        return R.layout.activity_patient_add_tag;
    }

    @Override
    public Toolbar getToolbar() {
        return null;
    }

    @Override
    public void init() {
        // Later steps in init() call patientInfo.getTags() without a null check, so the launching
        // intent must carry a "patientinfo" extra.
        patientInfo = (PatientsInfo) getIntent().getParcelableExtra("patientinfo");

        // Three columns, with rows growing downward; GridLayoutManager extends
        // LinearLayoutManager, which is why it fits this variable type.
        LinearLayoutManager layoutManager = new GridLayoutManager(mActivity, 3);
        layoutManager.setOrientation(RecyclerView.VERTICAL);
        tagList.setLayoutManager(layoutManager);
        addTagAdapter = new AddTagAdapter(R.layout.item_textview_select, new ArrayList<>());
        addTagAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Stays empty when the clicked child is not a LinearLayout; both adapters are then
                // toggled with the empty name.
                String tagName="";
                if(view instanceof LinearLayout)
                {
                     tagName = ((TextView)((LinearLayout) view).findViewById(R.id.tv_num)).getText().toString().trim();
                }
                addTagAdapter.toggleTag(position,tagName);
                // Relies on showTagAdapter, which is created further down in init().
                showTagAdapter.toggleSelect(tagName);
            }
        });
        AppUtils2.setEmptyView(mContext, this.addTagAdapter);
        tagList.setAdapter(addTagAdapter);
        LinearLayoutManager layoutManager1 = new GridLayoutManager(mActivity, 3);
        layoutManager.setOrientation(RecyclerView.VERTICAL);
        my_taglist.setLayoutManager(layoutManager1);


        //tags标签不为空则设置默认标签
        String tags=patientInfo.getTags();
        List<String> mlist =new ArrayList<>();
        if(!TextUtils.isEmpty(tags)){
            // String.split drops trailing empty strings, so the trailing comma that saveTags()
            // writes yields no blank entry.
            String[] strings=tags.split(",");

            List<String> tagsList=Arrays.asList(strings);
            mlist.addAll(tagsList);
        }
        List<String> mtaglist =new ArrayList<>();
        // Example: tags "a, ,b" splits to ["a"," ","b"]; the blank entry is skipped, but the
        // indices stay 0 and 2, so toggleTag receives each tag's position in the split array.
        for (int i=0;i<mlist.size();i++) {
            String tag = mlist.get(i);
            if(!TextUtils.isEmpty(tag) && tag.trim().length()>0) {
                addTagAdapter.toggleTag(i,tag);
                mtaglist.add(tag);
            }
        }

        // Built from the filtered names, so the selected grid starts with the patient's non-blank
        // tags in stored order.
        showTagAdapter = new ShowTagAdapter(R.layout.item_textview_select, mtaglist);
        my_taglist.setAdapter(showTagAdapter);
        refresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                loadTagList();
            }
        });
        loadTagList();
    }

    private void loadTagList() {
        // The tag list is looked up by the signed-in user's organisation id.
        long typecode=UserManager.getInstance().getUserInfo().getOrgId();
        ApiRepository.getInstance().loadJsonByTypecode(typecode,new ApiObserver<JSONArray>(mActivity) {
            @Override
            public void onHandleSuccess(JSONArray data) {
                List<JSONObject> list = new ArrayList<>(1);
                // A null reply leaves the upper grid unchanged; otherwise each JSON object is
                // copied into a new list that replaces the adapter's data.
                if (data != null) {
                    for (int i = 0, count = data.size(); i < count; i++) {
                        list.add(data.getJSONObject(i));
                    }
                    setAddTagList(list);
                }
            }

            @Override
            public void onEndNetwork() {
                super.onEndNetwork();
                finishRefreshing();
            }
        });
    }

    private void finishRefreshing() {
        // The bound view can be null once the activity's views are unbound, so a late network
        // callback returns here.
        if(refresh==null)
            return;
        // SmartRefreshLayout takes a delay in milliseconds; this ends both the refresh state and
        // the load-more state.
        refresh.finishRefresh(1);
        refresh.finishLoadMore(1);
    }

    private void setAddTagList(List<JSONObject> list) {
        addTagAdapter.setNewData(list);
    }

    private void openEditTag(View view, int position) {
        if(view instanceof LinearLayout)
        {
            String name = ((TextView)((LinearLayout) view).findViewById(R.id.name)).getText().toString().trim();
            Intent intent = new Intent(this, TagEdit.class);
            intent.putExtra("nameTag", name);
            startActivityForResult(intent, REQUEST_TAG_EDIT);
        }

    }

    @OnClick({R.id.back, R.id.newtag,R.id.tv_add_tag})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back:
                finish();
            break;
            case R.id.newtag:
                saveTags();
                break;
            case R.id.tv_add_tag:
                // Opens TagSave in add mode, passing this patient in a one-element list as a
                // Serializable extra.
                Intent intent = new Intent(this, TagSave.class);
                intent.putExtra("add_tag", true);
                List<PatientsInfo> patientsInfoList = new ArrayList<>();
                patientsInfoList.add(patientInfo);
                intent.putExtra("selectedPatients", (Serializable) patientsInfoList);
                this.startActivityForResult(intent, REQUEST_TAG_ADD);
            // No break above, so the add-tag case falls through to default, which only breaks.
            default:
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Checks the result code, not the request code, against REQUEST_TAG_ADD, so the list
        // reloads only when the returning screen sets 103 as its result.
        if (resultCode == REQUEST_TAG_ADD)
            loadTagList();
    }

    private void saveTags() {
        // Example: selected names ["a","b"] give tag = {"a","b"} for the request and tags = "a,b,"
        // stored on the patient.
        int size =showTagAdapter.getData().size();
        String tags="";// , separated
        String [] tag=new String[size];
        for (int i=0;i<size;i++) {
            tag[i]= showTagAdapter.getData().get(i);
            tags = tags + showTagAdapter.getData().get(i)+",";
        }

       // The patient object is updated before the server answers, so it holds the new tags
       // whatever the reply.
       patientInfo.setTags(tags);

        final SaveTags saveTags=new SaveTags(tag);
        ApiRepository.getInstance().saveTagsForPlan(patientInfo.getId(),saveTags, new ApiObserver<String>(PatientAddTagActivity.this) {
            @Override
            public void onHandleSuccess(String result) {
                // Only the exact reply "true" closes the screen, returning the launching intent
                // with RESULT_OK; any other reply leaves the screen open.
                if(result.equals("true"))
                {
                setResult(Activity.RESULT_OK,getIntent());
                finish();
                }
            }
        });


    }
}
