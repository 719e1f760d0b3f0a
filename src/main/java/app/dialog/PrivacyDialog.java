/*
 * Builds the centered consent dialog for the service agreement and privacy policy on top of
 * BaseDialog, filling its body with one TextView in which two bracketed titles are clickable
 * links. Each link opens AgreementAcitivity with its own title and type code, while the rest of
 * the text is plain. The Agree button runs the optional agree listener and then dismisses. The
 * Refuse button runs the base cancel handling and then the optional disagree listener. Listeners
 * can be set after construction, because they are only read when a button is pressed.
 */
package app.dialog;

import android.app.Activity;
import android.content.Context;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lanvilix.wenzt.R;
import com.lanvilix.zhenlian.module.login.AgreementAcitivity;

import app.span.ColorClickSpan;

import app.util3.ScreenUtils;

import app.popup2.BaseDialog;

public class PrivacyDialog extends BaseDialog {

    //文字颜色
    private int textColor;
    public interface OnAgreeListener {
        void onAgree();
    }
    public interface DisagreeListener{
        void onDisagree();
    }
    public OnAgreeListener agreeListener;
    public DisagreeListener disagreeListener;

    public void setAgreeListener(OnAgreeListener clickableAgreementListener) {
        this.agreeListener = clickableAgreementListener;
    }

    public void setDisagreeListener(DisagreeListener clickableDisagreementListener) {
        this.disagreeListener = clickableDisagreementListener;
    }

    public PrivacyDialog(Context context) {
        super(context);
        initView();
        setGravityCenter();
    }

    @Override
    public void initView() {
        super.initView();
        setTitle("服务协议和隐私政策");
        okButton.setText("同意");
        cancelButton.setText("拒绝");
        // textColor must be read here, before the spans below are built, because each
        // ColorClickSpan receives the colour in its constructor.
        textColor = getContext().getResources().getColor(R.color.main_color);

        TextView textView = new TextView(context);
        textView.setTextSize(16f);//设置字体大小
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        textView.setLayoutParams(params);
        textView.setPadding(ScreenUtils.getInstance(context).dpToPx(15), ScreenUtils.getInstance(context).dpToPx(15), ScreenUtils.getInstance(context).dpToPx(15), ScreenUtils.getInstance(context).dpToPx(15));

        // 创建 SpannableStringBuilder 对象，用于拼接文本
        SpannableStringBuilder builder = new SpannableStringBuilder();

        // 设置协议描述文本
        builder.append("        请你务必审慎阅读，充分理解\"服务协议\"和\"隐私政策\"各条款，包括但不限于：为了向你提供内容分享等服务，我们需要收集你的设备信息等个人信息。"
        +"你可以在\"我的\"页面中查看、变更、删除、个人信息并管理你的授权。你可以阅读")
        .append(createServiceAgreementSpan("《服务协议》","服务协议"))
                .append("和")
                .append(createPrivacyPolicySpan("《隐私政策》","隐私政策"))
                .append("了解详细信息。如你同意，请点击\"同意\"开始接受我们的服务。");

        // Without LinkMovementMethod the TextView does not pass taps on to the clickable spans, so
        // both links would do nothing.
        textView.setMovementMethod(LinkMovementMethod.getInstance());
        textView.setText(builder);
        addSubView(textView);

    }

    // 创建服务协议点击Span
    private SpannableString createServiceAgreementSpan(String textStr,String title) {
        SpannableString subjectSpanText = new SpannableString(textStr);
        ColorClickSpan clickableSpan = new ColorClickSpan(textColor) {
            @Override
            public void onClick(View widget) {
                // The context is cast to Activity only at tap time, so the dialog must be built
                // with an Activity context or the tap throws ClassCastException.
                AgreementAcitivity.start((Activity) context, title, 1);
            }
        };
        // The span covers the whole string, for example 0 to 6 for "《服务协议》", and the exclusive
        // flags keep text appended on either side from becoming part of the link.
        subjectSpanText.setSpan(clickableSpan, 0, subjectSpanText.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return subjectSpanText;
    }

    // 创建隐私政策点击Span
    private SpannableString createPrivacyPolicySpan(String textStr,String title) {
        SpannableString subjectSpanText = new SpannableString(textStr);
        ColorClickSpan clickableSpan = new ColorClickSpan(textColor) {
            @Override
            public void onClick(View widget) {
                // Same as the service link except that type code 11 is passed.
                AgreementAcitivity.start((Activity) context, title, 11);
            }
        };
        subjectSpanText.setSpan(clickableSpan, 0, subjectSpanText.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return subjectSpanText;
    }

    @Override
    public void onConfirm() {
        if (agreeListener != null){
            agreeListener.onAgree();
        }
        // The listener runs before dismiss is called.
        dismiss();
    }

    @Override
    public void onCancel() {
        // Unlike onConfirm, no dismiss call is made here; the base onCancel runs first and the
        // disagree listener after it.
        super.onCancel();
        if (disagreeListener != null)
            disagreeListener.onDisagree();
    }
}
