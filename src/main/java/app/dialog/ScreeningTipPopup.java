/*
 * Shows a centered information dialog for disease screening whose body is inflated from view_jbsc,
 * with a single button that only dismisses it.
 */
package app.dialog;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import com.lanvilix.wenzt.R;

import app.popup2.BaseDialog;

public class ScreeningTipPopup extends BaseDialog {
    public ScreeningTipPopup(Context context) {
        super(context);
        initView();
        setGravityCenter();
    }

    @Override
    public void initView() {
        super.initView();
        setTitle("疾病筛查");

        // Inflated with a null parent, so the root layout params from the XML are not applied by
        // the inflater.
        View view = LayoutInflater.from(context).inflate(R.layout.view_jbsc,null);
        addSubView(view);
        okButton.setText("知道了");
    }

    @Override
    public void onConfirm() {
        dismiss();
    }
}
