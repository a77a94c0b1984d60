/*
 * A confirmation screen that invests in, or guarantees, a project using an experience ticket
 * (RedPacket). The intent supplies the project id, a status (3 for guarantee, 4 for invest) and
 * the GuaranteeInvestment. From these, showInvestInfo sets the rate and labels, preselects the
 * ticket whose value is closest to the available maximum, and shows the expected earning.
 * calcExpectedEarning also stores packetValue and maxAmount, which confirm and submitInvest read
 * later, so it must run for the current ticket before a submit. Success codes 604 or 605 send
 * command 1234 and close the screen. A touch above the content area also closes it.
 */
package com.raldefen.onlinefinance.ui.activity.experience;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.raldefen.onlinefinance.R;
import com.raldefen.onlinefinance.constant.AppUrls;
import com.raldefen.onlinefinance.base.BelvoRiaBaseActivity;
import com.raldefen.onlinefinance.base.OnLineApplication;
import com.raldefen.onlinefinance.base.adapter.BaseAdapterHelper;
import com.raldefen.onlinefinance.base.adapter.QuickAdapter;
import com.raldefen.onlinefinance.bean.GuaranteeInvestment;
import com.raldefen.onlinefinance.bean.RedPacket;
import com.raldefen.onlinefinance.request.InvestPresenter;
import com.raldefen.onlinefinance.ui.activity.WebActivity;
import com.raldefen.onlinefinance.ui.activity.investigate.view.ItemLabelView;
import com.raldefen.onlinefinance.util.FormatUtil;
import com.raldefen.onlinefinance.util.ToastUtil;
import com.raldefen.onlinefinance.util.Tools;
import com.belvoria.dialog.MessageDialog;
import com.belvoria.dialog.type.DialogType;
import com.belvoria.dialog.listener.DialogButtonListener;
import com.belvoria.frame.model.command.ICommand;
import com.belvoria.frame.util.intef.ELayout;
import com.belvoria.frame.util.intef.EWidget;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

@ELayout(Layout = R.layout.activity_bid_experience_confirm_invest)
public class BidExperienceConfirmInvestActivity extends BelvoRiaBaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener {

    @EWidget(id = R.id.ilvIvnestRate)
    private ItemLabelView rateLabel;

    @EWidget(id = R.id.ilvInvestDeadline)
    private ItemLabelView deadlineLabel;

    private String mProjectId;
    /**
     * Status 3 means guarantee and 4 means invest. Any other value leaves rate at 0, and
     * submitInvest sends nothing.
     */
    private int investStatus;

    @EWidget(id = R.id.ilvLottery)
    private ItemLabelView lotteryView;

    @EWidget(id = R.id.tvExperienceTicket)
    private TextView ticketView;

    @EWidget(id = R.id.lvExperienceTicket)
    private ListView ticketListView;

    @EWidget(id = R.id.layExperienceTicket)
    private FrameLayout ticketLayout;

    @EWidget(id = R.id.tvExpectedEarning)
    private TextView expectedEarningView;

    @EWidget(id = R.id.btnConfirmInvest)
    private Button confirmButton;

    @EWidget(id = R.id.layContent)
    private LinearLayout contentLayout;

    private boolean ticketExpanded;
    private QuickAdapter<RedPacket> packetAdapter;

    /**
     * Stays null when the investment has no tickets. In that case refreshSelectedTicket shows
     * nothing and confirm ignores taps.
     */
    private RedPacket selectedPacket = null;

    private GuaranteeInvestment investment;

    private double rate;
    /**
     * Written only by calcExpectedEarning. Stays 0 until a ticket has been priced, which makes
     * confirm do nothing.
     */
    private double packetValue;
    private double maxAmount;

    private InvestPresenter investPresenter;

    @Override
    public void initView(View view, Bundle savedInstanceState) {
        super.initView(view, savedInstanceState);
        // initData must come first, because it reads the investment and creates the adapter that
        // showInvestInfo fills.
        initData();
        showInvestInfo();
    }

    private void initData() {
        // Expects the launching intent to carry extras "projectId", "status" and a serialized
        // GuaranteeInvestment under "object".
        Bundle data = getIntent().getExtras();
        mProjectId = data.getString("projectId");

        investStatus = getIntent().getExtras().getInt("status");

        investment = (GuaranteeInvestment) getIntent().getExtras().getSerializable("object");

        investPresenter = new InvestPresenter(mediatorName);

        ticketView.setOnClickListener(this);
        confirmButton.setOnClickListener(this);

        lotteryView.setTitleSize(14);
        lotteryView.getTvNote().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openAgreement();
            }
        });

        List<RedPacket> packets = new ArrayList<>();
        // Starts empty. showInvestInfo fills it with replaceAll. Each row shows value, "元" and
        // name, and shows the check icon only when the ticket's choice flag is set.
        packetAdapter = new QuickAdapter<RedPacket>(this, R.layout.item_bid_experience_confirm_invest, packets) {
            @Override
            protected void convert(BaseAdapterHelper helper, RedPacket item) {
                convertTicket(helper, item);
            }

            protected void convertTicket(BaseAdapterHelper helper, RedPacket item) {
                helper.setText(R.id.tvTicketName, item.getPrizeValue() + "元" + item.getPrizeName());
                helper.setVisibility(R.id.ivSelected, item.isChoice() ? View.VISIBLE : View.INVISIBLE);
            }
        };
        ticketListView.setAdapter(packetAdapter);
        ticketListView.setOnItemClickListener(this);
    }

    private void openAgreement() {
        String url = AppUrls.ApiUrls.experienceAgreementUrl;

        // The token is added as a query parameter only for logged-in users. Otherwise the plain
        // agreement URL is opened.
        if (OnLineApplication.isBusinessLogin()) {//已经登录的用户增加token参数
            url = url + "?userToken=" + OnLineApplication.getContext().getToken().getToken();
        }

        Intent intent = new Intent(this, WebActivity.class);
        intent.putExtra("url", url);
        startActivity(intent);
    }

    @Override
    public void onHandBack(Object result, int hashCode) {
        super.onHandBack(result, hashCode);
        // The progress dialog is dismissed for every reply code, including ones not handled below.
        dismissProgress();
        switch (hashCode) {
            case 604:
                ToastUtil.ShowAlphaToast(R.drawable.icon_success, "投资成功");
                finishWithSuccess();
                break;

            case 605:
                ToastUtil.ShowAlphaToast(R.drawable.icon_success, "担保成功");
                finishWithSuccess();
                break;

            default:
                break;
        }
    }

    @Override
    public void onException(int transactionType, int exceptionType, String message, String detailMessage) {
        super.onException(transactionType, exceptionType, message, detailMessage);
        dismissProgress();
        if (!TextUtils.isEmpty(message)) {
            showToast(message);
        }
    }

    private void finishWithSuccess() {
        // Command 1234 is sent before finish. The exit animation is then replaced with
        // push_up_out2.
        sendCommand(new ICommand(1234));
        finish();
        overridePendingTransition(0, R.anim.push_up_out2);
    }

    private void showInvestInfo() {
        if (investment != null) {
            switch (investStatus) {
                case 3://担保
                    rate = investment.getGuarantorRate();
                    rateLabel.setTitleText("担保利率：");
                    deadlineLabel.setTitleText("担保期限：");
                    confirmButton.setText("确认担保");
                    break;
                case 4://投资
                    rate = investment.getInvestRate();
                    rateLabel.setTitleText("投资利率：");
                    deadlineLabel.setTitleText("投资期限：");
                    confirmButton.setText("确认投资");
                    break;
                default:
                    break;
            }

            // Shows the rate with formatNumberSplitNoPoint plus a percent sign. Unknown statuses
            // show the default 0.
            rateLabel.setContentText(FormatUtil.formatNumberSplitNoPoint(rate) + "%");

            deadlineLabel.setContentText(investment.getDeadline() + (investment.isDayOfDeadline() ? "天" : "月"));

            // The index is found against the available maximum amount. A result of -1 (no tickets)
            // leaves the list empty and nothing selected.
            int packetIndex = findBestPacketIndex(investment.getRedPacketList(), investment.getAviMaxAmount());

            if (packetIndex >= 0) {
                selectedPacket = investment.getRedPacketList().get(packetIndex);
                investment.getRedPacketList().get(packetIndex).setChoice(true);
                packetAdapter.replaceAll(investment.getRedPacketList());

                // With more than three tickets the drop-down is fixed at 130dp, so the list
                // scrolls inside it.
                if (investment.getRedPacketList().size() > 3) {
                    ViewGroup.LayoutParams params = ticketLayout.getLayoutParams();
                    params.height = Tools.dip2px(130);
                    ticketLayout.setLayoutParams(params);
                }
            }

            refreshSelectedTicket();
        }
    }

    // Picks the packet whose (levered) value is closest to the given amount
    private int findBestPacketIndex(List<RedPacket> redPackets, double amount) {
        int index = 0;

        // A single ticket is returned as index 0 without parsing its value.
        if (redPackets == null || redPackets.size() == 0) {
            index = -1;
        } else if (redPackets.size() == 1) {
            index = 0;
        } else {
            int sort[] = new int[redPackets.size()];
            Map<Integer, Integer> map = new TreeMap<Integer, Integer>();
            for (int i = 0; i < redPackets.size(); i++) {
                // Prize values are strings, so a non-numeric value throws NumberFormatException.
                double packetValue = Double.parseDouble(redPackets.get(i).getPrizeValue());

                if (investStatus == 3) {
                    // For a guarantee the ticket is compared at its value times the investment's
                    // lever.
                    packetValue *= investment.getLever();
                }

                // Distances are cut to int. The TreeMap keeps only the last index for each
                // distance, so ties go to the later ticket. Example: amount 1000 and values 500,
                // 800, 1200 give distances 500, 200, 200. The map is {200→2, 500→0}, sort[0] is
                // 200, and the index is 2.
                sort[i] = Math.abs((int) (packetValue - amount));
                map.put(sort[i], i);
            }
            // Sorting only serves to find the smallest distance, which is then looked up in the
            // map.
            Arrays.sort(sort);
            index = map.get(sort[0]);
        }
        return index;
    }

    private void refreshSelectedTicket() {
        // Does nothing until a ticket is selected.
        if (selectedPacket != null) {
            ticketView.setText(selectedPacket.getPrizeValue() + "元" + selectedPacket.getPrizeName());
            expectedEarningView.setText(String.valueOf(FormatUtil.formateDouble2(calcExpectedEarning())));
        }
    }

    /**
     * Example, invest with a 1000 ticket, rate 12 and a 3-month deadline: 1000*12/100/12*3 = 30. A
     * day deadline divides by 360 instead of 12. Example, guarantee with a 100 ticket, lever 10,
     * maximum 800 and rate 6: 1000 is capped to 800, giving 48, with no deadline term.
     */
    private double calcExpectedEarning() {
        // Overwrites the packetValue and maxAmount fields each time. confirm and submitInvest rely
        // on them matching the selected ticket.
        packetValue = Double.parseDouble(selectedPacket.getPrizeValue());
        if (investStatus == 3) {
            packetValue *= investment.getLever();
        }
        maxAmount = investment.getAviMaxAmount();

        double amount = packetValue >= maxAmount ? maxAmount : packetValue;
        return (investStatus == 4) ? (amount * rate / 100 / (investment.isDayOfDeadline() ? 360 : 12) * investment.getDeadline()) : (amount * rate / 100);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Clears every choice flag first, so only the tapped ticket shows as chosen.
        List<RedPacket> packets = packetAdapter.getData();
        for (int i = 0; i < packets.size(); i++) {
            packets.get(i).setChoice(false);
        }
        selectedPacket = packetAdapter.getItem(position);
        selectedPacket.setChoice(true);
        packetAdapter.notifyDataSetChanged();

        refreshSelectedTicket();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tvExperienceTicket:
                // Toggles the ticket drop-down and swaps the arrow icon to match its state.
                if (ticketExpanded) {
                    ticketExpanded = false;
                    ticketView.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.arrow_down_gray, 0);
                    ticketLayout.setVisibility(View.GONE);
                } else {
                    ticketExpanded = true;
                    ticketView.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.arrow_up_gray, 0);
                    ticketLayout.setVisibility(View.VISIBLE);
                }
                break;
            case R.id.btnConfirmInvest:
                confirm();
                break;
            default:
                break;
        }
    }

    private void confirm() {
        // Needs a selected ticket and nonzero packetValue and maxAmount. If any is missing, the
        // tap does nothing.
        if (selectedPacket != null && packetValue != 0 && maxAmount != 0) {
            // A ticket worth more than the maximum asks first. Choosing "continue" submits, and
            // cancel sends nothing.
            if (packetValue > maxAmount) {
                MessageDialog.create(this, DialogType.C_TYPE_TEXT).setWidth(getResources().getDimensionPixelSize(R.dimen.dip300))
                        .setButtonListener(new DialogButtonListener() {
                            @Override
                            public boolean okBtnClick(MessageDialog dialog) {
                                submitInvest();
                                return true;
                            }
                        }).showDialog(null, "您选择的体验券面额超出当前标的额度，超出部分，系统不会找回，是否继续？", "继续", getString(R.string.common_cancel));
            } else {
                submitInvest();
            }
        }
    }

    private void submitInvest() {
        showProgress(null);
        switch (investStatus) {
            // The invest branch passes packetValue uncapped. The guarantee branch passes it capped
            // at maxAmount.
            case 4:
                investPresenter.investExperience(mProjectId, packetValue, "", selectedPacket.getId());
                break;
            case 3:
                investPresenter.guaranteeExperience(mProjectId, packetValue > maxAmount ? maxAmount : packetValue, "", selectedPacket.getId());
                break;
            default:
                break;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        boolean handled = false;
        // This height is the screen area above the content layout. An ACTION_DOWN there, within
        // the screen width, closes the screen.
        float height = Tools.getScreenHeight(this) - contentLayout.getHeight();//内容区上方的高度
        float width = Tools.getScreenPixelsWidth(this);

        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                float x = event.getX();
                float y = event.getY();

                if (y < height && x > 0 && x < width) {
                    finish();
                    overridePendingTransition(0, R.anim.push_up_out2);
                }
                break;
            default:
                // ACTION_DOWN always returns false. Only other actions reach the superclass.
                handled = super.onTouchEvent(event);
                break;
        }

        return handled;
    }
}
