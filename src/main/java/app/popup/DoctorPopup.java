/*
 * Bottom popup listing doctors by user name. Tapping a row selects it, delivers it to the listener
 * and dismisses at once. The confirm button delivers whatever `selectedName` points to.
 * `selectedName` is the key for the choice. The row binder records `selectedPosition` for
 * whichever row matches that name. `confirmSelection` re-derives the position from the name when
 * the recorded one is out of range or no longer matches.
 */
package app.popup;

import android.content.Context;
import android.view.View;
import android.view.animation.Animation;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lanvilix.wenzt.R;
import com.lanvilix.zhenlian.base.BaseAdapter;
import com.lanvilix.zhenlian.base.BaseViewHolder;
import com.lanvilix.zhenlian.module.patients.info.DoctorInfo;

import com.lanvilix.zhenlian.rvhelper.DeflateItemDecoration;

import java.util.ArrayList;
import java.util.List;

import app.util2.AppUtils2;
import app.util2.ToastUtils;

import razerdp.basepopup.BasePopupWindow;

public class DoctorPopup extends BasePopupWindow {
    private RecyclerView recyclerView;
    public Context context;
    public BaseAdapter adapter;
    /**
     * The adapter is built on this list, so `setDoctorList` refills it in place rather than
     * replacing it.
     */
    public List<DoctorInfo> doctorList = new ArrayList<>();
    /**
     * Rows are highlighted, and the choice resolved, by comparing each doctor's user name with
     * this value.
     */
    public String selectedName = "";
    /**
     * -1 means no row. It can go stale when the list changes, which is why `confirmSelection`
     * checks it against the name.
     */
    public int selectedPosition = -1;
    private TextView confirmButton;
    private TextView titleText;
    private TextView cancelButton;
    public OnDoctorSelectListener listener;


    public interface OnDoctorSelectListener {
        void onDoctorSelected(DoctorInfo result);
    }

    public void setListener(OnDoctorSelectListener itemClickListener) {
        this.listener = itemClickListener;
    }

    public DoctorPopup(Context context) {
        super(context);
        setAllowDismissWhenTouchOutside(true);
        this.context = context;
        initViews();
    }

    public List<DoctorInfo> getDoctorList() {
        return doctorList;
    }

    public void setDoctorList(List<DoctorInfo> tList) {
        this.doctorList.clear();
        this.doctorList.addAll(tList);
        adapter.notifyDataSetChanged();
    }

    private void initViews() {
        confirmButton = (TextView) findViewById(R.id.tv_confirm);
        titleText = (TextView) findViewById(R.id.tv_title);
        cancelButton = (TextView) findViewById(R.id.tv_cancel);

        // Default title; callers can replace it through `setTitle`.
        setTitle("开方人");

        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });

        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                DoctorPopup.this.confirmSelection();
            }
        });

        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));

        adapter = new BaseAdapter<DoctorInfo, BaseViewHolder>(R.layout.item_select, doctorList) {

            @Override
            public void convert(BaseViewHolder helper, DoctorInfo item) {
                String itemSupplierOrgName = item.getUserName();
                TextView titleView = (TextView) helper.getView(R.id.tv_num);

                titleView.setText(itemSupplierOrgName);
                //判断是否是选中的
                if (itemSupplierOrgName.equals(selectedName)) {
                    // The position is recorded while rows bind; confirm looks it up by name when
                    // it no longer matches.
                    selectedPosition = helper.getAdapterPosition();
                    titleView.setTextColor(AppUtils2.getColor2(mContext, R.color.main_color));
                    helper.getView(R.id.iv_chose).setVisibility(View.VISIBLE);
                } else {
                    titleView.setTextColor(AppUtils2.getColor2(mContext, R.color.text_color_333));
                    helper.getView(R.id.iv_chose).setVisibility(View.INVISIBLE);
                }

                // Registering the root view is what routes row taps to the child-click listener
                // below.
                helper.addOnClickListener(R.id.ll_item_root);
            }
        };
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                switch (view.getId()) {
                    case R.id.ll_item_root:
                        // A row tap records both position and name, and repaints so the check mark
                        // moves.
                        selectedPosition = position;
                        DoctorInfo item = (DoctorInfo) adapter.getItem(position);
                        selectedName = item.getUserName();
                        adapter.notifyDataSetChanged();
                        if (listener != null) {
                            // The listener is optional on this path. The popup closes whether or
                            // not a listener is set.
                            listener.onDoctorSelected(item);
                        }
                        dismiss();
                        break;
                    default:
                        break;
                }
            }
        });
        recyclerView.addItemDecoration(new DeflateItemDecoration(
                1, 1, AppUtils2.getColor2(context, R.color.gray_bg_t)));
        AppUtils2.setEmptyView(context, adapter);
        recyclerView.setAdapter(adapter);
    }

    private void confirmSelection() {
        // The position is trusted only if it is in range and its row still carries `selectedName`.
        // Otherwise a linear search takes the first row with that name. For example, with rows [A,
        // B, C], name "C" and a stale position 0, the search yields 2.
        if (selectedPosition < 0 || selectedPosition >= doctorList.size()
                || !doctorList.get(selectedPosition).getUserName().equals(selectedName)) {
            selectedPosition = -1;
            for (int i = 0; i < doctorList.size(); i++) {
                if (doctorList.get(i).getUserName().equals(selectedName)) {
                    selectedPosition = i;
                    break;
                }
            }
        }
        if (selectedPosition >= 0) {
            DoctorInfo bean = (DoctorInfo) adapter.getItem(selectedPosition);
            listener.onDoctorSelected(bean);
            dismiss();
        } else {
            // No row carries the selected name, so a toast asks the user to choose and the popup
            // stays open.
            ToastUtils.show(context, "请选择");
        }
    }

    @Override
    public Animation onCreateShowAnimation() {
        // Slides in from one popup-height below over 500 ms; dismissal runs the reverse.
        return getTranslateVerticalAnimation(1f, 0f, 500);
    }

    @Override
    public Animation onCreateDismissAnimation() {
        return getTranslateVerticalAnimation(0f, 1f, 500);
    }

    @Override
    public View onCreateContentView() {
        return createPopupById(R.layout.view_popup_bottom_select);
    }


    public void setTitle(String title) {
        titleText.setText(title);
    }

    public void setSelectedName(String mExpressName) {
        // The rebind triggered here is what updates `selectedPosition` through `convert`.
        selectedName = mExpressName;
        adapter.notifyDataSetChanged();
    }
}
