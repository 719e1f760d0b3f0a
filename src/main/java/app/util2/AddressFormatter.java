/*
 * Looks up province, city and county names by id in a nested area list and joins them with spaces.
 */
package app.util2;

import com.lanvilix.zhenlian.module.working.bean.AreaBean;

import java.util.List;

/**
 * 由省、市、区编号在地区表里查出名称，拼成“省 市 区”
 */
public class AddressFormatter {

    /**
     * Returns "" when the list or provinceId is null. A null or unmatched city or county id stops
     * the text at the last match: for example, a province and city found with no county gives both
     * labels, each followed by a space.
     */
    public static String format(List<AreaBean> areas, Integer provinceId, Integer cityId, Integer countyId) {
        StringBuilder area = new StringBuilder();
        if (areas == null || provinceId == null) {
            return area.toString();
        }
        for (AreaBean province : areas) {
            if (province.getValue() != provinceId) {
                continue;
            }
            area.append(province.getLabel()).append(" ");
            for (AreaBean.ChildrenBeanX city : province.getChildren()) {
                if (cityId != null && city.getValue() == cityId) {
                    area.append(city.getLabel()).append(" ");
                    for (AreaBean.ChildrenBeanX.ChildrenBean county : city.getChildren()) {
                        if (countyId != null && county.getValue() == countyId) {
                            area.append(county.getLabel());
                            break;
                        }
                    }
                    break;
                }
            }
            // Only the first province with a matching id is used, even when its city lookup finds
            // nothing.
            break;
        }
        return area.toString();
    }
}
