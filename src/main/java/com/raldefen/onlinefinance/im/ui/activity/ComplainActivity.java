/*
 * Lets the user file a complaint against a person or group. The user picks one reason from a
 * string-array list, then attaches chat messages (via ActComplaint, request 101) and pictures (via
 * ComplainPictureActivity, request 102), and submits through AttentionController. The results of
 * the two child screens come back in onNiWooActivityResult, which stores them and rewrites the
 * summary labels that commit later checks. Submission shows a progress dialog. onHandBack or
 * onException then dismisses it, and a success with tag 8036 shows a confirmation whose dismissal
 * closes the screen. The ids passed in through the intent are saved and restored across recreation
 * under the same keys.
 */
package com.raldefen.onlinefinance.im.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.raldefen.onlinefinance.R;
import com.raldefen.onlinefinance.base.BelvoRiaBaseActivity;
import com.raldefen.onlinefinance.im.controller.http.AttentionController;
import com.raldefen.onlinefinance.im.model.ComplainPictureItem;
import com.raldefen.onlinefinance.im.model.ComplantMdl;
import com.raldefen.onlinefinance.new_im.bean.MessageContainer;
import com.raldefen.onlinefinance.util.ToastUtil;
import com.raldefen.onlinefinance.view.ScrollViewListView;
import com.belvoria.dialog.MessageDialog;
import com.belvoria.dialog.type.DialogType;
import com.belvoria.dialog.listener.DialogButtonListener;
import com.belvoria.frame.util.intef.ELayout;
import com.belvoria.frame.util.intef.EWidget;
import com.belvoria.util.log.Logs;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 投诉标的 V2
 */
@ELayout(Layout = R.layout.activity_complain)
public class ComplainActivity extends BelvoRiaBaseActivity implements View.OnClickListener,
        AdapterView.OnItemClickListener {

    /**
     * Row that opens the message picker. Its summary text is chatRecordText.
     */
    @EWidget(id = R.id.layChatRecord)
    private RelativeLayout chatRecordLayout;
    /**
     * 图片项容器布局
     */
    @EWidget(id = R.id.layPicture)
    private RelativeLayout pictureLayout;
    /**
     * 原因选择列表
     */
    @EWidget(id = R.id.lvCause)
    private ScrollViewListView reasonList;
    /**
     * 聊天记录描述
     */
    @EWidget(id = R.id.tvChatRecord)
    private TextView chatRecordText;
    /**
     * 图片描述
     */
    @EWidget(id = R.id.tvPicture)
    private TextView pictureText;
    /**
     * 已经选中的图片连
     */
    private ArrayList<ComplainPictureItem> pictures = new ArrayList<ComplainPictureItem>();

    /**
     * 选中的消息列表
     */
    private ArrayList<ComplantMdl> selectedMessages = null;
    /**
     * 投诉类型; 1个人， 2群主，3群员
     */
    private int complainType;
    /**
     * 投诉的用户或群主的id
     */
    private int chatMessageId;
    /**
     * 昵称
     */
    private String nickName = "";
    /**
     * 控制器
     */
    private AttentionController attentionController;
    /**
     * 投诉原因列表
     */
    private List<String> reasons = null;
    /**
     * Title-bar button that calls commit.
     */
    @EWidget(id = R.id.right_btn, parentId = R.id.titleView)
    private Button rightButton;
    /**
     * 已经选中的选项
     */
    private int selectedReason = -1;

    /**
     * 举报描述
     */
    @EWidget(id = R.id.edtContent)
    private EditText contentEdit;

    /**
     * 聊天记录项的初始显示文字
     */
    private String chatRecordDesc="";

    /**
     * Message position forwarded to ActComplaint, where -1 means nothing is preselected.
     */
    private int position=-1;

    @Override
    public void initView(View contentView, Bundle savedInstanceState) {
        super.initView(contentView, savedInstanceState);
        // A saved state takes precedence over the launching intent, so a recreated screen reads
        // the values written in onSaveInstanceState.
        Bundle bundle=savedInstanceState;
        if (bundle==null){
            bundle=getIntent().getExtras();
        }
        if (bundle!=null){
            chatMessageId=bundle.getInt("mid");
            nickName=bundle.getString("nickName","");
            complainType=bundle.getInt("complain_type");
            // Read with getSerializable, which also returns the plain String stored by putString
            // in onSaveInstanceState.
            chatRecordDesc= (String) bundle.getSerializable("jubao");
            position= (Integer) bundle.getSerializable("position");
        }
        // The chat summary starts as the caller's text, so it only reads as unselected once the
        // picker returns with nothing chosen.
        chatRecordText.setText(chatRecordDesc);

        attentionController = new AttentionController(mediatorName);
        reasons = new ArrayList<String>();
        // The order of this array defines the reason indices, and so the report type that is sent:
        // the first entry is sent as 1.
        reasons.addAll(Arrays.asList(getResources().getStringArray(
                R.array.complain_information)));
        rightButton.setText(R.string.common_submit);
        rightButton.setVisibility(View.VISIBLE);
        rightButton.setOnClickListener(this);
        chatRecordLayout.setOnClickListener(this);
        pictureLayout.setOnClickListener(this);
        ReasonAdapter reasonAdapter = new ReasonAdapter();
        reasonList.setAdapter(reasonAdapter);
        reasonList.setOnItemClickListener(this);
        Logs.logPrint("执行了这里","initView");
    }

    @Override
    protected void setBackText() {
        Button button = (Button) findViewById(R.id.btnBack);
        if (button != null) {
            button.setText(getString(R.string.common_cancel));
            button.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
        }
    }


    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // Keys match those read in initView, so a recreated screen restores the same chat target
        // and labels.
        outState.putInt("mid", chatMessageId);
        outState.putInt("complain_type", complainType);
        outState.putString("nickName", nickName);
        outState.putString("jubao", chatRecordDesc);
        outState.putInt("position", position);
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onHandBack(Object data, int tag) {
        super.onHandBack(data, tag);
        dismissProgress();
        // Only this tag triggers the success dialog; other callbacks only dismiss the progress
        // dialog.
        if (tag == 8036) {

            MessageDialog.create(this, DialogType.C_TYPE_TEXT, true)
                    .setWidth(getResources().getDimensionPixelSize(R.dimen.dip280))
                    .setListener(new DialogButtonListener() {
                        @Override
                        public boolean okBtnClick(MessageDialog dialog) {
                            return super.okBtnClick(dialog);
                        }

                        @Override
                        public boolean cancelBtnClick(MessageDialog dialog) {
                            return super.cancelBtnClick(dialog);
                        }

                        @Override
                        public void dismissed(MessageDialog dialog) {
                            // The screen closes when the dialog is dismissed, so it closes on any
                            // way the dialog goes away, not only on the button.
                            finish();
                            super.dismissed(dialog);
                        }
                    }).show("您的举报已提交审核", "我们会尽快处理，感谢您的支持！", "确定", null);
        }
    }

    @Override
    public void onException(int tag, int errCode, String errMsg) {
        super.onException(tag, errCode, errMsg);
        dismissProgress();
        ToastUtil.showToast("提交失败，请重试");
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.layPicture:// 图片
                Bundle pictureBundle = new Bundle();
                pictureBundle.putSerializable("picture_list",
                        pictures);
                changeViewForResult(ComplainPictureActivity.class, pictureBundle,
                        102);
                break;
            case R.id.layChatRecord:// 消息列表
                Bundle chatBundle = new Bundle();
                chatBundle.putInt("mid", chatMessageId);
                chatBundle.putInt("position",position);
                chatBundle.putString("nickName", nickName);
                // Complain types 2 and 3, group owner and group member, both map to the group chat
                // type; every other value is treated as a single chat.
                if (complainType == 2 || complainType == 3) {
                    chatBundle.putInt("chat_type", MessageContainer.CHAT_TYPE.GROUP_CHAT.getValue());
                } else {
                    chatBundle.putInt("chat_type", MessageContainer.CHAT_TYPE.SINGLE_CHAT.getValue());
                }
                chatBundle.putSerializable("default_message_list",selectedMessages);
                changeViewForResult(ActComplaint.class,chatBundle,101);
                break;
            case R.id.right_btn:// 提交投诉
                commit();
                break;
        }
    }

    @Override
    protected void onNiWooActivityResult(int requestCode, int resultCode,
                                         Intent data) {
        super.onNiWooActivityResult(requestCode, resultCode, data);
        // Cancelled or failed child screens leave the earlier selections and labels untouched.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 101:// 消息列表
                    if (data != null) {
                        Bundle bundle = data.getExtras();
                        if (bundle != null) {
                            selectedMessages=(ArrayList)bundle.getSerializable("data");
                            if (selectedMessages!=null&&selectedMessages.size()>0){
                                // For example, three chosen messages display as "3条消息". The label
                                // text matters because commit checks it for the unselected
                                // wording.
                                chatRecordText.setText(selectedMessages.size()+"条消息");
                            }else {
                                chatRecordText.setText("未选择");
                            }
                        }
                    }
                    break;
                case 102:// 图片
                    if (data != null) {
                        pictures = (ArrayList<ComplainPictureItem>) data
                                .getSerializableExtra("picture_list");
                        if (pictures.size() > 0) {
                            pictureText.setText(pictures.size() + "张图片");
                        } else {
                            pictureText.setText("未选择");
                        }
                    }
                    break;
            }
        }
        Logs.logPrint("执行了这里","onNiWooActivityResult");
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position,
                            long id) {
        // Tapping the selected reason again clears it: with reason 2 selected, tapping 2 gives -1,
        // while tapping 3 moves the selection to 3. The whole list is then redrawn so that only
        // one row shows the checked icon.
        int preSelected = this.selectedReason;
        this.selectedReason = position;
        if (preSelected != -1 && preSelected == this.selectedReason) {
            this.selectedReason = -1;
        }
        ((ReasonAdapter) adapterView.getAdapter()).notifyDataSetChanged();
    }

    /**
     * Converts the zero-based index to a one-based type. commit only calls this once a reason is
     * chosen, so -1 never reaches it.
     */
    private int getReportType() {
        return this.selectedReason + 1;
    }

    private void commit() {
        // Checks run in this order: a reason must be chosen, then at least one kind of evidence.
        // Evidence is judged from the two summary labels, so a label that does not read exactly
        // "未选择" counts as provided.
        if (selectedReason == -1) {
            ToastUtil.showToast("请先选择举报原因");
        } else if (pictureText.getText().toString().trim().equals("未选择")
                && chatRecordText.getText().toString().trim().equals("未选择")) {
            ToastUtil.showToast("举证至少选填一项");
        } else {
            String content = contentEdit.getText().toString().trim();
            // Arrays stay null when nothing of that kind was chosen, so the controller receives
            // null rather than an empty array.
            long [] msgIds=null;
            if (selectedMessages!=null&&selectedMessages.size()>0){
                msgIds=new long [selectedMessages.size()];
                for (int i = 0; i < selectedMessages.size(); i++) {
                    msgIds[i]=selectedMessages.get(i).getMsgId();
                }
            }
            String [] imags=null;
            if (pictures!=null&&pictures.size()>0){
                imags=new String [pictures.size()];
                for (int i = 0; i < pictures.size(); i++) {
                    imags[i]=pictures.get(i).getPictureServerUrl();
                }

            }
            attentionController.complainUser(getReportType(), complainType, content, chatMessageId,msgIds,imags);
            // Progress is shown after the request is issued and is dismissed in onHandBack or
            // onException.
            showProgress("");
        }
    }

    /**
     * 原因选择列表控制
     */
    class ReasonAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return reasons.size();
        }

        @Override
        public Object getItem(int position) {
            return reasons.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ReasonViewHolder viewHolder;
            // Color, size and margins are applied only when a row is first inflated; recycled rows
            // keep them and only get new text and icon.
            if (convertView == null) {
                convertView = LayoutInflater.from(ComplainActivity.this).inflate(
                        R.layout.item_quit_investigate_reason, parent, false);
                viewHolder = new ReasonViewHolder();
                viewHolder.label = (TextView) convertView.findViewById(R.id.tvContent);

                viewHolder.label.setTextColor(getResources().getColor(
                        R.color.font_black));
                viewHolder.label.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
                LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.WRAP_CONTENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT);
                lp.setMargins(15, 12, 10, 12);
                viewHolder.label.setLayoutParams(lp);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ReasonViewHolder) convertView.getTag();
            }
            viewHolder.label.setText(reasons.get(position));
            // The check icon is drawn on the left of the label and chosen by comparing the row
            // with selectedReason, so recycled rows always show the current state.
            viewHolder.label.setCompoundDrawablesWithIntrinsicBounds(
                    selectedReason == position ? R.drawable.ic_checked
                            : R.drawable.ic_unchecked, 0, 0, 0);
            return convertView;
        }

        class ReasonViewHolder {
            TextView label;
        }
    }
}
