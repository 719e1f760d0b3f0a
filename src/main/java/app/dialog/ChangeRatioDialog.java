/*
 * Reads one ratio for a batch price change and posts it as event 513, with the ratio as text.
 * Empty text, non-numeric text or a ratio below 1 shows a toast and keeps the dialog open.
 */
package app.dialog;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanvilix.wenzt.R;
import com.lanvilix.zhenlian.module.study.bean.EventCenter;

import java.util.ArrayList;

import app.popup2.BaseDialog;
import app.util2.AppUtils2;
import app.util2.ToastUtils;

public class ChangeRatioDialog extends BaseDialog {
    private TextView titleText;
    private EditText numEdit;
    private ImageView addButton;
    private ImageView minusButton;
    private ArrayList<String> items = null;
    private double ratio = 0;

    public ChangeRatioDialog(Context context) {
        super(context);
        initView();
        setGravityCenter();
    }

    @Override
    public void initView() {
        super.initView();
        setTitle("批量改价");
        View view = LayoutInflater.from(context).inflate(R.layout.view_change_price, null);
        numEdit = view.findViewById(R.id.tv_num);
        addSubView(view);
    }

    @Override
    public void onConfirm() {
        String str = numEdit.getText().toString().trim();
        if ("".equals(str)) {
            ToastUtils.show(context, "请输入要统一修改的比率！");
            return;
        }
        try {
            ratio = Double.parseDouble(str);
        } catch (NumberFormatException e) {
            ToastUtils.show(context, "请输入要统一修改的比率！");
            return;
        }

        //比率最小为1
        if (ratio < 1) {
            ToastUtils.show(context, "统一修改的比率要大于1！");
        } else {
            AppUtils2.postEvent(new EventCenter<>(513, String.valueOf(ratio)));
            dismiss();
        }

    }





}
