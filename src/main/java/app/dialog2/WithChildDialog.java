/*
 * Two-option dialog that reports 1 for the with-child choice or 0 for the without-child choice to
 * its listener, then closes. A tap outside does not close it.
 */
package app.dialog2;

import android.content.Context;
import android.view.View;

import com.lanvilix.wenzt.R;

import com.lanvilix.zhenlian.utils.view.BaseDialog;

/**
 *
 * 带小孩对话框
 *
 */
public class WithChildDialog extends BaseDialog {

	public ChoiceListener listener;
	public Context context;

	public void setChoiceListener(ChoiceListener mOnClickListener) {
		this.listener = mOnClickListener;
	}
	public WithChildDialog(Context context) {
		super(context, R.style.BaseDialog, R.layout.view_change_with_child);

		this.context = context;
		setCanceledOnTouchOutside(false);
		bindClicks();
	}

	/**
	 * 绑定点击事件
	 */
	private void bindClicks() {
		findViewById(R.id.tv_with_child).setOnClickListener(new View.OnClickListener() {   //带小孩
			@Override
			public void onClick(View view) {
				// A listener must be set before either tap; with none, this call throws
				// NullPointerException and the dialog stays open.
				listener.onChoice(1);
				dismiss();
			}
		});
		findViewById(R.id.tv_with_child_no).setOnClickListener(new View.OnClickListener() {	//不带小孩
			@Override
			public void onClick(View view) {
				listener.onChoice(0);
				dismiss();
			}
		});
	}

	/**
	 * 点击回调
	 */
	public interface ChoiceListener {

		void onChoice(int flag);
	}
}
