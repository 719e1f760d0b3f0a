/*
 * Fetches the user's receive addresses and deletes single addresses through ApiRepository, handing
 * the results to the attached AddressSelectActivity. A load with isDefault left null reaches
 * showAddresses only when it returns a non-empty list. A delete shows a message and removes the
 * row only when the reply string is non-empty, so the caller must pass the list position that
 * matches the id.
 */
package app.shop2;

import com.lanvilix.zhenlian.module.my.bean.BodyParameterLoadAddress;
import com.lanvilix.zhenlian.module.my.bean.ReceiveAddressBean;
import com.lanvilix.zhenlian.module.shop.activity.AddressSelectActivity;

import java.util.List;

import app.api.ApiRepository;
import app.net.ApiObserver;
import lib.itkr.comm.mvp.XPresent;

public class AddressSelectPresenter extends XPresent<AddressSelectActivity> {
    public void loadAddressList() {
        BodyParameterLoadAddress param = new BodyParameterLoadAddress();
        param.isDefault = null;
        ApiRepository.getInstance().getAddressList(param, new ApiObserver<List<ReceiveAddressBean>>(getV()) {
            @Override
            public void onHandleSuccess(List<ReceiveAddressBean> rootBean) {
                // A null or empty list makes no showAddresses call, so the rows already on screen
                // stay as they are.
                if (rootBean != null && !rootBean.isEmpty()) {
                    getV().showAddresses(rootBean);
                }
            }
        });
    }

    public void deleteAddress(long id, int position) {
        ApiRepository.getInstance().deleteAddress(id, new ApiObserver<String>(getV()) {
            @Override
            public void onHandleSuccess(String rootBean) {
                if (rootBean != null && !rootBean.isEmpty()) {
                    getV().showMessage("删除成功！");
                    getV().removeAt(position);
                }
            }
        });
    }
}
