/*
 * Presenter for AddressListFragment with three independent requests: store aptitude details, the
 * receive-address list, and deleting one address. Each passes its result to the view only when the
 * result is present. Lists and strings must also be non-empty. No paging or other state is kept
 * between calls.
 */
package app.shop;

import com.lanvilix.zhenlian.module.alraria.bean.ReqBodyStoreAptitudetails;
import com.lanvilix.zhenlian.module.my.bean.BodyParameterLoadAddress;
import com.lanvilix.zhenlian.module.my.bean.ReceiveAddressBean;

import java.util.List;

import app.api.ApiRepository;
import app.alraria.AddressListFragment;
import lib.itkr.comm.mvp.XPresent;
import app.net.ApiObserver;

public class StoreInfoPresenter extends XPresent<AddressListFragment> {

    public void loadAptitude() {
        ApiRepository.getInstance().loadStoreAptitudes(new ApiObserver<ReqBodyStoreAptitudetails>(getV().getActivity()) {

            @Override
            public void onHandleSuccess(ReqBodyStoreAptitudetails rootBean) {
                // A null reply leaves the view untouched.
                if (rootBean != null) {
                    getV().fillAddressFromRequest(rootBean);
                }
            }
        });
    }

    public void loadAddresses() {
        BodyParameterLoadAddress bodyParameterLoadAddress = new BodyParameterLoadAddress();
        // isDefault is sent as null, replacing whatever the constructor set.
        bodyParameterLoadAddress.isDefault = null;
        ApiRepository.getInstance().loadReceiveAddresses(bodyParameterLoadAddress, new ApiObserver<List<ReceiveAddressBean>>(getV().getActivity()) {

            @Override
            public void onHandleSuccess(List<ReceiveAddressBean> rootBean) {
                // A null or empty list never reaches setAddressList, so the view keeps the list it
                // already shows.
                if (rootBean != null && !rootBean.isEmpty()) {
                    getV().setAddressList(rootBean);
                }
            }
        });
    }

    /**
     * position is the view's item index to remove once the server replies; it is captured now, so
     * it must still point at the same item when the reply arrives.
     */
    public void deleteAddress(long id, int position) {
        ApiRepository.getInstance().deleteAddress(id, new ApiObserver<String>(getV().getActivity()) {

            @Override
            public void onHandleSuccess(String rootBean) {
                // Any non-empty reply counts as success here, unlike the presenters that require
                // the literal "true".
                if (rootBean != null && !rootBean.isEmpty()) {
                    getV().getvDelegate().toastShort("删除成功！");
                    getV().removeItem(position);
                }
            }
        });
    }
}
