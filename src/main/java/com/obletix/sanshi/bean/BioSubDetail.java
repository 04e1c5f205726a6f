/*
 * Parses one report category: its disease name, category name, medication and a list of Item rows.
 * Each row holds min, max, unit, test value, text name and class id, read from its own JSON
 * object.
 */
package com.obletix.sanshi.bean;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class BioSubDetail {

	private String diseaseName;
	private String name;//所属分类
	private List<Item> item;
	private String medication;
	public BioSubDetail(JSONObject json) throws JSONException {
		diseaseName = json.optString("diseaseName", "");
		name = json.optString("name", "");
		medication = json.optString("medication", "");

		// A missing item array gives an empty list, so getItem never returns null.
		JSONArray itemArray = json.optJSONArray("item");
		int length;
		if (itemArray == null) {
			length = 0;
		} else {
			length = itemArray.length();
		}
		item = new ArrayList<>(length);
		for (int i = 0; i < length; i++) {
			item.add(new Item(itemArray.optJSONObject(i)));
		}
	}

	public List<Item> getItem() {
		return item;
	}

	public String getDiseaseName() {
		return diseaseName;
	}

	public String getName() {
		return name;
	}

	public String getMedication() {
		return medication;
	}

	/**
	 * One measured entry. min and max are ints while testvalue stays a string, so comparing a
	 * value with its range requires the caller to parse it.
	 */
	public static class Item {
		private int min;
		private int max;
		private String unit;
		private String testvalue;
		private String textname;
		private int classid;

		/**
		 * Missing keys give 0 or "".
		 */
		public Item(JSONObject json) throws JSONException {
			min = json.optInt("min", 0);
			max = json.optInt("max", 0);
			unit = json.optString("unit", "");
			testvalue = json.optString("testvalue", "");
			textname = json.optString("textname", "");
			classid = json.optInt("classid", 0);
		}

		public int getMin() {
			return min;
		}

		public int getMax() {
			return max;
		}

		public String getUnit() {
			return unit;
		}

		public String getTestvalue() {
			return testvalue;
		}


		public String getTextname() {
			return textname;
		}

		public int getClassid() {
			return classid;
		}

	}
}
