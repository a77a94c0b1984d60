/*
 * Serializable view model for one borrowing-project list item. It is built either empty and filled
 * through setters, or from a ProjectMdl. In the second case init copies the project info fields,
 * formats the distance, and turns the sex code and project status id into drawable resource ids.
 */
package com.raldefen.onlinefinance.ui.activity.index.bean;

import com.raldefen.onlinefinance.R;
import com.raldefen.onlinefinance.bean.ProjectMdl;
import com.raldefen.onlinefinance.util.FormatUtil;

import java.io.Serializable;

/**
 * 标的介绍模块中, 标的简介(借款列表项信息)
 *
 */
public class BorrowingIntroInfo implements Serializable
{

	/**
	 * Fixed so that serialized instances still match this class after unrelated edits.
	 */
	private static final long serialVersionUID = 8917799831469897018L;
	private int ProjectType;
	private String BorrowerHeadImage;
	private String BorrowerUserId;
	private String BorrowerName;
	private String Distance;
	private String Title;
	private String Content;
	/**
	 * Drawable resource id, or 0 when no status badge applies.
	 */
	private int StatusImageResId;
	/**
	 * Drawable resource id chosen from the borrower's sex code in init.
	 */
	private int BorrowerSexIconResId;
	private String Area;
	private String Time;
	private String BorrowerIdentity;

	public String getBorrowerIdentity() {
		return BorrowerIdentity;
	}

	public void setBorrowerIdentity(String borrowerIdentity) {
		BorrowerIdentity = borrowerIdentity;
	}

	public BorrowingIntroInfo()
	{

	}

	/**
	 * A null model leaves every field at its default: null strings and 0 ints, so no status icon.
	 */
	public BorrowingIntroInfo(ProjectMdl t)
	{
		this.init(t);

	}

	/**
	 * BorrowerUserId, Area and BorrowerIdentity are not touched here and stay null unless set
	 * through their setters.
	 */
	private void init(ProjectMdl t)
	{

		if (t != null)
		{
			setProjectType(t.ProjectInfo.ProjectType);
			setBorrowerHeadImage(t.ProjectInfo.HeadImg);
			setBorrowerName(t.ProjectInfo.NickName);
			// Only code 1 maps to the male icon; every other value, including 0 or an unknown
			// code, gets the female icon.
			setBorrowerSexIconResId((t.ProjectInfo.Sex == 1) ? R.drawable.my_icon_male : R.drawable.my_icon_female);
			setTime(t.ProjectInfo.AddDate);
			// Appending "" turns whatever formatDistance returns into a String for the field.
			setDistance(FormatUtil.formatDistance(t.ProjectInfo.Distance) + "");
			setTitle(t.ProjectInfo.Title);
			setContent(t.ProjectInfo.Description);
			// Reset first so that any status id other than 7 or 8 leaves no badge.
			setStatusImageResId(0);
			if(t.ProjectStatusId == 7)
			{
				setStatusImageResId(R.drawable.flow);
			}
			else if(t.ProjectStatusId == 8)
			{
				setStatusImageResId(R.drawable.finished_invest);
			}

		}

	}

	public int getProjectType()
	{
		return ProjectType;
	}

	public void setProjectType(int projectType)
	{
		ProjectType = projectType;
	}

	/**
	 * 借款人头像
	 *
	 * @return 图片地址
	 */
	public String getBorrowerHeadImage()
	{
		return BorrowerHeadImage;
	}

	public void setBorrowerHeadImage(String borrowerHeadImage)
	{
		BorrowerHeadImage = borrowerHeadImage;
	}

	/**
	 * 借款人Id
	 *
	 * @return 借款人的ID
	 */
	public String getBorrowerUserId()
	{
		return BorrowerUserId;
	}

	public void setBorrowerUserId(String borrowerUserId)
	{
		BorrowerUserId = borrowerUserId;
	}

	/**
	 * 借款人昵称
	 */
	public String getBorrowerName()
	{
		return BorrowerName;
	}

	public void setBorrowerName(String borrowerName)
	{
		BorrowerName = borrowerName;
	}

	public int getBorrowerSexIconResId()
	{
		return BorrowerSexIconResId;
	}

	public void setBorrowerSexIconResId(int borrowerSexIconResId)
	{
		BorrowerSexIconResId = borrowerSexIconResId;
	}

	/**
	 * 距离当前位置的距离
	 *
	 * @return 格式化后的距离字符串
	 */
	public String getDistance()
	{
		return Distance;
	}

	public void setDistance(String distance)
	{
		Distance = distance;
	}

	/**
	 * 标的的标题
	 */
	public String getTitle()
	{
		return Title;
	}

	public void setTitle(String title)
	{
		Title = title;
	}

	/**
	 * 标的的描述
	 */
	public String getContent()
	{
		return Content;
	}

	public void setContent(String content)
	{
		Content = content;
	}

	/**
	 * 标的状态图标
	 *
	 * @return R.drawable.finished_invest/R.drawable.flow, 无状态时为0
	 */
	public int getStatusImageResId()
	{
		return StatusImageResId;
	}

	public void setStatusImageResId(int statusImageResId)
	{
		StatusImageResId = statusImageResId;
	}

	/**
	 * 标的的地区
	 */
	public String getArea()
	{
		return Area;
	}

	public void setArea(String area)
	{
		Area = area;
	}

	/**
	 * 标的创建日期
	 */
	public String getTime()
	{
		return Time;
	}

	public void setTime(String time)
	{
		Time = time;
	}

}
