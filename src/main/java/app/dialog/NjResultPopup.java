/*
 * Centred dialog that shows one result detail as a title and four text fields and closes on its
 * confirm button. The constructor inflates the content into the base dialog and keeps the four
 * TextViews. showDetail fills them from a detail bean and shows the dialog, so it needs the
 * constructor to have run first.
 */
package app.dialog;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.lanvilix.wenzt.R;
import com.lanvilix.zhenlian.module.my.bean.NJDetailBean;

import app.popup2.BaseDialog;

public class NjResultPopup extends BaseDialog {
    public TextView tvCompany;
    public TextView tvService;
    public TextView tvResultPrice;
    public TextView tvAnalysis;

    public NjResultPopup(Context context) {
        super(context);
        initView();
        setGravityCenter();
    }

    @Override
    public void initView() {
        super.initView();
        // The layout is inflated without a parent and then handed to the base dialog through
        // addSubView.
        View view = LayoutInflater.from(context).inflate(R.layout.view_nj14, null);
        tvCompany = view.findViewById(R.id.tv_gs);
        tvService = view.findViewById(R.id.tv_ckfw);
        tvResultPrice = view.findViewById(R.id.tv_csjg);
        tvAnalysis = view.findViewById(R.id.tv_jgfx);
        addSubView(view);
        // The confirm button reads "知道了", and onConfirm only dismisses.
        okButton.setText("知道了");
    }

    public void showDetail(NJDetailBean.DataBean.DetailDataBean detailDataBean) {
        // The title is the bean's cname followed by " 结果分析".
        setTitle(detailDataBean.getCname() + " 结果分析");
        tvCompany.setText(detailDataBean.getCategory_desc());
        tvService.setText(detailDataBean.getStandard_value());
        tvResultPrice.setText(detailDataBean.getRecord_detail_value());
        tvAnalysis.setText(detailDataBean.getDetail_value_desc());
        show();
    }

    @Override
    public void onConfirm() {
        dismiss();
    }
}
