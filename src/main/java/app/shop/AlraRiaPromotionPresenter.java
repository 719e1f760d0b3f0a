/*
 * Loads one of three promoted goods lists, chosen by a function code, for AlraRiaHotSellFragment2,
 * and with a refresh also the adverts for that list's space. Goods replies update a page counter
 * and go to showList; advert replies are sorted into banner and floating lists, or shown once a
 * day as a dialog. The daily dialog is keyed by the same disk cache key as the home screen, so
 * showing it on either screen hides it on the other that day.
 */
package app.shop;

import app.api.ApiRepository;
import app.alraria.AlraRiaHotSellFragment2;
import app.net.ApiObserver;
import app.session.UserManager;
import app.util2.AppUtils2;
import app.util2.DateUtils2;
import com.lanvilix.zhenlian.module.alraria.bean.MedListResultBean;
import com.lanvilix.zhenlian.module.alraria.bean.ReqBodyMedList;
import com.lanvilix.zhenlian.module.study.bean.AdvertResultBean;
import com.lanvilix.zhenlian.utils.cache.DiskCache;

import androidx.annotation.NonNull;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;

import lib.itkr.comm.mvp.XPresent;

import java.util.ArrayList;
import java.util.List;

/**
 * Presenter whose list type is picked by each call's function code rather than stored in a field.
 */
public class AlraRiaPromotionPresenter extends XPresent<AlraRiaHotSellFragment2> {

    /**
     * Advanced only after a load-more succeeds, so a failed request is retried with the same page.
     */
    private int pageIndex = 1;
    /**
     * Banner adverts (type 2) for the current function's space.
     */
    public List<Object> bannerAdverts = new ArrayList<>();
    /**
     * Floating adverts (type 4) for the current function's space.
     */
    public List<Object> floatAdverts = new ArrayList<>();

    /**
     * function 0 sets the hot flag, 1 controlSale and 2 recommend; any other value sends the
     * request with none of these flags set.
     */
    public void loadMedList(int function, final boolean refreshBool) {
        if (refreshBool) {
            loadAdverts(function);
        }

        ReqBodyMedList reqBodyMedList = new ReqBodyMedList();
        if (function == 0) {
            reqBodyMedList.hot = true;
        } else if (function == 1) {
            reqBodyMedList.controlSale = true;
        } else if (function == 2) {
            reqBodyMedList.recommend = true;
        }

        ApiRepository.getInstance().fetchMedList(refreshBool ? 1 : pageIndex + 1, reqBodyMedList, new ApiObserver<MedListResultBean>(getV().getActivity()) {
            @Override
            public void onHandleSuccess(MedListResultBean rootBean) {
                if (refreshBool) {
                    pageIndex = 1;
                } else {
                    // A load-more requested pageIndex + 1, so the increment here makes the counter
                    // equal to the page just received, e.g. 2 becomes 3.
                    pageIndex++;
                }
                getV().showList(rootBean, refreshBool);
            }

            @Override
            public void onEndNetwork() {
                super.onEndNetwork();
                getV().resetRefresh();
            }
        });
    }

    /**
     * Picks the advert space for functions 0 and 1.
     */
    private void loadAdverts(int function) {
        String space = "";
        if (function == 0) {
            space = "app-药优选热销专区";
        } else if (function == 1) {
            space = "app-药优选控销专区";
        } else if (function == 2) {
            // Function 2 has no advert space; the advert lists and banner keep what an earlier
            // load put there.
            return;
        }

        ApiRepository.getInstance().loadAdverts(space, new ApiObserver<List<AdvertResultBean>>(getV().getActivity()) {
            @Override
            public void onHandleSuccess(List<AdvertResultBean> rootList) {
                // Both lists are emptied before sorting, so adverts from a different function's
                // space do not carry over.
                bannerAdverts.clear();
                floatAdverts.clear();
                if (rootList != null && !rootList.isEmpty() && rootList.get(0).getTadverts() != null && !rootList.get(0).getTadverts().isEmpty()) {
                    AdvertResultBean advertResultBean = rootList.get(0);
                    if (advertResultBean.getType() == 2) {
                        bannerAdverts.addAll(advertResultBean.getTadverts());
                    } else if (advertResultBean.getType() == 4) {
                        floatAdverts.addAll(advertResultBean.getTadverts());
                    } else if (advertResultBean.getType() == 1) {
                        //每天弹出一次广告
                        String currDay = DateUtils2.getCurrentDate();
                        // Same per-user key as the home screen, so both screens share one daily
                        // dialog allowance.
                        String showAdDialogTime = DiskCache.getInstance(getV().getActivity()).get(UserManager.getInstance().getUserInfo().getId() + "showAlraRiaTextAdDialogTime");
                        if (currDay.equals(showAdDialogTime)) {
                            // Returning here also skips updateBanner for this reply.
                            return;
                        }
                        // Today's date is stored before showing, so a dismissed dialog is still
                        // not shown again that day.
                        DiskCache.getInstance(getV().getActivity()).put(UserManager.getInstance().getUserInfo().getId() + "showAlraRiaTextAdDialogTime"
                                , currDay);

                        final AdvertResultBean.TadvertsBean tadvertsBean = advertResultBean.getTadverts().get(0);
                        MaterialDialog dialog = AppUtils2.buildDialog(getV().getActivity(), tadvertsBean.getTitle(), tadvertsBean.getIntroduce(), new MaterialDialog.SingleButtonCallback() {
                            @Override
                            public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                                if (which.equals(DialogAction.POSITIVE)) {
                                    // Only the positive button acts on the first advert; other
                                    // buttons just close the dialog.
                                    AppUtils2.handleAdvertClick(tadvertsBean);
                                }
                            }
                        });
                        dialog.show();
                    }
                }

                getV().updateBanner();
            }
        });

    }

    /**
     * Returns the live list, which later advert replies clear and refill.
     */
    public List<Object> getBannerAdverts() {
        return bannerAdverts;
    }

    public List<Object> getFloatAdverts() {
        return floatAdverts;
    }
}
