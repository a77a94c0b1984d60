/*
 * Lists bill projects; each row shows an avatar, title, time and a grid of classified amounts. One
 * row at a time can expand into a child list of detail items. selectedPosition marks the expanded
 * row and each project's show flag tracks its arrow. A tap on the row header flips both, and a
 * project without children has them fetched over HTTP by loadSecondList, followed by a redraw. The
 * arrow's latest animator is kept in the arrow view's tag, so getView does not reset a rotation
 * that is still running.
 */
package com.raldefen.onlinefinance.ui.adapter;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.raldefen.onlinefinance.R;
import com.raldefen.onlinefinance.bean.CommonResponse;
import com.raldefen.onlinefinance.bean.bill.BillProject;
import com.raldefen.onlinefinance.bean.bill.BillProjectChildBean;
import com.raldefen.onlinefinance.request.BillRequest;
import com.raldefen.onlinefinance.util.DateUtil;
import com.raldefen.onlinefinance.view.CircleImageView;
import com.raldefen.onlinefinance.view.ListViewMaxHeight;
import com.raldefen.onlinefinance.view.NoScrollGridView;
import com.belvoria.frame.controller.bitmap.FinalBitmap;
import com.belvoria.frame.controller.bitmap.bmp.core.BitmapDisplayConfig;
import com.belvoria.frame.controller.http.HttpTask;
import com.belvoria.frame.model.request.HttpRequest;
import com.belvoria.frame.model.response.HttpResponse;
import com.belvoria.frame.model.response.OnHttpListener;
import com.belvoria.frame.model.response.PageInfo;

import java.util.Date;
import java.util.List;

public class BillProjectAdapter extends BaseAdapter {
	/**
	 * -1 means no row is expanded; otherwise only the row at this position shows its child list.
	 */
	private int selectedPosition = -1;
	private Context mContext;
	private LayoutInflater mInflater;
	private List<BillProject> mList;
	private FinalBitmap bitmapLoader;
	private BitmapDisplayConfig avatarConfig;
	private BitmapDisplayConfig companyConfig;

	public BillProjectAdapter(Context context) {
		mContext = context;
		mInflater = LayoutInflater.from(mContext);
		bitmapLoader = FinalBitmap.create(context);
		avatarConfig = bitmapLoader.loadDefautConfig();
		avatarConfig.setCornerPx(6);
		avatarConfig.setLoadfailBitmapRes(R.drawable.avater);
		avatarConfig.setLoadingBitmapRes(R.drawable.avater);
		companyConfig = bitmapLoader.loadDefautConfig();
		companyConfig.setCornerPx(6);
		companyConfig.setLoadfailBitmapRes(R.drawable.icon_company);
		companyConfig.setLoadingBitmapRes(R.drawable.icon_company);
	}

	public List<BillProject> getData() {
		return mList;
	}

	/**
	 * Appends to the held list, or adopts the given list object itself when none is held yet. Null
	 * or empty input is ignored and causes no redraw.
	 */
	public void setData(List<BillProject> mList) {
		if (mList == null || mList.isEmpty())
			return;

		if (this.mList == null)
			this.mList = mList;
		else
			this.mList.addAll(mList);
		this.notifyDataSetChanged();
	}

	/**
	 * Replaces the list outright, so null or empty input leaves no rows.
	 */
	public void refreshData(List<BillProject> mList) {
		this.mList = mList;
		this.notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		if (mList == null || mList.isEmpty())
			return 0;
		else
			return mList.size();
	}

	@Override
	public Object getItem(int position) {
		return getProject(position);
	}

	public BillProject getProject(int position) {
		return mList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView,ViewGroup viewGroup) {
		ProjectViewHolder holder;
		if (convertView == null) {
			holder = new ProjectViewHolder();
			convertView = mInflater.inflate(R.layout.adapter_bill_project, viewGroup, false);
			holder.selectorLayout = convertView.findViewById(R.id.layoutSelector);
			holder.avatarView = (CircleImageView)convertView.findViewById(R.id.avatar);
			holder.titleView = (TextView)convertView.findViewById(R.id.title);
			holder.timeView = (TextView)convertView.findViewById(R.id.time);
			holder.arrowView = (ImageView)convertView.findViewById(R.id.right_arrow);
			holder.childList = (ListViewMaxHeight)convertView.findViewById(R.id.item_listview);
			holder.dividerLine = convertView.findViewById(R.id.line2);
			holder.classifyGrid = (NoScrollGridView)convertView.findViewById(R.id.no_gridView);
			convertView.setTag(holder);
		} else
			holder = (ProjectViewHolder) convertView.getTag();

		holder.childList.setDividerHeight(0);
		holder.childList.setCacheColorHint(Color.parseColor("#00000000"));
		holder.childList.setSelector(R.color.transparent);

		holder.classifyGrid.setCacheColorHint(Color.parseColor("#00000000"));
		holder.classifyGrid.setSelector(R.color.transparent);
		// A new classification adapter is created on every bind and filled further down from this
		// project's amountTotalDetails.
		BillProjectClassifyAdapter adapter = new BillProjectClassifyAdapter(mContext);
		holder.classifyGrid.setAdapter(adapter);

		final BillProject project = getProject(position);
		loadAvatar(project.relationImgSrc, project.isAccountTypeCompany(), holder.avatarView);
		holder.titleView.setText(project.title);
		Date date = new Date(project.createTime);
		String time;
		// A time today shows as 今天 plus HH:mm, and any other day as yyyy-MM-dd HH:mm; only the row
		// at position 0 also gets the latest-transaction suffix.
		if (DateUtil.isToday(date)) {// 如果是当天
			time = "今天\t" + DateUtil.date2Str(date, "HH:mm");
		} else {
			time = DateUtil.date2Str(date, "yyyy-MM-dd HH:mm");
		}
		if (position == 0) {
			holder.timeView.setText(time + "\t" + "(最近交易)");
		} else {
			holder.timeView.setText(time);
		}

		if (selectedPosition == position) {
			// The expanded row keeps its child list and divider hidden while the second list is
			// empty. This covers the time while loadSecondList is pending and any fetch that
			// stored nothing.
			if (project.getSecondList() == null || project.getSecondList().isEmpty()) {
				holder.childList.setVisibility(View.GONE);
				holder.dividerLine.setVisibility(View.GONE);
			} else {
				BillProjectChildAdapter childAdapter = new BillProjectChildAdapter(mContext, project.relationImgSrc,project.accountType);
				holder.childList.setAdapter(childAdapter);
				holder.childList.setVisibility(View.VISIBLE);
				holder.dividerLine.setVisibility(View.VISIBLE);
				childAdapter.refreshData(project.getSecondList());
			}
		} else {
			holder.childList.setVisibility(View.GONE);
			holder.dividerLine.setVisibility(View.GONE);
			// A project still flagged as shown on an unselected row was expanded before another
			// row took over. Its arrow is turned back and its flag cleared, so later binds skip
			// this branch.
			if (project.isShow()) {// 收起
				rotateArrow(holder.arrowView, false);
				project.setShow(false);
			} else if (!(holder.arrowView.getTag() instanceof ObjectAnimator)
					|| !((ObjectAnimator) holder.arrowView.getTag()).isRunning()) {
				holder.arrowView.setRotation(0f);
			}
		}
		// 分类数据
		List<BillProject.ItemProject> projectList = BillProject.orderList(BillProject.getClassifyList(project.amountTotalDetails));
		adapter.refreshData(projectList);

		// The holder is stored on the header view because convert views are reused. The listener
		// is rebuilt on each bind and captures this bind's project and position.
		holder.selectorLayout.setTag(holder);
		holder.selectorLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				ProjectViewHolder holder = (ProjectViewHolder) v.getTag();
				// The arrow turns toward the new state before the flag flips: up when expanding,
				// down when collapsing.
				rotateArrow(holder.arrowView, !project.isShow());// 旋转箭头
				if (project.isShow()) {// 收起
					selectedPosition = -1;
					project.setShow(false);
					notifyDataSetChanged();
				} else {// 展开
					// Expanding moves selectedPosition here, so the previously expanded row
					// collapses on the next redraw through the show-flag branch above.
					selectedPosition = position;
					project.setShow(true);
					if (project.getSecondList() == null || project.getSecondList().isEmpty()) // 请求第二层
						loadSecondList(project);
					else
						notifyDataSetChanged();
				}
			}
		});
		return convertView;
	}

	/**
	 * 加载账号头像
	 */
	private void loadAvatar(String url, boolean isCompany, CircleImageView avtar) {
		if (isCompany)
			bitmapLoader.displayThumbnail(avtar, url, companyConfig);
		else
			bitmapLoader.displayThumbnail(avtar, url, avatarConfig);
	}

	/**
	 * 请求第二层详情
	 */
	private void loadSecondList(final BillProject project) {
		HttpTask task = new HttpTask(new OnHttpListener() {
			@Override
			public Object[] analysisData(String serializable, int type, PageInfo pageInfo,HttpResponse response) {
				return new Object[0];
			}

			@Override
			public PageInfo onSuccess(HttpResponse succ, PageInfo pageInfo) {
				try {
					CommonResponse response = JSON.parseObject(succ.getData(), CommonResponse.class);
					// The child list is stored only for respCode "0000" with a non-empty data
					// array. Other codes, empty arrays and parse errors leave it empty.
					if ("0000".equals(response.getRespCode())) {
						List<BillProjectChildBean> secondList = JSONArray.parseArray(response.getData(),BillProjectChildBean.class);
						if (secondList != null && !secondList.isEmpty()) {
							project.setSecondList(secondList);
						}
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
				// Redraws after every success callback, so the expanded row shows its new children
				// or keeps its list hidden.
				notifyDataSetChanged();
				return null;
			}

			@Override
			public void onFailure(HttpResponse error) {
				// A failed request also redraws, leaving the selected row without a child list.
				notifyDataSetChanged();
			}

			@Override
			public void onProgress(int total, int current) {

			}
		});
		// As an array, so AsyncTask's execute runs it, not HttpTask's static execute(HttpRequest).
		task.execute(new HttpRequest[]{BillRequest.buildBillProjectDetail(project.projectId)});
	}

	/**
	 * 箭头旋转动画
	 *
	 * @param view
	 *            箭头控件
	 */
	private void rotateArrow(ImageView view, boolean ifUp) {
		ObjectAnimator rotation;
		// Expanding turns the arrow from 0 to -180 degrees, and collapsing turns it from -180 back
		// to 0, both over 500 ms.
		if (ifUp) {
			rotation = ObjectAnimator.ofFloat(view, "rotation", 0f, -180f);
		} else {
			rotation = ObjectAnimator.ofFloat(view, "rotation", -180f, 0f);
		}
		rotation.setDuration(500);
		// Stored on the view so that getView can check isRunning before resetting the rotation.
		view.setTag(rotation);
		rotation.start();
	}

	private class ProjectViewHolder {
		View selectorLayout;
		CircleImageView avatarView;
		TextView titleView;
		TextView timeView;
		ImageView arrowView;
		ListViewMaxHeight childList;
		View dividerLine;
		NoScrollGridView classifyGrid;
	}
}
