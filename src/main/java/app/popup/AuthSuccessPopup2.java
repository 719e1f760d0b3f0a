/*
 * A centered popup that closes only through its two buttons, since outside touches are turned off.
 * Either button calls markNotFirst and then dismisses. markNotFirst sends an update request with
 * the org id and isFirst 0, and on a reply of "true" also sets isFirst to 0 on the org info cached
 * in UserManager.
 */
package app.popup;

import android.app.Activity;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.animation.Animation;

import com.lanvilix.wenzt.R;
import com.lanvilix.zhenlian.module.patients.bean.BodyParameterPrefectInfo;

import app.api.ApiRepository;
import app.net.ApiObserver;
import app.session.UserManager;

import razerdp.basepopup.BasePopupWindow;

public class AuthSuccessPopup2 extends BasePopupWindow implements View.OnClickListener{

    public AuthSuccessPopup2(Context context) {
        super(context);
        this.setPopupGravity(Gravity.CENTER);
        // With outside touches off, the popup cannot close without going through onClick, so
        // markNotFirst runs on every close made through its buttons.
        this.setAllowDismissWhenTouchOutside(false);
        bindViews();
        initData();
    }

    private void initData() {
    }

    /**
     * Needs org info in UserManager and a context that is an Activity, because of the cast passed
     * to ApiObserver.
     */
    private void markNotFirst(){
        BodyParameterPrefectInfo param = new BodyParameterPrefectInfo();
        param.id = UserManager.getInstance().getOrgInfo().getId();
        param.isFirst = 0;
        ApiRepository.getInstance().updatePatientInfo(param, new ApiObserver<String>((Activity) getContext()) {

            @Override
            public void onHandleSuccess(String newId) {
                // Only a literal "true" reply updates the cached org info; any other reply leaves
                // its isFirst value unchanged.
                if("true".equals(newId)){
                    UserManager.getInstance().getOrgInfo().setIsFirst(0);
                }
            }
        });
    }
    private void bindViews() {
        findViewById(R.id.tv_close).setOnClickListener(this);
        findViewById(R.id.btn_go2aut).setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.btn_go2aut || id == R.id.tv_close) {
            // The request starts before dismiss, so the success callback runs after the popup has
            // closed; it only touches UserManager, not views.
            markNotFirst();
            dismiss();
        }
    }

    @Override
    public View onCreateContentView() {
        return createPopupById(R.layout.custom_dialog_aut_org_success_layout);
    }

    @Override
    public Animation onCreateShowAnimation() {
        return getDefaultScaleAnimation();
    }

    @Override
    public Animation onCreateDismissAnimation() {
        return getDefaultScaleAnimation(false);
    }
}
