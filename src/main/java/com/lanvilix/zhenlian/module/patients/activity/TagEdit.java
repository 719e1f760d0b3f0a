/*
 * Edits an existing tag: it loads the tag's patients into members, lets the user remove rows in
 * delete mode or add patients picked in NewTag, then saves the name and the final member list.
 * members is the adapter's own list, so each change is followed by a redraw and a refresh of the
 * count in tv_num. When the name has changed, saving renames first and replaces the members only
 * after that succeeds, so the second request always uses the new name.
 */
package com.lanvilix.zhenlian.module.patients.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lanvilix.zhenlian.R;
import com.lanvilix.zhenlian.base.BaseActivity;
import com.lanvilix.zhenlian.module.patients.info.PatientsInfo;
import com.lanvilix.zhenlian.module.patients.widget.TagPatientsDelAdapter;

import java.util.ArrayList;
import java.util.List;

import app.api.ApiRepository;
import app.net.ApiObserver;
import app.util2.ToastUtils;
import qdx.indexbarlayout.IndexLayout;

/**
 * 编辑标签：改名、删除标签，增减标签下的患者（nameTag 为原标签名）
 */
public class TagEdit extends BaseActivity {
    public EditText inputTag;
    public ImageView iv_reduce_member;
    public TextView tv_reduce_member;
    public IndexLayout ilIndex;
    public RecyclerView mRecyclerView;
    public TextView tv_num;

    /**
     * Original tag name from the intent. It keys the load, delete and rename requests, and it is
     * compared with the input to decide whether a rename is needed.
     */
    public String nameTag;
    /**
     * The same instance backs the adapter, so it is cleared and refilled in place and never
     * replaced.
     */
    public List<PatientsInfo> members = new ArrayList<>();
    public TagPatientsDelAdapter adapter;

    @Override
    public int getView() {
        return R.layout.activity_tag_edit;
    }

    @Override
    public Toolbar getToolbar() {
        return null;
    }

    @Override
    public void init() {
        nameTag = getIntent().getStringExtra("nameTag");
        inputTag.setText(nameTag);
        adapter = new TagPatientsDelAdapter(R.layout.item_tag_patient_del, members);
        adapter.setOnItemChildClickListener((a, view, position) -> {
            if (view.getId() == R.id.iv_del) {
                adapter.remove(position);
                // The count is read from members right after the removal, which relies on the
                // adapter working on this same list.
                tv_num.setText(String.valueOf(members.size()));
            }
        });
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mActivity));
        mRecyclerView.setAdapter(adapter);
        ApiRepository.getInstance().loadTagPatients(nameTag, new ApiObserver<List<PatientsInfo>>(mActivity) {
            @Override
            public void onHandleSuccess(List<PatientsInfo> list) {
                // Until this request succeeds, members stays empty; a null list from the server
                // also leaves it empty and shows 0.
                members.clear();
                if (list != null) {
                    members.addAll(list);
                }
                adapter.notifyDataSetChanged();
                tv_num.setText(String.valueOf(members.size()));
            }
        });
    }

    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.cleartext:
                inputTag.setText("");
                break;
            case R.id.iv_reduce_member:
            case R.id.tv_reduce_member:
                adapter.setDeleteMode(!adapter.isDeleteMode());
                adapter.notifyDataSetChanged();
                break;
            case R.id.tv_add_member:
                Intent intent = new Intent(this, NewTag.class);
                // The picked patient comes back to onActivityResult under request code 102.
                intent.putExtra("function", 2);
                startActivityForResult(intent, 102);
                break;
            case R.id.tv_delete_tag:
                ApiRepository.getInstance().deleteTag(nameTag, new ApiObserver<Object>(mActivity) {
                    @Override
                    public void onHandleSuccess(Object o) {
                        // The screen closes only when the deletion succeeds; otherwise it stays
                        // open.
                        setResult(PatientAddTagActivity.REQUEST_TAG_DELETE);
                        finish();
                    }
                });
                break;
            case R.id.savetag:
                save();
                break;
            default:
                break;
        }
    }

    private void save() {
        String newName = inputTag.getText().toString().trim();
        if (TextUtils.isEmpty(newName)) {
            ToastUtils.show(mContext, "请输入标签名称");
            return;
        }
        // userIds follows the current order of members, including patients added from NewTag and
        // leaving out rows removed in delete mode.
        List<Integer> userIds = new ArrayList<>();
        for (PatientsInfo info : members) {
            userIds.add(info.getId());
        }
        // Shared by both branches, so either path sets REQUEST_TAG_SAVE and finishes only after
        // the member list is saved.
        ApiObserver<String> saveUsers = new ApiObserver<String>(mActivity) {
            @Override
            public void onHandleSuccess(String s) {
                setResult(PatientAddTagActivity.REQUEST_TAG_SAVE);
                finish();
            }
        };
        if (newName.equals(nameTag)) {
            ApiRepository.getInstance().saveTagUsers(newName, userIds, saveUsers);
        } else {
            // Rename and save are chained: if the rename fails, saveTagUsers is never sent and the
            // screen stays open. Renaming A to B sends renameTag(A, B), then saveTagUsers(B, ids).
            ApiRepository.getInstance().renameTag(nameTag, newName, new ApiObserver<String>(mActivity) {
                @Override
                public void onHandleSuccess(String s) {
                    ApiRepository.getInstance().saveTagUsers(newName, userIds, saveUsers);
                }
            });
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any result code is accepted as long as data is present. A NewTag closed with back
        // returns no data intent and is skipped.
        if (requestCode == 102 && data != null) {
            List<PatientsInfo> picked = data.getParcelableArrayListExtra("listSelectedPatient");
            if (picked != null) {
                for (PatientsInfo p : picked) {
                    boolean present = false;
                    // A picked patient is skipped when any member has the same id, so picking
                    // someone already in the tag leaves the count unchanged.
                    for (PatientsInfo m : members) {
                        present |= m.getId() == p.getId();
                    }
                    if (!present) {
                        members.add(p);
                    }
                }
                adapter.notifyDataSetChanged();
                tv_num.setText(String.valueOf(members.size()));
            }
        }
    }
}
