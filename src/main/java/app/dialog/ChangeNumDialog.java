/*
 * Asks for a quantity and delivers it to a listener, or, when no listener is set, posts it as
 * event 509 together with typeMed. setCountAndShow seeds both the count and the text field. The
 * plus and minus buttons re-parse the text, then step by 50 when functional is 0 or 3 and by 1
 * otherwise. onConfirm re-reads the text, raises any value at or below zero to 1 with a toast,
 * delivers the result and dismisses.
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

public class ChangeNumDialog extends BaseDialog {
    private TextView titleText;
    private EditText numEdit;
    private ImageView addButton;
    private ImageView minusButton;
    private ArrayList<String> items = null;
    private int count = 10;
    public OnNumChangeListener callback;
    /**
     * Selects the button step: 0 or 3 step by 50, any other value steps by 1; defaults to 1.
     */
    public int functional = 1;
    public String typeMed="";

    public ChangeNumDialog(Context context) {
        super(context);
        initView();
        setGravityCenter();
    }

    public void setFunctional(int f){
        functional = f;
    }

    public void setTypeMed(String typeMed){this.typeMed = typeMed;};
    public void setCountAndShow(int count){
        this.count = count;
        numEdit.setText(""+count);
    }

    @Override
    public void initView() {
        super.initView();
        setTitle("修改数量");
        View view = LayoutInflater.from(context).inflate(R.layout.view_change_num, null);
        numEdit = view.findViewById(R.id.tv_num);
        addButton = view.findViewById(R.id.iv_add);
        addButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View arg0) {
                readNum();
                if (functional == 0 || functional == 3) {
                    count = count + 50;
                    numEdit.setText("" + count);
                } else {
                    count++;
                    numEdit.setText("" + count);
                }
            }
        });
        minusButton = view.findViewById(R.id.iv_jianshao);
        minusButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View arg0) {
                readNum();
                // In 50-step mode a count under 50 drops by only 1, so 120 becomes 70 but 30
                // becomes 29, and 0 becomes -1.
                if (functional == 0 || functional == 3) {
                    if (count >= 50) {
                        count = count - 50;
                    } else {
                        count = count - 1;
                    }
                    numEdit.setText("" + count);

                } else {
                    // In single-step mode a count of 0 or less displays 1 but leaves count
                    // unchanged; the next read picks the 1 up from the text.
                    if (count <= 0) {
                        numEdit.setText("1");
                    } else {
                        count--;
                        numEdit.setText("" + count);
                    }
                }
            }
        });
        addSubView(view);
    }

    @Override
    public void onConfirm() {
        readNum();
        // Counts of 0 or below are raised to 1.
        if (count <= 0) {
            count = 1;
            ToastUtils.show(context, "最少退货数量为1！");
        }
        // The listener takes priority, so exactly one receiver gets the value: the event is posted
        // only when no listener is set.
        if (callback == null) {
            AppUtils2.postEvent(new EventCenter<>(509, typeMed, count));
        }else{
            callback.onNumChanged(count);
        }
        dismiss();
    }

    private void readNum() {
        if (numEdit.getText() != null && numEdit.getText().toString() != null) {
            try {
                // On a parse failure count keeps its previous value, so confirming still delivers
                // the last number that parsed.
                count = Integer.parseInt(numEdit.getText().toString().toString());
            } catch (NumberFormatException e) {
                ToastUtils.show(context, "请输入合法的数量！");
            }
        } else {
            ToastUtils.show(context, "请输入要修改的数量！");
        }
    }

    public void setCallback(OnNumChangeListener callback) {
        this.callback = callback;
    }

    public interface OnNumChangeListener {
        void onNumChanged(int num);
    }
}
