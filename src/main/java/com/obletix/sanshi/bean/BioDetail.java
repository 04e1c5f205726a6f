/*
 * Parses a report from JSON: basic body measurements, detection time, expert reviews and a list of
 * categories. Each category becomes a BioSubDetail stored in a SparseArray keyed by the hash code
 * of its name. A category is therefore found with get(name.hashCode()), for example
 * get(BLOOD_FAT.hashCode()).
 */
package com.obletix.sanshi.bean;

import android.util.SparseArray;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class BioDetail {


	/**
	 * Category names that can serve as lookup keys through their hashCode().
	 */
	public static final String SEX_HORMONE = "性激素六项";
	public static final String BLOOD_FAT = "血脂信息";
	public static final String BLOOD_PRESSURE = "血压情况";
	public static final String BLOOD_SUGAR = "血糖信息";
	public static final String INSULIN = "胰岛素";
	public static final String FATTY_LIVER = "肝功能信息";
	public static final String RENAL_FUNCTION = "肾功能信息";

	private double height;
	private double hipCircumference;
	private double waistCircumference;
	private double weight;
	private String detectionTime;
	private String expertReviews;

	private SparseArray<BioSubDetail> bioSubDetailSparseArray;

	public BioDetail(JSONObject json) throws JSONException {
		// A missing basicInformation object is replaced by an empty one, so all four measurements
		// fall back to 0 instead of failing.
		JSONObject basicInformation = json.optJSONObject("basicInformation");
		if (basicInformation == null) {
			basicInformation = new JSONObject();
		}

		height = basicInformation.optDouble("height", 0);
		hipCircumference = basicInformation.optDouble("hipCircumference", 0);
		waistCircumference = basicInformation.optDouble("waistCircumference", 0);
		weight = basicInformation.optDouble("weight", 0);


		detectionTime = json.optString("detectionTime", "");
		expertReviews = json.optString("expertReviews", "");

		JSONArray category = json.optJSONArray("category");
		int length;
		// A missing category array yields an empty SparseArray rather than null.
		if (category == null) {
			length = 0;
		} else {
			length = category.length();
		}
		bioSubDetailSparseArray = new SparseArray<>(length);
		for (int i = 0; i < length; i++) {
			JSONObject jsonObject = category.optJSONObject(i);
			BioSubDetail bioSubDetail = new BioSubDetail(jsonObject);
			// Two categories with the same name map to the same key, and the later one replaces
			// the earlier.
			bioSubDetailSparseArray.put(bioSubDetail.getName().hashCode(), bioSubDetail);

		}
	}

	public double getHeight() {
		return height;
	}


	public double getHipCircumference() {
		return hipCircumference;
	}


	public double getWaistCircumference() {
		return waistCircumference;
	}


	public double getWeight() {
		return weight;
	}


	public String getDetectionTime() {
		return detectionTime;
	}


	public String getExpertReviews() {
		return expertReviews;
	}


	public SparseArray<BioSubDetail> getBioSubDetailSparseArray() {
		return bioSubDetailSparseArray;
	}




}
