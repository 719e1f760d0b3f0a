/*
 * Models order result data as a tree. The root holds one AptitudeBean, one platfromCoupons
 * CouponsMaxBean and a list of OrdersBean. Each OrdersBean carries its shop, its amounts, its own
 * shopCoupons and a list of DetailOrdersBean, and each DetailOrdersBean may carry activities and
 * GiftDetailOrdersBean entries. Only AptitudeBean implements Parcelable, so it alone can be
 * written to and rebuilt from a Parcel; the other classes are plain mutable holders. No method
 * computes or checks any amount, so each value such as payableAmount reads back exactly as it was
 * set.
 */
package com.lanvilix.zhenlian.module.alraria.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.lanvilix.zhenlian.module.my.bean.CouponsMaxBean;

import java.util.ArrayList;
import java.util.List;

public class AlraRiaOrderResultBean {

    private AptitudeBean aptitude;
    /**
     * This CouponsMaxBean sits at the root, apart from the shopCoupons that each OrdersBean holds
     * one level down.
     */
    private CouponsMaxBean platfromCoupons;
    /**
     * Null until set; unlike appShowShopActivityList in OrdersBean, no empty list is created here
     * by default.
     */
    private List<OrdersBean> orders;

    public AptitudeBean getAptitude() {
        return aptitude;
    }

    public void setAptitude(AptitudeBean aptitude) {
        this.aptitude = aptitude;
    }

    public CouponsMaxBean getPlatfromCoupons() {
        return platfromCoupons;
    }

    public void setPlatfromCoupons(CouponsMaxBean platfromCoupons) {
        this.platfromCoupons = platfromCoupons;
    }

    public List<OrdersBean> getOrders() {
        return orders;
    }

    public void setOrders(List<OrdersBean> orders) {
        this.orders = orders;
    }

    /**
     * writeToParcel and the Parcel constructor handle the fields in one fixed order. Adding,
     * removing or reordering a field means changing both methods in step; otherwise values are
     * read back into the wrong fields.
     */
    public static class AptitudeBean implements Parcelable {

        private String enterpriseName;
        private String receiver;
        private String receiverPhone;
        /**
         * The three ids are Integer rather than int so that an unset id stays null; writeValue and
         * readValue carry that null through a Parcel, which writeInt and readInt could not.
         */
        private Integer provinceId;
        private String provinceName;
        private Integer cityId;
        private String cityName;
        private Integer countyId;
        private String countyName;
        private String address;
        private String receiverFullAddress;

        /**
         * Leaves every field null, for code that fills the bean through its setters.
         */
        public AptitudeBean() {
        }

        public String getEnterpriseName() {
            return enterpriseName;
        }

        public void setEnterpriseName(String enterpriseName) {
            this.enterpriseName = enterpriseName;
        }

        public String getReceiver() {
            return receiver;
        }

        public void setReceiver(String receiver) {
            this.receiver = receiver;
        }

        public String getReceiverPhone() {
            return receiverPhone;
        }

        public void setReceiverPhone(String receiverPhone) {
            this.receiverPhone = receiverPhone;
        }

        public Integer getProvinceId() {
            return provinceId;
        }

        public void setProvinceId(Integer provinceId) {
            this.provinceId = provinceId;
        }

        public String getProvinceName() {
            return provinceName;
        }

        public void setProvinceName(String provinceName) {
            this.provinceName = provinceName;
        }

        public Integer getCityId() {
            return cityId;
        }

        public void setCityId(Integer cityId) {
            this.cityId = cityId;
        }

        public String getCityName() {
            return cityName;
        }

        public void setCityName(String cityName) {
            this.cityName = cityName;
        }

        public Integer getCountyId() {
            return countyId;
        }

        public void setCountyId(Integer countyId) {
            this.countyId = countyId;
        }

        public String getCountyName() {
            return countyName;
        }

        public void setCountyName(String countyName) {
            this.countyName = countyName;
        }

        public String getAddress() {
            return address;
        }

        public void setAddress(String address) {
            this.address = address;
        }

        public String getReceiverFullAddress() {
            return receiverFullAddress;
        }

        public void setReceiverFullAddress(String receiverFullAddress) {
            this.receiverFullAddress = receiverFullAddress;
        }

        /**
         * Reads in exactly the order writeToParcel writes: three strings, then an id and name pair
         * for province, city and county, and then address and receiverFullAddress.
         */
        protected AptitudeBean(Parcel in) {
            this.enterpriseName = in.readString();
            this.receiver = in.readString();
            this.receiverPhone = in.readString();
            // readValue returns Object, so the cast is needed; it yields null when a null Integer
            // was written.
            this.provinceId = (Integer) in.readValue(Integer.class.getClassLoader());
            this.provinceName = in.readString();
            this.cityId = (Integer) in.readValue(Integer.class.getClassLoader());
            this.cityName = in.readString();
            this.countyId = (Integer) in.readValue(Integer.class.getClassLoader());
            this.countyName = in.readString();
            this.address = in.readString();
            this.receiverFullAddress = in.readString();
        }

        @Override
        public int describeContents() {
            // Returns 0 because none of the fields is a file descriptor.
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // flags is not consulted, so every call writes the same eleven values in the same
            // order.
            dest.writeString(this.enterpriseName);
            dest.writeString(this.receiver);
            dest.writeString(this.receiverPhone);
            dest.writeValue(this.provinceId);
            dest.writeString(this.provinceName);
            dest.writeValue(this.cityId);
            dest.writeString(this.cityName);
            dest.writeValue(this.countyId);
            dest.writeString(this.countyName);
            dest.writeString(this.address);
            dest.writeString(this.receiverFullAddress);
        }

        /**
         * The Parcelable contract on Android requires this public static CREATOR field.
         * createFromParcel delegates to the protected Parcel constructor, so the read order is
         * kept in one place.
         */
        public static final Creator<AptitudeBean> CREATOR = new Creator<AptitudeBean>() {
            @Override
            public AptitudeBean createFromParcel(Parcel source) {
                return new AptitudeBean(source);
            }

            @Override
            public AptitudeBean[] newArray(int size) {
                // Returns an array of the requested size whose slots are all null.
                return new AptitudeBean[size];
            }
        };
    }

    /**
     * Nothing here ties shopOrgId to the org id inside shop, so the two can disagree when they are
     * set separately.
     */
    public static class OrdersBean {

        /**
         * A primitive long, so an unset value reads as 0 rather than null.
         */
        private long shopOrgId;
        private MedShopInfo shop;
        private String message;
        /**
         * The amount fields are independent. No method derives payableAmount from orderAmount,
         * freightAmount and the deductions, so it holds whatever value was set.
         */
        private double orderAmount;
        private double payableAmount;
        private double freightAmount;
        private double couponDeduction;
        private double platformCouponDeduction;
        private double activityDeduction;
        /**
         * Belongs to this order alone, unlike the root's platfromCoupons.
         */
        private CouponsMaxBean shopCoupons;
        /**
         * May be null; no default list is created.
         */
        private List<DetailOrdersBean> detailOrders;
        /**
         * Starts as an empty ArrayList, so getAppShowShopActivityList returns a non-null list
         * unless setAppShowShopActivityList is given null.
         */
        private List<MedGoodsActivityInfo> appShowShopActivityList = new ArrayList<>();

        public long getShopOrgId() {
            return shopOrgId;
        }

        public void setShopOrgId(long shopOrgId) {
            this.shopOrgId = shopOrgId;
        }

        public MedShopInfo getShop() {
            return shop;
        }

        public void setShop(MedShopInfo shop) {
            this.shop = shop;
        }

        public String getMessage() {
            return message;
        }

        public void setMessage(String message) {
            this.message = message;
        }

        public double getOrderAmount() {
            return orderAmount;
        }

        public void setOrderAmount(double orderAmount) {
            this.orderAmount = orderAmount;
        }

        public double getPayableAmount() {
            return payableAmount;
        }

        public void setPayableAmount(double payableAmount) {
            this.payableAmount = payableAmount;
        }

        public double getFreightAmount() {
            return freightAmount;
        }

        public void setFreightAmount(double freightAmount) {
            this.freightAmount = freightAmount;
        }

        public double getCouponDeduction() {
            return couponDeduction;
        }

        public void setCouponDeduction(double couponDeduction) {
            this.couponDeduction = couponDeduction;
        }

        public double getPlatformCouponDeduction() {
            return platformCouponDeduction;
        }

        public void setPlatformCouponDeduction(double platformCouponDeduction) {
            this.platformCouponDeduction = platformCouponDeduction;
        }

        public double getActivityDeduction() {
            return activityDeduction;
        }

        public void setActivityDeduction(double activityDeduction) {
            this.activityDeduction = activityDeduction;
        }

        public CouponsMaxBean getShopCoupons() {
            return shopCoupons;
        }

        public void setShopCoupons(CouponsMaxBean shopCoupons) {
            this.shopCoupons = shopCoupons;
        }

        public List<DetailOrdersBean> getDetailOrders() {
            return detailOrders;
        }

        public void setDetailOrders(List<DetailOrdersBean> detailOrders) {
            this.detailOrders = detailOrders;
        }

        public List<MedGoodsActivityInfo> getAppShowShopActivityList() {
            return appShowShopActivityList;
        }

        /**
         * Stores the caller's list reference without copying it, so later changes made to that
         * list show through this getter.
         */
        public void setAppShowShopActivityList(List<MedGoodsActivityInfo> appShowShopActivityList) {
            this.appShowShopActivityList = appShowShopActivityList;
        }

        /**
         * One line within an order. Its activityDeduction and couponDeduction are separate from
         * the order-level fields of the same names in OrdersBean, and nothing here sums one into
         * the other.
         */
        public static class DetailOrdersBean {

            private long goodsId;
            private String goodsName;
            private String goodsCover;
            /**
             * skuId is an int while goodsId is a long; both read as 0 when unset.
             */
            private int skuId;
            private int num;
            private double purchasePrice;
            /**
             * Long rather than long, so an unset activity id stays null and is distinct from 0.
             */
            private Long activityId;
            private double activityDeduction;
            private double couponDeduction;
            /**
             * May be null. Its entries are the same MedGoodsActivityInfo type used by OrdersBean
             * and MedGoodsInfo.
             */
            private List<MedGoodsActivityInfo> activityList;
            /**
             * Null unless set.
             */
            private List<GiftDetailOrdersBean> giftDetailOrders;

            public long getGoodsId() {
                return goodsId;
            }

            public void setGoodsId(long goodsId) {
                this.goodsId = goodsId;
            }

            public String getGoodsName() {
                return goodsName;
            }

            public void setGoodsName(String goodsName) {
                this.goodsName = goodsName;
            }

            public String getGoodsCover() {
                return goodsCover;
            }

            public void setGoodsCover(String goodsCover) {
                this.goodsCover = goodsCover;
            }

            public int getSkuId() {
                return skuId;
            }

            public void setSkuId(int skuId) {
                this.skuId = skuId;
            }

            public int getNum() {
                return num;
            }

            public void setNum(int num) {
                this.num = num;
            }

            public double getPurchasePrice() {
                return purchasePrice;
            }

            public void setPurchasePrice(double purchasePrice) {
                this.purchasePrice = purchasePrice;
            }

            public Long getActivityId() {
                return activityId;
            }

            public void setActivityId(Long activityId) {
                this.activityId = activityId;
            }

            public double getActivityDeduction() {
                return activityDeduction;
            }

            public void setActivityDeduction(double activityDeduction) {
                this.activityDeduction = activityDeduction;
            }

            public double getCouponDeduction() {
                return couponDeduction;
            }

            public void setCouponDeduction(double couponDeduction) {
                this.couponDeduction = couponDeduction;
            }

            public List<MedGoodsActivityInfo> getActivityList() {
                return activityList;
            }

            public void setActivityList(List<MedGoodsActivityInfo> activityList) {
                this.activityList = activityList;
            }

            public List<GiftDetailOrdersBean> getGiftDetailOrders() {
                return giftDetailOrders;
            }

            public void setGiftDetailOrders(List<GiftDetailOrdersBean> giftDetailOrders) {
                this.giftDetailOrders = giftDetailOrders;
            }

            /**
             * Holds only a name, a cover and a count, with no id or price fields.
             */
            public static class GiftDetailOrdersBean {

                private String goodsName;
                private String goodsCover;
                private int num;

                public String getGoodsName() {
                    return goodsName;
                }

                public void setGoodsName(String goodsName) {
                    this.goodsName = goodsName;
                }

                public String getGoodsCover() {
                    return goodsCover;
                }

                public void setGoodsCover(String goodsCover) {
                    this.goodsCover = goodsCover;
                }

                public int getNum() {
                    return num;
                }

                public void setNum(int num) {
                    this.num = num;
                }
            }
        }
    }
}
