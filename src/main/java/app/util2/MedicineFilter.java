/*
 * Searches an in-memory medicine list for a keyword and returns the matches grouped by how they
 * matched. Each item is tested against its initials, then its full pinyin, then its name, then its
 * barcode. It goes into the bucket of the first test that succeeds. The buckets are then
 * concatenated in that order, so initials matches rank highest.
 */
package app.util2;

import android.text.TextUtils;

import com.lanvilix.zhenlian.module.patients.info.MedicineInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * 药品过滤工具类，根据搜索关键字从全量药品列表中筛选匹配项，
 * 支持拼音全称、拼音首字母、药名、条码等多种匹配方式。
 */
public class MedicineFilter {

    /**
     * 根据搜索关键字从全量药品列表中筛选匹配的药品。
     *
     * @param seachKey         搜索关键字（不区分大小写进行拼音匹配）
     * @param allMedicineInfos 全量药品列表
     * @return 匹配的药品列表
     */
    public static List<MedicineInfo> filterMedicines(String seachKey, List<MedicineInfo> allMedicineInfos) {
        List<MedicineInfo> tList = new ArrayList<>();
        if (TextUtils.isEmpty(seachKey) || allMedicineInfos == null || allMedicineInfos.isEmpty()) {
            return tList;
        }
        List<MedicineInfo> initialsList = new ArrayList<>();
        List<MedicineInfo> pinyinList = new ArrayList<>();
        List<MedicineInfo> nameList = new ArrayList<>();
        List<MedicineInfo> barcodeList = new ArrayList<>();
        // The else-if chain puts each medicine in at most one bucket. Initials and pinyin are
        // compared upper-cased (case-insensitive), while name and barcode use a case-sensitive
        // contains. For example, "ab" matches initials "ABC" and stops there, even if the name
        // also contains "ab".
        for (MedicineInfo medicineInfo : allMedicineInfos) {
            if (!TextUtils.isEmpty(medicineInfo.getFullInitials())
                    && medicineInfo.getFullInitials().toUpperCase().contains(seachKey.toUpperCase())) {
                initialsList.add(medicineInfo);
            } else if (!TextUtils.isEmpty(medicineInfo.getFullPinyin())
                    && medicineInfo.getFullPinyin().toUpperCase().contains(seachKey.toUpperCase())) {
                pinyinList.add(medicineInfo);
            } else if (!TextUtils.isEmpty(medicineInfo.getFullName()) && medicineInfo.getFullName().contains(seachKey)) {
                nameList.add(medicineInfo);
            } else if (!TextUtils.isEmpty(medicineInfo.getBarCode()) && medicineInfo.getBarCode().contains(seachKey)) {
                barcodeList.add(medicineInfo);
            }
        }
        // Within each bucket the original list order is kept, and an empty key or list returns an
        // empty result rather than null.
        tList.addAll(initialsList);
        tList.addAll(pinyinList);
        tList.addAll(nameList);
        tList.addAll(barcodeList);
        return tList;
    }
}
