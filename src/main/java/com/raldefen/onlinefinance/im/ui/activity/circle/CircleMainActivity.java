/*
 * Shows the circle feed and lets the user like posts and comment on them. Every resume reloads the
 * feed from the server into the shared blogs list that the adapter reads. Later changes (a new
 * comment, a like, or a post pushed in by command 5044) edit that same list in place and then tell
 * the adapter to redraw. Commenting takes two steps: a tap on a post or comment opens the bar and
 * records the reply target, and the send button then reads that target.
 */
package com.raldefen.onlinefinance.im.ui.activity.circle;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.raldefen.onlinefinance.R;
import com.raldefen.onlinefinance.base.BelvoRiaBaseActivity;
import com.raldefen.onlinefinance.im.model.circle.new30.Blog;
import com.raldefen.onlinefinance.im.model.circle.new30.Comment;
import com.raldefen.onlinefinance.im.model.circle.new30.ThumbUp;
import com.raldefen.onlinefinance.im.ui.adapter.circle.CircleBlogAdapter;
import com.raldefen.onlinefinance.new_im.util.AccountUtil;
import com.raldefen.onlinefinance.request.http.controller.HttpRequest2;
import com.raldefen.onlinefinance.view.TitleView;
import com.belvoria.frame.controller.Facede;
import com.belvoria.frame.model.request.MediaType;
import com.belvoria.frame.model.request.RequestBody;
import com.belvoria.frame.model.response.HttpResponse;
import com.belvoria.frame.model.response.PageInfo;
import com.belvoria.frame.model.response.SingleHttpListener;
import com.belvoria.frame.util.intef.ELayout;
import com.belvoria.frame.util.intef.EWidget;
import com.belvoria.util.log.Logs;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * 你我圈: the posts of the user and of the people they see, newest first; a post is written on
 * the post screen, and a post or comment is replied to from the bar below the list.
 */
@ELayout(Layout = R.layout.im_circle_main)
public class CircleMainActivity extends BelvoRiaBaseActivity implements View.OnClickListener,
		CircleBlogAdapter.BlogActionListener, CircleCommentTextView.CommentTextListener {

	@EWidget(id = R.id.titleView)
	private TitleView titleView;
	@EWidget(id = R.id.lv_circle)
	private ListView listView;
	@EWidget(id = R.id.tv_empty)
	private TextView emptyText;
	@EWidget(id = R.id.ll_comment)
	private View commentBar;
	@EWidget(id = R.id.et_comment)
	private EditText commentEdit;

	/**
	 * The adapter gets this list by reference, so it must be changed in place (clear, add) and
	 * never replaced, or the adapter would keep drawing the old list.
	 */
	private final List<Blog> blogs = new ArrayList<Blog>();
	private CircleBlogAdapter adapter;
	/**
	 * The post the open comment bar replies to. It is null until the bar is first opened, and
	 * sendComment does nothing while it is null.
	 */
	private Blog replyBlog;
	/**
	 * The comment being answered, or null when the reply goes to the post itself.
	 */
	private Comment replyComment;

	@Override
	public void initView(View view, Bundle savedInstanceState) {
		super.initView(view, savedInstanceState);
		titleView.setTitle(getString(R.string.im_circle));
		Button postButton = titleView.getRightBtn();
		postButton.setVisibility(View.VISIBLE);
		postButton.setText(R.string.im_circle_post);
		postButton.setOnClickListener(this);
		findViewById(R.id.btn_comment_send).setOnClickListener(this);
		// The activity is passed in as both the blog action listener and the comment text
		// listener.
		adapter = new CircleBlogAdapter(this, blogs, this, this);
		listView.setAdapter(adapter);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Loading here rather than in initView also refreshes the list when the user comes back
		// from writing a post.
		loadBlogs();
	}

	/**
	 * The one author whose posts are listed; 0 lists the whole circle.
	 */
	protected int authorImid() {
		// Subclasses may override this; a positive value adds an imid filter to the list request.
		return 0;
	}

	private void loadBlogs() {
		HttpRequest2 request = new HttpRequest2(mediatorName, 8601, R.string.im_circle_list);
		request.setMediaType(MediaType.TYPE_JSON);
		RequestBody listBody = RequestBody.build();
		// With 0 or a negative id the request body stays empty.
		if (authorImid() > 0) {
			try {
				listBody.addJSONBody(new JSONObject().put("imid", authorImid()));
			} catch (Exception e) {
				Logs.logE(e);
			}
		}
		request.setRequestBody(listBody);
		Facede.getInstance().sendHttpRequest(request, new SingleHttpListener() {
			@Override
			public void onSuccess(String result, int requestId, PageInfo pageInfo, HttpResponse response) {
				// The list is cleared before parsing, so a malformed answer leaves an empty list
				// and shows the empty text instead of the old posts.
				blogs.clear();
				try {
					// The answer may be a bare array or an object holding the array under "data".
					// For example, "[{...}]" is parsed directly, while {"data":[...]} is
					// unwrapped. If "data" is missing, array is null and the loop adds nothing.
					JSONArray array = result.trim().startsWith("[") ? new JSONArray(result)
							: new JSONObject(result).optJSONArray("data");
					// Posts are added one at a time, so a bad entry midway stops parsing there but
					// keeps the posts already read.
					for (int i = 0; array != null && i < array.length(); i++) {
						blogs.add(new Blog(array.getJSONObject(i)));
					}
				} catch (Exception e) {
					Logs.logE(e);
				}
				adapter.notifyDataSetChanged();
				emptyText.setVisibility(blogs.isEmpty() ? View.VISIBLE : View.GONE);
			}

			@Override
			public void onFailure(int requestId, int code, String errorMsg, HttpResponse response) {
				showToast(errorMsg);
			}

			@Override
			public void onProgress(int current, int total) {
			}
		});
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.right_btn) {
			Bundle bundle = new Bundle();
			bundle.putInt("type", CirclePostBaseActivity.TYPE_SCROLL);
			changeView(CirclePostBaseActivity.class, bundle);
		} else if (v.getId() == R.id.btn_comment_send) {
			sendComment();
		}
	}

	private void sendComment() {
		final String text = commentEdit.getText().toString().trim();
		if (replyBlog == null || TextUtils.isEmpty(text)) {
			return;
		}
		// The target is copied into finals so the callback adds the comment to the post chosen at
		// send time, even if the bar is reopened for another post before the answer arrives.
		final Blog blog = replyBlog;
		final Comment parent = replyComment;
		HttpRequest2 request = new HttpRequest2(mediatorName, 8602, R.string.im_circle_comment);
		request.setMediaType(MediaType.TYPE_JSON);
		RequestBody body = RequestBody.build();
		JSONObject json = new JSONObject();
		try {
			json.put("msg_id", blog.getMsgId());
			json.put("content", text);
			// A reply to a comment also sends the parent comment's id and author; a plain comment
			// carries only msg_id and content.
			if (parent != null) {
				json.put("p_msg_id", parent.getMsgId());
				json.put("p_imid", parent.getAuthorImid());
			}
		} catch (Exception e) {
			Logs.logE(e);
		}
		body.addJSONBody(json);
		request.setRequestBody(body);
		Facede.getInstance().sendHttpRequest(request, new SingleHttpListener() {
			@Override
			public void onSuccess(String result, int requestId, PageInfo pageInfo, HttpResponse response) {
				// Stays 0 when the answer has no data.msg_id; the comment is still added locally
				// with that id.
				long commentId = 0;
				try {
					commentId = new JSONObject(result).getJSONObject("data").optLong("msg_id");
				} catch (Exception e) {
					Logs.logE(e);
				}
				// The comment is built from the local user and the typed text, so the list updates
				// without a reload. The reply fields are 0 or null for a plain comment.
				blog.addComment(new Comment(commentId, text, AccountUtil.getInstance().getUser().getNickName(),
						AccountUtil.getInstance().getUser().getAccountId(), parent == null ? 0 : parent.getMsgId(),
						parent == null ? null : parent.getAuthorNick(), parent == null ? 0 : parent.getAuthorImid()));
				adapter.notifyDataSetChanged();
				commentEdit.setText("");
				// Only the text and the bar are reset. replyBlog and replyComment keep their
				// values after a successful send.
				commentBar.setVisibility(View.GONE);
			}

			@Override
			public void onFailure(int requestId, int code, String errorMsg, HttpResponse response) {
				showToast(errorMsg);
			}

			@Override
			public void onProgress(int current, int total) {
			}
		});
	}

	private void openCommentBar(Blog blog, Comment comment) {
		replyBlog = blog;
		replyComment = comment;
		commentBar.setVisibility(View.VISIBLE);
		// A reply to a post uses the default comment hint; a reply to a comment shows "回复 "
		// followed by that comment's author nickname.
		commentEdit.setHint(comment == null ? getString(R.string.comment_hint) : "回复 " + comment.getAuthorNick());
		commentEdit.requestFocus();
	}

	/**
	 * A tap on "赞" likes the post; on "取消" (a post the user liked) it takes the like back.
	 */
	@Override
	public void onLike(final Blog blog) {
		// The request asks for the opposite of the current state: a liked post sends is_thumb_up
		// 0, and an unliked one sends 1.
		final boolean like = !blog.isThumbUp();
		HttpRequest2 request = new HttpRequest2(mediatorName, 8603, R.string.im_circle_like);
		request.setMediaType(MediaType.TYPE_JSON);
		RequestBody body = RequestBody.build();
		try {
			body.addJSONBody(new JSONObject().put("msg_id", blog.getMsgId()).put("is_thumb_up", like ? 1 : 0));
		} catch (Exception e) {
			Logs.logE(e);
		}
		request.setRequestBody(body);
		Facede.getInstance().sendHttpRequest(request, new SingleHttpListener() {
			@Override
			public void onSuccess(String result, int requestId, PageInfo pageInfo, HttpResponse response) {
				// The local list changes only after the server accepts. The ThumbUp is built for
				// the current user so that deletePraise can find the user's own like.
				ThumbUp mine = new ThumbUp(blog.getMsgId(), AccountUtil.getInstance().getUser().getAccountId(),
						AccountUtil.getInstance().getUser().getNickName());
				if (like) {
					blog.addPraise(mine, true);
				} else {
					blog.deletePraise(mine);
				}
				adapter.notifyDataSetChanged();
			}

			@Override
			public void onFailure(int requestId, int code, String errorMsg, HttpResponse response) {
				showToast(errorMsg);
			}

			@Override
			public void onProgress(int current, int total) {
			}
		});
	}

	@Override
	public void onComment(Blog blog) {
		openCommentBar(blog, null);
	}

	@Override
	public void onResend(Blog blog) {
	}

	@Override
	public void onDelete(Blog blog, View v) {
	}

	@Override
	public void onCommentClick(Blog blog, Comment comment) {
		openCommentBar(blog, comment);
	}

	@Override
	public int[] registerReceiveCmdId() {
		// Command 5044 is the one this screen listens for; onHandCommand prepends the post
		// delivered with it.
		return new int[]{5044};
	}

	@Override
	public void onHandCommand(int cmdId, Object data) {
		super.onHandCommand(cmdId, data);
		// Only a Blog payload is taken. It goes to index 0 to keep the list newest first, and
		// since the list is now non-empty the empty text is hidden.
		if (cmdId == 5044 && data instanceof Blog) {
			blogs.add(0, (Blog) data);
			adapter.notifyDataSetChanged();
			emptyText.setVisibility(View.GONE);
		}
	}
}
