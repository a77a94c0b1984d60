/*
 * Lets the user pick one or more quit reasons from a list passed in the launching intent, add
 * optional free text, and submit them to abandon the investigation of one project. initView reads
 * projectId and the reason list from the intent and wires up the list and the confirm button.
 * onItemClick flips each reason's select flag in place, and the adapter (for highlighting) and
 * onClick (for building the request) both read that same reasonList. onClick sends the request
 * through the presenter, and its reply reaches onHandBack, which passes it to mHandler to dismiss
 * the progress and then either finish or show a toast.
 */
package com.raldefen.onlinefinance.ui.activity.investigate;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.raldefen.onlinefinance.R;
import com.raldefen.onlinefinance.presenter.InvestigateListPresenter;
import com.raldefen.onlinefinance.base.BelvoRiaBaseActivity;
import com.raldefen.onlinefinance.bean.ResultInfo;
import com.raldefen.onlinefinance.ui.activity.investigate.options.QuitReasonInfo;
import com.raldefen.onlinefinance.util.ToastUtil;
import com.raldefen.onlinefinance.view.ScrollViewListView;
import com.belvoria.frame.model.command.ICommand;
import com.belvoria.frame.util.intef.ELayout;
import com.belvoria.frame.util.intef.EWidget;

import java.util.List;

@ELayout(Layout = R.layout.activity_quit_investigate_reason)
public class QuitInvestigateReasonActivity extends BelvoRiaBaseActivity implements View.OnClickListener,AdapterView.OnItemClickListener {

    @EWidget(id = R.id.lvReason)
    private ScrollViewListView reasonListView;

    @EWidget(id = R.id.edtReason)
    private EditText reasonEdit;

    @EWidget(id = R.id.btnComfirm)
    private Button confirmButton;

    /**
     * Comes from the "quit_reason" extra and is changed in place by onItemClick. The adapter reads
     * it without a null check, so the extra is expected to be present before the list is drawn.
     */
    private List<QuitReasonInfo> reasonList;

    private InvestigateListPresenter mediator;

    private String projectId;

    private ReasonAdapter adapter;

    @Override
    public void initView(View view, Bundle savedInstanceState) {
        super.initView(view, savedInstanceState);
        mediator  = new InvestigateListPresenter(mediatorName);
        adapter = new ReasonAdapter();
        // Passed unchanged to abandonInvestigate, so it is null if the "projectId" extra is
        // missing.
        projectId = getIntent().getStringExtra("projectId");
        reasonList = (List<QuitReasonInfo>)getIntent().getSerializableExtra("quit_reason");
        reasonListView.setAdapter(adapter);
        reasonListView.setOnItemClickListener(this);
        confirmButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // With no reason list the button does nothing at all, not even a toast.
        if (reasonList!=null){
            int length = reasonList.size();
            // Stays null until the first selected reason, so it also serves as the "nothing
            // selected" flag checked below.
            StringBuffer selectedReason = null;
            boolean hasOtherReason = false;
            for (int i = 0;i<length;i++){
                QuitReasonInfo item = reasonList.get(i);
                if (item.isSelect()){
                    if (selectedReason == null)
                        selectedReason = new StringBuffer();
                    // Each code is followed by a comma. For example, selecting codes A and C
                    // builds "A,C,", and the trailing comma is cut off when the request is sent.
                    selectedReason.append(item.getReasonCode()).append(",");
                    // Selecting the reason described as "其他" makes the free-text field mandatory.
                    if (item.getDescription().equals("其他")){
                        hasOtherReason = true;
                    }
                }
            }
            // Trimmed, so text that is only whitespace counts as empty for the check below and is
            // sent as "".
            String reasonTxt = reasonEdit.getText().toString().trim();
             // Selection is checked before the text, so with nothing selected the user sees only
             // the first toast.
             if (selectedReason==null){
                 ToastUtil.showToast("请先选择放弃原因");
                 return;
            }
            if (hasOtherReason&&TextUtils.isEmpty(reasonTxt)){
                 ToastUtil.showToast("请先补充描述详细放弃原因");
                 return;
             }
            // Dismissed by mHandler whenever any reply message arrives.
            showProgress(null);
            // Here selectedReason holds at least one "code," pair, so length - 1 is never negative
            // and only the last comma is removed.
            mediator.abandonInvestigate(projectId,selectedReason.substring(0,selectedReason.length() - 1),reasonTxt);
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Positions map straight to indexes of reasonList, because the adapter uses no headers and
        // no filtering.
        QuitReasonInfo item = reasonList.get(position);
        if (item.isSelect()){
            item.setSelect(false);
        }else{
            item.setSelect(true);
        }
        // Redraws the rows so getView applies the new selected state.
        adapter.notifyDataSetChanged();
    }

    /**
     * Shows reasonList by index. Each item id is simply its position.
     */
    class ReasonAdapter extends BaseAdapter{

        @Override
        public Object getItem(int position) {
            return getReason(position);
        }

        @Override
        public int getCount() {
            return reasonList.size();
        }

        public QuitReasonInfo getReason(int position){
            return reasonList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            QuitReasonInfo bean = reasonList.get(position);
            ViewHolder holder;
            // A recycled row already carries its ViewHolder in its tag, so only a new row is
            // inflated and looked up.
            if (convertView==null){
                convertView = LayoutInflater.from(QuitInvestigateReasonActivity.this).inflate(R.layout.item_quit_investigate_reason,null);
                holder = new ViewHolder();
                holder.mTvContent = (TextView)convertView.findViewById(R.id.tvContent);
                convertView.setTag(holder);
            }else{
                holder = (ViewHolder)convertView.getTag();
            }
            holder.mTvContent.setText(bean.getDescription());
            // Both branches set the state because recycled rows keep the selected state of
            // whatever item they showed before.
            if (!bean.isSelect()){
                holder.mTvContent.setSelected(false);
            }else{
                holder.mTvContent.setSelected(true);
            }
            return convertView;
        }

        class ViewHolder{
            TextView mTvContent;
        }
    }

    /**
     * 请求结果经mediator交回，转给mHandler按请求码处理
     */
    @Override
    public void onHandBack(Object result, int requestId) {
        // The request id becomes msg.what and the result becomes msg.obj.
        mHandler.obtainMessage(requestId, result).sendToTarget();
    }

    private Handler mHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            // Runs for every message, including codes the switch ignores.
            dismissProgress();
            switch (msg.what){
                // The 310 reply is cast to ResultInfo, and only data equal to "1" counts as
                // success. Any other data leaves the screen open with no toast.
                case 310:
                    ResultInfo result = (ResultInfo)msg.obj;
                    if (result.getData().equals("1")){
                        ToastUtil.showToast("放弃尽调成功！");
                        // Sends ICommand 12345 through the base class before the activity closes.
                        sendCommand(new ICommand(12345));
                        finish();
                    }
                    break;
                case 100:
                    // The 100 reply shows the text of msg.obj, or a generic retry message when it
                    // is null.
                    ToastUtil.showToast((msg.obj==null)?"放弃尽调失败，请重试":msg.obj.toString());
                    break;
                default:
                    break;
            }
            // Returning false lets Handler's own handleMessage run as well.
            return false;
        }
    });
}
