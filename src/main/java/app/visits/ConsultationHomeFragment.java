/*
 * Home screen with two cards, one opening the online consultation screen and one opening
 * prescription verification. initView reads the user roles from the UserManager singleton to
 * decide which cards to show, then attaches a click listener to each card.
 */
package app.visits;

import android.view.View;

import androidx.cardview.widget.CardView;

import com.lanvilix.zhenlian.base.BaseFragment;
import app.session.UserManager;
import com.lanvilix.wenzt.R;
import com.lanvilix.zhenlian.module.visitsonline.DoctorHomeActivity;
import com.lanvilix.zhenlian.module.visitsonline.VerifyPrescriptionActivity;

public class ConsultationHomeFragment extends BaseFragment {

    private CardView consultationCard;
    private CardView manualVerifyCard;

    @Override
    protected boolean isBindEventBusHere() {
        return false;
    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.fragment_doctor_home;
    }

    @Override
    public void initView() {
        consultationCard = (CardView) getView().findViewById(R.id.cv_consultation);
        manualVerifyCard = (CardView) getView().findViewById(R.id.cv_manual_verify);

        // Each card is only switched to visible here; nothing in this method hides a card, so
        // whatever the layout sets stays in place for a role the user lacks.
        if(UserManager.getInstance().isCheckDoctor()){
            manualVerifyCard.setVisibility(View.VISIBLE);
        }
        if(UserManager.getInstance().isOnlineDoctor()){
            consultationCard.setVisibility(View.VISIBLE);
        }
        // The listeners are attached whether or not the card was made visible, so a card the
        // layout leaves hidden simply cannot be tapped.
        getView().findViewById(R.id.cv_consultation).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                DoctorHomeActivity.start(activity);

            }
        });
        getView().findViewById(R.id.cv_manual_verify).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                VerifyPrescriptionActivity.start(activity);

            }
        });

    }

    @Override
    protected void lazyInitData() {

    }

    @Override
    public void initData() {

    }
}
