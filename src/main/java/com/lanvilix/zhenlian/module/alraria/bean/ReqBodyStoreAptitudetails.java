/*
 * Holds a store's qualification details (enterprise, region, shop and receiver data plus lists of
 * qualification items and business scopes) and carries them between Android components as a
 * Parcelable. writeToParcel and the Parcel constructor handle the fields in one fixed sequence,
 * and each nested list goes through its element type's CREATOR, so a field added on one side must
 * be added on the other at the same position. CREATOR rebuilds an instance by calling that
 * constructor.
 */
package com.lanvilix.zhenlian.module.alraria.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

/**
 * 门店资质详情
 */
public class ReqBodyStoreAptitudetails implements Parcelable {
	/**
	 * 机构ID
	 */
	public Integer orgId;

	/**
	 * 企业名称
	 */
	public String enterpriseName;
	/**
	 * 企业类型Id
	 */
	public Integer enterpriseTypeId;

	/**
	 * 资质类型，默认 1
	 */
	public Integer aptitudeType = 1;

	/**
	 * 企业类型 中文名
	 */
	public String enterpriseTypeName;

	/**
	 * 省级地区ID
	 */
	public Integer provinceId;

	/**
	 * 市级地区ID
	 */
	public Integer cityId;

	/**
	 * 区县级地区ID
	 */
	public Integer countyId;

	/**
	 * 省级地区名称
	 */
	public String provinceName;

	/**
	 * 市级地区名称
	 */
	public String cityName;

	/**
	 * 区县级地区名称
	 */
	public String countyName;

	/**
	 * 地址
	 */
	public String address;

	/**
	 * 门店类型
	 */
	public Integer shopType;

	/**
	 * 门店名称
	 */
	public String shopName;

	/**
	 * 审核状态
	 */
	public Integer status;
	/**
	 * These three fields and aptitudeUrlZip are not written by writeToParcel, so an instance
	 * rebuilt from a Parcel has them null.
	 */
	private String approveDesc;
	private String approveTime;
	private String createTime;
	/**
	 * 门店状态
	 */
	public Integer shopStatus;

	/**
	 * 附件zip地址
	 */
	private String aptitudeUrlZip;

	/**
	 * Starts as an empty list rather than null so callers can add to it at once; unparceling
	 * replaces it with the list that createTypedArrayList builds.
	 */
	public List<ItemListBean> itemList = new ArrayList<>();

	/**
	 * 经营范围
	 */
	public List<BusinessScopesBean> businessScopes = new ArrayList<>();
	/**
	 * 收货人地址
	 */
	public String receiverFullAddress;
	/**
	 * 收货人
	 */
	public String receiver;
	/**
	 * 收货人电话
	 */
	public String receiverPhone;
	/**
	 * 全部地区ID列表
	 */
	public List<Integer> allArea;

	/**
	 * One qualification entry. It parcels id, itemId, itemName, itemValue, itemImg1 and authType
	 * in that order; authId, status, sortNum and addtime stay out of the parcel and come back as 0
	 * or null.
	 */
	public static class ItemListBean implements Parcelable {
		/**
		 * 门店资质id
		 */
		private Integer id;

		/**
		 * 类型ID
		 */
		private Integer itemId = -1;

		/**
		 * 名称
		 */
		private String itemName;

		/**
		 * 值
		 */
		private String itemValue;

		/**
		 * 图片    地址
		 */
		private String itemImg1;

		/**
		 * 资质认证类型
		 */
		private int authType =1;
		private int authId;
		private int status;
		private  int sortNum;
		private String addtime;
		public ItemListBean() {
		}

		/**
		 * Reads in exactly the order writeToParcel writes. itemId and authType take the parceled
		 * values, so their defaults of -1 and 1 hold only for instances built with the no-argument
		 * constructor.
		 */
		public ItemListBean(Parcel in) {
			id = (Integer) in.readValue(Integer.class.getClassLoader());
			itemId = (Integer) in.readValue(Integer.class.getClassLoader());
			itemName = in.readString();
			itemValue = in.readString();
			itemImg1 = in.readString();
			authType = in.readInt();
		}

		public Integer getId() {
			return id;
		}

		public void setId(Integer id) {
			this.id = id;
		}

		public String getItemName() {
			return itemName;
		}

		public void setItemName(String itemName) {
			this.itemName = itemName;
		}

		public String getItemValue() {
			return itemValue;
		}

		public void setItemValue(String itemValue) {
			this.itemValue = itemValue;
		}

		public String getItemImg1() {
			return itemImg1;
		}

		public void setItemImg1(String itemImg1) {
			this.itemImg1 = itemImg1;
		}

		public Integer getItemId() {
			return itemId;
		}

		public void setItemId(Integer itemId) {
			this.itemId = itemId;
		}

		public int getAuthType() {
			return authType;
		}

		public void setAuthType(int authType) {
			this.authType = authType;
		}

		@Override
		public int describeContents() {
			return 0;
		}

		@Override
		public void writeToParcel(Parcel dest, int flags) {
			// Nullable Integers go through writeValue so a null survives the round trip, while the
			// primitive authType uses writeInt.
			dest.writeValue(id);
			dest.writeValue(itemId);
			dest.writeString(itemName);
			dest.writeString(itemValue);
			dest.writeString(itemImg1);
			dest.writeInt(authType);
		}

		public static final Creator<ItemListBean> CREATOR = new Creator<ItemListBean>() {
			@Override
			public ItemListBean createFromParcel(Parcel in) {
				return new ItemListBean(in);
			}

			@Override
			public ItemListBean[] newArray(int size) {
				return new ItemListBean[size];
			}
		};
	}
	/**
	 * One business-scope entry, parceled as id, then businessScopeName, then businessScopeId; the
	 * Parcel constructor below reads them in that same order, with the name between the two ids.
	 */
	public static class BusinessScopesBean implements Parcelable {
		private Integer id;

		public Integer getId() {
			return id;
		}

		public void setId(Integer id) {
			this.id = id;
		}

		/**
		 * Only the name is known here, so id and businessScopeId stay null.
		 */
		public BusinessScopesBean(String businessScopeName) {
			this.businessScopeName = businessScopeName;
		}

		public BusinessScopesBean(Integer businessScopeId, String businessScopeName) {
			this.businessScopeId = businessScopeId;
			this.businessScopeName = businessScopeName;
		}

		public Integer getBusinessScopeId() {
			return businessScopeId;
		}

		public void setBusinessScopeId(Integer businessScopeId) {
			this.businessScopeId = businessScopeId;
		}

		/**
		 * ID
		 */
		private Integer businessScopeId;

		/**
		 * 经营范围类型名称
		 */
		private String businessScopeName;

		public String getBusinessScopeName() {
			return businessScopeName;
		}

		public void setBusinessScopeName(String businessScopeName) {
			this.businessScopeName = businessScopeName;
		}

		public BusinessScopesBean() {
		}

		@Override
		public int describeContents() {
			return 0;
		}

		@Override
		public void writeToParcel(Parcel dest, int flags) {
			dest.writeValue(this.id);
			dest.writeString(this.businessScopeName);
			dest.writeValue(this.businessScopeId);
		}

		public BusinessScopesBean(Parcel in) {
			this.id = (Integer) in.readValue(Integer.class.getClassLoader());
			this.businessScopeName = in.readString();
			this.businessScopeId = (Integer) in.readValue(Integer.class.getClassLoader());
		}

		public static final Parcelable.Creator<BusinessScopesBean> CREATOR = new Parcelable.Creator<BusinessScopesBean>() {
			@Override
			public BusinessScopesBean createFromParcel(Parcel source) {
				return new BusinessScopesBean(source);
			}

			@Override
			public BusinessScopesBean[] newArray(int size) {
				return new BusinessScopesBean[size];
			}
		};
	}
	@Override
	public int describeContents() {
		return 0;
	}

	/**
	 * Integer fields use writeValue so null stays null, and strings use writeString. status is
	 * written before shopStatus, and both lists come before the receiver fields, matching the
	 * reads in the Parcel constructor.
	 */
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeValue(this.orgId);
		dest.writeString(this.enterpriseName);
		dest.writeValue(this.enterpriseTypeId);
		dest.writeValue(this.aptitudeType);
		dest.writeString(this.enterpriseTypeName);
		dest.writeValue(this.provinceId);
		dest.writeValue(this.cityId);
		dest.writeValue(this.countyId);
		dest.writeString(this.provinceName);
		dest.writeString(this.cityName);
		dest.writeString(this.countyName);
		dest.writeString(this.address);
		dest.writeValue(this.shopType);
		dest.writeString(this.shopName);
		dest.writeValue(this.status);
		dest.writeValue(this.shopStatus);
		// writeTypedList hands each element to its own writeToParcel and keeps the elements in
		// list order.
		dest.writeTypedList(this.itemList);
		dest.writeTypedList(this.businessScopes);
		dest.writeString(this.receiverFullAddress);
		dest.writeString(this.receiver);
		dest.writeString(this.receiverPhone);
		// allArea holds plain Integers with no CREATOR, so it uses the generic writeList, paired
		// with readList in the constructor below.
		dest.writeList(this.allArea);
	}

	public ReqBodyStoreAptitudetails() {
	}

	/**
	 * Each value is read back from the position where writeToParcel put it. A read added, dropped
	 * or moved would make every later field take the wrong slot.
	 */
	public ReqBodyStoreAptitudetails(Parcel in) {
		this.orgId = (Integer) in.readValue(Integer.class.getClassLoader());
		this.enterpriseName = in.readString();
		this.enterpriseTypeId = (Integer) in.readValue(Integer.class.getClassLoader());
		this.aptitudeType = (Integer) in.readValue(Integer.class.getClassLoader());
		this.enterpriseTypeName = in.readString();
		this.provinceId = (Integer) in.readValue(Integer.class.getClassLoader());
		this.cityId = (Integer) in.readValue(Integer.class.getClassLoader());
		this.countyId = (Integer) in.readValue(Integer.class.getClassLoader());
		this.provinceName = in.readString();
		this.cityName = in.readString();
		this.countyName = in.readString();
		this.address = in.readString();
		this.shopType = (Integer) in.readValue(Integer.class.getClassLoader());
		this.shopName = in.readString();
		this.status = (Integer) in.readValue(Integer.class.getClassLoader());
		this.shopStatus = (Integer) in.readValue(Integer.class.getClassLoader());
		// createTypedArrayList builds fresh lists through each element's CREATOR, replacing the
		// empty lists set at declaration.
		this.itemList = in.createTypedArrayList(ItemListBean.CREATOR);
		this.businessScopes = in.createTypedArrayList(BusinessScopesBean.CREATOR);
		this.receiverFullAddress = in.readString();
		this.receiver = in.readString();
		this.receiverPhone = in.readString();
		// readList fills a list that already exists, so a new one is made first; allArea has no
		// initializer of its own.
		this.allArea = new ArrayList<Integer>();
		in.readList(this.allArea, Integer.class.getClassLoader());
	}

	/**
	 * newArray lets the framework allocate arrays of this type when it unparcels arrays.
	 */
	public static final Parcelable.Creator<ReqBodyStoreAptitudetails> CREATOR = new Parcelable.Creator<ReqBodyStoreAptitudetails>() {
		@Override
		public ReqBodyStoreAptitudetails createFromParcel(Parcel source) {
			return new ReqBodyStoreAptitudetails(source);
		}

		@Override
		public ReqBodyStoreAptitudetails[] newArray(int size) {
			return new ReqBodyStoreAptitudetails[size];
		}
	};
}
