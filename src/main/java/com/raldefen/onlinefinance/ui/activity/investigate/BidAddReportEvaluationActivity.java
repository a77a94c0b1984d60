/*
 * Due-diligence evaluation step of an investigation report: the user chooses whether to guarantee
 * a project and ticks reasons from server-supplied lists. onCreate reads the project id and report
 * status, then loadData asks BidInvestRequester for the options, and mHandler receives the reply.
 * A reply with code 439 stores the agree and give-up lists and checks the positive radio, which
 * drives onCheckedChanged to bind the matching list to ReasonAdapter. Item checks are toggled in
 * place on the shared list objects. The next button calls save, which joins the checked reasons
 * and either submits the report or opens BidReportConfirmGuaranteeActivity. A successful submit
 * sends command 7005, which this screen registers for and answers by finishing.
 */
package com.raldefen.onlinefinance.ui.activity.investigate;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.raldefen.onlinefinance.R;
import com.raldefen.onlinefinance.request.BidInvestRequester;
import com.raldefen.onlinefinance.base.BelvoRiaBaseActivity;
import com.raldefen.onlinefinance.bean.ResultInfo;
import com.raldefen.onlinefinance.ui.activity.investigate.options.GuaranteeReasonInfo;
import com.raldefen.onlinefinance.ui.activity.investigate.options.GuaranteeReasonItemInfo;
import com.raldefen.onlinefinance.util.EmojiFilter;
import com.raldefen.onlinefinance.util.StringUtil;
import com.raldefen.onlinefinance.util.ToastUtil;
import com.raldefen.onlinefinance.view.ReloadTipsView;
import com.raldefen.onlinefinance.view.ScrollViewListView;
import com.belvoria.frame.controller.Facede;
import com.belvoria.frame.model.command.ICommand;

import java.util.ArrayList;
import java.util.List;

/**
 * 添加调查报告-尽调评估界面
 */
public class BidAddReportEvaluationActivity extends BelvoRiaBaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener, RadioGroup.OnCheckedChangeListener, ReloadTipsView.ReloadListener
{

    private RadioGroup guaranteeRadioGroup;
    private RadioButton positiveRadio;
    private TextView reasonLabel;
    private LinearLayout guaranteeLayout;
    private ScrollViewListView reasonListView;
    private Button nextButton;
    /**
     * Created lazily on the first radio change; afterwards only its backing list is swapped.
     */
    private ReasonAdapter reasonAdapter;
    /**
     * 标的Id
     */
    private String projectId;
    /**
     * 调查报告状态, 3时为重新提交
     */
    private int reportStatus;
    /**
     * 评估报告的类型 1:愿意担保 2:不愿意担保
     */
    private int evaluationType;

    /**
     * 同意担保的原因列表
     */
    private List<GuaranteeReasonItemInfo> agreeReasons;
    /**
     * 拒绝担保的原因列表
     */
    private List<GuaranteeReasonItemInfo> giveUpReasons;

    private LinearLayout reasonLayout;

    /**
     * Value stored in evaluationType and sent to the server when the positive radio is checked.
     */
    private static final int AGREE_TYPE = 1;

    /**
     * Value stored in evaluationType when the negative radio is checked; save submits directly for
     * this type.
     */
    private static final int GIVE_UP_TYPE = 2;

    private ReloadTipsView reloadView;

    private BidInvestRequester investigateRequest;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.bid_add_report_evaluation_layout);
        // reportStatus defaults to 0 when the caller gives no extra, which takes the normal, not
        // resubmit, path everywhere.
        projectId = getIntent().getStringExtra("projectId");
        reportStatus = getIntent().getIntExtra("reportStatus", 0);
        // mHandler is a field initializer, so it already exists when onCreate hands it to the
        // requester.
        investigateRequest = new BidInvestRequester(getApplicationContext(), mHandler);
        initView();
        // Views must be bound before loading, because loadData shows the loading state on
        // reloadView.
        loadData();
    }

    private void loadData()
    {
        // The reload view stays in loading state until the handler switches it to content or to
        // reload tips.
        reloadView.showLoading();
        investigateRequest.loadAppraisalOptions(projectId);
    }

    private void initView()
    {
        guaranteeRadioGroup = (RadioGroup) findViewById(R.id.rgIsGuarantee);
        guaranteeRadioGroup.setOnCheckedChangeListener(this);
        positiveRadio = (RadioButton) findViewById(R.id.rbPositive);

        nextButton = (Button) findViewById(R.id.btnNext);
        nextButton.setOnClickListener(this);
        reloadView = (ReloadTipsView) findViewById(R.id.viewReload);
        reloadView.setOnReloadDataListener(this);
        reasonListView = (ScrollViewListView) findViewById(R.id.lvReason);
        reasonListView.setOnItemClickListener(this);

        guaranteeLayout = (LinearLayout) findViewById(R.id.llGuarantee);
        reasonLayout = (LinearLayout) findViewById(R.id.layReason);
        reasonLabel = (TextView) findViewById(R.id.tvGuaranteeReasonLabel);
    }

    @Override
    public void onClick(View view)
    {
        switch (view.getId())
        {
            case R.id.btnNext:
                save();
                break;
        }
    }

    @Override
    protected void update()
    {
        super.update();
    }

    /**
     * Validation only fires when the current list has entries: an empty or missing list lets an
     * empty reason text through. For example, with agree reasons present but none ticked, text is
     * "" and the agree error toast is shown.
     */
    private void save()
    {
        String text = "";
        boolean showErrorToast = false;
        String error = "";
        if (positiveRadio.isChecked())
        {
            //是否有同意理由列表
            showErrorToast = hasReasons(agreeReasons);
            text = buildReasonText(agreeReasons);
            error = "请先选择愿意担保的理由";
        }
        else
        {
            //是否有拒绝理由列表
            showErrorToast = hasReasons(giveUpReasons);
            text = buildReasonText(giveUpReasons);
            error = "请先选择不愿意担保的理由";
        }

        if (showErrorToast && TextUtils.isEmpty(text))
        {
            ToastUtil.showToast(error);
            return;
        }
        // Give-up reports and resubmissions (status 3) go straight to the server with empty
        // recommend, cooperation and tips fields. A first-time agree report instead continues to
        // the confirmation screen, carrying the reason text in the "object" extra.
        if (evaluationType == GIVE_UP_TYPE)
        {
            submitReport(text, "", "", "");
        }
        else
        {
            if (reportStatus == 3)
            {
                submitReport(text, "", "", "");
            }
            else
            {
                Intent intent = new Intent(getApplicationContext(), BidReportConfirmGuaranteeActivity.class);
                intent.putExtra("projectId", projectId);
                intent.putExtra("object", text);
                startActivity(intent);
            }
        }
    }

    private void submitReport(String reason, String recommend, String cooperation, String tips)
    {
        // The progress indicator is dismissed by mHandler, which dismisses it for every message it
        // receives.
        showProgress(null);
        investigateRequest.submitInvestigateReport(projectId, evaluationType, reason, recommend, cooperation, tips);
    }

    /**
     * Joins the checked descriptions with commas, but for the "其他" item it uses the text typed
     * into that row's EditText, found through the reason id set as the view tag. For example, with
     * [A, B, C] where A and B are checked, the loop builds "A,B," because B is not the last index,
     * and the trailing comma is then removed, giving "A,B".
     */
    private String buildReasonText(List<GuaranteeReasonItemInfo> reasons)
    {
        if (reasons == null)
        {
            return "";
        }
        int size = reasons.size();
        StringBuilder builder = new StringBuilder();
        boolean needRemoveComma = false;
        boolean inputOtherReason = false;
        String otherReason = "";
        for (int i = 0; i < size; i++)
        {
            GuaranteeReasonItemInfo item = reasons.get(i);
            if (item.isChecked())
            {
                String text = item.getDescription();
                // A checked "其他" row with blank input is skipped entirely via continue, so it adds
                // neither text nor a comma.
                if ("其他".equals(text))
                {
                    otherReason = getTextOrEmpty((EditText) reasonListView.findViewWithTag(item.getReasonId()));
                    if (!StringUtil.isEmpty(otherReason))
                    {
                        builder.append(otherReason);
                        inputOtherReason = true;
                    }
                    else
                    {
                        continue;
                    }

                }
                else
                {
                    builder.append(text);
                }
                // Commas are added after every checked item except the last index, so a trailing
                // one remains whenever the last checked item is not the list's final entry; the
                // block below strips it.
                if (i != (size - 1))
                {
                    builder.append(",");
                }
                needRemoveComma = true;
            }
        }
        if (builder.length() > 0)
        {
            if (",".equals(String.valueOf(builder.charAt(builder.length() - 1))))
            {
                builder.deleteCharAt(builder.length() - 1);
            }
        }
        // Every branch below yields the builder's contents, so an empty builder gives "".
        if (inputOtherReason)
        {
            if (!needRemoveComma)
            {
                if (builder.length() == 0)
                {
                    return "";
                }
            }
            else
            {
                return builder.toString();
            }
        }
        return builder.toString();
    }

    /**
     * Returns "" when no row with that tag is currently in the list, for example when the "其他"
     * item was never shown.
     */
    private String getTextOrEmpty(EditText editText)
    {
        if (editText == null)
        {
            return "";
        }
        String text = editText.getText().toString().trim();
        return text;
    }

    /**
     * Called from the 439 reply with the parsed options. It replaces both lists before touching
     * the radio group, because the check-change callback reads them.
     */
    private void onReasonsLoaded(final GuaranteeReasonInfo guaranteeReasonInfo)
    {
        agreeReasons = guaranteeReasonInfo.getAgreeResons();
        giveUpReasons = guaranteeReasonInfo.getGiveupResons();
        // RadioGroup.check ignores an id that is already checked, so clearing first makes the
        // following check fire onCheckedChanged again on reloads. The clear itself fires once with
        // no selection, which briefly binds the give-up list.
        guaranteeRadioGroup.clearCheck();
        guaranteeRadioGroup.check(R.id.rbPositive);
        if (reportStatus == 3)
        {
            // For a resubmission the choice is locked and the guarantee section hidden. The button
            // text set here comes after the check above, so it replaces "下一步".
            guaranteeRadioGroup.setEnabled(false);
            guaranteeLayout.setVisibility(View.GONE);
            nextButton.setText("重新提交报告");
        }
        // Restoring is deferred by 100 ms so that the list rows, including the "其他" EditText
        // looked up by tag, have been created by the adapter first.
        new Handler().postDelayed(new Runnable()
        {
            @Override
            public void run()
            {
                restoreSelectedReasons(guaranteeReasonInfo.getSelectedReasons());
                reasonAdapter.notifyDataSetChanged();
            }
        }, 100);

    }

    private boolean hasReasons(List<GuaranteeReasonItemInfo> reasons)
    {
        return reasons != null && reasons.size() != 0;
    }

    /**
     * 恢复已经选择过的项
     *
     * @param selected 以逗号分隔的已选理由
     */
    private void restoreSelectedReasons(String selected)
    {
        // Only the agree list is searched. Each comma-separated value that matches an item is
        // checked. If the last value matches nothing, it is treated as free text: "其他" is checked
        // and its EditText filled. For example, "A,B,custom" checks A and B, then puts "custom"
        // into the "其他" field.
        if (!StringUtil.isEmpty(selected))
        {
            String[] selectedArray = selected.split(",");
            for (int i = 0; i < selectedArray.length; i++)
            {
                // Looks items up with indexOf on a probe item built from the text, so a match
                // depends on GuaranteeReasonItemInfo's equality.
                int index = agreeReasons.indexOf(new GuaranteeReasonItemInfo(selectedArray[i]));
                if (index >= 0)
                {
                    GuaranteeReasonItemInfo item = agreeReasons.get(index);
                    item.setIsChecked(true);
                }
                else
                {
                    index = -1;
                }
                if (i == selectedArray.length - 1)
                {
                    if (index == -1)//最后一项未匹配到, 作为其他理由填入
                    {
                        int otherIndex = agreeReasons.indexOf(new GuaranteeReasonItemInfo("其他"));
                        if (otherIndex >= 0 && otherIndex < agreeReasons.size())
                        {
                            GuaranteeReasonItemInfo otherItem = agreeReasons.get(otherIndex);
                            if (otherItem != null)
                            {
                                otherItem.setIsChecked(true);
                                EditText editText = (EditText) reasonListView.findViewWithTag(otherItem.getReasonId());
                                if (editText != null)
                                {
                                    editText.setText(selectedArray[i]);
                                }
                            }
                        }
                    }
                }

            }
        }

    }

    /**
     * Runs on every selection change, including the clear in onReasonsLoaded where neither radio
     * is checked, so that case takes the give-up branch.
     */
    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId)
    {

        // Any text typed into the "其他" field is wiped on each switch; the item's checked flag is
        // left as it was.
        int otherIndex = agreeReasons == null ? -1 : agreeReasons.indexOf(new GuaranteeReasonItemInfo("其他"));
        if (otherIndex >= 0 && otherIndex < agreeReasons.size())
        {
            GuaranteeReasonItemInfo otherItem = agreeReasons.get(otherIndex);
            if (otherItem != null)
            {
                EditText otherEditText = (EditText) reasonListView.findViewWithTag(otherItem.getReasonId());
                if (otherEditText != null)
                {
                    otherEditText.setText("");
                }
            }
        }
        // Uses the group's current checked id rather than checkedId, so an id of -1 after
        // clearCheck lands in the else branch.
        if (group.getCheckedRadioButtonId() == R.id.rbPositive)
        {
            evaluationType = AGREE_TYPE;
            reasonLabel.setText(R.string.bid_an_overview);
            updateAdapter(agreeReasons);
            setReasonVisible(hasReasons(agreeReasons));
            nextButton.setText("下一步");
        }
        else
        {
            evaluationType = GIVE_UP_TYPE;
            reasonLabel.setText(R.string.bid_give_up_reason);
            updateAdapter(giveUpReasons);
            setReasonVisible(hasReasons(giveUpReasons));
            nextButton.setText("提交报告");
        }
    }

    /**
     * Label and reason list are shown or hidden together, so an empty list hides the whole reason
     * section.
     */
    private void setReasonVisible(boolean visible)
    {
        if (!visible)
        {
            reasonLabel.setVisibility(View.GONE);
            reasonLayout.setVisibility(View.GONE);
        }
        else
        {
            reasonLabel.setVisibility(View.VISIBLE);
            reasonLayout.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onReload()
    {
        loadData();
    }

    /**
     * The adapter keeps the caller's list object, so checks toggled in the list change
     * agreeReasons or giveUpReasons directly; save reads those same lists.
     */
    private void updateAdapter(List<GuaranteeReasonItemInfo> itemName)
    {
        if (reasonAdapter == null)
        {
            reasonAdapter = new ReasonAdapter(itemName);
            reasonListView.setAdapter(reasonAdapter);
        }
        reasonAdapter.setReasons(itemName);
        reasonAdapter.notifyDataSetChanged();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id)
    {
        // Reads the item through the view's adapter, then refreshes the shared reasonAdapter,
        // which is the same instance set in updateAdapter.
        ReasonAdapter adapter = (ReasonAdapter) parent.getAdapter();
        GuaranteeReasonItemInfo info = adapter.getReason(position);
        info.setIsChecked(!info.isChecked());
        reasonAdapter.notifyDataSetChanged();
    }

    Handler mHandler = new Handler(new Handler.Callback()
    {
        @Override
        public boolean handleMessage(Message message)
        {
            // Runs for every message, including the options reply for which no progress was shown.
            dismissProgress();
            switch (message.what)
            {
                // 获取评估选项成功
                case 439:
                {
                    reloadView.showContent();
                    // A 439 message without a result leaves the lists unset and the content shown
                    // empty.
                    ResultInfo result = message.obj != null ? (ResultInfo) message.obj : null;
                    if (result != null)
                    {
                        GuaranteeReasonInfo info = (GuaranteeReasonInfo) result.getData();
                        onReasonsLoaded(info);
                    }
                }
                break;
                // 请求失败
                case 100:
                {
                    // A failure message with no object shows an empty toast and offers the reload
                    // tips, whose reload calls loadData again.
                    ToastUtil.showToast(message.obj == null ? "" : message.obj.toString());
                    reloadView.showReloadTips();
                }
                break;
                // 提交报告成功
                case 417:
                {
                    reloadView.showContent();
                    ResultInfo result = message.obj != null ? (ResultInfo) message.obj : null;
                    if (result != null)
                    {
                        ToastUtil.showToast(result.getMessage());
                    }
                    sendCommand(new ICommand(12346));
                    // 7005 is also the only id this screen registers for in registerReceiveCmdId,
                    // and receiving it makes onHandCommand finish the screen.
                    Facede.getInstance().sendCommand(new ICommand(7005));
                }
                break;
            }
            // Returning false lets the Handler go on to its own handleMessage, which does nothing
            // more here.
            return false;
        }
    });

    @Override
    public void onHandCommand(int commandId, Object object)
    {
        super.onHandCommand(commandId, object);
        switch (commandId)
        {
            case 7005:
                finish();
                break;
        }
    }

    @Override
    public int[] registerReceiveCmdId()
    {
        // Only commands with these ids are delivered to onHandCommand for this screen.
        return new int[]{7005};
    }

    class ReasonAdapter extends BaseAdapter
    {

        private List<GuaranteeReasonItemInfo> mList;

        @Override
        public Object getItem(int position)
        {
            return getReason(position);
        }

        public ReasonAdapter(List<GuaranteeReasonItemInfo> reasons)
        {
            setReasons(reasons);
        }

        public void setReasons(List<GuaranteeReasonItemInfo> reasons)
        {
            // A null list becomes an empty one, so getCount never sees null.
            mList = (reasons == null) ? new ArrayList<GuaranteeReasonItemInfo>() : reasons;
        }

        @Override
        public int getCount()
        {
            return mList.size();
        }

        public GuaranteeReasonItemInfo getReason(int position)
        {
            return mList.get(position);
        }

        @Override
        public long getItemId(int position)
        {
            return position;
        }

        /**
         * Rows are recycled through ViewHolder, so every per-item state, including tags,
         * visibility and the check icon, is reset on each bind rather than only on inflation.
         */
        @Override
        public View getView(int position, View view, ViewGroup viewGroup)
        {
            ViewHolder holder = null;
            final GuaranteeReasonItemInfo item = mList.get(position);
            if (view == null)
            {
                view = LayoutInflater.from(BidAddReportEvaluationActivity.this).inflate(R.layout.item_quit_investigate_reason, viewGroup, false);
                holder = new ViewHolder();
                holder.mTvContent = (TextView) view.findViewById(R.id.tvContent);
                holder.mTvContent.setTextColor(getResources().getColor(R.color.color_4A4E52));
                holder.mTvContent.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
                holder.editText = (EditText) view.findViewById(R.id.edtOther);
                view.setTag(holder);
            }
            else
            {
                holder = (ViewHolder) view.getTag();
            }

            // Tapping the text toggles the item stored in the view's tag below, the same toggle
            // that onItemClick performs for taps elsewhere on the row.
            holder.mTvContent.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View v)
                {
                    GuaranteeReasonItemInfo info = (GuaranteeReasonItemInfo) v.getTag();
                    info.setIsChecked(!info.isChecked());
                    notifyDataSetChanged();
                }
            });
            holder.mTvContent.setText(item.getDescription());
            holder.mTvContent.setCompoundDrawablesWithIntrinsicBounds(item.isChecked() ? R.drawable.ic_checked : R.drawable.ic_unchecked, 0, 0, 0);
            holder.mTvContent.setTag(item);
            if ("其他".equals(item.getDescription()))
            {
                // Only the "其他" row's EditText carries the reason id, which lets findViewWithTag
                // in the activity locate its input.
                holder.editText.setTag(item.getReasonId());
                if (item.isChecked())
                {
                    holder.editText.setVisibility(View.VISIBLE);
                    EmojiFilter.addEmojiFilter(holder.editText);
                }
                else
                {
                    holder.editText.setVisibility(View.GONE);
                }
            }
            else
            {
                // Clearing the tag on other rows stops a recycled view that once showed "其他" from
                // still matching that lookup.
                holder.editText.setTag(null);
                holder.editText.setVisibility(View.GONE);
            }
            // Unless the field has focus, the base activity's hideSoftInput is called with it on
            // every bind.
            if (!holder.editText.isFocused())
            {
                hideSoftInput(holder.editText);
            }
            return view;
        }

        class ViewHolder
        {
            TextView mTvContent;
            EditText editText;
        }
    }


}
