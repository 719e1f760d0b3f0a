/*
 * Shows one prescription for signing review. The fragment reads a mode flag, an entry position and
 * a prescription string from its arguments, binds its views, and asks the presenter to load the
 * prescription. The presenter hands the result back through showSignPrescription, which renders it
 * into the views that bindUI bound. With function 0 the source version is shown and the signature
 * is hidden. Any other value shows the proposal version with a rotated signature image.
 */
package app.visits;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.consult.presenter.SignPrescriptionPresenter;
import app.image.ImageLoader;
import app.util2.AppUtils2;
import app.util2.ToastUtils;

import com.lanvilix.wenzt.R;
import com.lanvilix.zhenlian.module.visitsonline.adapter.PrescriptionDetailsDrugsListAdapter;
import com.lanvilix.zhenlian.module.visitsonline.bean.OrderPrescriptionDetailsEntity;
import com.lanvilix.zhenlian.module.visitsonline.bean.OrderPrescriptionEntity;
import com.lanvilix.zhenlian.module.visitsonline.bean.SignPrescriptionEntity;
import com.lanvilix.zhenlian.module.visitsonline.bean.SourcePrescriptionEntity;

import java.util.List;

import lib.itkr.comm.mvp.XLazyFragment;

public class PrescriptionSignFragment extends XLazyFragment<SignPrescriptionPresenter> {

    /**
     * Mode flag from the arguments: 0 selects the source prescription and hides the signature
     * views, and any other value selects the proposal and shows them.
     */
    private int function;

    private RecyclerView drugsList;
    private PrescriptionDetailsDrugsListAdapter drugsAdapter;
    private OrderPrescriptionEntity orderPrescription;
    /**
     * Stays -1 when the argument is absent; the value 1 suppresses the commission toast in
     * renderPrescription.
     */
    private int where = -1; // 进来位置

    /**
     * Limits the commission toast to one showing per fragment instance, even if the presenter
     * delivers the prescription more than once.
     */
    private boolean hasNotifiedPayment = false;

    /** 使用说明 */
    private RelativeLayout takeUseDescLayout;
    /** 使用说明 */
    private TextView takeUseDescView;
    private TextView applyTimeView;
    private TextView dosageCountView;
    private TextView usageView;
    private TextView frequencyView;

    private LinearLayout signLayout;
    private ImageView signImage;
    private String prescriptionInfo;
    private TextView tvExtra;

    /**
     * Stores the three values in the argument bundle, so they survive fragment recreation; bindUI
     * reads them back by the same keys.
     */
    public static PrescriptionSignFragment newInstance(int function, int where, String prescriptionInfo) {
        PrescriptionSignFragment signFragment = new PrescriptionSignFragment();
        Bundle args = new Bundle();
        args.putInt("function", function);
        args.putInt("where", where);
        args.putString("prescriptionInfo", prescriptionInfo);
        signFragment.setArguments(args);
        return signFragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_prescription_sign;
    }

    @Override
    public SignPrescriptionPresenter newP() {
        return new SignPrescriptionPresenter();
    }

    @Override
    public void bindUI(View rootView) {
        super.bindUI(rootView);

        // The arguments are read here rather than in initData because the visibility of the sign
        // layout below depends on function.
        function = getArguments().getInt("function");
        where = getArguments().getInt("where", -1);
        prescriptionInfo = getArguments().getString("prescriptionInfo","");

        drugsList = rootView.findViewById(R.id.drugs_list);
        // The adapter starts with no data; renderPrescription fills it through setNewData once the
        // presenter answers.
        drugsAdapter = new PrescriptionDetailsDrugsListAdapter(mActivity, R.layout.item_prescription_details, null);
        AppUtils2.setEmptyView(mActivity, drugsAdapter);
        drugsList.setLayoutManager(new LinearLayoutManager(mActivity));
        drugsList.setAdapter(drugsAdapter);

        applyTimeView = rootView.findViewById(R.id.tv_apply_time);
        dosageCountView = rootView.findViewById(R.id.tv_dosage_count);
        usageView = rootView.findViewById(R.id.tv_usage);
        frequencyView = rootView.findViewById(R.id.tv_frequency);

        signLayout = rootView.findViewById(R.id.ll_sign);
        signImage = rootView.findViewById(R.id.iv_sign_img);

        takeUseDescLayout = rootView.findViewById(R.id.ll_take_use_desc);
        takeUseDescView = rootView.findViewById(R.id.tv_take_use_desc);

        if (function == 0) {
            signLayout.setVisibility(View.GONE);
        } else {
            signLayout.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // The presenter receives the raw prescription string, and its result comes back through
        // showSignPrescription.
        getP().loadSignPrescription(prescriptionInfo);
    }

    /**
     * Chooses the version by function: 0 renders getSource(), and anything else renders
     * getProposal(). Both have the SourcePrescriptionEntity type, so one render path serves both.
     */
    public void showSignPrescription(SignPrescriptionEntity signPrescriptionEntity) {
        if (function == 0) {
            SourcePrescriptionEntity sourcePrescriptionEntity = signPrescriptionEntity.getSource();
            renderPrescription(sourcePrescriptionEntity);
        } else {
            SourcePrescriptionEntity proPosalPrescriptionEntity = signPrescriptionEntity.getProposal();
            renderPrescription(proPosalPrescriptionEntity);
        }
    }

    private void renderPrescription(SourcePrescriptionEntity prescriptionInfo) {
        // The usage-description row appears only for the 中药饮片 medicine type. Other types hide the
        // row and clear its text, so an earlier render leaves nothing behind.
        if (prescriptionInfo.getMedicineType().equals("中药饮片")) {
            this.takeUseDescLayout.setVisibility(View.VISIBLE);
            // Only an empty, non-null string becomes "暂无"; any other value, null included, is
            // passed to setText as it is.
            if (prescriptionInfo.getTake() != null && prescriptionInfo.getTake().equals("")) {
                this.takeUseDescView.setText("暂无");
            } else {
                this.takeUseDescView.setText(prescriptionInfo.getTake());
            }
        } else {
            this.takeUseDescLayout.setVisibility(View.GONE);
            this.takeUseDescView.setText("");
        }

        if (function == 0) {
            this.signImage.setVisibility(View.GONE);
        } else {
            ImageLoader.loadUrl(signImage, prescriptionInfo.getSignImg());
            // Rotates the signature a quarter turn counterclockwise about its centre. The pivot
            // comes from the view's current size, which is 0 until the view has been laid out.
            signImage.setPivotX(signImage.getWidth() / 2);
            signImage.setPivotY(signImage.getHeight() / 2);
            signImage.setRotation(-90f);
            this.signImage.setVisibility(View.VISIBLE);
        }

        applyTimeView.setText(prescriptionInfo.getCreateTime());
        // Appending "" turns whatever getSaleTotal returns into a string, so setText always
        // receives text.
        dosageCountView.setText(prescriptionInfo.getSaleTotal() + "");
        // An empty use-day value shows "暂无". The use-day value is written into the view named for
        // frequency.
        frequencyView.setText(prescriptionInfo.getUseDay().equals("") ? "暂无" : prescriptionInfo.getUseDay());

        List<OrderPrescriptionDetailsEntity> prescriptionDetailsList = prescriptionInfo.getDetailList();
        drugsAdapter.setNewData(prescriptionDetailsList);

        // The toast fires only when function is 1, the fragment was not opened from entry 1, and
        // it has not fired before. The flag is set before the toast, so a repeated render skips
        // it.
        if (where != 1 && !hasNotifiedPayment && function == 1) {
            hasNotifiedPayment = true;
            ToastUtils.show(mActivity, "处方已审核,佣金已到账,请注意查收");
        }
    }

}
