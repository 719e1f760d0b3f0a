package app.util2;

import com.lanvilix.zhenlian.module.working.bean.AreaBean;

import java.util.List;

/**
 * Joins the province, city and county names of a region into one address line, looked up by id in
 * the area tree; a level that is not found ends the line.
 */
public class AddressFormatter {

    public static String format(List<AreaBean> areas, Integer provinceId, Integer cityId, Integer countyId) {
        StringBuilder address = new StringBuilder();
        for (AreaBean province : areas) {
            if (provinceId == null || province.getValue() != provinceId) {
                continue;
            }
            address.append(province.getLabel());
            for (AreaBean.ChildrenBeanX city : province.getChildren()) {
                if (cityId == null || city.getValue() != cityId) {
                    continue;
                }
                address.append(city.getLabel());
                for (AreaBean.ChildrenBeanX.ChildrenBean county : city.getChildren()) {
                    if (countyId != null && county.getValue() == countyId) {
                        address.append(county.getLabel());
                    }
                }
            }
        }
        return address.toString();
    }
}
