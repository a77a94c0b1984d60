/*
 * Shows a page-loaded list of red packets of a single type, fetched as JSON over HTTP. The type
 * travels in the fragment arguments. initView reads it back, builds an inline adapter over packets
 * and asks for page 1. Each reply to reload replaces the list for page 1 and appends for any other
 * page.
 */
package com.raldefen.onlinefinance.im.ui.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.raldefen.onlinefinance.R;
import com.raldefen.onlinefinance.base.BelvoRiaBaseFragment;
import com.raldefen.onlinefinance.im.model.redpkg.IMRedPkgMdl;
import com.raldefen.onlinefinance.im.ui.adapter.BaseListAdapter;
import com.raldefen.onlinefinance.im.ui.adapter.ListViewHolder;
import com.raldefen.onlinefinance.request.http.controller.HttpRequest2;
import com.belvoria.frame.controller.Facede;
import com.belvoria.frame.model.request.MediaType;
import com.belvoria.frame.model.request.RequestBody;
import com.belvoria.frame.model.response.HttpResponse;
import com.belvoria.frame.model.response.PageInfo;
import com.belvoria.frame.model.response.SingleHttpListener;
import com.belvoria.frame.util.intef.ELayout;
import com.belvoria.util.log.Logs;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * One tab of my red packets: the packets of one type (TYPE_ONE sent, TYPE_TWO received), name,
 * amount and time.
 */
@ELayout(Layout = R.layout.im_list_screen)
public class MyRedPkgListFragment extends BelvoRiaBaseFragment {
	/**
	 * Read from the arguments in initView, so a fragment made through the empty constructor needs
	 * a "type" argument set before it is shown.
	 */
	private int type;
	/**
	 * Shared by the adapter and the reply handler. It is cleared only when a page 1 reply arrives
	 * and is appended to otherwise.
	 */
	private final List<IMRedPkgMdl> packets = new ArrayList<IMRedPkgMdl>();
	private BaseListAdapter<IMRedPkgMdl> adapter;
	private TextView emptyText;

	/**
	 * The system calls a public empty constructor when it recreates a fragment; the type then
	 * comes from the restored arguments.
	 */
	public MyRedPkgListFragment() {
	}

	/**
	 * The type is kept in the arguments, so the fragment that the system recreates lists the same
	 * type.
	 */
	public MyRedPkgListFragment(int type) {
		this.type = type;
		Bundle args = new Bundle();
		args.putInt("type", type);
		setArguments(args);
	}

	@Override
	public void initView(View view, Bundle savedInstanceState) {
		super.initView(view, savedInstanceState);
		type = getArguments().getInt("type");
		view.findViewById(R.id.titleView).setVisibility(View.GONE);
		emptyText = (TextView) view.findViewById(R.id.tv_empty);
		adapter = new BaseListAdapter<IMRedPkgMdl>(getActivity(), packets, R.layout.im_common_item) {
			@Override
			public void convert(ListViewHolder holder, IMRedPkgMdl item) {
				holder.getView(R.id.iv_avatar).setVisibility(View.GONE);
				// The name line is the packet name, a space, the amount and the yuan suffix; for
				// example, name X with amount 5 gives "X 5元".
				holder.setText(R.id.tv_name, item.getRedPkgName() + " " + item.amount + "元");
				TextView desc = (TextView) holder.getView(R.id.tv_desc);
				desc.setVisibility(View.VISIBLE);
				desc.setText(item.sendTime);
			}
		};
		((ListView) view.findViewById(R.id.lv_list)).setAdapter(adapter);
		reload(1);
	}

	/**
	 * Loads the given page; page 1 replaces what is shown.
	 */
	public void reload(final int page) {
		HttpRequest2 request = new HttpRequest2(mediatorName, 8701, R.string.im_redpkg_list);
		request.setMediaType(MediaType.TYPE_JSON);
		RequestBody body = RequestBody.build();
		try {
			// If building the JSON fails, the error is logged and the request still goes out with
			// the body as it stands.
			body.addJSONBody(new JSONObject().put("type", type).put("page_index", page));
		} catch (Exception e) {
			Logs.logE(e);
		}
		request.setRequestBody(body);
		Facede.getInstance().sendHttpRequest(request, new SingleHttpListener() {
			@Override
			public void onSuccess(String result, int requestId, PageInfo pageInfo, HttpResponse response) {
				// Page 1 clears before parsing, so a refresh does not duplicate rows; a failed
				// parse then leaves the list empty.
				if (page == 1) {
					packets.clear();
				}
				try {
					// Accepts either a bare JSON array or an object whose "data" field holds the
					// array. An object without "data" passes null to getRedPkgList.
					JSONArray array = result.trim().startsWith("[") ? new JSONArray(result)
							: new JSONObject(result).optJSONArray("data");
					packets.addAll(IMRedPkgMdl.getRedPkgList(array));
				} catch (Exception e) {
					Logs.logE(e);
				}
				// The adapter is set in initView. The empty text shows only when no packet is held
				// after this reply.
				if (adapter != null) {
					adapter.notifyDataSetChanged();
					emptyText.setVisibility(packets.isEmpty() ? View.VISIBLE : View.GONE);
				}
			}

			@Override
			public void onFailure(int requestId, int code, String errorMsg, HttpResponse response) {
			}

			@Override
			public void onProgress(int current, int total) {
			}
		});
	}
}
