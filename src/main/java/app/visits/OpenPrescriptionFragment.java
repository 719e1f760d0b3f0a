/*
 * Shows a patient header and an "add medicine" action that opens the prescription editor for that
 * patient. newInstance packs a function code and a parcelable patient into the arguments. initData
 * reads them back, fills the header and asks the ShopOrderPresenter for the first page.
 * showPrescriptions merges each page the presenter returns into prescriptionList, which is the
 * same list the adapter renders. A tap on the edit label copies the patient into a PatientsInfo
 * and starts PrescriptionActivity for a result.
 */
package app.visits;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;

import app.consult.presenter.ShopOrderPresenter;
import app.image.ImageLoader;
import app.util2.AppUtils2;
import app.util2.ToastUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lanvilix.wenzt.R;
import com.lanvilix.zhenlian.base.BaseAdapter;
import com.lanvilix.zhenlian.base.BaseViewHolder;
import com.lanvilix.zhenlian.module.patients.activity.PrescriptionActivity;
import com.lanvilix.zhenlian.module.patients.info.PatientsInfo;
import com.lanvilix.zhenlian.module.shop.bean.OrderResultBean;
import com.lanvilix.zhenlian.module.visitsonline.PersonalVisitsOnlineActivity;
import com.lanvilix.zhenlian.module.visitsonline.bean.OnlineResultBean;

import java.util.ArrayList;
import java.util.List;

import lib.itkr.comm.mvp.XLazyFragment;

/**
 * Acts as its own click listener; only the edit-medicine label is routed to onClick.
 */
public class OpenPrescriptionFragment extends XLazyFragment<ShopOrderPresenter> implements View.OnClickListener{

    public ImageView avatarView;
    public TextView nameView,phoneView,addressView,medicineLabelView,medicineValueView,editMedicineView;
    public View medicineDividerView,commonPrescriptionDivider,commonMedicineDivider;
    public LinearLayout commonPrescriptionLayout,commonMedicineLayout;

    /**
     * Set from the arguments in initData; onClick reads it again when building the editor payload,
     * so it must be filled before the label can be tapped.
     */
    public OnlineResultBean.ListBean.TpatientUserBean patientBean;
    public BaseAdapter prescriptionAdapter;
    /**
     * Handed to the adapter by reference, so showPrescriptions changes this list in place and then
     * calls notifyDataSetChanged rather than passing a new list.
     */
    public List<OrderResultBean.ListBean> prescriptionList = new ArrayList<>();
    /**
     * The position is stored under "function" and later passed to the presenter as the query type;
     * the patient travels as a Parcelable under "patient".
     */
    public static OpenPrescriptionFragment newInstance(int position, OnlineResultBean.ListBean.TpatientUserBean patient) {
        OpenPrescriptionFragment frg = new OpenPrescriptionFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("function",position);
        bundle.putParcelable("patient",patient);
        frg.setArguments(bundle);
        return frg;
    }
    @Override
    public int getLayoutId() {
        return R.layout.fragment_opan_prescripton;
    }

    @Override
    public ShopOrderPresenter newP() {
        return new ShopOrderPresenter();
    }
    @Override
    public void bindUI(View rootView) {
        super.bindUI(rootView);
        avatarView = rootView.findViewById(R.id.iv_avatar);
        nameView = rootView.findViewById(R.id.tv_name);
        phoneView = rootView.findViewById(R.id.tv_phone);
        addressView = rootView.findViewById(R.id.tv_address);

        medicineLabelView = rootView.findViewById(R.id.yongyaofnagfa);
        medicineValueView = rootView.findViewById(R.id.tv_yongyaofnagfa);
        medicineDividerView = rootView.findViewById(R.id.line_yongyaofnagfa);

        commonPrescriptionLayout = rootView.findViewById(R.id.chufmc);
        commonPrescriptionDivider = rootView.findViewById(R.id.line_chufmc);
        commonMedicineLayout = rootView.findViewById(R.id.ll_changyongfang);
        commonMedicineDivider = rootView.findViewById(R.id.line_changyongfang);
        // This screen hides the medicine-usage row, the common-prescription block and the
        // common-medicine block, along with their dividers and the change link, so only the
        // patient header and the edit label remain.
        medicineLabelView.setVisibility(View.GONE);
        medicineValueView.setVisibility(View.GONE);
        medicineDividerView.setVisibility(View.GONE);
        commonPrescriptionLayout.setVisibility(View.GONE);
        commonPrescriptionDivider.setVisibility(View.GONE);
        commonMedicineLayout.setVisibility(View.GONE);
        commonMedicineDivider.setVisibility(View.GONE);
        rootView.findViewById(R.id.tv_change).setVisibility(View.GONE);
        editMedicineView = rootView.findViewById(R.id.tv_edit_med);
        // The label text is replaced in code, and the click is routed to this fragment's onClick.
        editMedicineView.setText("添加药材");
        editMedicineView.setOnClickListener(this);
    }

    @Override
    public void bindEvent() {
        super.bindEvent();

        // convert binds no fields from the item; it only registers item_content as a clickable
        // child so the child-click listener below receives taps.
        prescriptionAdapter = new BaseAdapter<OrderResultBean.ListBean, BaseViewHolder>(R.layout.item_visits_personal_consilia,prescriptionList) {
            @Override
            public void convert(BaseViewHolder helper, OrderResultBean.ListBean item) {
                helper.addOnClickListener(R.id.item_content);

            }
        };
        AppUtils2.setEmptyView(mActivity, prescriptionAdapter);
        GridLayoutManager layoutManager = new GridLayoutManager(mActivity, 1);
        layoutManager.setOrientation(GridLayoutManager.VERTICAL);
        // A row tap opens PersonalVisitsOnlineActivity with no extras; the clicked position is not
        // used.
        prescriptionAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                if(view.getId() == R.id.item_content){
                    startActivity(new Intent(mActivity, PersonalVisitsOnlineActivity.class));
                }
            }
        });
    }
    /**
     * Defaults to 0 and is overwritten from the "function" argument in initData.
     */
    public int functionType = 0;
    @Override
    public void initData(Bundle savedInstanceState) {
        // The arguments and the patient are dereferenced without null checks, so the fragment has
        // to be created through newInstance with a non-null patient.
        functionType = getArguments().getInt("function",0);
        patientBean = getArguments().getParcelable("patient");
        nameView.setText(patientBean.getUserName());
        phoneView.setText("(本人)");
        // Combines the age derived from the birthday, two spaces, and the raw sex string.
        addressView.setText(AppUtils2.getAgeFromBirthday(patientBean.getBirthday())+"  "+patientBean.getSex());
        if (!TextUtils.isEmpty(patientBean.getAvatar())) {
            ImageLoader.loadUrl(avatarView, patientBean.getAvatar());
        } else {
            // With no avatar URL, a sex of "男" (male) picks the male placeholder; any other value,
            // including null, falls through to the female one.
            if("男".equals(patientBean.getSex())){
                Bitmap bmp = BitmapFactory.decodeResource(getResources(), R.drawable.headmale_doc);
                avatarView.setImageBitmap(bmp);
            }else {
                Bitmap bmp = BitmapFactory.decodeResource(getResources(), R.drawable.headfemale_doc);
                avatarView.setImageBitmap(bmp);

            }

        }
        // The first load is a refresh, so showPrescriptions replaces the list instead of appending
        // to it.
        loadPrescriptions(true);
    }
    public void loadPrescriptions(boolean refreshBool){
        getP().loadOrders(functionType,refreshBool);
    }
    /**
     * A refresh replaces the list. On load-more, if the list already holds total items the end is
     * marked and the page is dropped; for example, 20 held with a total of 20 ends paging, while
     * 10 held with a total of 25 appends the page. A null or empty result clears the list and
     * shows a toast whether or not it was a refresh.
     */
    public void showPrescriptions(OrderResultBean rootBean, boolean refreshBool){
        if (rootBean != null && rootBean.getList() != null && rootBean.getList().size() > 0 ){
            if(refreshBool){
                prescriptionList.clear();
                prescriptionList.addAll(rootBean.getList());
            }else {
                if(prescriptionList.size() >= rootBean.getTotal()){
                    prescriptionAdapter.loadMoreEnd();
                }else {
                    prescriptionList.addAll(rootBean.getList());
                }
            }
            prescriptionAdapter.notifyDataSetChanged();
        }else {
            prescriptionList.clear();
            prescriptionAdapter.notifyDataSetChanged();
            ToastUtils.show(mActivity,"没有查询到相关信息！");
        }
    }
    /**
     * Does nothing in this fragment; there is no refresh layout here whose indicators would need
     * closing.
     */
    public void finishLoading() {

    }
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.tv_edit_med){
            // Only the six fields the editor needs are copied from the online patient bean into
            // the PatientsInfo type that PrescriptionActivity receives.
            PatientsInfo patientInfo = new PatientsInfo();
            patientInfo.setId(patientBean.getId());
            patientInfo.setUserName(patientBean.getUserName());
            patientInfo.setSex(patientBean.getSex());
            patientInfo.setBirthday(patientBean.getBirthday());
            patientInfo.setPhone(patientBean.getPhone());
            patientInfo.setAllergy(patientBean.getAllergy());
             openPrescriptionEditor(patientInfo);
        }
    }

    private void openPrescriptionEditor(PatientsInfo info) {
        Intent intent = new Intent();
            intent.putExtra("patientinfo", info);
            // The flag 1 under "VisitsOnline" and request code 100 go to the editor;
            // onActivityResult here only calls super, so the returned result is not read by this
            // fragment.
            intent.putExtra("VisitsOnline",1);
            startActivityForResult(intent.setClass(mActivity, PrescriptionActivity.class), 100);
    }
}
