/*
 * Centered dialog for editing a storage location number. `setLocationNumber` prefills the field.
 * When confirmed, the dialog reads the trimmed text, passes it to the listener if one is set, and
 * dismisses.
 */
package app.popup;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;

import com.lanvilix.wenzt.R;

import app.popup2.BaseDialog;
import app.util2.ToastUtils;

public class LocationNumberPopup extends BaseDialog {
    /**
     * Last value read from the input; `onConfirm` passes it to the listener.
     */
    private String locationNumber;
    private EditText numberInput;
    private OnLocationConfirmListener confirmListener;

    public interface OnLocationConfirmListener {
        void onLocationConfirmed(String result);
    }

    public void setConfirmListener(OnLocationConfirmListener mDialogComfirmListener) {
        this.confirmListener = mDialogComfirmListener;
    }

    public LocationNumberPopup(Context context) {
        super(context);
        // The input is created here, so `setLocationNumber` works on any constructed dialog.
        initView();
        setGravityCenter();
    }


    @Override
    public void initView() {
        super.initView();
        setTitle("修改库位号");
        View rootView = LayoutInflater.from(context).inflate(R.layout.view_change_location_number, null);
        numberInput =  rootView.findViewById(R.id.et_num);
        addSubView(rootView);
    }

    private void readNumber() {
        // The text is trimmed, so "  A12 " is delivered as "A12".
        if (numberInput.getText() != null && numberInput.getText().toString() != null) {
            locationNumber =numberInput.getText().toString().trim();
        } else {
            ToastUtils.showHint(context, "请输入库位号！");
        }
    }

    @Override
    public void onConfirm() {
        // The dialog closes whether or not a listener is set.
        readNumber();
        if (confirmListener != null) {
            confirmListener.onLocationConfirmed(locationNumber);
        }
        dismiss();
    }

    public void setLocationNumber(String locationNumber) {
        if(numberInput!=null){
            numberInput.setText(locationNumber);
        }
    }
}
