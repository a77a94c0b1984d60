/*
 * Parses a JSON summary of loan interest into totals plus a list of per-period rows. The int type
 * picks which key names are read: 0 for the borrow keys with expended interest, 1 for the lend
 * keys with income interest, and 2 for the spread keys with income. The same type drives both the
 * top-level totals and each row. Parsing happens once in the constructor through BaseBean's
 * getDouble, getString and getInt helpers. Any exception is caught and printed, so a bad response
 * yields a partly filled bean rather than a thrown error.
 */
package com.raldefen.onlinefinance.anoloan.model;

import com.raldefen.onlinefinance.bean.BaseBean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * @Description:匿名-借贷盈亏Bean
 */
public class AnoLoanProfitBean extends BaseBean implements Serializable{

	private double AllInterest;
	private double AverageRate;
	private double Sum;
	/**
	 * Starts as an empty list, so getListValue returns an empty list rather than null when parsing
	 * fails before any row is added.
	 */
	private List<ListValue> listValue = new ArrayList<AnoLoanProfitBean.ListValue>();
	private int TatolCount;

	public AnoLoanProfitBean(String result, int type) {
		try {
			JSONObject json = new JSONObject(result);
			JSONArray jsArray = null;
			// Only the key names differ by type; Sum is read the same way for all types. For
			// example, type 1 reads AllIncomeInterest into AllInterest and takes its rows from
			// LendInterests.
			if (type == 0) {
				setAllInterest(getDouble(json, "AllExpendInterest"));
				setAverageRate(getDouble(json, "AverageRate"));
				jsArray = json.getJSONArray("BorrowInterests");
			} else if (type == 1) {
				setAllInterest(getDouble(json, "AllIncomeInterest"));
				setAverageRate(getDouble(json, "AverageRate"));
				jsArray = json.getJSONArray("LendInterests");
			} else if (type == 2) {
				setAllInterest(getDouble(json, "AllIncome"));
				setAverageRate(getDouble(json, "AverageIncome"));
				jsArray = json.getJSONArray("SpreadInterests");
			}
			setSum(getDouble(json, "Sum"));

			// For a type other than 0, 1 or 2, jsArray is still null here. This line then throws,
			// and the catch leaves the list empty with only Sum set.
			for (int i = 0; i < jsArray.length(); i++) {// 下一级
				ListValue value = new ListValue();
				JSONObject chidjson = jsArray.getJSONObject(i);
				value.setDateRange(getString(chidjson, "DateRange"));
				value.setAmount(getDouble(chidjson, "Amount"));
				// Row ids come from ProjectId for types 0 and 2, but from Id for type 1.
				if (type == 0) {
					value.setInterest(getDouble(chidjson, "ExpendInterest"));
					value.setId(getInt(chidjson, "ProjectId"));
				} else if (type == 1) {
					value.setInterest(getDouble(chidjson, "IncomeInterest"));
					value.setId(getInt(chidjson, "Id"));
				} else if (type == 2) {
					value.setInterest(getDouble(chidjson, "Income"));
					value.setId(getInt(chidjson, "ProjectId"));
				}
				listValue.add(value);
			}
			setListValue(listValue);
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	public double getAllInterest() {
		return AllInterest;
	}

	public void setAllInterest(double allInterest) {
		AllInterest = allInterest;
	}

	public double getAverageRate() {
		return AverageRate;
	}

	public void setAverageRate(double averageRate) {
		AverageRate = averageRate;
	}

	public double getSum() {
		return Sum;
	}

	public void setSum(double sum) {
		Sum = sum;
	}

	public List<ListValue> getListValue() {
		return listValue;
	}

	public void setListValue(List<ListValue> listValue) {
		this.listValue = listValue;
	}

	public int getTatolCount() {
		return TatolCount;
	}

	public void setTatolCount(int tatolCount) {
		TatolCount = tatolCount;
	}

	/**
	 * Non-static inner class, so each row is created through an enclosing AnoLoanProfitBean
	 * instance and carries a hidden reference to it.
	 */
	public class ListValue implements Serializable {

		private String DateRange;
		private double Amount;
		private double Interest;
		private int id;

		public int getId() {
			return id;
		}

		public void setId(int id) {
			this.id = id;
		}

		public String getDateRange() {
			return DateRange;
		}

		public void setDateRange(String dateRange) {
			DateRange = dateRange;
		}

		public double getAmount() {
			return Amount;
		}

		public void setAmount(double amount) {
			Amount = amount;
		}

		public double getInterest() {
			return Interest;
		}

		public void setInterest(double interest) {
			Interest = interest;
		}
	}
}
