/*
 * Fetches the drug type tree, prunes disabled entries at three levels and keeps the pruned top
 * level in types. selectType copies the chosen entry's children into childTypes and asks the
 * fragment to draw that entry's header. The fragment reads both lists and the selected name
 * through the getters. The lists are final and are cleared and refilled in place, so a reference
 * taken from a getter stays current. After a load that returns data, the first type is selected
 * automatically.
 */
package app.shop;

import com.lanvilix.zhenlian.module.alraria.bean.DrugTypeBean;

import java.util.ArrayList;
import java.util.List;

import app.alraria.AlraRiaTypeFragment;
import app.api.ApiRepository;
import app.net.ApiObserver;
import lib.itkr.comm.mvp.XPresent;

/**
 * Category screen: the top-level types on the left, the children of the selected one on the right.
 */
public class AlraRiaTypePresenter extends XPresent<AlraRiaTypeFragment> {
    /**
     * Top-level types left after pruning, in the order the server sent them.
     */
    private final List<DrugTypeBean> types = new ArrayList<>();
    /**
     * Children of the selected type, refilled by every selectType call.
     */
    private final List<DrugTypeBean> childTypes = new ArrayList<>();
    /**
     * Empty until the first type is selected.
     */
    private String selectedTypeName = "";

    /** Loads the type tree; types with status 0 are dropped, and at the third level only status 1 stays. */
    public void loadData() {
        ApiRepository.getInstance().loadDrugTypeTree(new ApiObserver<List<DrugTypeBean>>(getV().getActivity()) {
            @Override
            public void onHandleSuccess(List<DrugTypeBean> result) {
                // A missing or empty response leaves the previous lists and selection as they are.
                if (result == null || result.isEmpty()) {
                    return;
                }
                types.clear();
                for (DrugTypeBean bean : result) {
                    // Example: a top type with status 0 is dropped with its whole subtree. A
                    // second-level child with status 2 is kept, but a third-level one with status
                    // 2 is dropped, because that level keeps only status 1.
                    if (bean.getStatus() == 0) continue;
                    List<DrugTypeBean> temps = new ArrayList<>();
                    for (DrugTypeBean bean1 : bean.getChilds()) {
                        if (bean1.getStatus() == 0) continue;
                        List<DrugTypeBean> temps1 = new ArrayList<>();
                        for (DrugTypeBean bean2 : bean1.getChilds()) {
                            if (bean2.getStatus() == 1) temps1.add(bean2);
                        }
                        // The bean's children are replaced by the filtered list, so selectType
                        // later copies the pruned tree.
                        bean1.setChilds(temps1);
                        temps.add(bean1);
                    }
                    bean.setChilds(temps);
                    types.add(bean);
                }
                // Skips selectType(0) when every type was disabled, since types.get(0) would throw
                // on an empty list.
                if (!types.isEmpty()) {
                    selectType(0);
                }
            }

            @Override
            public void onEndNetwork() {
                super.onEndNetwork();
                getV().resetRefreshState();
            }
        });
    }

    public void selectType(int position) {
        // position must be a valid index into types, otherwise get throws
        // IndexOutOfBoundsException.
        DrugTypeBean item = types.get(position);
        selectedTypeName = item.getName();
        childTypes.clear();
        childTypes.addAll(item.getChilds());
        getV().showTypeHeader(item);
    }

    public List<DrugTypeBean> getTypes() {
        return types;
    }

    public List<DrugTypeBean> getChildTypes() {
        return childTypes;
    }

    public String getSelectedTypeName() {
        return selectedTypeName;
    }
}
