/*
 * Base class for one investigate-report item screen: it loads the item's JSON, passes it to the
 * subclass to display, and sends the subclass's JSON back with a note. onCreate creates the
 * presenter, reads the arguments, inflates the subclass layout into the content panel, and then
 * calls initData and loadData in that order. Network results arrive in onHandBack by request id:
 * 10000 delivers the loaded item and 10001 confirms a save, which closes the screen with
 * RESULT_OK. Depending on reportStatus, the screen then stays editable or becomes read-only
 * through the subclass's applyReadOnly.
 */
package com.raldefen.onlinefinance.ui.activity.investigate.investigateitem;

import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.raldefen.onlinefinance.R;
import com.raldefen.onlinefinance.im.model.ResponseInfo;
import com.raldefen.onlinefinance.ui.activity.investigate.InvestigatePresenter;
import com.raldefen.onlinefinance.ui.activity.investigate.view.InvestigateItemNoteView;
import com.raldefen.onlinefinance.ui.activity.investigate.view.InvestigateItemView;
import com.raldefen.onlinefinance.util.StringUtil;
import com.raldefen.onlinefinance.util.Tools;
import com.raldefen.onlinefinance.view.ReloadTipsView;
import com.raldefen.onlinefinance.view.TitleView;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class InvestigateItemBaseActivity extends InvestigateFileUploadBaseActivity implements View.OnClickListener, ReloadTipsView.ReloadListener {
	protected InvestigatePresenter presenter;
	protected boolean readOnly;
	protected Button saveButton;
	protected TitleView mTitleView;
	protected InvestigateItemView categoryView;
	protected InvestigateItemView materialView;
	protected ImageView helpButton;
	protected LinearLayout contentPanel;
	protected InvestigateItemNoteView noteView;
	private ReloadTipsView reloadView;
	/**
	 * These fields are set from the arguments and passed to the upload base through
	 * setProjectAndItem.
	 */
	protected String projectId = "";
	protected String itemKey = "";
	protected int investigateStatus = 0;
	protected int reportStatus = 0;
	protected int reportType = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Keeps the keyboard hidden when the screen opens, even though it has input fields.
		this.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
		setContentView(R.layout.activity_investigate_item_base);
		presenter = new InvestigatePresenter(mediatorName);
		// readArguments must run before setProjectAndItem and setupTitles, because both depend on
		// projectId and itemKey.
		readArguments(savedInstanceState);
		setProjectAndItem(projectId, itemKey);
		// initView inflates the subclass layout, so it must run before initData, which looks up
		// views in that layout.
		initView();
		initData();
		loadData();
	}

	abstract void initData();

	abstract int getContentLayoutId();

	abstract void fillData(JSONObject json);

	abstract void submit();

	abstract void applyReadOnly();

	void loadData() {
		// Shows the loading state in every case; without a network it is replaced by reload tips,
		// and onReloadData tries again.
		reloadView.showLoading();
		if (Tools.isNetWorkAvailable()) {
			presenter.loadItem(projectId, itemKey);
		} else {
			reloadView.showReloadTips();
		}
	}

	protected void submitJson(JSONObject json) {
		// The progress dialog cannot be cancelled; onHandBack or onException dismisses it when the
		// 10001 response arrives.
		showProgressNoCancle(null);
		String desct = noteView.getText();
		presenter.saveItem(projectId, itemKey, desct, json);
	}

	private void initView() {
		mTitleView = (TitleView) findViewById(R.id.titleView);
		helpButton = (ImageView) mTitleView.findViewById(R.id.right_img_1);
		helpButton.setBackgroundResource(R.drawable.icon_investigate_helper_right_top);
		helpButton.setVisibility(View.VISIBLE);
		saveButton = (Button) findViewById(R.id.btnSave);
		categoryView = (InvestigateItemView) findViewById(R.id.investigateCategory);
		materialView = (InvestigateItemView) findViewById(R.id.investigateMaterial);
		contentPanel = (LinearLayout) findViewById(R.id.viewContentPanel);
		// Attaches the subclass's layout to contentPanel, which is how each item supplies its own
		// fields.
		getLayoutInflater().inflate(getContentLayoutId(), contentPanel, true);
		noteView = (InvestigateItemNoteView) findViewById(R.id.noteView);
		reloadView = (ReloadTipsView) findViewById(R.id.viewReload);
		reloadView.setOnReloadDataListener(this);
		saveButton.setOnClickListener(this);
		helpButton.setOnClickListener(this);
	}

	protected void setupTitles(String title, String category, String material) {
		if (isStudentReport()) {
			if ("FamilyInfo".equals(itemKey)) {  // student reports hide the material section of the family info item
				materialView.setVisibility(View.GONE);
				categoryView.setViewJianduanLineVisible(View.GONE);
				categoryView.setViewLineVisible(View.VISIBLE);
			}
		}
		mTitleView.setTitle(title);
		categoryView.getTvCon().setGravity(Gravity.LEFT);
		materialView.getTvCon().setGravity(Gravity.LEFT);
		categoryView.setContentText(category);
		materialView.setContentText(material);
	}

	protected void readArguments(Bundle savedInstanceState) {
		// A saved state takes precedence over the intent extras; both use the keys written by
		// onSaveInstanceState. A missing key gives null for a string and 0 for an int.
		Bundle arguments = savedInstanceState;
		if (arguments == null)
			arguments = getIntent().getExtras();
		if (arguments != null) {
			projectId = arguments.getString("projectId");
			itemKey = arguments.getString("itemKey");
			investigateStatus = arguments.getInt("investigateStatus");
			reportStatus = arguments.getInt("reportStatus");
			reportType = arguments.getInt("reportType");
		}
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putString("projectId", projectId);
		outState.putString("itemKey", itemKey);
		outState.putInt("investigateStatus", investigateStatus);
		outState.putInt("reportStatus", reportStatus);
		outState.putInt("reportType", reportType);
	}

	@Override
	public void onHandBack(Object object, int requestId) {
		super.onHandBack(object, requestId);
		switch (requestId) {
			case 10000:
				reloadView.hideTips();
				if (object != null) {
					ResponseInfo rspInfo = (ResponseInfo) object;
					try {
						// The response data is parsed as a whole: the top-level Description fills
						// the note, and SubItems, which may be null, goes to fillData.
						JSONObject responseObject = new JSONObject(rspInfo.getData().toString());
						JSONObject json = responseObject.optJSONObject("SubItems");
						showDescription(responseObject);
						fillData(json);
					} catch (JSONException e) {
						e.printStackTrace();
					}
					// Only report status 0 or 3 leaves the item editable; any other status turns
					// it read-only after the data has been filled in, so the subclass's views
					// already hold their content.
					if(reportStatus == 0 || reportStatus == 3) {
						saveButton.setVisibility(View.VISIBLE);
					} else {
						enterReadOnly();
					}
				}
				break;
			case 10001:
				dismissProgress();
				// A successful save returns RESULT_OK to the caller and closes the screen.
				setResult(RESULT_OK);
				finish();
				break;
		}
	}

	private void enterReadOnly() {
		noteView.setReadOnly();
		if (saveButton != null)
			saveButton.setVisibility(View.GONE);
		// Runs after the note and save button are locked, and readOnly is set only once the
		// subclass has finished.
		applyReadOnly();
		readOnly = true;
	}

	private void showDescription(JSONObject object) {
		if (object != null) {
			String note = object.optString("Description");
			noteView.setText(StringUtil.doEmpty(note, ""));
		}
	}

	@Override
	public void onException(int requestId, int errorCode, String errorMsg, String detailMsg) {
		super.onException(requestId, errorCode, errorMsg, detailMsg);
		showToast(errorMsg);
		switch (requestId) {
			case 10000:
				// A failed load offers a reload; a failed save only dismisses the progress dialog,
				// so the user can press save again.
				reloadView.showReloadTips();
				break;
			case 10001:
				dismissProgress();
				break;
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.btnSave:
				submit();
				break;
			case R.id.right_img_1:
				toHelperChat();
				break;
		}
	}

	public boolean isStudentReport() {
		// reportType 1 marks a student report, which changes the titles and the contact rows.
		return reportType == 1;
	}

	@Override
	public void onReloadData() {
		loadData();
	}
}
