/*
 * Drives the store owner's personal page: it shows the signed-in user's name, org name and avatar
 * from UserManager, fetches the store qualification record, shows a certification label, and sends
 * taps on each menu row to another screen. initData calls loadAptitude, which calls fetchAptitude.
 * Its success callback stores the record in aptitude, writes the shop status into UserManager, and
 * then redraws the label through refreshIdentification. The label is also redrawn from the
 * UserManager value on every onResume, and an EventCenter event with code 687 runs the fetch
 * again. onClick reads the label text to decide what the identification row does, so the label and
 * that row's behaviour are tied together.
 */
package app.alraria;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanvilix.wenzt.R;
import com.lanvilix.zhenlian.module.alraria.activity.AlraRiaAdviceActivity;
import com.lanvilix.zhenlian.module.alraria.activity.AlraRiaCouponMyActivity;
import com.lanvilix.zhenlian.module.alraria.activity.AlraRiaMyQualificationActivity;
import com.lanvilix.zhenlian.module.alraria.activity.AlraRiaOrderMyActivity;
import com.lanvilix.zhenlian.module.alraria.bean.ReqBodyStoreAptitudetails;
import com.lanvilix.zhenlian.module.study.bean.EventCenter;

import app.api.ApiRepository;
import lib.itkr.comm.mvp.XLazyFragment;
import app.image.ImageLoader;
import app.net.ApiObserver;
import app.session.UserManager;
import app.util2.AppUtils2;
import org.greenrobot.eventbus.Subscribe;

public class AlraRiaMyFragment extends XLazyFragment implements View.OnClickListener {
    public ImageView avatarView;
    public TextView nameView, orgNameView, identificationView;
    /**
     * Last qualification record from fetchAptitude. It is null until the first successful
     * response, and a null response body also resets it to null. It is passed unchanged to the
     * qualification and address screens, so those screens can receive null.
     */
    public ReqBodyStoreAptitudetails aptitude;

    @Override
    public boolean useEventBus() {
        return true;
    }

    /**
     * Only event code 687 starts a new fetch. A null event or any other code is ignored.
     */
    @Subscribe
    public void onEventMainThread(EventCenter event) {
        if (event != null) {
            if (event.getEventCode() == 687) {
                fetchAptitude();
            }
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_alraria_my;
    }

    @Override
    public Object newP() {
        return null;
    }

    @Override
    public void bindUI(View rootView) {
        // Every view field is bound here. bindEvent and onClick depend on identificationView not
        // being null, while showIdentificationStatus checks for null itself.
        super.bindUI(rootView);
        avatarView = rootView.findViewById(R.id.iv_avatar);
        nameView = rootView.findViewById(R.id.tv_name);
        orgNameView = rootView.findViewById(R.id.tv_org_name);
        identificationView = rootView.findViewById(R.id.ll_identification);
        // The name view gets the org name and the org-name view gets the user name; keep this
        // pairing in mind when changing the layout. These calls run only when user info is present.
        if (UserManager.getInstance().getUserInfo() != null) {
            nameView.setText(UserManager.getInstance().getUserInfo().getOrgName());
            orgNameView.setText(UserManager.getInstance().getUserInfo().getUserName());
        }
        if (UserManager.getInstance().getUserInfo() != null && !TextUtils.isEmpty(UserManager.getInstance().getUserInfo().getAvatar())) {
            loadAvatar(UserManager.getInstance().getUserInfo().getAvatar());
        } else {
            // No avatar set: fall back to the default picture for the user's sex
            if (UserManager.getInstance().getUserInfo() != null && "男".equals(UserManager.getInstance().getUserInfo().getSex())) {
                Bitmap bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.headmale_doc);
                avatarView.setImageBitmap(bitmap);
            } else {
                // This branch also runs when user info is null, or when sex is anything other than
                // the exact string compared above.
                Bitmap bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.headfemale_doc);
                avatarView.setImageBitmap(bitmap);
            }
        }
    }

    private void loadAvatar(String url) {
        ImageLoader.loadUrl(avatarView, url);
    }

    @Override
    public void bindEvent() {
        // Every row uses this fragment as its listener and onClick dispatches by view id. A row
        // added to the layout needs both a registration here and a case in onClick.
        super.bindEvent();
        identificationView.setOnClickListener(this);
        getRootView().findViewById(R.id.ll_browsing_history).setOnClickListener(this);
        getRootView().findViewById(R.id.ll_discount_coupon).setOnClickListener(this);
        getRootView().findViewById(R.id.ll_goods_collection).setOnClickListener(this);
        getRootView().findViewById(R.id.ll_foucus).setOnClickListener(this);
        getRootView().findViewById(R.id.ll_all_orders).setOnClickListener(this);
        getRootView().findViewById(R.id.tv_all_order).setOnClickListener(this);
        getRootView().findViewById(R.id.ll_wait_obligation).setOnClickListener(this);
        getRootView().findViewById(R.id.ll_wait_send_goods).setOnClickListener(this);
        getRootView().findViewById(R.id.ll_wait_receiving).setOnClickListener(this);
        getRootView().findViewById(R.id.ll_receiver_address).setOnClickListener(this);
        getRootView().findViewById(R.id.ll_evaluation_management).setOnClickListener(this);
        getRootView().findViewById(R.id.ll_problem_feedback).setOnClickListener(this);
        getRootView().findViewById(R.id.ll_wodezz).setOnClickListener(this);
    }

    @Override
    public void initData(Bundle args) {
        loadAptitude();
    }

    /**
     * Public entry point so other code can start a new fetch. It adds nothing beyond calling
     * fetchAptitude.
     */
    public void loadAptitude() {
        fetchAptitude();
    }

    private void fetchAptitude() {
        // The callback runs for each response. A null body still overwrites aptitude with null,
        // but it leaves the stored auth status and the label unchanged.
        ApiRepository.getInstance().loadStoreAptitudes(new ApiObserver<ReqBodyStoreAptitudetails>(mActivity) {
            @Override
            public void onHandleSuccess(ReqBodyStoreAptitudetails reqBodyStoreAptitudetails) {
                aptitude = reqBodyStoreAptitudetails;
                if (reqBodyStoreAptitudetails != null) {
                    // A null shopStatus is stored as 0, and showIdentificationStatus then shows
                    // the not-yet-certified prompt.
                    UserManager.getInstance().setAlraRiaAuth(aptitude.shopStatus == null ? 0 : aptitude.shopStatus);
                    refreshIdentification(AlraRiaMyFragment.this);
                }
            }
        });
    }

    /**
     * Maps the auth status in UserManager to the label: 0 gives the "去认证 >" prompt, 1 certified, 2
     * in progress and -1 failed. Any other value leaves the earlier text in place. The null check
     * covers calls that arrive before bindUI has bound the view.
     */
    private void showIdentificationStatus() {
        if (identificationView == null) {
            return;
        }
        if (UserManager.getInstance().getAlraRiaAuth() == 0) {
            identificationView.setText("去认证 >");
        } else if (UserManager.getInstance().getAlraRiaAuth() == 1) {
            identificationView.setText("已认证");
            // Status 1 also sets the audit flag on the org info held by UserManager, and this
            // happens again on every redraw.
            UserManager.getInstance().getOrgInfo().setAudit(true);
        } else if (UserManager.getInstance().getAlraRiaAuth() == 2) {
            identificationView.setText("认证中");
        } else if (UserManager.getInstance().getAlraRiaAuth() == -1) {
            identificationView.setText("认证失败!");
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ll_identification:
                // Only open the qualification page while the store is not yet certified
                if (identificationView.getText().toString().contains("去认证")) {
                    AlraRiaMyQualificationActivity.start(mActivity, 0, aptitude);
                }
                break;
            case R.id.ll_browsing_history:
                AppUtils2.startContainerActivity(mActivity, BrowsingHistoryFragment.class.getCanonicalName());
                break;
            case R.id.ll_discount_coupon:
                Intent intent = new Intent(mActivity, AlraRiaCouponMyActivity.class);
                startActivity(intent);
                break;
            case R.id.ll_goods_collection:
                AppUtils2.startContainerActivity(mActivity, CollectFragment.class.getCanonicalName());
                break;
            case R.id.ll_foucus:
                AppUtils2.startContainerActivity(mActivity, AttentionFragment.class.getCanonicalName());
                break;
            // The order rows open the order list with a tab index. Both the ll_all_orders row and
            // the tv_all_order text open tab 0; the three waiting-state rows open tabs 1 to 3.
            case R.id.ll_all_orders:
            case R.id.tv_all_order:
                AlraRiaOrderMyActivity.start(mActivity, 0);
                break;
            case R.id.ll_wait_obligation:
                AlraRiaOrderMyActivity.start(mActivity, 1);
                break;
            case R.id.ll_wait_send_goods:
                AlraRiaOrderMyActivity.start(mActivity, 2);
                break;
            case R.id.ll_wait_receiving:
                AlraRiaOrderMyActivity.start(mActivity, 3);
                break;
            case R.id.ll_receiver_address:
                AddressListFragment.start(mActivity, aptitude);
                break;
            case R.id.ll_evaluation_management:
                AppUtils2.startContainerActivity(mActivity, CommentManageFragment.class.getCanonicalName());
                break;
            case R.id.ll_problem_feedback:
                intent = new Intent(mActivity, AlraRiaAdviceActivity.class);
                startActivity(intent);
                break;
            // Unlike the identification row, this row opens the qualification page whatever the
            // current status is.
            case R.id.ll_wodezz:
                AlraRiaMyQualificationActivity.start(mActivity, 0, aptitude);
                break;
            default:
                break;
        }
    }

    /**
     * Static bridge used by the fetch callback to redraw the label on this fragment instance.
     */
    public static void refreshIdentification(AlraRiaMyFragment fragment) {
        fragment.showIdentificationStatus();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Redraws only from the status already stored in UserManager and does not fetch again. A
        // change saved on another screen appears when the user comes back here.
        showIdentificationStatus();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
