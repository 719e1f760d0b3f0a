/*
 * Shows an activity's rules (time span, purchase limit and tips) in a popup that closes on an
 * outside touch or on the close icon. The constructor finds the three text views after the
 * superclass has built the content from onCreateContentView, so the setters work any time after
 * construction.
 */
package app.alraria.popup;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.lanvilix.wenzt.R;

import razerdp.basepopup.BasePopupWindow;

/**
 * 商品活动规则：活动时间、限购说明和活动内容
 */
public class ActRulePopup extends BasePopupWindow {

    private final TextView timeView;
    private final TextView limitView;
    private final TextView tipsView;

    public ActRulePopup(Context context) {
        super(context);
        setAllowDismissWhenTouchOutside(true);
        timeView = findViewById(R.id.tv_time);
        limitView = findViewById(R.id.tv_limit);
        tipsView = findViewById(R.id.tv_tips);
        findViewById(R.id.iv_close).setOnClickListener(v -> dismiss());
    }

    @Override
    public View onCreateContentView() {
        return createPopupById(R.layout.popup_act_rule);
    }

    public void setActivityTime(String beginDate, String endDate) {
        // Joins both values with " 至 "; a null argument prints as "null".
        timeView.setText(beginDate + " 至 " + endDate);
    }

    public void setLimit(String limit) {
        limitView.setText(limit);
    }

    public void setTips(String tips) {
        tipsView.setText(tips);
    }
}
