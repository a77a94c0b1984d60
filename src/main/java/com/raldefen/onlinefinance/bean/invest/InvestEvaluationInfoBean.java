/*
 * Plain result fields for a risk evaluation: a yearly count, a level, a score and two int flags,
 * all public and unchecked.
 */
package com.raldefen.onlinefinance.bean.invest;

import com.raldefen.onlinefinance.bean.BaseBean;

//获取任务即获取评测
public class InvestEvaluationInfoBean extends BaseBean
{
	public int currentYearTimes;
	public int level;
	public int score;
	/**
	 * 默认操作,0为不是默认，1为进入拟投资发送任务时的默认操作
	 */
	public int isDefOpeartion;
	/**
	 * 未评测情况下，不存在获取任务的评测次数
	 */
	public int hadEvaluate;
}
