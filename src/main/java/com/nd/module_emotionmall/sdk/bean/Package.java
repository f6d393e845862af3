/*
 * Holds an emotion package as read from server JSON and passed between Android components as a
 * Parcelable. Jackson fills the JSON-named fields, while packageStatus and availableCode are
 * local-only and never read from or written to JSON. writeToParcel and the Parcel constructor must
 * stream the same fields in the same order, and packageStatus is not part of that stream.
 */
package com.nd.module_emotionmall.sdk.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.module_emotionmall.sdk.enunn.PackageStatus;

import java.util.ArrayList;

/**
 * Unknown JSON keys are skipped, and null fields are left out when writing. version and price are
 * primitives, so they are always written, as 0 when unset.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_NULL)
public class Package implements Parcelable{

    //基本
    @JsonProperty("pkg_id")
    private String pkgId;
    @JsonProperty("pkg_name")
    private String pkgName;//pkg 名字
    @JsonProperty("type")
    private String type;//表情类型
    @JsonProperty("label")
    private String label;
    @JsonProperty("intro")
    private String intro;
    @JsonProperty("version")
    private int version;
    @JsonProperty("smiley_ext")
    private String smileyExt;
    @JsonProperty("price")
    private float price;//价格
    @JsonProperty("pay_type")
    private String pay_type;//收费类型
    @JsonProperty("category_id")
    private String categoryId;//分类id
    /**
     * Null when the JSON has no privileges key. The parcel keeps null as null, since
     * writeTypedList writes a marker that createTypedArrayList reads back as null.
     */
    @JsonProperty("privileges")
    private ArrayList<Privilege> privileges;
    @JsonProperty("author")
    private String author;

    //自定义属性
    @JsonIgnore
    private PackageStatus packageStatus = PackageStatus.StatusUnDownload;

    /**
     * Excluded from JSON like packageStatus, but unlike it this value is carried through the
     * parcel as its last entry.
     */
    @JsonIgnore
    private String availableCode;

    public Package(){
        super();
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them, because a mismatch shifts every
     * later value. packageStatus is not read, so an unparcelled copy starts at StatusUnDownload
     * from the field initializer.
     */
    protected Package(Parcel in) {
        pkgId = in.readString();
        pkgName = in.readString();
        type = in.readString();
        label = in.readString();
        intro = in.readString();
        version = in.readInt();
        smileyExt = in.readString();
        price = in.readFloat();
        pay_type = in.readString();
        categoryId = in.readString();
        privileges = in.createTypedArrayList(Privilege.CREATOR);
        author = in.readString();
        availableCode = in.readString();
    }

    /**
     * Android uses this to rebuild a Package, or an array of them, from a Parcel.
     */
    public static final Creator<Package> CREATOR = new Creator<Package>() {
        @Override
        public Package createFromParcel(Parcel in) {
            return new Package(in);
        }

        @Override
        public Package[] newArray(int size) {
            return new Package[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * A field added here must be read at the same position in the Parcel constructor, and the
     * reverse holds too.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(pkgId);
        dest.writeString(pkgName);
        dest.writeString(type);
        dest.writeString(label);
        dest.writeString(intro);
        dest.writeInt(version);
        dest.writeString(smileyExt);
        dest.writeFloat(price);
        dest.writeString(pay_type);
        dest.writeString(categoryId);
        // Privilege must itself be Parcelable for the typed list to be written here and read back
        // with Privilege.CREATOR.
        dest.writeTypedList(privileges);
        dest.writeString(author);
        dest.writeString(availableCode);
    }

    public String getPkgId() {
        return pkgId;
    }

    public void setPkgId(String pkgId) {
        this.pkgId = pkgId;
    }

    public String getPkgName() {
        return pkgName;
    }

    public void setPkgName(String pkgName) {
        this.pkgName = pkgName;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public String getIntro() {
        return intro;
    }

    public void setIntro(String intro) {
        this.intro = intro;
    }

    public int getVersion() {
        return version;
    }

    public void setVersion(int version) {
        this.version = version;
    }

    public String getSmileyExt() {
        return smileyExt;
    }

    public void setSmileyExt(String smileyExt) {
        this.smileyExt = smileyExt;
    }

    public float getPrice() {
        return price;
    }

    public void setPrice(float price) {
        this.price = price;
    }

    public String getPayType() {
        return pay_type;
    }

    public void setPayType(String pay_type) {
        this.pay_type = pay_type;
    }

    public String getCategoryId() {
        return categoryId;
    }

    public void setCategoryId(String categoryId) {
        this.categoryId = categoryId;
    }

    public ArrayList<Privilege> getPrivileges() {
        return privileges;
    }

    public void setPrivileges(ArrayList<Privilege> privileges) {
        this.privileges = privileges;
    }

    public String getAuthor() {
        return author;
    }

    public void setAuthor(String author) {
        this.author = author;
    }

    /**
     * Defaults to StatusUnDownload; callers set it locally, since it never comes from JSON or the
     * parcel.
     */
    public PackageStatus getPackageStatus() {
        return packageStatus;
    }

    public void setPackageStatus(PackageStatus packageStatus) {
        this.packageStatus = packageStatus;
    }

    public String getAvailableCode() {
        return availableCode;
    }

    public void setAvailableCode(String availableCode) {
        this.availableCode = availableCode;
    }
}
