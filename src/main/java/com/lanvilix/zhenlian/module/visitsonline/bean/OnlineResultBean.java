package com.lanvilix.zhenlian.module.visitsonline.bean;

import android.os.Parcel;
import android.os.Parcelable;
import java.util.List;

/**
 * One page of online consultations.
 */
public class OnlineResultBean {
    private int total;
    private List<ListBean> list;

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public List<ListBean> getList() {
        return list;
    }

    public void setList(List<ListBean> list) {
        this.list = list;
    }

    public static class ListBean implements Parcelable {
        private int id;
        private int imUserId;
        private String descs;
        private String addtime;
        private String statusStr;
        private int status;
        private int receptionStatus;
        private TpatientUserBean tpatientUser;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public int getImUserId() {
            return imUserId;
        }

        public void setImUserId(int imUserId) {
            this.imUserId = imUserId;
        }

        public String getDescs() {
            return descs;
        }

        public void setDescs(String descs) {
            this.descs = descs;
        }

        public String getAddtime() {
            return addtime;
        }

        public void setAddtime(String addtime) {
            this.addtime = addtime;
        }

        public String getStatusStr() {
            return statusStr;
        }

        public void setStatusStr(String statusStr) {
            this.statusStr = statusStr;
        }

        public int getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public int getReceptionStatus() {
            return receptionStatus;
        }

        public void setReceptionStatus(int receptionStatus) {
            this.receptionStatus = receptionStatus;
        }

        public TpatientUserBean getTpatientUser() {
            return tpatientUser;
        }

        public void setTpatientUser(TpatientUserBean tpatientUser) {
            this.tpatientUser = tpatientUser;
        }

        public ListBean() {
        }

        protected ListBean(Parcel in) {
            this.id = in.readInt();
            this.imUserId = in.readInt();
            this.descs = in.readString();
            this.addtime = in.readString();
            this.statusStr = in.readString();
            this.status = in.readInt();
            this.receptionStatus = in.readInt();
            this.tpatientUser = in.readParcelable(TpatientUserBean.class.getClassLoader());
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeInt(this.id);
            dest.writeInt(this.imUserId);
            dest.writeString(this.descs);
            dest.writeString(this.addtime);
            dest.writeString(this.statusStr);
            dest.writeInt(this.status);
            dest.writeInt(this.receptionStatus);
            dest.writeParcelable(this.tpatientUser, flags);
        }

        @Override
        public int describeContents() {
            return 0;
        }

        public static final Creator<ListBean> CREATOR = new Creator<ListBean>() {
            @Override
            public ListBean createFromParcel(Parcel source) {
                return new ListBean(source);
            }

            @Override
            public ListBean[] newArray(int size) {
                return new ListBean[size];
            }
        };

        public static class TpatientUserBean implements Parcelable {
            private int id;
            private String userName;
            private String avatar;
            private String sex;
            private String birthday;
            private String phone;
            private String userWeight;
            private String allergy;
            private String pastHistory;

            public int getId() {
                return id;
            }

            public void setId(int id) {
                this.id = id;
            }

            public String getUserName() {
                return userName;
            }

            public void setUserName(String userName) {
                this.userName = userName;
            }

            public String getAvatar() {
                return avatar;
            }

            public void setAvatar(String avatar) {
                this.avatar = avatar;
            }

            public String getSex() {
                return sex;
            }

            public void setSex(String sex) {
                this.sex = sex;
            }

            public String getBirthday() {
                return birthday;
            }

            public void setBirthday(String birthday) {
                this.birthday = birthday;
            }

            public String getPhone() {
                return phone;
            }

            public void setPhone(String phone) {
                this.phone = phone;
            }

            public String getUserWeight() {
                return userWeight;
            }

            public void setUserWeight(String userWeight) {
                this.userWeight = userWeight;
            }

            public String getAllergy() {
                return allergy;
            }

            public void setAllergy(String allergy) {
                this.allergy = allergy;
            }

            public String getPastHistory() {
                return pastHistory;
            }

            public void setPastHistory(String pastHistory) {
                this.pastHistory = pastHistory;
            }

            public TpatientUserBean() {
            }

            protected TpatientUserBean(Parcel in) {
                this.id = in.readInt();
                this.userName = in.readString();
                this.avatar = in.readString();
                this.sex = in.readString();
                this.birthday = in.readString();
                this.phone = in.readString();
                this.userWeight = in.readString();
                this.allergy = in.readString();
                this.pastHistory = in.readString();
            }

            @Override
            public void writeToParcel(Parcel dest, int flags) {
                dest.writeInt(this.id);
                dest.writeString(this.userName);
                dest.writeString(this.avatar);
                dest.writeString(this.sex);
                dest.writeString(this.birthday);
                dest.writeString(this.phone);
                dest.writeString(this.userWeight);
                dest.writeString(this.allergy);
                dest.writeString(this.pastHistory);
            }

            @Override
            public int describeContents() {
                return 0;
            }

            public static final Creator<TpatientUserBean> CREATOR = new Creator<TpatientUserBean>() {
                @Override
                public TpatientUserBean createFromParcel(Parcel source) {
                    return new TpatientUserBean(source);
                }

                @Override
                public TpatientUserBean[] newArray(int size) {
                    return new TpatientUserBean[size];
                }
            };
        }
    }
}
