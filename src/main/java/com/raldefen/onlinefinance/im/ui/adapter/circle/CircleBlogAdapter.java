/*
 * Binds a list of circle posts (Blog) to Android list rows through BaseAdapter. getView picks a
 * row layout from the post's message type and custom id, and reuses the recycled row's ItemHolder
 * when there is one. bindItem then fills the common parts through BlogViewHolder and the
 * type-specific part: picture grid, project panel or share link. Every row's clicks go to one
 * shared BlogClickListener. It reads the Blog or other payload stored in each view's tag, then
 * either starts an activity or forwards like, comment, resend and delete to the BlogActionListener
 * supplied by the owner. A long press on post text opens a copy/report dialog, and openMenuView
 * tracks the last row menu toggled so opening another one closes it.
 */
package com.raldefen.onlinefinance.im.ui.adapter.circle;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.raldefen.onlinefinance.R;
import com.raldefen.onlinefinance.base.OnLineApplication;
import com.raldefen.onlinefinance.bean.CircleCommonShareBean;
import com.raldefen.onlinefinance.bean.PictureInfo;
import com.raldefen.onlinefinance.bean.ShareProjectBean;
import com.raldefen.onlinefinance.bean.userdata.UserBasicInfoResponseBean;
import com.raldefen.onlinefinance.im.model.circle.CircleHeaderInfo;
import com.raldefen.onlinefinance.im.model.circle.CircleImageBean;
import com.raldefen.onlinefinance.im.model.circle.CircleLocationInfo;
import com.raldefen.onlinefinance.im.model.circle.new30.Blog;
import com.raldefen.onlinefinance.im.ui.activity.ChatLocationInfoActivity;
import com.raldefen.onlinefinance.im.ui.activity.ComplainCircleActivity;
import com.raldefen.onlinefinance.im.ui.activity.circle.CircleCommentTextView;
import com.raldefen.onlinefinance.im.ui.activity.circle.CircleCommentViewList;
import com.raldefen.onlinefinance.im.ui.activity.circle.CircleInformationActivity;
import com.raldefen.onlinefinance.im.ui.activity.circle.CirclePictureGrid;
import com.raldefen.onlinefinance.im.ui.activity.circle.ProjectInfoPanel;
import com.raldefen.onlinefinance.im.ui.activity.circle.ServiceNoInfoActivity;
import com.raldefen.onlinefinance.im.ui.activity.circle.ShareLinkView;
import com.raldefen.onlinefinance.im.ui.view.ChatLinkTv;
import com.raldefen.onlinefinance.new_im.util.ExpressionUtil;
import com.raldefen.onlinefinance.ui.activity.deposit.DepositDialogActivity;
import com.raldefen.onlinefinance.ui.activity.image.MyImageActivity;
import com.raldefen.onlinefinance.ui.activity.webview.NWWebViewActivity;
import com.raldefen.onlinefinance.util.AdvancedSP;
import com.raldefen.onlinefinance.util.AvatarOnTouchListener;
import com.raldefen.onlinefinance.util.DateUtil;
import com.raldefen.onlinefinance.util.DepositUtil;
import com.raldefen.onlinefinance.util.StringUtil;
import com.raldefen.onlinefinance.util.ToastUtil;
import com.raldefen.onlinefinance.util.UIHelper;
import com.belvoria.frame.controller.bitmap.FinalBitmap;
import com.belvoria.frame.controller.bitmap.bmp.core.BitmapDisplayConfig;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Also acts as the long-click listener for every row's content text. Its own
 * PictureGridItemListener callback is left empty because bindPictures installs a separate listener
 * on each row.
 */
public class CircleBlogAdapter extends BaseAdapter implements View.OnLongClickListener, CirclePictureGrid.PictureGridItemListener {
    // 文本类型
    static final int TYPE_TEXT = 1;
    // 图片类型
    static final int TYPE_IMAGE = 2;
    // 项目类型
    static final int TYPE_PROJECT = 3;

    // 链接类型
    static final int TYPE_LINK = 4;
    /**
     * Custom message with custom id 3. Type constants run from 1 to 5, and 0 is returned for any
     * unrecognised message, so getViewTypeCount must stay above the largest constant.
     */
    static final int TYPE_COMMON_SHARE = 5;

    /**
     * Obtained once in the constructor and used by the copy item of the long-press dialog.
     */
    private ClipboardManager clipboardManager;

    /**
     * Used to inflate rows, build dialogs and start every activity opened from a row, so it must
     * be an Activity rather than a plain Context.
     */
    private Activity context;

    /**
     * Never null after setData, because a null list is replaced by an empty one and getCount then
     * returns 0.
     */
    private List<Blog> dataList;

    /**
     * Handed to each row's comment list in BlogViewHolder.bind.
     */
    private CircleCommentTextView.CommentTextListener commentListener;

    /**
     * Receives like, comment, resend and delete actions. It may be null, in which case those
     * clicks do nothing.
     */
    private BlogActionListener actionListener;

    private LayoutInflater inflater;

    /**
     * Renders post text in bindContent through setText with the flag true.
     */
    private ExpressionUtil util;

    /**
     * Loads avatars in bind and project images in bindProject, using displayConfig for both.
     */
    private FinalBitmap finalBitmap;

    /**
     * Shows the avatar drawable while an image loads and when loading fails.
     */
    private BitmapDisplayConfig displayConfig;

    /**
     * One instance is shared by every row and dispatches on the clicked view's id.
     */
    private BlogClickListener clickListener;

    /**
     * Menu button toggled most recently. The imgMenu click reads it to close the previously open
     * menu.
     */
    private View openMenuView;

    @Override
    public Object getItem(int arg0) {
        // Returns the Blog itself, so callers can cast the item to Blog.
        return getBlog(arg0);
    }

    /**
     * The list is kept by reference, and this method does not call notifyDataSetChanged, so the
     * caller must do that after replacing the data.
     */
    public void setData(List<Blog> dataList) {
        this.dataList = dataList == null ? new ArrayList<Blog>() : dataList;
    }

    /**
     * The listener arguments may be null. commentListener is passed on to each row without a check
     * here.
     */
    public CircleBlogAdapter(Activity context, List<Blog> dataList, BlogActionListener listener,
                             CircleCommentTextView.CommentTextListener commentListener) {
        super();
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.actionListener = listener;
        setData(dataList);
        this.commentListener = commentListener;

        // The clipboard service is looked up once here rather than on every long press.
        clipboardManager = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        finalBitmap = FinalBitmap.create(context);
        displayConfig = finalBitmap.loadDefautConfig();
        // The same avatar drawable is used both as the placeholder while loading and as the
        // failure image.
        displayConfig.setLoadfailBitmapRes(R.drawable.avater);
        displayConfig.setLoadingBitmapRes(R.drawable.avater);
        util = new ExpressionUtil(context);
        // BlogClickListener's field initialisers load animations from context, so it must be
        // created after context is assigned.
        clickListener = new BlogClickListener();
    }

    @Override
    public int getItemViewType(int position) {
        Blog blog = getBlog(position);
        // 0 is the fallback for unknown message types and unknown custom ids. getView and bindItem
        // treat it as a text row with no extra part.
        int type = 0;
        switch (blog.getMsgType()) {
            case 1:
                type = TYPE_TEXT;
                break;
            case 2:
                type = TYPE_IMAGE;
                break;
            case 3:
                // custom message: the view type depends on the custom id
                switch (blog.getMsgContent().getCustomId()) {
                    case 4:
                        type = TYPE_PROJECT;
                        break;
                    case 5:
                        type = TYPE_LINK;
                        break;
                    case 3:
                        type = TYPE_COMMON_SHARE;
                        break;
                }
                break;
            default:
                break;
        }
        return type;
    }

    @Override
    public int getViewTypeCount() {
        // ListView requires every value from getItemViewType to be below this count. Six covers 0
        // through TYPE_COMMON_SHARE (5).
        return 6;
    }


    @Override
    public int getCount() {
        return dataList.size();
    }

    public Blog getBlog(int position) {
        return dataList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids come from each Blog's hashCode. hasStableIds is not overridden, so the list does not
        // treat these ids as stable identities.
        return dataList.get(position).hashCode();
    }

    /**
     * Each create method inflates a new layout and a new ItemHolder only when convertView is null.
     * Otherwise it keeps the recycled view and the holder read from its tag. Text rows fill only
     * commentView and holder, so pictureGrid stays null and bindPictures skips it.
     */
    private View createTextView(ItemHolder view, View convertView, ViewGroup parent) {
        if (convertView == null) {
            view = new ItemHolder();
            convertView = inflater.inflate(R.layout.item_circle_listview_text, parent, false);
            view.commentView = (CircleCommentViewList) convertView.findViewById(R.id.commentView);
            view.holder = new BlogViewHolder(convertView);
        }
        // The tag is set again even for recycled rows, because getView reads the holder back from
        // the view's tag before binding.
        convertView.setTag(view);

        return convertView;
    }

    /**
     * Image rows also get pictureGrid, which bindPictures fills or hides.
     */
    private View createPictureTextView(ItemHolder view, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_circle_listview_picture_text, parent, false);
            view = new ItemHolder();
            view.pictureGrid = (CirclePictureGrid) convertView.findViewById(R.id.gvPicture);
            view.commentView = (CircleCommentViewList) convertView.findViewById(R.id.commentView);

            view.holder = new BlogViewHolder(convertView);
        }
        convertView.setTag(view);

        return convertView;
    }

    /**
     * Project rows get projectPanel and no ItemHolder.commentView. The comment list is still
     * reached through BlogViewHolder.commentListView.
     */
    private View createProjectView(ItemHolder view, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_circle_listview_share_project, parent, false);
            view = new ItemHolder();
            view.projectPanel = (ProjectInfoPanel) convertView.findViewById(R.id.panelProject);
            view.holder = new BlogViewHolder(convertView);
        }
        convertView.setTag(view);

        return convertView;
    }

    /**
     * Shared by TYPE_LINK and TYPE_COMMON_SHARE. Both use the same layout and differ only in which
     * bind method fills shareLinkView.
     */
    private View createLinkView(ItemHolder itemHolder, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_circle_listview_share_link, parent, false);
            itemHolder = new ItemHolder();
            itemHolder.shareLinkView = (ShareLinkView) convertView.findViewById(R.id.share_link_view);
            itemHolder.holder = new BlogViewHolder(convertView);
        }
        convertView.setTag(itemHolder);

        return convertView;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Blog blog = getBlog(position);
        ItemHolder itemHolder = null;
        View view = null;
        // Since getItemViewType and getViewTypeCount are overridden, ListView hands back only a
        // recycled view of the same type as this position.
        if (convertView != null) {
            try {
                // If the tag is not an ItemHolder, the cast throws ClassCastException and an empty
                // holder is used instead.
                itemHolder = (ItemHolder) convertView.getTag();
            } catch (Exception e) {
                itemHolder = new ItemHolder();
            }
        }
        // Types 0 and TYPE_TEXT both use the text layout. TYPE_LINK and TYPE_COMMON_SHARE both use
        // the link layout.
        switch (getItemViewType(position)) {
            case TYPE_TEXT:
                view = createTextView(itemHolder, convertView, parent);
                break;
            case TYPE_IMAGE:
                view = createPictureTextView(itemHolder, convertView, parent);
                break;
            case TYPE_PROJECT:
                view = createProjectView(itemHolder, convertView, parent);
                break;
            case TYPE_LINK:
                view = createLinkView(itemHolder, convertView, parent);
                break;
            case TYPE_COMMON_SHARE:
                view = createLinkView(itemHolder, convertView, parent);
                break;
            default:
                view = createTextView(itemHolder, convertView, parent);
                break;
        }

        // Binding happens only when the created view carries a holder in its tag.
        if (view != null && view.getTag() != null) {
            bindItem((ItemHolder) view.getTag(), blog, position);
        }

        return view;
    }

    private void bindPictures(ItemHolder itemHolder, final Blog blog) {
        // The grid appears only when the post has images and the layout has a grid. For a text
        // row, pictureGrid is null and neither branch does anything.
        if (blog.hasImages() && itemHolder.pictureGrid != null) {
            itemHolder.pictureGrid.setVisibility(View.VISIBLE);
            itemHolder.pictureGrid.setImages(blog.getMsgContent().getFiles(), blog.getMsgId());
            // A new listener is set on every bind so it captures this row's blog. A recycled grid
            // therefore opens the current post's images, not a previous one's.
            itemHolder.pictureGrid.setOnItemClickListener(new CirclePictureGrid.PictureGridItemListener() {
                @Override
                public void onItemClick(int index, List<CircleImageBean> images) {
                    ArrayList<PictureInfo> pictures = toPictureInfos(images, blog.getMsgId());
                    Intent intent = new Intent(context, MyImageActivity.class);
                    intent.putExtra("object", pictures);
                    // An index of -1 is sent as 0, so the viewer opens on the first picture.
                    intent.putExtra("position", index == -1 ? 0 : index);
                    context.startActivity(intent);
                }
            });
        } else if (itemHolder.pictureGrid != null) {
            itemHolder.pictureGrid.setVisibility(View.GONE);
        }
    }

    /**
     * Parses the post's custom data as JSON into a ShareProjectBean. On JSONException the stack
     * trace is printed and the panel stays visible, showing whatever it held before.
     */
    private void bindProject(ItemHolder itemHolder, Blog blog) {
        itemHolder.projectPanel.setVisibility(View.VISIBLE);
        try {
            ShareProjectBean shareProjectBean = new ShareProjectBean(new JSONObject(blog.getMsgContent().getCustomData()));
            itemHolder.projectPanel.setProject(shareProjectBean, finalBitmap, displayConfig);
            itemHolder.projectPanel.setOnClickListener(clickListener);
            // The project id string stored in the tag is read by BlogClickListener's panelProject
            // case, which passes it to Long.parseLong to open the project detail.
            itemHolder.projectPanel.setTag(shareProjectBean.getProjectId());
            itemHolder.projectPanel.showProjectType(true, shareProjectBean.getProjectType());
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private void bindLinkShare(ItemHolder itemHolder, Blog blog) {
        try {
            ShareProjectBean shareLinkBean = new ShareProjectBean(new JSONObject(blog.getMsgContent().getCustomData()));
            // An empty id becomes "0" before Integer.valueOf. For example, "" becomes 0. Any other
            // id must be a decimal int, since only JSONException is caught here.
            if (TextUtils.isEmpty(shareLinkBean.getProjectId())) {
                shareLinkBean.setProjectId("0");
            }
            // Passes 1 and the numeric id with an empty link, unlike bindCommonShare, which passes
            // 0, 0 and the link URL.
            itemHolder.shareLinkView.setShareInfo(1, Integer.valueOf(shareLinkBean.getProjectId()), "",
                    StringUtil.getThumbPicturUrls(shareLinkBean.getHeadImage()), shareLinkBean.getProjectTitle());
            // A no-op listener replaces whatever listener a recycled shareLinkView had, so tapping
            // this kind of share does nothing.
            itemHolder.shareLinkView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // do nothing
                }
            });
            itemHolder.shareLinkView.setTag(shareLinkBean.getProjectId());
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Parses the custom data into a CircleCommonShareBean and shows its link URL, thumbnail and
     * title. The bean is stored in the view's tag for the click handler.
     */
    private void bindCommonShare(ItemHolder itemHolder, Blog blog) {
        try {
            JSONObject jsonObject = new JSONObject(blog.getMsgContent().getCustomData());
            CircleCommonShareBean shareLinkBean = new CircleCommonShareBean(jsonObject);
            itemHolder.shareLinkView.setShareInfo(0, 0, shareLinkBean.linkUrl, StringUtil.getThumbPicturUrls(shareLinkBean.imageUrl), shareLinkBean.shareTitle);
            itemHolder.shareLinkView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Reads the bean from the tag when the view is clicked rather than capturing
                    // it. This works because the tag is set right after the listener, on every
                    // bind.
                    CircleCommonShareBean shareBean = (CircleCommonShareBean) v.getTag();
                    Intent intent = new Intent(context, NWWebViewActivity.class);
                    intent.putExtra("url", shareBean.linkUrl);
                    intent.putExtra("title", shareBean.shareTitle);
                    context.startActivity(intent);
                }
            });
            itemHolder.shareLinkView.setTag(shareLinkBean);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Fills the common header and footer through BlogViewHolder first, then the type-specific
     * part. TYPE_LINK (custom id 5) goes to bindCommonShare and TYPE_COMMON_SHARE (custom id 3)
     * goes to bindLinkShare, which matches the beans bind uses for each custom id's remark.
     */
    private void bindItem(ItemHolder itemHolder, Blog blog, int position) {
        if (blog != null) {
            itemHolder.holder.bind(blog);
            switch (getItemViewType(position)) {
                case TYPE_TEXT:
                // Text rows also go through bindPictures, which ignores them because they have no
                // grid.
                case TYPE_IMAGE:
                    bindPictures(itemHolder, blog);
                    break;
                case TYPE_PROJECT:
                    bindProject(itemHolder, blog);
                    break;
                case TYPE_LINK:
                    bindCommonShare(itemHolder, blog);
                    break;
                case TYPE_COMMON_SHARE:
                    bindLinkShare(itemHolder, blog);
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    public boolean onLongClick(View v) {
        // Reacts only to the content text, whose tag bind sets to the Blog. The copied text is the
        // rendered text of the view, not the raw custom data.
        if (v.getId() == R.id.tvContent) {
            final Blog blog = (Blog) v.getTag();
            final CharSequence shownText = ((TextView) v).getText();
            String operate[] = new String[]{"复制", "举报"};
            // For author ids 2001 and 2002 only the copy item is offered, so index 1 (report)
            // cannot be chosen for them.
            if (blog.getAuthorImid() == 2001 || blog.getAuthorImid() == 2002) {
                operate = new String[]{"复制"};
            }
            if (blog != null) {
                AlertDialog dialog = new AlertDialog.Builder(context).setItems(operate, new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // which is the index in operate: 0 copies and 1 opens the report screen.
                        switch (which) {
                            case 0:
                                // Copies the displayed text as plain text under the
                                // label "comment".
                                ClipData mClipData = ClipData.newPlainText("comment", shownText == null ? "" : shownText);
                                clipboardManager.setPrimaryClip(mClipData);
                                ToastUtil.showToast("已复制");
                                break;
                            case 1:
                                Intent intent = new Intent(context, ComplainCircleActivity.class);
                                // putExtra with a Blog compiles only because Blog is Serializable
                                // or Parcelable. The report screen receives the whole post under
                                // "circleData".
                                intent.putExtra("circleData", blog);
                                context.startActivity(intent);
                                break;
                            default:
                                break;
                        }
                        // The dialog closes after any choice.
                        dialog.dismiss();
                    }
                }).create();
                dialog.show();
            }
        }
        // Returning false leaves the long press unconsumed.
        return false;
    }

    @Override
    public void onItemClick(int index, List<CircleImageBean> images) {
        // picture clicks are handled by the listener set in bindPictures
    }

    /**
     * Builds one PictureInfo per image, holding its full URL and the thumbnail URL that StringUtil
     * derives from it. A null list gives an empty result, and order matches the grid so the click
     * index lines up.
     */
    public ArrayList<PictureInfo> toPictureInfos(List<CircleImageBean> images, long msgId) {
        ArrayList<PictureInfo> list = new ArrayList<PictureInfo>();
        if (images != null) {
            for (int i = 0, c = images.size(); i < c; i++) {
                PictureInfo info = new PictureInfo();
                info.setPicServiceUrl(images.get(i).getUrl(msgId));
                info.setPicServiceThumbnailUrl(StringUtil.getThumbPicturUrls(images.get(i).getUrl(msgId)));
                list.add(info);
            }
        }
        return list;
    }

    public View getOpenMenuView() {
        // Lets the owner find and close the last toggled row menu, for example while scrolling.
        return openMenuView;
    }

    /**
     * 容器
     */
    class ItemHolder {
        /**
         * Only the fields inflated by the matching create method are set, and the rest stay null.
         * For example, projectPanel is non-null only on project rows.
         */
        ProjectInfoPanel projectPanel;
        CirclePictureGrid pictureGrid;
        ShareLinkView shareLinkView;
        CircleCommentViewList commentView;
        /**
         * Holds the views every layout shares. It is built on every inflate path, and bindItem
         * needs it to be non-null.
         */
        BlogViewHolder holder;
    }

    /**
     * 单条动态容器
     */
    class BlogViewHolder {
        ImageView avatarView;
        TextView nameView;

        TextView locationView;
        TextView likeView;
        TextView commentButton;
        ImageView failedView;
        /**
         * Finds the same R.id.commentView as ItemHolder.commentView, so project and link rows also
         * reach their comment list through this field.
         */
        CircleCommentViewList commentListView;
        ImageView menuButton;
        TextView deleteView;
        View menuLayout;
        TextView mentionView;
        TextView timeView;
        ChatLinkTv contentView;
        TextView moreTextView;

        /**
         * Looks up views and wires the shared listeners once per inflated row. Per-post data
         * travels only through tags set in bind. Every row layout must contain all these ids,
         * because the calls below would throw on a missing view.
         */
        BlogViewHolder(View item) {
            avatarView = (ImageView) item.findViewById(R.id.ivAvatar);
            moreTextView = (TextView) item.findViewById(R.id.tv_viewmore);
            nameView = (TextView) item.findViewById(R.id.tvName);
            locationView = (TextView) item.findViewById(R.id.tvLocation);
            timeView = (TextView) item.findViewById(R.id.tvTime);
            likeView = (TextView) item.findViewById(R.id.tvLike);
            commentButton = (TextView) item.findViewById(R.id.tvComment);
            commentListView = (CircleCommentViewList) item.findViewById(R.id.commentView);
            mentionView = (TextView) item.findViewById(R.id.tvMentionedUser);
            deleteView = (TextView) item.findViewById(R.id.tvDelete);
            failedView = (ImageView) item.findViewById(R.id.ivFailed);
            contentView = (ChatLinkTv) item.findViewById(R.id.tvContent);
            menuLayout = item.findViewById(R.id.layMenu);
            menuButton = (ImageView) item.findViewById(R.id.imgMenu);

            nameView.setOnClickListener(clickListener);
            likeView.setOnClickListener(clickListener);
            commentButton.setOnClickListener(clickListener);
            locationView.setOnClickListener(clickListener);
            deleteView.setOnClickListener(clickListener);
            failedView.setOnClickListener(clickListener);
            menuButton.setOnClickListener(clickListener);
            // The avatar gets its touch listener here and its click listener on each bind.
            avatarView.setOnTouchListener(new AvatarOnTouchListener());
            contentView.setOnLongClickListener(CircleBlogAdapter.this);
            // BlogClickListener's imgMenu case reads this tag to find the menu panel it toggles.
            menuButton.setTag(menuLayout);
        }

        void bind(final Blog blog) {

            // The avatar is loaded from the thumbnail form of the author's avatar URL.
            finalBitmap.display(avatarView, StringUtil.getThumbPicturUrls(blog.getAuthorAvatar()), displayConfig);

            avatarView.setTag(blog);
            avatarView.setOnClickListener(clickListener);
            nameView.setTag(blog);
            nameView.setText(blog.getAuthorNick());
            commentListView.setBlogData(blog, blog.getThumbUp(), blog.getComment(), commentListener, false);
            timeView.setText(DateUtil.getStandardDate(blog.getCreateTime()));
            // Delete and the failure icon appear only on the current user's own posts. Send status
            // 1 shows the failure icon, and a tap on it triggers onResend with the tagged blog.
            if (blog.isMyBlog()) {
                deleteView.setVisibility(View.VISIBLE);
                deleteView.setTag(blog);
                if (blog.getSendStatus() == 1) {
                    failedView.setVisibility(View.VISIBLE);
                    failedView.setTag(blog);
                } else {
                    failedView.setVisibility(View.GONE);
                }
            } else {
                deleteView.setVisibility(View.GONE);
                failedView.setVisibility(View.GONE);
            }
            String content = null;
            // Chooses the text to show. Custom ids 3 and 4 use the ShareProjectBean remark, and
            // custom id 5 uses the CircleCommonShareBean remark. Other custom ids leave content
            // null so the text is hidden. Non-custom types show the raw custom data.
            if (blog.getMsgType() == 3) {
                if (blog.getMsgContent().getCustomId() == 3 || blog.getMsgContent().getCustomId() == 4) {
                    try {
                        ShareProjectBean shareLinkBean = new ShareProjectBean(new JSONObject(blog.getMsgContent().getCustomData()));

                        content = shareLinkBean.getRemark();
                    } catch (JSONException e1) {
                        e1.printStackTrace();
                    }
                } else if (blog.getMsgContent().getCustomId() == 5) {
                    try {
                        CircleCommonShareBean shareBean = new CircleCommonShareBean(new JSONObject(blog.getMsgContent().getCustomData()));

                        content = shareBean.remark;
                    } catch (JSONException e1) {
                        e1.printStackTrace();
                    }
                }
            } else {
                content = blog.getMsgContent().getCustomData();
            }
            if (!StringUtil.isEmpty(content)) {
                contentView.setVisibility(View.VISIBLE);
                // onLongClick reads the Blog from this tag.
                contentView.setTag(blog);
                bindContent(contentView, moreTextView, content, blog);
            } else {
                contentView.setVisibility(View.GONE);
            }
            if (blog.getAtUser() != null && !blog.getAtUser().isAtUserEmpty()) {
                mentionView.setVisibility(View.VISIBLE);
                mentionView.setText("提到了 " + blog.getAtUser().getAtUserString());
            } else {
                mentionView.setVisibility(View.GONE);
            }
            // An empty location is hidden and cleared so a recycled row does not keep old text. A
            // present one stores name and coordinate in the tag for the location click.
            if (StringUtil.isEmpty(blog.getMsgContent().getLocation())) {
                locationView.setVisibility(View.GONE);
                locationView.setText("");
            } else {
                locationView.setVisibility(View.VISIBLE);
                locationView.setText(blog.getMsgContent().getLocation());
                locationView.setTag(new CircleLocationInfo(blog.getMsgContent().getLocation(), blog
                        .getMsgContent().getCoordinate()));
            }

            // The label switches between cancel and like depending on whether the current user has
            // liked the post.
            likeView.setText(blog.isThumbUp() ? "取消" : "赞");
            likeView.setTag(blog);
            commentButton.setTag(blog);

            // The menu is collapsed and its icon reset on every bind, so a recycled row never
            // shows another post's open menu.
            menuLayout.setVisibility(View.GONE);
            menuButton.setImageResource(R.drawable.menu_circle_btn);
        }

        /**
         * Limits the text to 8 lines, or no limit if the blog remembers an expanded state. The
         * line count is known only after layout, so the check is posted. For example, a 12-line
         * text exceeds 8, so the more button appears and toggles between 8 lines and no limit.
         */
        public void bindContent(final TextView contentTv, final TextView moreTv, final String content, final Blog blog) {
            contentTv.setMaxLines(8);
            util.setText(contentView, content, true);
            if (blog.isShowAllContent()) {
                moreTv.setText("收起");
                contentTv.setMaxLines(Integer.MAX_VALUE);
                moreTv.setTag(false);
            }
            contentTv.post(new Runnable() {
                @Override
                public void run() {
                    // Text that is present but empty hides the more button.
                    if (content.length() < 1) {
                        util.setText(contentView, content, true);
                        moreTv.setVisibility(View.GONE);
                        moreTv.invalidate();
                    } else {
                        if (contentTv.getLineCount() > 8) {
                            moreTv.setVisibility(View.VISIBLE);
                            if (!blog.isShowAllContent()) {
                                moreTv.setText("全文");
                                moreTv.setTag(true);
                            }
                            moreTv.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {

                                    // A true tag means collapsed, so the text expands. The state
                                    // is saved on the blog so a later rebind restores it.
                                    if ((boolean) v.getTag()) {
                                        blog.setIsShowAllContent(true);
                                        moreTv.setText("收起");
                                        contentTv.setMaxLines(Integer.MAX_VALUE);

                                        v.setTag(false);
                                    } else {
                                        blog.setIsShowAllContent(false);
                                        moreTv.setText("全文");
                                        contentTv.setMaxLines(8);
                                        v.setTag(true);
                                    }
                                    // Invalidates the text view so the new line limit is redrawn.
                                    contentTv.invalidate();
                                }
                            });

                        } else {
                            // Eight lines or fewer need no toggle, so the button is hidden.
                            util.setText(contentView, content, true);
                            moreTv.setVisibility(View.GONE);
                        }
                        moreTv.invalidate();
                    }

                }
            });
        }
    }

    /**
     * 点击监听器
     */
    class BlogClickListener implements View.OnClickListener {
        /**
         * Both animations are loaded once and reused for every row's menu.
         */
        Animation pushInAnim = AnimationUtils.loadAnimation(context, R.anim.push_right_tran_alpha_in);
        Animation pushOutAnim = AnimationUtils.loadAnimation(context, R.anim.push_right_tran_alpha_out);

        @Override
        public void onClick(View v) {
            // Each case reads the payload that bind, bindProject or the BlogViewHolder constructor
            // stored in the clicked view's tag.
            switch (v.getId()) {
                case R.id.tvName:
                case R.id.ivAvatar:
                    Blog myBlog = (Blog) v.getTag();
                    CircleHeaderInfo headerInfo = new CircleHeaderInfo();
                    headerInfo.setNickname(myBlog.getAuthorNick());
                    headerInfo.setAvatar(myBlog.getAuthorAvatar());
                    headerInfo.setUserId(myBlog.getAuthorImid());
                    Intent intent;
                    // isMember 1 opens the service account page, and any other value opens the
                    // circle profile page. Both get the header info under "object" and the raw
                    // isMember value.
                    if (myBlog.getIsMember() == 1) {
                        intent = new Intent(context, ServiceNoInfoActivity.class);
                    } else {
                        intent = new Intent(context, CircleInformationActivity.class);
                    }

                    Bundle bundle = new Bundle();
                    bundle.putSerializable("object", headerInfo);
                    bundle.putInt("isMember", myBlog.getIsMember());
                    intent.putExtras(bundle);
                    context.startActivity(intent);

                    break;
                case R.id.tvLocation:
                    CircleLocationInfo locationInfo = (CircleLocationInfo) v.getTag();
                    // Opens the map only when both latitude and longitude are non-zero.
                    if (locationInfo != null && locationInfo.getLatitude() != 0.0
                            && locationInfo.getLongitude() != 0.0) {
                        Intent intent1 = new Intent(context, ChatLocationInfoActivity.class);
                        Bundle b = new Bundle();
                        b.putDouble("latitude", locationInfo.getLatitude());
                        b.putDouble("longitude", locationInfo.getLongitude());
                        b.putString("data", locationInfo.getAddress());
                        intent1.putExtras(b);
                        context.startActivity(intent1);
                    }
                    break;
                case R.id.tvLike:
                    if (actionListener != null) {
                        actionListener.onLike((Blog) v.getTag());
                    }
                    break;
                case R.id.tvComment:
                    // Commenting is gated. When user info is loaded and both the profile's and the
                    // stored deposit flags are 0, the open-account dialog is shown instead of
                    // calling onComment.
                    UserBasicInfoResponseBean myUserBasicInfo = OnLineApplication.getContext().getUserBasicInfo();
                    String sAccountId = AdvancedSP.getInstance().getUserId("key_deposit_info");
                    int iDepositInfo = AdvancedSP.getInstance().getDepositInfo(sAccountId);
                    if (myUserBasicInfo != null && myUserBasicInfo.getDepositInfo() == 0 && iDepositInfo == 0) {
                        DepositUtil.showDepositOpenAccount(context, DepositDialogActivity.DepositType.DEPOSIT_TYPE_INVESTMENT_AND_LOAN);
                    } else if (actionListener != null) {
                        actionListener.onComment((Blog) v.getTag());
                    }
                    break;
                case R.id.ivFailed:
                    if (actionListener != null) {
                        actionListener.onResend((Blog) v.getTag());
                    }
                    break;
                case R.id.panelProject:
                    String projectId = (String) v.getTag();
                    // The tag set in bindProject is a decimal string parsed as a long.
                    UIHelper.uiMarkDetail(context, Long.parseLong(projectId));
                    break;
                case R.id.tvDelete:
                    if (actionListener != null) {
                        actionListener.onDelete((Blog) v.getTag(), v);
                    }
                    break;
                case R.id.imgMenu:
                    // Another row's open menu is closed by simulating a click on its button, which
                    // runs this same case and hides it.
                    if (openMenuView != null && openMenuView != v
                            && ((View) openMenuView.getTag()).getVisibility() == View.VISIBLE) {
                        openMenuView.performClick();
                    }
                    // The menu is recorded before toggling, so the next press on another row knows
                    // which menu to close.
                    openMenuView = v;
                    View menu = (View) v.getTag();
                    // A hidden menu slides in and the button shows its focused icon. A visible one
                    // slides out, is hidden, and the button icon is reset.
                    if (menu.getVisibility() == View.GONE) {
                        menu.setVisibility(View.VISIBLE);
                        menu.startAnimation(pushInAnim);
                        ((ImageView) v).setImageResource(R.drawable.menu_circle_btn_focus);
                    } else {
                        menu.startAnimation(pushOutAnim);
                        menu.setVisibility(View.GONE);
                        ((ImageView) v).setImageResource(R.drawable.menu_circle_btn);
                    }
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Implemented by the owner of the adapter. The blog passed is the one stored in the clicked
     * view's tag.
     */
    public interface BlogActionListener {
        void onLike(Blog blog);

        void onComment(Blog blog);

        void onResend(Blog blog);

        /**
         * 删除事件
         */
        void onDelete(Blog blog, View v);
    }

}
