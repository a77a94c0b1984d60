/*
 * Shows a guarantee-company advanced-auth screen with three status rows (sesame, current industry,
 * past industry), a protocol checkbox and a submit button. onCreateView builds the rows once and
 * keys them by item type in itemViews. The host passes in a UserInfoItemState, a resubmit callback
 * and a checkbox listener, then calls refreshViews. refreshViews redraws each row's status text
 * and colour and enables submit only when the state's info update limit is 0 and the protocol box
 * is checked. Clicks do nothing until a state is set; after that, submit goes to the callback and
 * each row opens the screen for its type.
 */
package com.raldefen.onlinefinance.ui.activity.guarantee_cpy.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.LinearLayout;

import com.raldefen.onlinefinance.R;
import com.raldefen.onlinefinance.base.BelvoRiaBaseFragment;
import com.raldefen.onlinefinance.bean.InfoItemData;
import com.raldefen.onlinefinance.constant.OnlineConstant;
import com.raldefen.onlinefinance.ui.activity.auth.AuthSesameActivity;
import com.raldefen.onlinefinance.ui.activity.auth.bean.UserInfoItemState;
import com.raldefen.onlinefinance.ui.activity.auth.view.InfoItemView;
import com.raldefen.onlinefinance.ui.activity.guarantee_cpy.GuaranteeCpyAuthInfoActivity;
import com.raldefen.onlinefinance.ui.activity.guarantee_cpy.apply.GuaranteeCpyModifyCurIndustryInfoAct;
import com.raldefen.onlinefinance.ui.activity.guarantee_cpy.apply.GuaranteeCpyModifyIndustryExperienceAct;
import com.raldefen.onlinefinance.view.CheckBoxViewTwo;
import com.raldefen.onlinefinance.ui.activity.webview.NWWebViewActivity;

public class GuaranteeCpyAuthAdvanceFragment extends BelvoRiaBaseFragment implements View.OnClickListener {

    private LinearLayout itemContainer;
    /**
     * Rows keyed by item type (2, 3 or 4), so updateItemStatus can find a row by type without
     * walking itemContainer.
     */
    private SparseArray<InfoItemView> itemViews = new SparseArray<InfoItemView>();
    private CheckBoxViewTwo protocolCheckBox;
    private Button submitButton;

    /**
     * onClick calls this without a null check once userInfoState is set, so set it before any
     * click can happen.
     */
    private GuaranteeCpyAuthInfoActivity.OnResubmitListener callback;
    private UserInfoItemState userInfoState;

    private final int industryType = 3;
    /**
     * 认证类型
     */
    private final int sesameType = 2;   //芝麻认证
    /**
     * 资料类型
     */
    private final int currentIndustryType = 3;  //现年从事行业经营信息
    private final int historyIndustryType = 4;  //曾经从事行业经营信息

    /**
     * Views are null until init runs, so refreshViews checks this flag and does nothing before
     * onCreateView has finished.
     */
    private boolean viewCreated = false;
    /**
     * Held here and attached to the checkbox only in refreshViews, so a listener set before the
     * view exists still takes effect at the next refresh.
     */
    private CompoundButton.OnCheckedChangeListener checkedChangeListener;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_grt_cpy_auth_info_advance, container, false);
        init(view);
        // Set only after init, so refreshViews never sees a half-wired view.
        viewCreated = true;
        return view;
    }

    /**
     * itemContainer and protocolCheckBox must be looked up before initItems, which adds rows into
     * the container and configures the checkbox.
     */
    private void init(View view) {
        itemContainer = (LinearLayout) view.findViewById(R.id.item_container);
        submitButton = (Button) view.findViewById(R.id.btnSubmit);
        submitButton.setOnClickListener(this);
        protocolCheckBox = (CheckBoxViewTwo) view.findViewById(R.id.checkBoxCpyAdvance);
        initItems();
    }

    private void initItems() {
        // Clears rows left from an earlier view, so a recreated view does not keep stale entries
        // for the same types.
        itemViews.clear();
        // Every row starts with status 0 and an empty status text; updateItemStatuses fills in the
        // real values later.
        InfoItemData sesameItem = new InfoItemData("芝麻信用", R.drawable.auth_sesame, sesameType, 0, "", R.color.color_000000);
        InfoItemData currentTypeItem = new InfoItemData("现从事行业经营信息", R.drawable.auth_current_industry, currentIndustryType, 0, "", R.color.color_000000);
        InfoItemData historyTypeItem = new InfoItemData("曾经的行业经验", R.drawable.auth_history_industry, historyIndustryType, 0, "", R.color.color_000000);
        addInfoItem(sesameItem, false, false);
        addInfoItem(currentTypeItem, false, false);
        // Only the final row passes isLast true, which gives its divider a left margin of 0.
        addInfoItem(historyTypeItem, false, true);

        protocolCheckBox.setTextRes(R.string.guarantee_protocol, 11, 0, 8);
        // The clickable range runs from offset 8 to the end of the guarantee_protocol string.
        // Tapping it opens the web view with the protocol URL under the "url" extra.
        protocolCheckBox.setTextSpan(8, getString(R.string.guarantee_protocol).length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE, new ClickableSpan() {

            @Override
            public void updateDrawState(TextPaint ds) {
                // Draws the link in the theme link colour without an underline.
                ds.setColor(ds.linkColor);
                ds.setUnderlineText(false);
            }

            @Override
            public void onClick(View widget) {
                Intent intent = new Intent(getActivity(), NWWebViewActivity.class);
                intent.putExtra("url", OnlineConstant.OnlineUrls.GUARANTEE_PROTOCOL_URL);
                startActivity(intent);
            }
        });

    }

    /**
     * protocolCheckBox is null until onCreateView, so call this only after the view exists.
     */
    public void setProtocolChecked(boolean checked) {
        protocolCheckBox.setChecked(checked);
    }

    /**
     * Shorthand that always passes visible as false to the full overload.
     */
    private void addInfoItem(InfoItemData itemData, boolean isChecked, boolean isLast) {
        addInfoItem(itemData, false, isChecked, isLast);
    }

    private void addInfoItem(InfoItemData itemData, boolean visible, boolean isChecked, boolean isLast) {
        InfoItemView itemView = new InfoItemView(getActivity());
        itemView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        // Either 0 or a dimension resource id, not a pixel value; setItemState gets this id as it
        // is.
        int lineMarginLeft = (isLast) ? 0 : R.dimen.dip12;
        itemView.setItemState(visible, itemData.getTitle(), isChecked, true, lineMarginLeft, itemData.getStatusText(), itemData.getStatusTextColor(), true);
        itemView.setDrawableLeft(itemData.getIconResId());
        // The tag holds the row's InfoItemData, so onClick can branch on its type and
        // updateItemStatus can change its status in place.
        itemView.setTag(itemData);
        itemView.setOnClickListener(this);
        itemContainer.addView(itemView);
        itemViews.append(itemData.getType(), itemView);
    }

    /**
     * Writes the new status, text and colour into the row's tagged InfoItemData, then redraws the
     * row from that data. The row keeps its title and icon from initItems.
     */
    private void updateItemStatus(boolean visible, boolean isChecked, boolean isNeed, boolean isLast, int itemType, int stepState, String statusText, int textColorResId) {
        InfoItemView authItemView = itemViews.get(itemType);
        // Every caller in this class passes true, so rows are redrawn, never hidden.
        if (visible) {
            if (authItemView != null) {
                InfoItemData itemData = (InfoItemData) authItemView.getTag();
                itemData.setStatus(stepState);
                itemData.setStatusText(statusText);
                itemData.setStatusTextColor(textColorResId);
                authItemView.setItemState(isChecked, itemData.getTitle(), isNeed, true, (isLast) ? 0 : R.dimen.dip12, itemData.getStatusText(), itemData.getStatusTextColor(), true);
                authItemView.setDrawableLeft(itemData.getIconResId());
            }
        } else {
            authItemView.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View v) {
        // Until setUserInfoState has run, the submit button and rows ignore taps.
        if (userInfoState != null) {
            if (v.getId() == R.id.btnSubmit) {
                callback.onResubmit();
            }
            if (v.getTag() != null && v.getTag() instanceof InfoItemData) {
                InfoItemData itemData = (InfoItemData) v.getTag();
                Intent intent = null;
                // Only the sesame case builds an Intent, started below with identity 1. The
                // industry cases navigate through changeView with the state's info update limit
                // under "type", so intent stays null for them.
                switch (itemData.getType()) {
                    case sesameType:
                        intent = new Intent(getActivity(), AuthSesameActivity.class);
                        intent.putExtra("identity", 1);
                        break;
                    case currentIndustryType:
                        Bundle currentIndustryBundle = new Bundle();
                        currentIndustryBundle.putInt("type", userInfoState.getInfoUpdateLimit());
                        changeView(GuaranteeCpyModifyCurIndustryInfoAct.class, currentIndustryBundle);
                        break;
                    case historyIndustryType:
                        Bundle historyIndustryBundle = new Bundle();
                        historyIndustryBundle.putInt("type", userInfoState.getInfoUpdateLimit());
                        changeView(GuaranteeCpyModifyIndustryExperienceAct.class, historyIndustryBundle);
                        break;
                }
                if (intent != null) {
                    startActivity(intent);
                }
            }
        }
    }

    public void refreshViews() {
        if (userInfoState != null && viewCreated) {
            // The stored listener is attached again on every refresh.
            protocolCheckBox.setOnCheckedChangeListener(checkedChangeListener);
            updateItemStatuses();
            // Example: limit 0 with the box checked enables submit; limit 1, or an unchecked box,
            // disables it.
            if (userInfoState.getInfoUpdateLimit() == 0 && protocolCheckBox.isChecked()) {
                submitButton.setEnabled(true);
            } else {
                submitButton.setEnabled(false);
            }
        }
    }

    public void updateItemStatuses() {
        if (userInfoState != null) {
            int sesameCreditStatus = userInfoState.getSesameCredit();
            // Defaults to the grey unauthorized label. Status 1 switches to the orange authorized
            // label; 2 or any other value keeps the grey default.
            String sesameCreditText = "未授权";
            int sesameCreditDrawableResId = R.color.color_A8A8A8;
            if (sesameCreditStatus == 1) {
                sesameCreditText = "已授权";
                sesameCreditDrawableResId = R.color.color_F3854A;
            } else if (sesameCreditStatus == 2) {
                sesameCreditText = "未授权";
                sesameCreditDrawableResId = R.color.color_A8A8A8;
            }
            // The sesame row stores the state's identity as its step state; the two industry rows
            // below store 0.
            updateItemStatus(true, false, true, false, sesameType, userInfoState.getIdentity(), sesameCreditText, sesameCreditDrawableResId);

            String currentIndustryText = "未填写";
            int currentIndustryResId = R.color.color_A8A8A8;
            // A filling state of 1 shows the orange filled label; any other value keeps the grey
            // unfilled one. The history row below follows the same rule.
            if (userInfoState.getCurrentIndustryFillingState() == 1) {
                currentIndustryText = "已填写";
                currentIndustryResId = R.color.color_F3854A;
            }
            updateItemStatus(true, false, false, false, currentIndustryType, 0, currentIndustryText, currentIndustryResId);

            String historyIndustryText = "未填写";
            int historyIndustryResId = R.color.color_A8A8A8;
            if (userInfoState.getHistoryIndustryFillingState() == 1) {
                historyIndustryText = "已填写";
                historyIndustryResId = R.color.color_F3854A;
            }
            updateItemStatus(true, false, false, true, historyIndustryType, 0, historyIndustryText, historyIndustryResId);
            // Registers the fragment as the submit button's click handler again after each status
            // update.
            submitButton.setOnClickListener(this);
        }
    }

    public GuaranteeCpyAuthInfoActivity.OnResubmitListener getCallback() {
        return callback;
    }

    public void setCallback(GuaranteeCpyAuthInfoActivity.OnResubmitListener callback) {
        this.callback = callback;
    }

    /**
     * Only stores the state; call refreshViews to redraw the rows and button.
     */
    public void setUserInfoState(UserInfoItemState userInfoState) {
        this.userInfoState = userInfoState;
    }

    public void setOnCheckedChangeListener(CompoundButton.OnCheckedChangeListener listener) {
        checkedChangeListener = listener;
    }
}
