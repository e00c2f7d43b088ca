/*
 * Holds one brand supplier's record and moves it between three forms: a server JSON object via
 * fromJson, a reduced JSON object via toJson, and an Android Parcel via writeToParcel and CREATOR.
 * Fields marked @Column are also mapped by the ActiveAndroid Model base class, while the three
 * count strings and the four goods lists are held only in memory. Each conversion carries a
 * different subset of the fields, so a value set through one path may be missing after another;
 * img and top_img, for example, are read by none of the three.
 */
package com.britenor.jjx.protocol;

import android.os.Parcel;
import android.os.Parcelable;

import com.external.activeandroid.Model;
import com.external.activeandroid.annotation.Column;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 *  品牌商数据
 *  
 *
 */
public class Suppliers extends Model implements  Parcelable{

	@Column(name = "suppliers_name")
	public String suppliers_name;
	@Column(name = "suppliers_id")
	public int suppliers_id;
	/**
	 * Counts are kept as strings, not numbers; fromJson does not set them, so only the setters or
	 * a Parcel fill them.
	 */
	public String suppliers_num_all; // -- 全部数量
	public String suppliers_num_activities; // -- 活动数量
	public String suppliers_num_new; // -- 新品数量
	/**
	 * The four goods lists start empty rather than null, and none of fromJson, toJson or the
	 * Parcel code touches them, so an object built by fromJson or CREATOR has four empty lists.
	 */
	public ArrayList<GOODS>		suppliers_all		= new ArrayList<GOODS>();
	public ArrayList<GOODS>		suppliers_new		= new ArrayList<GOODS>();
	public ArrayList<GOODS>		suppliers_best		= new ArrayList<GOODS>();
	public ArrayList<GOODS>		suppliers_hot    	= new ArrayList<GOODS>();
	@Column(name = "suppliers_desc")
	public String suppliers_desc;
	@Column(name = "phone")
	public String phone;
	@Column(name = "address")
	public String address;
	@Column(name = "img")
	public String img;
	@Column(name = "info")
	public String info;
	@Column(name = "wx_img")
	public String wx_img;
	@Column(name = "wx_top_img")
	public String wx_top_img;
	@Column(name = "top_img")
	public String top_img;
	@Column(name = "big_img")
	public String big_img;
	
	public String getSuppliers_num_all() {
		return suppliers_num_all;
	}

	public void setSuppliers_num_all(String suppliers_num_all) {
		this.suppliers_num_all = suppliers_num_all;
	}

	public String getSuppliers_num_activities() {
		return suppliers_num_activities;
	}

	public void setSuppliers_num_activities(String suppliers_num_activities) {
		this.suppliers_num_activities = suppliers_num_activities;
	}

	public String getSuppliers_num_new() {
		return suppliers_num_new;
	}

	public void setSuppliers_num_new(String suppliers_num_new) {
		this.suppliers_num_new = suppliers_num_new;
	}

	/**
	 * Returns the live list, so a caller that adds to it changes this object.
	 */
	public ArrayList<GOODS> getSuppliers_all() {
		return suppliers_all;
	}

	/**
	 * Replaces the list reference; passing null makes later getSuppliers_all calls return null
	 * instead of an empty list.
	 */
	public void setSuppliers_all(ArrayList<GOODS> suppliers_all) {
		this.suppliers_all = suppliers_all;
	}

	public ArrayList<GOODS> getSuppliers_new() {
		return suppliers_new;
	}

	public void setSuppliers_new(ArrayList<GOODS> suppliers_new) {
		this.suppliers_new = suppliers_new;
	}


	public ArrayList<GOODS> getSuppliers_best() {
		return suppliers_best;
	}

	public void setSuppliers_best(ArrayList<GOODS> suppliers_best) {
		this.suppliers_best = suppliers_best;
	}

	public ArrayList<GOODS> getSuppliers_hot() {
		return suppliers_hot;
	}

	public void setSuppliers_hot(ArrayList<GOODS> suppliers_hot) {
		this.suppliers_hot = suppliers_hot;
	}

	public int getSuppliers_id() {
		return suppliers_id;
	}

	public void setSuppliers_id(int suppliers_id) {
		this.suppliers_id = suppliers_id;
	}

	public String getSuppliers_name() {
		return suppliers_name;
	}

	public void setSuppliers_name(String suppliers_name) {
		this.suppliers_name = suppliers_name;
	}

	public String getSuppliers_desc() {
		return suppliers_desc;
	}

	public void setSuppliers_desc(String suppliers_desc) {
		this.suppliers_desc = suppliers_desc;
	}

	public String getPhone() {
		return phone;
	}

	public void setPhone(String phone) {
		this.phone = phone;
	}

	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public String getImg() {
		return img;
	}

	public void setImg(String img) {
		this.img = img;
	}

	public String getInfo() {
		return info;
	}

	public void setInfo(String info) {
		this.info = info;
	}

	public String getWx_img() {
		return wx_img;
	}

	public void setWx_img(String wx_img) {
		this.wx_img = wx_img;
	}

	public String getWx_top_img() {
		return wx_top_img;
	}

	public void setWx_top_img(String wx_top_img) {
		this.wx_top_img = wx_top_img;
	}

	public String getTop_img() {
		return top_img;
	}

	public void setTop_img(String top_img) {
		this.top_img = top_img;
	}

	public String getBig_img() {
		return big_img;
	}

	public void setBig_img(String big_img) {
		this.big_img = big_img;
	}

	/**
	 * Used by fromJson and CREATOR; the field initialisers give the empty goods lists.
	 */
	public Suppliers(){}
	
	
	
	/**
	 * Returns null for a null object; otherwise missing keys fall back to optInt's 0 and
	 * optString's empty string, so an absent suppliers_id yields 0. Only opt* calls are made, so
	 * this body raises no JSONException of its own despite the throws clause.
	 */
	public static Suppliers fromJson(JSONObject paramJSONObject)
			throws JSONException {
		if (paramJSONObject == null) {
			return null;
		}
		Suppliers localItem = new Suppliers();
		localItem.suppliers_id = paramJSONObject.optInt("suppliers_id");
		localItem.suppliers_name = paramJSONObject.optString("suppliers_name");
		localItem.suppliers_desc = paramJSONObject.optString("suppliers_desc");
		localItem.phone = paramJSONObject.optString("phone");
		localItem.info = paramJSONObject.optString("info");
		localItem.address = paramJSONObject.optString("address");
		localItem.big_img = paramJSONObject.optString("big_img");
		localItem.wx_img = paramJSONObject.optString("wx_img");
		localItem.wx_top_img = paramJSONObject.optString("wx_top_img");
        return localItem;
	}

	/**
	 * Emits only suppliers_name and suppliers_id; org.json's put removes a key when given null, so
	 * a record from new Suppliers() serialises as {"suppliers_id":0}.
	 */
	public JSONObject toJson() throws JSONException {
		 JSONObject localItemObject = new JSONObject();
	     JSONArray itemJSONArray = new JSONArray();
	     localItemObject.put("suppliers_name", this.suppliers_name);
	     localItemObject.put("suppliers_id", this.suppliers_id);
	     return localItemObject;
	}

	/**
	 * Reads the seven values in exactly the order writeToParcel writes them (name, id, all, new,
	 * activities, wx_top_img, wx_img); reordering either side shifts every later value into the
	 * wrong field.
	 */
	public static final Parcelable.Creator<Suppliers> CREATOR = new Parcelable.Creator<Suppliers>() {
		public Suppliers createFromParcel(Parcel source) {
			Suppliers localItem = new Suppliers();
			localItem.suppliers_name = source.readString();
			localItem.suppliers_id = source.readInt();
			localItem.suppliers_num_all = source.readString();
			localItem.suppliers_num_new = source.readString();
			localItem.suppliers_num_activities = source.readString();
			localItem.wx_top_img = source.readString();
			localItem.wx_img = source.readString();
			return localItem;
		}

		public Suppliers[] newArray(int size) {
			return new Suppliers[size];
		}
	};

	/**
	 * Nothing written here is a file descriptor, so no content flags are reported.
	 */
	@Override
	public int describeContents() {
		return 0;
	}

	/**
	 * Only seven fields cross the Parcel; desc, phone, address, info, img, top_img, big_img and
	 * the goods lists come back null or empty on the other side.
	 */
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(suppliers_name);
		dest.writeInt(suppliers_id);
		dest.writeString(suppliers_num_all);
		dest.writeString(suppliers_num_new);
		dest.writeString(suppliers_num_activities);
		dest.writeString(wx_top_img);
		dest.writeString(wx_img);
	}


}
