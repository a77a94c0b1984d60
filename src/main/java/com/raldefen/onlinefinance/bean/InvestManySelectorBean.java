/*
 * Adds multi-select behaviour to the four option groups inherited from InvestSelectorBean:
 * product, period, repayment method and rate, matched to Options.index values 1 to 4 in
 * updateOption. Each Options carries an isChecked and an isNotCheckedButShow flag, and every
 * method here mutates these shared objects in place. initDefault*Check sets the starting checks.
 * updateOption then cascades a change down the groups: an option in a later group stays checked
 * only if some linkageConfigs entry has its name plus names currently checked in every earlier
 * group.
 */
package com.raldefen.onlinefinance.bean;

import com.raldefen.onlinefinance.bean.invest.AutoInvestDeadlineBean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

public class InvestManySelectorBean extends InvestSelectorBean implements Serializable{
	
	/**
	 * 获取所有不被选中,但是显示的标签
	 */
	public List<Options> getAllIsNotCheckedButShow(){
		// Results come grouped in product, period, repayment, rate order, each group keeping its
		// own list order.
		List<Options> list = new ArrayList<Options>();
		for (int i = 0; i < allProduct.size(); i++) {
			if(allProduct.get(i).isNotCheckedButShow)
				list.add(allProduct.get(i));
		}
		for (int i = 0; i < allPeriod.size(); i++) {
			if(allPeriod.get(i).isNotCheckedButShow)
				list.add(allPeriod.get(i));
		}
		for (int i = 0; i < allRepayment.size(); i++) {
			if(allRepayment.get(i).isNotCheckedButShow)
				list.add(allRepayment.get(i));
		}
		for (int i = 0; i < allRate.size(); i++) {
			if(allRate.get(i).isNotCheckedButShow)
				list.add(allRate.get(i));
		}
		return list;
	}
	
	/**
	 * 设置所有提供的选项不被选中,但是显示
	 * @param options
	 */
	public void setIsNotCheckedButShow(List<Options> options){
		// Only ever sets the flag to true; the update methods and reset are what clear it again.
		for (int i = 0; i < options.size(); i++) {
			options.get(i).isNotCheckedButShow = true;
		}
	}
	
	public ArrayList<Options> getProductManyCheckedOption() {
		// Builds a fresh list on each call, in allProduct order. Changing the list does not change
		// the selection, but its elements are the same Options objects.
		ArrayList<Options> o = new ArrayList<Options>();
		for (int i = 0; i < allProduct.size(); i++) {
			if(allProduct.get(i).isChecked){
				o.add(allProduct.get(i));
			}
		}
		return o;
	}

	public ArrayList<Options> getPeriodManyCheckedOption() {
		ArrayList<Options> o = new ArrayList<Options>();
		for (int i = 0; i < allPeriod.size(); i++) {
			if(allPeriod.get(i).isChecked){
				o.add(allPeriod.get(i));
			}
		}
		return o;
	}

	public ArrayList<Options> getRepaymentManyCheckedOption() {
		ArrayList<Options> o = new ArrayList<Options>();
		for (int i = 0; i < allRepayment.size(); i++) {
			if(allRepayment.get(i).isChecked){
				o.add(allRepayment.get(i));
			}
		}
		return o;
	}
	

	public ArrayList<Options> getRateManyCheckedOption() {
		ArrayList<Options> o = new ArrayList<Options>();
		for (int i = 0; i < allRate.size(); i++) {
			if(allRate.get(i).isChecked){
				o.add(allRate.get(i));
			}
		}
		return o;
	}
	
	/**
	 * 初始化选项中那些为默认选中状态的标签
	 * @param defaultFilter
	 */
	public void initDefaultProductCheck(List<String> defaultFilter){
		// A null or empty filter checks every product. Otherwise each filter name checks the first
		// product with exactly that name, names with no match are skipped, and products already
		// checked stay checked. The period, repayment and rate versions below follow the same
		// rule.
		if(defaultFilter==null || defaultFilter.size()==0){
			for (int i = 0; i < getAllProduct().size(); i++) {
				getAllProduct().get(i).isChecked = true;
			}
			return;
		}
		for (int i = 0; i < defaultFilter.size(); i++) {
			for (int j = 0; j < getAllProduct().size(); j++) {
				if(defaultFilter.get(i).equals(getAllProduct().get(j).name)){
					getAllProduct().get(j).isChecked = true;
					break;
				}
			}
		}
	}
	
	public void initDefaultPeriodCheck(List<String> defaultFilter){
		if(defaultFilter==null || defaultFilter.size()==0){
			for (int i = 0; i < getAllPeriod().size(); i++) {
				getAllPeriod().get(i).isChecked = true;
			}
			return;
		}
		for (int i = 0; i < defaultFilter.size(); i++) {
			for (int j = 0; j < getAllPeriod().size(); j++) {
				if(defaultFilter.get(i).equals(getAllPeriod().get(j).name)){
					getAllPeriod().get(j).isChecked = true;
					break;
				}
			}
		}
	}
	
	public void initDefaultRepaymentCheck(List<String> defaultFilter){
		if(defaultFilter==null || defaultFilter.size()==0){
			for (int i = 0; i < getAllRepayment().size(); i++) {
				getAllRepayment().get(i).isChecked = true;
			}
			return;
		}
		for (int i = 0; i < defaultFilter.size(); i++) {
			for (int j = 0; j < getAllRepayment().size(); j++) {
				if(defaultFilter.get(i).equals(getAllRepayment().get(j).name)){
					getAllRepayment().get(j).isChecked = true;
					break;
				}
			}
		}
	}
	
	public void initDefaultRateCheck(List<String> defaultFilter){
		if(defaultFilter==null || defaultFilter.size()==0){
			for (int i = 0; i < getAllRate().size(); i++) {
				getAllRate().get(i).isChecked = true;
			}
			return;
		}
		for (int i = 0; i < defaultFilter.size(); i++) {
			for (int j = 0; j < getAllRate().size(); j++) {
				if(defaultFilter.get(i).equals(getAllRate().get(j).name)){
					getAllRate().get(j).isChecked = true;
					break;
				}
			}
		}
	}
	
	public void reset(boolean isProductResult){
		// With isProductResult true, only the isNotCheckedButShow flags are cleared and the checks
		// are kept. With false, every option in all four groups is also checked again, since the
		// if guards only the isChecked line.
		for (int i = 0; i < allProduct.size(); i++) {
			if(!isProductResult)
			allProduct.get(i).isChecked = true;
			allProduct.get(i).isNotCheckedButShow = false;
		}
		for (int i = 0; i < allPeriod.size(); i++) {
			if(!isProductResult)
			allPeriod.get(i).isChecked = true;
			allPeriod.get(i).isNotCheckedButShow = false;
		}
		for (int i = 0; i < allRepayment.size(); i++) {
			if(!isProductResult)
			allRepayment.get(i).isChecked = true;
			allRepayment.get(i).isNotCheckedButShow = false;
		}
		for (int i = 0; i < allRate.size(); i++) {
			if(!isProductResult)
			allRate.get(i).isChecked = true;
			allRate.get(i).isNotCheckedButShow = false;
		}
	}
	
	/**
	 * 期限联动
	 */
	private void updatePeriod(){
		// Recomputes every period's isChecked from scratch, so a period the user unchecked becomes
		// checked again if any checked product links to it. Example: with configs (A, 3 months)
		// and (B, 6 months) and only product A checked, 3 months ends checked and 6 months
		// unchecked.
		List<Options> listp = getProductManyCheckedOption();
		for (int i = 0; i < allPeriod.size(); i++) {
			Options oper = allPeriod.get(i);
			oper.isNotCheckedButShow = false;
			boolean disable = true;
			for (int j = 0; j < linkageConfigs.size(); j++) {
				if(oper.name.equals(linkageConfigs.get(j).periodType.name)){
					//说明这个期限是在配置里
					boolean conp = false;
					for (int p = 0; p < listp.size(); p++) {
						if(linkageConfigs.get(j).productType.name.equals(listp.get(p).name)){
							conp = true;
							break;
						}
					}
					if(conp){
						disable = false;//去选中一个期限
						break;
					}
				}
			}
			if(disable){
				oper.isChecked = false;
			}else{
				oper.isChecked = true;
			}
		}
	}
	
	/**
	 * 还款方式联动
	 */
	private void updateRepayment(){
		// Both lists are taken before the loop, so updatePeriod must already have run when
		// products changed. A repayment stays checked only if one config names it together with a
		// checked product and a checked period.
		List<Options> listp = getProductManyCheckedOption();
		List<Options> listper = getPeriodManyCheckedOption();
		for (int i = 0; i < allRepayment.size(); i++) {
			Options oper = allRepayment.get(i);
			oper.isNotCheckedButShow = false;
			boolean disable = true;
			for (int j = 0; j < linkageConfigs.size(); j++) {
				if(oper.name.equals(linkageConfigs.get(j).repaymentType.name)){
					//说明这个还款方式是在配置里,看看当前选择的产品和期限是否在这个配置里
					boolean conp = false;
					for (int p = 0; p < listp.size(); p++) {
						for (int per = 0; per < listper.size(); per++) {
							if(linkageConfigs.get(j).productType.name.equals(listp.get(p).name)
									&& linkageConfigs.get(j).periodType.name.equals(listper.get(per).name)){
								conp = true;
								break;
							}
						}
						if(conp)break;
					}
					if(conp){
						disable = false;//去选中一个还款方式
						break;
					}
				}
			}
			if(disable){
				oper.isChecked = false;
			}else{
				oper.isChecked = true;
			}
		}
	}
	
	/**
	 * 利率联动
	 */
	private void updateRate(){
		// Needs a single config whose product, period and repayment are all currently checked. If
		// any of the three lists is empty, every rate ends up unchecked.
		List<Options> listp = getProductManyCheckedOption();
		List<Options> listper = getPeriodManyCheckedOption();
		List<Options> listR = getRepaymentManyCheckedOption();
		for (int i = 0; i < allRate.size(); i++) {
			Options oper = allRate.get(i);
			oper.isNotCheckedButShow = false;
			boolean disable = true;
			for (int j = 0; j < linkageConfigs.size(); j++) {
				if(oper.name.equals(linkageConfigs.get(j).rateType.name)){
					//说明这个利率是在配置里,看看当前选择的产品、期限和还款方式是否在这个配置里
					boolean conp = false;
					for (int p = 0; p < listp.size(); p++) {
						for (int per = 0; per < listper.size(); per++) {
							for (int r = 0; r < listR.size(); r++) {
								if(linkageConfigs.get(j).productType.name.equals(listp.get(p).name)
										&& linkageConfigs.get(j).periodType.name.equals(listper.get(per).name)
										&& linkageConfigs.get(j).repaymentType.name.equals(listR.get(r).name)){
									conp = true;
									break;
								}
							}
							if(conp)break;
						}
						if(conp)break;
					}
					if(conp){
						disable = false;//去选中一个利率
						break;
					}
				}
			}
			if(disable){
				oper.isChecked = false;
			}else{
				oper.isChecked = true;
			}
		}
	}
	
	public void updateOption(Options o){
		// Order matters: each update reads the checked lists the previous one just rewrote, so
		// rate must come last. An index of 4 or any unknown index changes nothing.
		switch (o.index) {
		case 1:
			//产品改变更新期限,还款方式,利率
			updatePeriod();
			updateRepayment();
			updateRate();
			break;
		case 2:
			//期限改变更新还款方式,利率
			updateRepayment();
			updateRate();
			break;
		case 3:
			//还款方式改变
			updateRate();
			break;
		case 4:
			//利率改变
			break;

		default:
			break;
		}
	}

	/**
	 * 引用类型比较器,用于排序
	 */
	public static class SelectorComparable implements Comparator<InvestSelectorBean.Options>{
		
		private int type;
		
		/**
		 * Type picks how value is cast: 1 and 3 expect Integer, 2 expects AutoInvestDeadlineBean,
		 * and 4 expects Double. A value of any other type throws ClassCastException.
		 */
		public SelectorComparable(int type) {
			this.type = type;
		}

		@Override
		public int compare(Options lhs, Options rhs) {
			switch (type) {
			case 1: {
				// Ascending by integer value; for example, 3 against 12 gives -9.
				return ((Integer) lhs.value) - ((Integer) rhs.value);
			}
			case 2: {
				AutoInvestDeadlineBean d = (AutoInvestDeadlineBean) lhs.value;
				AutoInvestDeadlineBean di = (AutoInvestDeadlineBean) rhs.value;
				// Sorts by unit first and by deadline only within the same unit. For example,
				// (unit 1, 12) comes before (unit 2, 1) because its unit is smaller.
				if (d.deadlineUnit > di.deadlineUnit) {
					return 1;
				} else if (d.deadlineUnit < di.deadlineUnit) {
					return -1;
				} else {
					return d.deadline - di.deadline;
				}
			}
			case 3: {
				return ((Integer) lhs.value) - ((Integer) rhs.value);
			}
			case 4: {
				// Reduced to -1, 0 or 1, so fractional differences such as 0.5 are not lost as
				// they would be in an int cast.
				return ((Double) lhs.value) - ((Double) rhs.value) == 0 ? 0
						: ((Double) lhs.value) - ((Double) rhs.value) > 0 ? 1 : -1;
			}
			default:
				// Unknown types report every pair as equal, so a stable sort keeps the input
				// order.
				return 0;
			}
		}
	}
}
