/*
 * Holds one purchase order for an emotion package, filled by Jackson from snake_case JSON keys and
 * passed between Android components as a Parcelable. The Parcel constructor and writeToParcel
 * stream the same five fields in the same order.
 */
package com.nd.module_emotionmall.sdk.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * Unknown JSON keys are skipped and null strings are left out on write; the boolean status is
 * always written.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_NULL)
public class UserOrder implements Parcelable {

    @JsonProperty("order_id")
    private String order_id;

    /**
     * 包ID
     */
    @JsonProperty("pkg_id")
    private String pkg_id;

    /**
     * 钱包订单号
     */
    @JsonProperty("wallet_order_no")
    private String wallet_order_no;

    /**
     * 状态
     */
    @JsonProperty("status")
    private boolean status;

    /**
     * 创建时间
     */
    @JsonProperty("create_time")
    private String create_time;

    public UserOrder(){
        super();
    }

    /**
     * Reads in the order writeToParcel writes: order_id, pkg_id, wallet_order_no, the status byte,
     * then create_time.
     */
    protected UserOrder(Parcel in) {
        order_id = in.readString();
        pkg_id = in.readString();
        wallet_order_no = in.readString();
        // Any nonzero byte reads as true, so the 1 written for true round-trips.
        status = in.readByte() != 0;
        create_time = in.readString();
    }

    /**
     * Lets Android rebuild a UserOrder, or an array of them, from a Parcel.
     */
    public static final Creator<UserOrder> CREATOR = new Creator<UserOrder>() {
        @Override
        public UserOrder createFromParcel(Parcel in) {
            return new UserOrder(in);
        }

        @Override
        public UserOrder[] newArray(int size) {
            return new UserOrder[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(order_id);
        dest.writeString(pkg_id);
        dest.writeString(wallet_order_no);
        // Stored as a byte: 1 for true, 0 for false.
        dest.writeByte((byte) (status ? 1 : 0));
        dest.writeString(create_time);
    }


    public String getOrder_id() {
        return order_id;
    }

    public void setOrder_id(String order_id) {
        this.order_id = order_id;
    }

    public String getPkg_id() {
        return pkg_id;
    }

    public void setPkg_id(String pkg_id) {
        this.pkg_id = pkg_id;
    }

    public String getWallet_order_no() {
        return wallet_order_no;
    }

    public void setWallet_order_no(String wallet_order_no) {
        this.wallet_order_no = wallet_order_no;
    }

    /**
     * Returns false when the JSON had no status key, the primitive default.
     */
    public boolean isStatus() {
        return status;
    }

    public void setStatus(boolean status) {
        this.status = status;
    }

    public String getCreate_time() {
        return create_time;
    }

    public void setCreate_time(String create_time) {
        this.create_time = create_time;
    }
}
