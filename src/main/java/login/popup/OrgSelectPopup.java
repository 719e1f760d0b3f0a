/*
 * Centered popup that lists organizations in a RecyclerView and reports the one the user picks.
 * The adapter is built once on the orgList instance, and setOrgList refills that same list. A tap
 * on a row's child view stores its position as the selection. The complete button hands the
 * selected OrgInfo to the registered callback, or shows a toast while nothing is selected, and the
 * popup does not dismiss itself.
 */
package login.popup;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.animation.Animation;
import android.widget.Button;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lanvilix.wenzt.R;
import com.lanvilix.zhenlian.module.login.OrgSelectAdapter;
import com.lanvilix.zhenlian.module.my.bean.OrgInfo;

import java.util.ArrayList;
import java.util.List;

import app.util2.AppUtils2;
import app.util2.ToastUtils;

import razerdp.basepopup.BasePopupWindow;

public class OrgSelectPopup extends BasePopupWindow implements View.OnClickListener {

    private Button completeButton;
    private RecyclerView orgRecyclerView;
    public OrgSelectAdapter orgAdapter;
    /**
     * The adapter keeps this exact list, so it must be changed in place, never reassigned.
     */
    public ArrayList<OrgInfo> orgList = new ArrayList<>();
    public OnCompleteCallback completeCallback;

    public interface OnCompleteCallback {
        void onOrgSelected(OrgInfo orgInfo);
    }

    public OrgSelectPopup(Context context) {
        super(context);
        setPopupGravity(Gravity.CENTER);

        // Views are looked up in the content created by onCreateContentView from popup_org_select.
        completeButton = (Button) findViewById(R.id.btn_Compelete);
        orgRecyclerView = (RecyclerView) findViewById(R.id.rv_live);
        orgAdapter = new OrgSelectAdapter(R.layout.item_org_select, orgList);
        orgAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                orgAdapter.setSelectedIndex(position);
            }
        });
        AppUtils2.setEmptyView(getContext(), orgAdapter);
        orgRecyclerView.setLayoutManager(new LinearLayoutManager(context));
        orgRecyclerView.setAdapter(orgAdapter);
        orgAdapter.notifyDataSetChanged();
        bindListeners();
    }

    public void setCompleteCallback(OnCompleteCallback callback) {
        completeCallback = callback;
    }

    /**
     * Refills the list the adapter was built on, keeping the same instance so the adapter reads
     * the new items.
     */
    public void setOrgList(List<OrgInfo> orgBeans) {
        orgList.clear();
        orgList.addAll(orgBeans);
    }

    private void bindListeners() {
        completeButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.btn_Compelete) {
            // While getSelectedIndex() is negative, only the toast appears and the callback is not
            // called.
            if (orgAdapter.getSelectedIndex() < 0) {
                ToastUtils.showToast(getContext(), "请选择登录机构！");
                return;
            }
            // With no callback registered, a valid selection is simply ignored; the popup stays
            // open either way.
            if (completeCallback != null) {
                completeCallback.onOrgSelected(orgAdapter.getItem(orgAdapter.getSelectedIndex()));
            }

        }
    }

    @Override
    public View onCreateContentView() {
        return createPopupById(R.layout.popup_org_select);
    }

    @Override
    public Animation onCreateShowAnimation() {
        return getDefaultScaleAnimation();
    }

    @Override
    public Animation onCreateDismissAnimation() {
        return getDefaultScaleAnimation(false);
    }
}
