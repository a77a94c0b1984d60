/*
 * Keeps the checked state of a multi-select filter over four option lists held by the parent class
 * (product, period, repayment, rate), kept consistent through linkageConfigs, where each entry
 * ties one product, period, repayment and rate name together. The initDefault methods set the
 * starting checks by name. updateOption then recomputes the lists after the one the user changed,
 * always in the order period, repayment, rate, because each recompute reads the checks the
 * previous one wrote. reset and the isNotCheckedButShow helpers manage a second per-option flag
 * beside isChecked.
 */
package com.raldefen.onlinefinance.bean.invest;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

public class InvestManySelectorBean extends InvestSelectorBean implements
		Serializable {

	/**
	 * 获取所有满足联动可点击项
	 */
	public List<Options> getAllIsNotCheckedButShow() {
		// Flagged options are gathered product first, then period, repayment and rate, each in
		// list order; the result is a new list, empty when nothing is flagged.
		List<Options> allIsCheckedButShow = new ArrayList<Options>();
		for (int i = 0; i < allProduct.size(); i++) {
			if (allProduct.get(i).isNotCheckedButShow)
				allIsCheckedButShow.add(allProduct.get(i));
		}
		for (int i = 0; i < allPeriod.size(); i++) {
			if (allPeriod.get(i).isNotCheckedButShow)
				allIsCheckedButShow.add(allPeriod.get(i));
		}
		for (int i = 0; i < allRepayment.size(); i++) {
			if (allRepayment.get(i).isNotCheckedButShow)
				allIsCheckedButShow.add(allRepayment.get(i));
		}
		for (int i = 0; i < allRate.size(); i++) {
			if (allRate.get(i).isNotCheckedButShow)
				allIsCheckedButShow.add(allRate.get(i));
		}
		return allIsCheckedButShow;
	}

	public void setIsNotCheckedButShow(List<Options> allIsNotCheckedButShow) {
		
		// Only the options passed in are flagged and nothing is cleared here, so earlier flags
		// stay until reset clears them.
		for (int j = 0; j < allIsNotCheckedButShow.size(); j++) {
			allIsNotCheckedButShow.get(j).isNotCheckedButShow=true;
		}

	}

	/**
	 * Orders options of one list; the type given to the constructor picks how value is read, and
	 * any other type makes every pair compare equal.
	 */
	public static class SelectorComparable implements Comparator<Options> {
		/**
		 * 排序类型 1:产品类型, 2:借款期限, 3:还款方式,4年化利率
		 */
		private int type;

		public SelectorComparable(int type) {
			this.type = type;
		}

		@Override
		public int compare(Options old, Options new1) {

			int flag = 0;
			switch (type) {
			// 1:产品类型
			case 1:
				// value is unboxed as an int here, so the order is ascending by that number; for
				// example 3 against 5 gives -2.
				flag = (int) old.value - (int) new1.value;
				break;
			// 2:借款期限
			case 2:
				AutoInvestDeadlineBean oldDeadline = (AutoInvestDeadlineBean) old.value;
				AutoInvestDeadlineBean newDeadline = (AutoInvestDeadlineBean) new1.value;
				// 单位不同进行比较
				if (oldDeadline.deadlineUnit > newDeadline.deadlineUnit) {
					flag = 1;
				} else if (oldDeadline.deadlineUnit < newDeadline.deadlineUnit) {
					flag = -1;
				} else {
					flag = oldDeadline.deadline - newDeadline.deadline;
				}
				break;
			// 3:还款方式
			case 3:
				flag = (int) old.value - (int) new1.value;
				break;
			// 4:年化利率
			case 4:
				double er = (double) old.value - (double) new1.value;
				// Only the sign of the difference is kept, because casting it to int would turn
				// 8.5 against 8.7 into 0.
				flag = er == 0 ? 0 : (er > 0 ? 1 : -1);
				break;
			default:
				break;
			}
			return flag;
		}

	}

	public ArrayList<Options> getProductManyCheckedOption() {
		// This getter and the three below each build a new list of checked options in list order;
		// the update methods use them to read the current upstream choice.
		ArrayList<Options> checkedOptions = new ArrayList<Options>();
		for (int i = 0; i < allProduct.size(); i++) {
			if (allProduct.get(i).isChecked)
				checkedOptions.add(allProduct.get(i));
		}
		return checkedOptions;
	}

	public ArrayList<Options> getPeriodManyCheckedOption() {
		ArrayList<Options> checkedOptions = new ArrayList<Options>();
		for (int i = 0; i < allPeriod.size(); i++) {
			if (allPeriod.get(i).isChecked)
				checkedOptions.add(allPeriod.get(i));
		}
		return checkedOptions;
	}

	public ArrayList<Options> getRepaymentManyCheckedOption() {
		ArrayList<Options> checkedOptions = new ArrayList<Options>();
		for (int i = 0; i < allRepayment.size(); i++) {
			if (allRepayment.get(i).isChecked)
				checkedOptions.add(allRepayment.get(i));
		}
		return checkedOptions;
	}

	public ArrayList<Options> getRateManyCheckedOption() {
		ArrayList<Options> checkedOptions = new ArrayList<Options>();
		for (int i = 0; i < allRate.size(); i++) {
			if (allRate.get(i).isChecked)
				checkedOptions.add(allRate.get(i));
		}
		return checkedOptions;
	}

	
	public void initDefaultProductCheck(List<String> defaultProductIds){
		
		// A null or empty id list checks every product; otherwise each id checks the first product
		// whose name equals it, ids matching none are skipped, and unnamed options keep their old
		// isChecked, so ids ["2"] over names 1, 2, 3 sets only 2 to true.
		if (null != defaultProductIds && defaultProductIds.size() != 0) {
			for (int j = 0; j < defaultProductIds.size(); j++) {
				for (int i = 0; i < getAllProduct().size(); i++) {

					String productId = getAllProduct().get(i).name;
					if (defaultProductIds.get(j).equals(productId)) {
						getAllProduct().get(i).isChecked = true;
						break;
					}
				}
			}
		} else {
			for (int i = 0; i < getAllProduct().size(); i++) {
				getAllProduct().get(i).isChecked = true;
			}
		}
	}
	
	/**
	 * Same rule as for products, applied to the period list.
	 */
	public void initDefaultPeriodCheck(List<String> defaultPeriodIds){
		
		if (null != defaultPeriodIds && defaultPeriodIds.size() != 0) {
			for (int j = 0; j < defaultPeriodIds.size(); j++) {
				for (int i = 0; i < getAllPeriod().size(); i++) {

					String productId = getAllPeriod().get(i).name;
					if (defaultPeriodIds.get(j).equals(productId)) {
						getAllPeriod().get(i).isChecked = true;
						break;
					}
				}
			}
		} else {
			for (int i = 0; i < getAllPeriod().size(); i++) {
				getAllPeriod().get(i).isChecked = true;
			}
		}
	}

	public void initDefaultRepaymentCheck(List<String> defaultRepaymentIds){
			
		if (null != defaultRepaymentIds && defaultRepaymentIds.size() != 0) {
			for (int j = 0; j < defaultRepaymentIds.size(); j++) {
				for (int i = 0; i < getAllRepayment().size(); i++) {

					String productId = getAllRepayment().get(i).name;
					if (defaultRepaymentIds.get(j).equals(productId)) {
						getAllRepayment().get(i).isChecked = true;
						break;
					}
				}
			}
		} else {
			for (int i = 0; i < getAllRepayment().size(); i++) {
				getAllRepayment().get(i).isChecked = true;
			}
		}
	}

	public void initDefaultRateCheck(List<String> defaultRateIds){
			
		if (null != defaultRateIds && defaultRateIds.size() != 0) {
			for (int j = 0; j < defaultRateIds.size(); j++) {
				for (int i = 0; i < getAllRate().size(); i++) {

					String productId = getAllRate().get(i).name;
					if (defaultRateIds.get(j).equals(productId)) {
						getAllRate().get(i).isChecked = true;
						break;
					}
				}
			}
		} else {
			for (int i = 0; i < getAllRate().size(); i++) {
				getAllRate().get(i).isChecked = true;
			}
		}
	}

	/**
	 * 重置所有选项
	 */
	public void reset(boolean shouldChecked) {
		// With shouldChecked false every option becomes checked; with true isChecked is left
		// alone; in both cases every isNotCheckedButShow flag is cleared.
		for (int i = 0; i < allProduct.size(); i++) {
			if (!shouldChecked)
				allProduct.get(i).isChecked = true;
			allProduct.get(i).isNotCheckedButShow = false;
		}
		for (int i = 0; i < allPeriod.size(); i++) {
			if (!shouldChecked)
				allPeriod.get(i).isChecked = true;
			allPeriod.get(i).isNotCheckedButShow = false;
		}
		for (int i = 0; i < allRepayment.size(); i++) {
			if (!shouldChecked)
				allRepayment.get(i).isChecked = true;
			allRepayment.get(i).isNotCheckedButShow = false;
		}
		for (int i = 0; i < allRate.size(); i++) {
			if (!shouldChecked)
				allRate.get(i).isChecked = true;
			allRate.get(i).isNotCheckedButShow = false;
		}
	}
	
	/**
	 * 筛选期限
	 */
	private void updatePeriod() {
		List<Options> selecteds = getProductManyCheckedOption();
		for (int i = 0; i < allPeriod.size(); i++) {
			Options option = allPeriod.get(i);
			// The flag is cleared and isChecked is overwritten, so a period the user checked
			// becomes unchecked when no linkage entry supports it.
			option.isNotCheckedButShow = false;
			boolean isExists = false;
			// A period is checked when any entry with its name names a checked product: entries
			// (P1,30d) and (P2,90d) with only P1 checked leave 30d checked and 90d unchecked, and
			// with no product checked every period is unchecked.
			for (int j = 0; j < linkageConfigs.size(); j++) {
				if (option.name.equals(linkageConfigs.get(j).periodType.name)) {
					for (int k = 0; k < selecteds.size(); k++) {
						if (linkageConfigs.get(j).productType.name
								.equals(selecteds.get(k).name)) {

							isExists = true;
							break;
						}
					}
					// The inner break only leaves the product loop, so this test is needed to stop
					// scanning entries once a match is found.
					if (isExists == true) {
						break;
					}
				}
			}
			if (isExists == true) {
				option.isChecked = true;
			} else {
				option.isChecked = false;
			}
		}
	}

	/**
	 * 筛选还款方式
	 */
	private void updateRepayment() {
		List<Options> selectProducts = getProductManyCheckedOption();
		List<Options> selectPeriods = getPeriodManyCheckedOption();

		for (int i = 0; i < allRepayment.size(); i++) {
			Options option = allRepayment.get(i);
			option.isNotCheckedButShow = false;
			boolean isExists = false;
			for (int j = 0; j < linkageConfigs.size(); j++) {
				if (option.name
						.equals(linkageConfigs.get(j).repaymentType.name)) {
					// Product and period must match within one entry: with entries (P1,30d,R1) and
					// (P2,90d,R2) and only P1 and 90d checked, neither repayment is checked.
					for (int k = 0; k < selectProducts.size(); k++) {
						for (int k2 = 0; k2 < selectPeriods.size(); k2++) {
							if (linkageConfigs.get(j).productType.name
									.equals(selectProducts.get(k).name)
									&& linkageConfigs.get(j).periodType.name
											.equals(selectPeriods.get(k2).name)) {
								isExists = true;
								break;
							}
						}

						if (isExists == true) {
							break;
						}
					}
					if (isExists == true) {
						break;
					}
				}
			}
			if (isExists == true) {
				option.isChecked = true;
			} else {
				option.isChecked = false;
			}
		}
	}

	/**
	 * 筛选利率
	 */
	private void updateRate() {
		List<Options> selectProducts = getProductManyCheckedOption();
		List<Options> selectPeriods = getPeriodManyCheckedOption();
		List<Options> selectRepayments = getRepaymentManyCheckedOption();

		for (int i = 0; i < allRate.size(); i++) {
			Options option = allRate.get(i);
			option.isNotCheckedButShow = false;
			boolean isExists = false;
			for (int j = 0; j < linkageConfigs.size(); j++) {
				// All three upstream names must come from one entry, and an empty upstream list
				// unchecks every rate.
				if (option.name.equals(linkageConfigs.get(j).rateType.name)) {
					for (int k = 0; k < selectProducts.size(); k++) {
						for (int k2 = 0; k2 < selectPeriods.size(); k2++) {
							for (int k3 = 0; k3 < selectRepayments.size(); k3++) {
								if (linkageConfigs.get(j).productType.name
										.equals(selectProducts.get(k).name)
										&& linkageConfigs.get(j).periodType.name
												.equals(selectPeriods.get(k2).name)
										&& linkageConfigs.get(j).repaymentType.name
												.equals(selectRepayments
														.get(k3).name)) {
									isExists = true;
									break;
								}
							}
							if (isExists == true) {
								break;
							}
						}

						if (isExists == true) {
							break;
						}
					}
					if (isExists == true) {
						break;
					}
				}
			}
			if (isExists == true) {
				option.isChecked = true;
			} else {
				option.isChecked = false;
			}
		}
	}

	/**
	 * 更新单个条件
	 */
	public void updateOption(Options option) {
		// index tells which list the changed option belongs to; only the lists after it are
		// recomputed, and index 4 or any other value changes nothing.
		switch (option.index) {
		// 产品类型
		case 1:
			// updateRepayment reads the period checks updatePeriod has just set, and updateRate
			// reads both.
			updatePeriod();
			updateRepayment();
			updateRate();
			break;
		// 借款期限
		case 2:
			updateRepayment();
			updateRate();
			break;
		// 还款方式
		case 3:
			updateRate();
			break;
		default:
			break;
		}
	}
}
