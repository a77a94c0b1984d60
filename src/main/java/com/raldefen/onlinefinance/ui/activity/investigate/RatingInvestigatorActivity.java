/*
 * Lets the user rate an investigator on three star bars, choose up to three impression tags and
 * write a comment, then submit all of it through RatingMediator. On start it hides the form and
 * asks the mediator for the tags. When reply 8320 arrives, showData restores any draft stored
 * under cancelSaveKey + projectId and fills in the form. Leaving through the back key or the back
 * button saves the form as a JSON draft in SharedPreference. Reply 8319 clears that draft and
 * finishes with RESULT_OK. The tag click callback, the draft code and submission all share
 * selectedImpressions.
 */
package com.raldefen.onlinefinance.ui.activity.investigate;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RatingBar;

import com.raldefen.onlinefinance.R;
import com.raldefen.onlinefinance.mediator.RatingMediator;
import com.raldefen.onlinefinance.base.BelvoRiaBaseActivity;
import com.raldefen.onlinefinance.base.OnLineApplication;
import com.raldefen.onlinefinance.bean.InvestigationImpression;
import com.raldefen.onlinefinance.im.model.ResponseInfo;
import com.raldefen.onlinefinance.util.EmojiFilter;
import com.raldefen.onlinefinance.util.SharedPreference;
import com.raldefen.onlinefinance.util.ToastUtil;
import com.raldefen.onlinefinance.view.FlowSelectNoteLayout;
import com.raldefen.onlinefinance.view.ReloadTipsView;
import com.belvoria.frame.util.intef.ELayout;
import com.belvoria.frame.util.intef.EWidget;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;

/**
 * 评价尽调人员
 */
@ELayout(Layout = R.layout.activity_rate_investigator)
public class RatingInvestigatorActivity
        extends BelvoRiaBaseActivity
        implements View.OnClickListener,
        FlowSelectNoteLayout.NoteClickListener,
        ReloadTipsView.ReloadListener {
    /**
     * Intent extra keys that the launching screen must fill in.
     */
    public static final String KEY_PROJECT_ID = "project_id";
    public static final String KEY_INVESTIGATOR_USER_ID = "investigator_user_id";
    /**
     * Prefix of the draft key, so each project gets its own draft. For example, project "p1" uses
     * "cancel_savep1", and a null projectId gives "cancel_savenull".
     */
    public final String cancelSaveKey = "cancel_save";

    @EWidget(id = R.id.rbInvestigator1)
    private RatingBar sincerityBar;
    @EWidget(id = R.id.rbInvestigator2)
    private RatingBar skillBar;
    @EWidget(id = R.id.rbInvestigator3)
    private RatingBar attitudeBar;
    @EWidget(id = R.id.edtComment)
    private EditText commentEdit;
    @EWidget(id = R.id.flowlayout)
    private FlowSelectNoteLayout impressionLayout;
    @EWidget(id = R.id.reloadview)
    private ReloadTipsView reloadView;
    @EWidget(id = R.id.layout_content)
    private View contentLayout;

    private String projectId;
    private String investigatorUserId;
    private RatingMediator mediator;
    /**
     * The chosen impressions in the order they were picked, capped at three by onNoteClick. That
     * order is the order in which joinSelectedImpressions joins them.
     */
    private List<InvestigationImpression> selectedImpressions = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mediator = new RatingMediator(mediatorName);
        projectId = getIntent().getStringExtra(KEY_PROJECT_ID);
        investigatorUserId = getIntent().getStringExtra(KEY_INVESTIGATOR_USER_ID);
        impressionLayout.setNoteBackgrounds(R.drawable.icon_note_white, R.drawable.icon_note_white_s);
        impressionLayout.setNoteTextColors(getResources().getColor(R.color.color_ABABAB), getResources().getColor(R.color.white));
        impressionLayout.setOnNoteClickLinstener(this);
        reloadView.setOnReloadDataListener(this);
        EmojiFilter.addEmojiFilter(commentEdit);
        // The title bar's right button becomes the send button, so the layout must contain
        // right_btn and btnBack.
        Button btnContact = ((Button)findViewById(R.id.right_btn));
        btnContact.setText("发送");
        btnContact.setVisibility(View.VISIBLE);
        btnContact.setOnClickListener(this);
        findViewById(R.id.btnBack).setOnClickListener(this);
        // Loading starts at once, and the form stays hidden until the tags arrive.
        loadImpressions();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.right_btn) {
            submitRating();
        } else if (v.getId() == R.id.btnBack) {
            // Saves the draft before closing, the same as onBackPressed does.
            saveDraft();
            finish();
        }
    }

    @Override
    public void onBackPressed() {
        saveDraft();
        super.onBackPressed();
    }

    private void submitRating() {
        // Ratings are cut to whole numbers, so 3.5 stars is sent as "3". validateInput reads the
        // bars again on its own.
        int sincerity = (int) sincerityBar.getRating();
        int skill = (int) skillBar.getRating();
        int attitude = (int) attitudeBar.getRating();
        String comment = commentEdit.getText().toString();

        if (!validateInput()) {
            return;
        }
        showProgress("");
        // The current user's id is sent as the rater, with each rating as a string and the tag
        // names joined by commas.
        mediator.submitComment(investigatorUserId,
                OnLineApplication.getCurrentUser().getUserId(),
                String.valueOf(sincerity),
                String.valueOf(skill),
                String.valueOf(attitude),
                comment,
                projectId,
                joinSelectedImpressions());
    }

    private boolean validateInput() {
        int sincerity = (int) sincerityBar.getRating();
        int skill = (int) skillBar.getRating();
        int attitude = (int) attitudeBar.getRating();

        // Tags are checked first, then each bar in turn. A bar below 1 after truncation, for
        // example 0.5, counts as unrated.
        if (selectedImpressions.size() <= 0) {
            ToastUtil.showToast("请选择印象标签");
            return false;
        } else if (sincerity == 0) {
            ToastUtil.showToast("请给出诚信守时评分");
            return false;
        } else if (skill == 0) {
            ToastUtil.showToast("请给出专业技能评分");
            return false;
        } else if (attitude == 0) {
            ToastUtil.showToast("请给出服务态度评分");
            return false;
        }
        return true;
    }

    /**
     * For each impression, builds the map given to impressionLayout.setNotes and later handed back
     * to onNoteClick: "show_key" holds the name, "show" holds the object, and "default_select" is
     * set when the name is among selectedImpressions. As a side effect it adds every match to the
     * field of the same name, reached through this. For example, a draft "A,B" with tags [A,B,C]
     * marks and adds A and B but not C.
     */
    public List<HashMap<String, Object>> buildImpressionItems(List<InvestigationImpression> workList, String[] selectedImpressions) {
        List<HashMap<String, Object>> impressions = new ArrayList<>();
        for (int i = 0; i < workList.size(); i++) {
            InvestigationImpression item = workList.get(i);
            HashMap<String, Object> impressionItem = new HashMap<>();
            impressionItem.put("show_key", item.getWorkName());
            impressionItem.put("show", item);
            if (selectedImpressions != null && selectedImpressions.length > 0) {
                for (int j = 0; j < selectedImpressions.length; j++) {
                    if (item.getWorkName().equals(selectedImpressions[j])) {
                        impressionItem.put("default_select", true);
                        this.selectedImpressions.add(item);
                    }
                }
            }
            impressions.add(impressionItem);
        }
        return impressions;
    }

    private void loadImpressions() {
        // Hiding the form matters because saveDraft uses its visibility to decide whether the data
        // has been loaded.
        contentLayout.setVisibility(View.GONE);
        reloadView.setVisibility(View.VISIBLE);
        reloadView.showLoading();
        mediator.queryImpressions(investigatorUserId);
    }

    @Override
    public void onHandBack(Object source, int id) {
        super.onHandBack(source, id);
        dismissProgress();
        // Reply 8320 is handled as the impression list and 8319 as a finished submit.
        if (id == 8320) {
            ResponseInfo info = (ResponseInfo) source;
            // A null reply or data that is not a List counts as a failure. The failure view
            // appears only if the loading view is still showing, and a network toast is shown
            // either way.
            if (info != null && info.getData() instanceof List) {
                showData((List) info.getData());
            } else {
                if (reloadView.getVisibility() == View.VISIBLE) {
                    reloadView.showLoadFailed();
                }
                ToastUtil.showToast(R.string.no_network);
            }
        } else if (id == 8319) {
            onSaveSucceeded();
        }
    }

    private void showData(List<InvestigationImpression> impressions) {
        int rating1 = 0;
        int rating2 = 0;
        int rating3 = 0;
        String comment = "";
        // An empty value means there is no draft, so the form starts with zero ratings, an empty
        // comment and no preselected tags.
        String str = SharedPreference.getInstance().getStringValue(cancelSaveKey + projectId, "");
        String[] strs = null;
        if (!TextUtils.isEmpty(str)) {
            // Keys are read in order, so a missing or malformed key keeps the values read before
            // it and the defaults after it. For example, a missing "comment" keeps the three
            // ratings, but strs stays null, so no tags are preselected.
            try {
                JSONObject json = new JSONObject(str);
                rating1 = json.getInt("rate1");
                rating2 = json.getInt("rate2");
                rating3 = json.getInt("rate3");
                comment = json.getString("comment");
                // An empty saved tag string splits into [""], which matches no tag name.
                strs = json.getString("selectImpress").split(",");
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }

        impressionLayout.setNotes(buildImpressionItems(impressions, strs));
        sincerityBar.setRating(rating1);
        skillBar.setRating(rating2);
        attitudeBar.setRating(rating3);
        commentEdit.setText(comment);
        contentLayout.setVisibility(View.VISIBLE);
        reloadView.setVisibility(View.GONE);
    }

    private void saveDraft() {
        // While the form is hidden (still loading or failed), leaving does not overwrite an
        // existing draft with empty values.
        if (contentLayout.getVisibility() != View.VISIBLE) {
            return;
        }
        try {
            int sincerity = (int) sincerityBar.getRating();
            int skill = (int) skillBar.getRating();
            int attitude = (int) attitudeBar.getRating();
            String comment = commentEdit.getText().toString();
            // joinSelectedImpressions already returns "" for an empty list, so both branches give
            // the same format.
            String impressions = selectedImpressions.size() > 0
                    ? joinSelectedImpressions()
                    : "";
            JSONObject json = new JSONObject();
            json.put("rate1", sincerity);
            json.put("rate2", skill);
            json.put("rate3", attitude);
            json.put("comment", comment);
            json.put("selectImpress", impressions);
            SharedPreference.getInstance().putStringValue(cancelSaveKey + projectId, json.toString());
        } catch (Exception e) {

        }
    }

    @Override
    public void onException(int id, int what, String err, String description) {
        dismissProgress();
        if (!TextUtils.isEmpty(err)) {
            ToastUtil.showToast(err);
        } else {
            ToastUtil.showToast(R.string.no_network);
        }
        if (id == 8320) {
            reloadView.showLoadFailed();
        }
    }

    private void onSaveSucceeded() {
        ToastUtil.showToast("评论成功!");
        // Writing "" clears the draft, because showData treats an empty value as no draft.
        SharedPreference.getInstance().putStringValue(cancelSaveKey + projectId, "");
        setResult(Activity.RESULT_OK);
        finish();
    }

    @Override
    public boolean onNoteClick(HashMap<String, Object> map) {
        // Returns true only when the item is newly added. Removing a chosen tag returns false, and
        // so does refusing a fourth tag, which also shows the limit toast.
        boolean flag = false;
        InvestigationImpression item = (InvestigationImpression) map.get("show");
        if (selectedImpressions.contains(item)) {
            selectedImpressions.remove(item);
        } else if (selectedImpressions.size() >= 3) {
            flag = false;
            ToastUtil.showToast("印象标签最多只能选择３个哦");
        }else{
            flag = true;
            selectedImpressions.add(item);
        }

        return flag;
    }

    /**
     * Joins the names with commas and no trailing comma, for example [A,B] gives "A,B" and an
     * empty list gives "". This is the format showData splits when it restores a draft.
     */
    private String joinSelectedImpressions() {
        String impresses = "";
        for (int i = 0; i < selectedImpressions.size(); i++) {
            if (i == selectedImpressions.size() - 1) {
                impresses += selectedImpressions.get(i).getWorkName();
            } else {
                impresses += selectedImpressions.get(i).getWorkName() + ",";
            }
        }
        return impresses;
    }

    @Override
    public void onReloadData() {
        loadImpressions();
    }

}
