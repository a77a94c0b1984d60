/*
 * Edits the borrower's family information: a panel for the household fields plus between two and
 * five reserved-contact rows, each row backed by a bean in a list that is kept index-aligned with
 * the container's child views. The base class calls initData first, then fillData when the item
 * arrives, and submit when the save button is pressed. fillData sets the married flag before the
 * contact rows are built, because every row is created with that flag. When the panel reports a
 * marital-status change, the first contact row swaps its bean with one held aside, so each status
 * keeps its own first contact.
 */
package com.raldefen.onlinefinance.ui.activity.investigate.investigateitem;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import com.raldefen.onlinefinance.R;
import com.raldefen.onlinefinance.ui.activity.SelectAddressActivity;
import com.raldefen.onlinefinance.ui.activity.auth.bean.ItemSelectVo;
import com.raldefen.onlinefinance.ui.activity.investigate.bean.InvestigateFamilyBean;
import com.raldefen.onlinefinance.ui.activity.investigate.bean.InvestigateFamilyReservedContactBean;
import com.raldefen.onlinefinance.ui.activity.investigate.view.DrawableLeftCenterTextView;
import com.raldefen.onlinefinance.ui.activity.investigate.view.FamilyInfoContactView;
import com.raldefen.onlinefinance.ui.activity.investigate.view.FamilyInfoPanel;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class InvestigateFamilyInfoActivity extends InvestigateItemBaseActivity implements View.OnClickListener, FamilyInfoContactView.OnViewItemDeleteListener, FamilyInfoPanel.FamilyInfoPanelListener {
	/**
	 * Request code for the address picker; the result is routed back to the panel in
	 * onNiWooActivityResult.
	 */
	private static final int requestCodeAddress = 0x65;
	private LinearLayout contactContainer;
	private DrawableLeftCenterTextView addContactButton;
	private FamilyInfoPanel familyInfoPanel;
	/**
	 * Holds one bean per row in contactContainer, in the same order, so a position can address
	 * both the list and the container.
	 */
	private List<InvestigateFamilyReservedContactBean> contactBeans;
	/**
	 * Holds the first-row contact for the marital status that is not currently shown; it starts as
	 * null and is filled on the first status change.
	 */
	private InvestigateFamilyReservedContactBean borrowerContact;
	private boolean married;

	@Override
	void initData() {
		setupTitles("家庭信息", "借款人家庭信息", "借款人结婚证（可选择）");
		contactBeans = new ArrayList<InvestigateFamilyReservedContactBean>();
		contactContainer = (LinearLayout) findViewById(R.id.containerLayout);
		addContactButton = (DrawableLeftCenterTextView) findViewById(R.id.addContactView);
		addContactButton.setOnClickListener(this);
		// Runs after the base class has inflated the content layout, so familyInfoLayout can be
		// found; the activity serves as the panel's context, click listener and callback.
		familyInfoPanel = new FamilyInfoPanel(this, findViewById(R.id.familyInfoLayout), this, this,  isStudentReport());
	}

	@Override
	int getContentLayoutId() {
		return R.layout.layout_content_investigate_family_info;
	}

	@Override
	void fillData(JSONObject json) {
		InvestigateFamilyBean bean = null;
		if (json != null) {
			bean = new InvestigateFamilyBean(json);
			// Compares against the localized "yes" string, so married stays false for any other
			// status name.
			if (getString(R.string.creditfiles_userinfo_note_marriage_yes).equals(bean.getMaritalStatus().getName()))
				married = true;
			JSONArray jsonArray = json.optJSONArray("ReservedContacts");
			if (jsonArray != null) {
				for (int i = 0; i < jsonArray.length(); i++) {
					JSONObject jsonObject = jsonArray.optJSONObject(i);
					InvestigateFamilyReservedContactBean contactBean = new InvestigateFamilyReservedContactBean(jsonObject);
					contactBeans.add(contactBean);
				}
				// Rows are rebuilt only when the response has a ReservedContacts array; without
				// one, no rows are created.
				populateContacts();
			}
			familyInfoPanel.bindData(bean);
		}
	}

	@Override
	void submit() {
		try {
			// The panel writes its inputs into its bean before checking them, so validation sees
			// the latest edits.
			familyInfoPanel.saveToBean();
			if (familyInfoPanel.checkValid()) {
				for (int i = 0;i < contactContainer.getChildCount();i ++) {
					FamilyInfoContactView view = (FamilyInfoContactView) contactContainer.getChildAt(i);
					view.saveToBean();
					// Stops at the first invalid row and sends nothing; rows after it are neither
					// saved nor checked.
					if (!view.checkValid())
						return;
				}
				JSONObject json = InvestigateFamilyBean.getJsonObject(familyInfoPanel.getFamilyBean());
				// The beans in contactBeans are the ones the rows saved into, so they reflect the
				// edits just saved.
				json.put("ReservedContacts", InvestigateFamilyReservedContactBean.getJsonArray(contactBeans));
				submitJson(json);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	@Override
	void applyReadOnly() {
		if (familyInfoPanel != null) {
			familyInfoPanel.setReadOnly();
		}
		for (int i = 0; i < contactContainer.getChildCount(); i++) {
			FamilyInfoContactView view = (FamilyInfoContactView) contactContainer.getChildAt(i);
			view.setReadOnly();
		}
		addContactButton.setVisibility(View.GONE);
	}

	@Override
	public void onClick(View v) {
		// The base class handles the save and help buttons; only the add-contact button is handled
		// here.
		super.onClick(v);
		switch (v.getId()) {
			case R.id.addContactView:
				addContact();
				break;
		}
	}

	/**
	 * Rebuilds every row from contactBeans and then pads with blank rows so at least two exist.
	 * For example, 0 loaded contacts gives 2 blank rows, 1 gives 1 loaded and 1 blank, and 3 gives
	 * 3 rows and only refreshes the add button.
	 */
	private void populateContacts() {
		contactContainer.removeAllViews();
		for (int i = 0; i < contactBeans.size(); i++) {
			FamilyInfoContactView contactView = new FamilyInfoContactView(this, i, isStudentReport(), married, contactBeans.get(i));
			contactView.setOnViewItemDeleteListener(this);
			contactContainer.addView(contactView);
		}
		if (contactBeans.size() == 1) {
			addContact();
		} else if (contactBeans.size() < 1){
			addContact();
			addContact();
		} else {
			updateAddButton();
		}
	}

	private void addContact() {
		// The new row's index equals the current child count, which matches its position in
		// contactBeans while the list and the container stay aligned.
		int position = contactContainer.getChildCount();
		InvestigateFamilyReservedContactBean bean = new InvestigateFamilyReservedContactBean();
		bean.setFromBorrower(1);
		contactBeans.add(bean);
		FamilyInfoContactView newContact = new FamilyInfoContactView(this, position, isStudentReport(), married, bean);
		newContact.setOnViewItemDeleteListener(this);
		contactContainer.addView(newContact);
		updateAddButton();
	}

	private void updateAddButton() {
		// Five rows is the limit; the button comes back after a delete drops the count below five.
		if (contactContainer.getChildCount() >= 5)
			addContactButton.setVisibility(View.GONE);
		else
			addContactButton.setVisibility(View.VISIBLE);
	}

	@Override
	public void delete(int position) {
		// The view and the bean are removed only when the position is valid for both, which keeps
		// the two aligned.
		if (contactContainer.getChildCount() > position && contactBeans.size() > position) {
			contactContainer.removeViewAt(position);
			contactBeans.remove(position);
		}
		// Renumbers the remaining rows; for example, deleting row 1 of three shifts the old row 2
		// to index 1.
		for (int i = 0;i < contactContainer.getChildCount();i ++) {
			((FamilyInfoContactView)contactContainer.getChildAt(i)).setIndex(i);
		}
		updateAddButton();
	}

	@Override
	protected void onNiWooActivityResult(int requestCode, int resultCode, Intent data) {
		super.onNiWooActivityResult(requestCode, resultCode, data);
		if (requestCode == requestCodeAddress && resultCode == RESULT_OK) {
			familyInfoPanel.onAddressSelected(data);
		}
	}

	@Override
	public void openFamilyAddress(InvestigateFamilyBean bean) {
		Bundle bundle = bean.getAddress().buildBundle();
		bundle.putString("KEY_TITLE", "家庭住址");
		bundle.putString("KEY_TIPS", "请填写借款人的家庭住址");
		bundle.putString("KEY_EDIT_HINT", "请输入借款人的详细地址");
		bundle.putString("KEY_BUTTON_TAG", "保存");
		changeViewForResult(SelectAddressActivity.class, bundle, requestCodeAddress);
	}

	@Override
	public void onMaritalStatusChanged(ItemSelectVo selected) {
		// With no rows there is no first contact to swap, and the borrowerContact stays as it is.
		if (contactContainer.getChildCount() == 0) {
			return;
		}
		if (borrowerContact == null) {
			borrowerContact = new InvestigateFamilyReservedContactBean();
		}
		FamilyInfoContactView contactView = (FamilyInfoContactView) contactContainer.getChildAt(0);
		// Saves the current edits so that the bean put aside holds what the user typed.
		contactView.saveToBean();
		InvestigateFamilyReservedContactBean contactBean = contactView.getContactBean();
		// When the marital status flips, the first contact is swapped with the one kept aside.
		if (getString(R.string.creditfiles_userinfo_note_marriage_yes).equals(selected.getName())) {
			// Only a real change swaps anything; choosing the status that is already in effect
			// leaves everything as it is.
			if(!married) {
				married = true;
				contactView.updateContact(borrowerContact, married);
				if (contactBeans != null && contactBeans.size() > 0) {
					contactBeans.remove(0);
					contactBeans.add(0, borrowerContact);
				}
				borrowerContact = contactBean;
			}
		} else {
			if (married) {
				married = false;
				contactView.updateContact(borrowerContact, married);
				if (contactBeans != null && contactBeans.size() > 0) {
					contactBeans.remove(0);
					contactBeans.add(0, borrowerContact);
				}
				borrowerContact = contactBean;
			}
		}
	}
}
