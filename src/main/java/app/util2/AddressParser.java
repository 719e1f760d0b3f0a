/*
 * Parses free text typed into an optional EditText into a recipient name, an 11-digit mobile
 * number and a province/city/district with ids, and returns the result through onAddressParsed.
 * The constructor takes a three-level area tree and also flattens it into one row per district for
 * reverse lookups. Each text change removes the mobile number from the text, then starts a worker
 * thread. Under the parser's lock, that thread matches the levels by their first two characters,
 * fills missing upper levels from the flattened rows, and cuts the name and detail address around
 * the matched labels. The level fields are shared state: the matching fills them and the extract
 * methods read them, so both must run inside the same locked block.
 */
package app.util2;

import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.widget.EditText;

import com.lanvilix.zhenlian.module.working.bean.AreaBean;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

/**
 * 地址分析器
 */
public abstract class AddressParser implements TextWatcher {
    private Context context;
    private String addressText;//匹配的地址
    private static String AREA_FILE_NAME = "area.json";

    /**
     * One row per district, holding its province, city and district labels and ids, built in the
     * constructor and searched when matching finds a lower level but no province.
     */
    private List<AddressBean> addressBeans = new ArrayList<>();

    /**
     * The three-level tree, walked in list order, so the first label whose two-character prefix
     * appears in the text wins.
     */
    private List<AreaBean> areas = new ArrayList<>();//地址集合

    /**
     * Level labels stay "" and ids stay 0 until a parse matches them; the extract methods use an
     * empty label to mean that the level was not found.
     */
    private String province = "";
    private int provinceId;
    /**
     * The children of the matched province, narrowing the city search; null when no province
     * matched.
     */
    private List<AreaBean.ChildrenBeanX> cities = null;
    private String city = "";
    private int cityId;
    /**
     * The children of the matched city, narrowing the district search; null when no city matched.
     */
    private List<AreaBean.ChildrenBeanX.ChildrenBean> areaChildren = null;
    private String area = "";
    private int areaId;

    /**
     * areaBeans must not be null, and every province and city in it must have a non-null children
     * list, or the flattening loop throws.
     */
    public AddressParser(Context context, EditText editText, List<AreaBean> areaBeans) {
        this.context = context;
        if (editText != null) {//添加输入框
            editText.addTextChangedListener(this);
        }
        addressBeans.clear();
        areas.clear();
        //获取地址数据
        areas.addAll(areaBeans);
        if (areas != null && areas.size() > 0) {
            for (AreaBean province : areas) {
                for (AreaBean.ChildrenBeanX city : province.getChildren()) {
                    for (AreaBean.ChildrenBeanX.ChildrenBean area : city.getChildren()) {
                        AddressBean addressBean = new AddressBean(province.getLabel(), province.getValue(), city.getLabel(), city.getValue(), area.getLabel(), area.getValue());
                        addressBeans.add(addressBean);
                    }
                }
            }
        }
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Every edit starts a new parse thread; an empty field starts none, so the last callback
        // still shows the old result.
        addressText = s.toString();
        if (!TextUtils.isEmpty(addressText)) {
            parseAddress(addressText);
        }
    }

    @Override
    public void afterTextChanged(Editable editable) {
    }


    /**
     * Written by removeMobile on the calling thread; it is null when no 11-digit run exists.
     */
    private String mobile = "";//分离到电话号码

    /**
     * 分析手机号
     *
     * @param mMessage
     * @return
     */
    public String parseMobile(String mMessage) {
        return extractMobile(mMessage);
    }

    /**
     * 解析出文字中的电话号码
     *
     * @param paramString
     * @return
     */
    public static String extractMobile(String paramString) {
        // Splitting on non-digits leaves the runs of consecutive digits; the first run of exactly
        // 11 digits is returned. Example: "Zhang 0371-12345 13800001111" gives runs "0371",
        // "12345", "13800001111" and returns the last. Longer runs are skipped whole, and null
        // means no match.
        String str = null;
        Pattern localPattern = Pattern.compile("[^0-9]");
        String[] arrayOfString = localPattern.split(paramString);
        if (arrayOfString == null || arrayOfString.length <= 0) {
            return null;
        }
        int i = arrayOfString.length;
        for (int j = 0; ; j++) {
            if (j >= i)
                return str;
            String numStr = arrayOfString[j];
            if (numStr.length() == 11) {
                str = numStr;
                return str;
            }
        }
    }

    /**
     * 删除手机号,获取纯地址
     *
     * @param mMessage
     * @return
     */
    public String removeMobile(String mMessage) {
        // Also stores the number in the field, where matchAddress copies it before its worker
        // starts.
        mobile = parseMobile(mMessage);
        if (TextUtils.isEmpty(mobile)) {
            return mMessage;
        }
        StringBuffer stringBuffer = new StringBuffer();
        // Positions come from mMessage itself. Example: "Li Lei13800001111Beijing" gives begin "Li Lei",
        // end "Beijing" and the result "Li LeiBeijing".
        int index = mMessage.indexOf(mobile);
        if (index < 0) {
            return stringBuffer.toString();
        }
        String begin = mMessage.substring(0, index);
        String end = mMessage.substring(mobile.length() + index, mMessage.length());
        stringBuffer.append(TextUtils.isEmpty(begin) ? "" : begin);
        stringBuffer.append(TextUtils.isEmpty(end) ? "" : end);
        return stringBuffer.toString();
    }

    /**
     * 分析地址
     *
     * @param mMessage
     */
    public void parseAddress(String mMessage) {
        // The mobile is removed first, so its digits cannot shift the name or detail cut points.
        String addressAndName = removeMobile(mMessage);
        matchAddress(addressAndName);
    }

    /**
     * Called by each worker before matching, so a level the new text lacks cannot keep a value
     * from the previous parse.
     */
    public void reset() {
        province = "";
        provinceId = 0;
        cities = null;
        city = "";
        cityId = 0;
        areaChildren = null;
        area = "";
        areaId = 0;
    }

    /**
     * 匹配地址
     *
     * @param addressAndName
     */
    private void matchAddress(final String addressAndName) {
        // Fields are cleared by each worker under the parser lock, so values from the previous
        // parse are not reused.
        final String parsedMobile = mobile;

        // One thread per call. Java's monitor does not order the threads waiting on it, so after
        // rapid edits the callbacks can arrive in a different order from the edits.
        new Thread(new Runnable() {
            public void run() {
                synchronized (AddressParser.this) {
                reset();
                try {
                    /*
                    1 匹配省份
                     */
                    for (AreaBean provinceBean : areas) {
                        String provinceName = provinceBean.getLabel();
                        // Matching uses only the first two characters, so "河南商丘" matches "河南省"
                        // even without "省".
                        if (addressAndName.contains(AddressParser.this.firstTwoChars(provinceName))) {
                            province = provinceName;
                            provinceId = provinceBean.getValue();
                            cities = provinceBean.getChildren();
                            break;
                        }
                    }
                    /*
                    2 匹配城市
                    2.1 如果上面未匹配到省份,在所有省份中匹配城市

                     */
                    if (!TextUtils.isEmpty(province)) {//已经从地址中分析出省份
                        // With a province known, only its cities are searched.
                        for (AreaBean.ChildrenBeanX cityBean : cities) {
                            String cityName = cityBean.getLabel();
                            if (addressAndName.contains(AddressParser.this.firstTwoChars(cityName))) {
                                city = cityName;
                                cityId = cityBean.getValue();
                                areaChildren = cityBean.getChildren();
                                break;
                            }
                        }
                    } else {//没有从地址找到省份
                        //2.1 匹配城市
                        cityLoop:
                        for (AreaBean provinceBean : areas) {
                            // Without a province, cities are searched across every province and
                            // the first hit in list order ends both loops.
                            for (AreaBean.ChildrenBeanX cityBean : provinceBean.getChildren()) {
                                String cityName = cityBean.getLabel();
                                if (addressAndName.contains(AddressParser.this.firstTwoChars(cityName))) {
                                    city = cityName;
                                    cityId = cityBean.getValue();
                                    areaChildren = cityBean.getChildren();
                                    break cityLoop;
                                }
                            }
                        }
                    }
                    /*
                    3 匹配区
                     */
                    if (TextUtils.isEmpty(city)) {//没有从地址中分离出市
                        // With no city, every district of every province is searched; the label
                        // ends all three loops at the first hit.
                        areaLoop:
                        for (AreaBean provinceBean : areas) {
                            for (AreaBean.ChildrenBeanX cityBean : provinceBean.getChildren()) {
                                for (AreaBean.ChildrenBeanX.ChildrenBean areaBean : cityBean.getChildren()) {
                                    String aName = areaBean.getLabel();
                                    if (addressAndName.contains(AddressParser.this.firstTwoChars(aName))) {
                                        area = aName;
                                        areaId = areaBean.getValue();
                                        break areaLoop;
                                    }
                                }
                            }
                        }
                    } else {//已经分离除城市
                        // With a city known, only its districts are searched.
                        for (AreaBean.ChildrenBeanX.ChildrenBean areaBean : areaChildren) {
                            String aName = areaBean.getLabel();
                            if (addressAndName.contains(AddressParser.this.firstTwoChars(aName))) {
                                area = aName;
                                areaId = areaBean.getValue();
                                break;
                            }
                        }
                    }
                } catch (NullPointerException e) {
                    e.printStackTrace();
                } catch (Exception e) {
                    e.printStackTrace();
                }

                //如果上面没匹配到省，但是匹配到区，则根据对应区，判断所在省市
                if (TextUtils.isEmpty(province) && !TextUtils.isEmpty(area)) {
                    for (AddressBean aBean : addressBeans) {
                        if (area.equals(aBean.getArea())) {
                            province = aBean.getProvince();
                            provinceId = aBean.getProvinceId();
                            city = aBean.getCity();
                            cityId = aBean.getCityId();
                            break;
                        }

                    }
                }
                //如果上面没匹配到省以及区,则根据对应市,判断所在省
                if (TextUtils.isEmpty(province) && TextUtils.isEmpty(area) && !TextUtils.isEmpty(city)) {
                    for (AddressBean aBean : addressBeans) {
                        if (city.equals(aBean.getCity())) {
                            province = aBean.getProvince();
                            provinceId = aBean.getProvinceId();
                            break;
                        }

                    }
                }
                AddressBean bean = new AddressBean();
                bean.setName(extractRecipientName(addressAndName));
                // The copy taken before the thread started, so a newer edit's number cannot appear
                // in this result.
                bean.setMobile(parsedMobile);
                bean.setProvince(province);
                bean.setProvinceId(provinceId);
                bean.setCity(city);
                bean.setCityId(cityId);
                bean.setArea(area);
                bean.setAreaId(areaId);
                bean.setAddress(extractAddressDetail(addressAndName));
                // Runs on the worker thread while the lock is held, so UI work must be posted to
                // the main thread, and a slow callback delays the queued parses.
                onAddressParsed(bean);
                }
            }
        }).start();
    }


    /**
     * func: 提取详细地址（已知省市区）
     */
    private String extractAddressDetail(String addressAndName) {
        // Cuts after the most specific level found: district before city before province. Example:
        // a district "梁园区" and text "张三河南省商丘市梁园区建设路1号" give "建设路1号".
        String detailAddress = "";
        if (!TextUtils.isEmpty(area)) {
            detailAddress = extractDetailByArea(addressAndName);
        } else if (!TextUtils.isEmpty(city)) {
            detailAddress = extractDetailByCity(addressAndName);
        } else if (!TextUtils.isEmpty(province)) {
            detailAddress = extractDetailByProvince(addressAndName);
        }
        return detailAddress;
    }

    /*
     [河南省,商丘市,示范区]
    */
    private String extractDetailByProvince(String addressAndName) {
        // Null when the label is not in the text and has two characters or fewer.
        String detailAddress = null;
        if (addressAndName.contains(province)) {
            int locProv = addressAndName.indexOf(province);
            detailAddress = addressAndName.substring(locProv + province.length(), addressAndName.length());
        } else if (province.length() > 2) {
            // Finds the longest prefix of the label that the text contains. For province "河南省" and
            // text with "河南" but not "河南省", i=2 fails on "河南省", so the text after "河南" is
            // returned. The full label is absent, so the last pass, where i+1 equals the length,
            // always ends the loop.
            for (int i = 2; i < province.length(); i++) {
                if (!addressAndName.contains(province.substring(0, i + 1))) {
                    String unContainProv = province.substring(0, i);
                    int locProv = addressAndName.indexOf(unContainProv);
                    detailAddress = addressAndName.substring(locProv + unContainProv.length(), addressAndName.length());
                    break;
                }
            }
        }
        return detailAddress;
    }

    /*
     [河南省,商丘市,梁园区,示范区]
    */
    private String extractDetailByCity(String addressAndName) {
        // Same prefix rule as the province version, applied to the city label; null when nothing
        // is cut.
        String detailAddress = null;
        if (addressAndName.contains(city)) {
            int locCity = addressAndName.indexOf(city);
            detailAddress = addressAndName.substring(locCity + city.length(), addressAndName.length());
        } else if (city.length() > 2) {
            for (int i = 2; i < city.length(); i++) {
                if (!addressAndName.contains(city.substring(0, i + 1))) {
                    String unContainCity = city.substring(0, i);
                    int locCity = addressAndName.indexOf(unContainCity);
                    detailAddress = addressAndName.substring(locCity + unContainCity.length(), addressAndName.length());
                    break;
                }
            }
        }
        return detailAddress;
    }

    /*
     [河南省,商丘市,梁园区,示范区]
    */
    private String extractDetailByArea(String addressAndName) {
        // Same prefix rule applied to the district label, but it falls back to "" instead of null.
        String detailAddress = "";
        if (addressAndName.contains(area)) {
            int locArea = addressAndName.indexOf(area);
            detailAddress = addressAndName.substring(locArea + area.length(), addressAndName.length());
        } else if (area.length() > 2) {
            for (int i = 2; i < area.length(); i++) {
                if (!addressAndName.contains(area.substring(0, i + 1))) {
                    String unContainArea = area.substring(0, i);
                    int locArea = addressAndName.indexOf(unContainArea);
                    detailAddress = addressAndName.substring(locArea + unContainArea.length(), addressAndName.length());
                    break;
                }
            }
        }
        return detailAddress;
    }

    /**
     * func: 提取收件人名称
     */
    private String extractRecipientName(String addressAndName) {
        // The name is the text before the first two characters of the most general level found in
        // the text, and province takes precedence. Example: "张三河南省商丘市" with province "河南省" gives "张三";
        // "张三商丘市梁园区", whose province comes from the table, gives "张三" by its city. The
        // result is null when that position is 0 or no level is found.
        String name = null;
        if (!TextUtils.isEmpty(province)) {
            int proLocate = addressAndName.indexOf(firstTwoChars(province));
            if (proLocate > 0) {
                name = addressAndName.substring(0, proLocate);
            }
        }
        // A level counts as absent when its label is empty, or when the label came from the table
        // fallback and its prefix is not in the text.
        boolean noProvince = TextUtils.isEmpty(province) || !addressAndName.contains(firstTwoChars(province));
        boolean noCity = TextUtils.isEmpty(city) || !addressAndName.contains(firstTwoChars(city));
        if (noProvince && !TextUtils.isEmpty(city)) {
            int proLocate = addressAndName.indexOf(firstTwoChars(city));
            if (proLocate > 0) {
                name = addressAndName.substring(0, proLocate);
            }
        }
        // The district is used only when neither the province nor the city prefix appears in the
        // text.
        if (noProvince && noCity && !TextUtils.isEmpty(area)) {
            int aLo = addressAndName.indexOf(firstTwoChars(area));
            if (aLo > 0) {
                name = addressAndName.substring(0, aLo);
            }
        }
        StringBuffer sb = new StringBuffer();
        sb.append("\n");
        sb.append("p=" + province);
        sb.append("\n");
        sb.append("c=" + city);
        sb.append("\n");
        sb.append("a=" + area);

        return name;
    }

    /**
     * 获取两位字符
     *
     * @param mMessage
     * @return
     */
    public String firstTwoChars(String mMessage) {
        // Non-empty input must have at least two characters, or substring throws.
        String str = "";
        if (!TextUtils.isEmpty(mMessage)) {
            str = mMessage.substring(0, 2);
        }
        return str;
    }

    /**
     * 地址回调（在子线程中调用）
     *
     * @param addressBean
     */
    public abstract void onAddressParsed(AddressBean addressBean);

    /**
     * An inner class used both for the flattened table rows, which fill only labels and ids, and
     * for parse results, which also fill name, mobile and address.
     */
    public class AddressBean {
        public String name;//收货人姓名
        public String mobile;//手机号
        public String province;//省
        public int provinceId;//省
        public String city;//市
        public int cityId;//市
        public String area;//区
        public int areaId;//区
        public String address;//详细地址

        public AddressBean() {
        }

        public AddressBean(String province, int provinceId, String city, int cityId, String area, int areaId) {
            this.province = province;
            this.provinceId = provinceId;
            this.city = city;
            this.cityId = cityId;
            this.area = area;
            this.areaId = areaId;
        }

        public void setAddress(String address) {
            this.address = address;
        }

        public String getAddress() {
            return address;
        }

        public String getMobile() {
            return mobile;
        }

        public void setMobile(String mobile) {
            this.mobile = mobile;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getProvince() {
            return province;
        }

        public void setProvince(String province) {
            this.province = province;
        }

        public String getCity() {
            return city;
        }

        public void setCity(String city) {
            this.city = city;
        }

        public String getArea() {
            return area;
        }

        public void setArea(String area) {
            this.area = area;
        }

        public int getProvinceId() {
            return provinceId;
        }

        public void setProvinceId(int provinceId) {
            this.provinceId = provinceId;
        }

        public int getCityId() {
            return cityId;
        }

        public void setCityId(int cityId) {
            this.cityId = cityId;
        }

        public int getAreaId() {
            return areaId;
        }

        public void setAreaId(int areaId) {
            this.areaId = areaId;
        }
    }

}
