/*
 * Shows one contact entry of a form: a numbered title, a name input, a phone field filled from a
 * picker result, and a relationship field, all tied to an ObligateContactInfo held as its bean.
 * The host creates the view, fixes its position with init or setIndexAndTitle, then calls setBean
 * to push stored values into the widgets. Clicks go to the ItemActionListener (delete, phone) or
 * the RelationSelectListener (relationship), always with the current index. The phone number comes
 * back through onNiWooActivityResult and a chosen relationship through setRelation. Before saving,
 * commitInput or validateInput copy the typed name and phone back into the bean.
 */
package com.raldefen.onlinefinance.ui.activity.auth.view;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.raldefen.onlinefinance.R;
import com.raldefen.onlinefinance.im.model.PhoneContactInfo;
import com.raldefen.onlinefinance.ui.activity.auth.listener.ItemActionListener;
import com.raldefen.onlinefinance.ui.activity.auth.listener.RelationSelectListener;
import com.raldefen.onlinefinance.ui.activity.auth.bean.ItemSelectVo;
import com.raldefen.onlinefinance.ui.activity.auth.bean.ObligateContactInfo;
import com.raldefen.onlinefinance.ui.activity.investigate.view.InvestigateItemView;
import com.raldefen.onlinefinance.util.EmojiFilter;
import com.raldefen.onlinefinance.util.StringUtil;
import com.raldefen.onlinefinance.util.ToastUtil;
import com.raldefen.onlinefinance.util.TxtLenWatcher;
import com.raldefen.onlinefinance.util.ValidateUtil;

public class ContactView extends LinearLayout implements View.OnClickListener {

    private TextView mTitleTv;
    private InvestigateItemView nameView;
    private InvestigateItemView telView;
    private InvestigateItemView relationView;
    private TextView deleteButton;
    /**
     * Entries whose index is below this value hide the delete button, so indices 0 and 1 cannot be
     * removed through this view.
     */
    private final int visibleLimit = 2;

    /**
     * Passed with every listener callback so the host can tell which entry fired; updateIndex can
     * change it later.
     */
    private int mIndex = 0; // 第几个联系人标示
    private ItemActionListener listener;
    private RelationSelectListener callback;
    private int typeIdentity = -1;
    private ObligateContactInfo contactInfo;

    private boolean enabled = true;

    /**
     * The chained constructor has already inflated the layout, so the child views exist here. When
     * enabled is false, the name, phone, relationship and delete controls are disabled.
     */
    public ContactView(Context context, boolean enabled) {
        this(context, null);
        this.enabled = enabled;

        if (!enabled) {
            nameView.setEnabled(false);
            telView.setEnabled(false);
            relationView.setEnabled(false);
            deleteButton.setEnabled(false);
        }
    }

    public void setContactCallback(RelationSelectListener selectListener) {
        this.callback = selectListener;
    }

    public ContactView(Context context) {
        this(context, null);
    }

    public ContactView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Every other constructor ends here, so the layout is inflated and the child views are looked
     * up before any other method can touch them.
     */
    public ContactView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        initView(context);
    }

    public void setTypeIdentity(int typeIdentity) {
        this.typeIdentity = typeIdentity;
    }

    /**
     * Inflates contact_ui_view into this layout and styles the fields: the name input is a single
     * ellipsized line, and the phone display is a 14sp ellipsized line with a grey hint. Delete
     * and relationship clicks are wired here, while the phone click is wired in setIndexAndTitle.
     */
    private void initView(Context context) {
        inflate(context, R.layout.contact_ui_view, this);
        mTitleTv = (TextView) this.findViewById(R.id.itemTitle);
        nameView = (InvestigateItemView) this.findViewById(R.id.nameView);
        telView = (InvestigateItemView) this.findViewById(R.id.telView);
        relationView = (InvestigateItemView) this.findViewById(R.id.relationShip);

        nameView.getEdtCon().setSingleLine(true);
        nameView.getEdtCon().setEllipsize(TextUtils.TruncateAt.END);

        telView.getTvCon().setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        telView.getTvCon().setSingleLine(true);
        telView.getTvCon().setEllipsize(TextUtils.TruncateAt.END);
        telView.getTvCon().setHint("请选择他（她）的手机号码");
        telView.getTvCon().setHintTextColor(getResources().getColor(R.color.color_DCDCDC));

        deleteButton = (TextView) this.findViewById(R.id.deleteIv);
        deleteButton.setOnClickListener(this);
        relationView.setOnClickListener(this);
    }

    public void init(int index) {
        setIndexAndTitle(index, null, null);
    }

    /**
     * Sets the position, the title and the delete button, and adds an emoji filter and a
     * TxtLenWatcher(10) to the name input. For index 0 with a spouse name, the title becomes the
     * base title, a full-width colon, the must_be string and that name. A selectVo with a
     * non-empty name pre-fills the relationship text in the filled-in color.
     */
    public void setIndexAndTitle(int index, ItemSelectVo selectVo, String spouseName) {
        mIndex = index;
        mTitleTv.setText(getTitle(index));
        if (mIndex == 0 && spouseName != null) {
            mTitleTv.setText(getTitle(index) + "：" + getString(R.string.must_be) + spouseName);
        }
        nameView.addInputFilter(new EmojiFilter());
        telView.setOnClickListener(this);
        relationView.setOnClickListener(this);
        nameView.getEdtCon().addTextChangedListener(new TxtLenWatcher(10));

        if (selectVo != null && !TextUtils.isEmpty(selectVo.getName())) {
            relationView.setContentText(selectVo.getName());
            relationView.setContentColor(getResources().getColor(R.color.color_404040));
        }

        // For example, indices 0 and 1 hide the delete button and index 2 shows it.
        if (mIndex < visibleLimit) {
            deleteButton.setVisibility(View.GONE);
        } else {
            deleteButton.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Routes each click by view id, and a branch does nothing while its listener is unset. The
     * relationship branch reads the bean's current relationship, so setBean must have run before
     * that field is clicked.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.deleteIv:
                if (listener != null) {
                    listener.delete(mIndex);
                }
                break;
            case R.id.relationShip:
                if (callback != null) {
                    callback.onRelationSelect(contactInfo.getRelationShip(), mIndex);
                }
                break;
            case R.id.telView:
                if (listener != null) {
                    listener.onPhoneClick(mIndex);
                }
                break;
        }
    }

    public String getString(int resId) {
        return getResources().getString(resId);
    }

    /**
     * Maps indices 0 to 4 to the titles for contacts one to five; any other index yields an empty
     * title.
     */
    private String getTitle(int index) {
        String title = "";

        switch (index) {
            case 0:
                title = "联系人一";
                break;
            case 1:
                title = "联系人二";
                break;
            case 2:
                title = "联系人三";
                break;
            case 3:
                title = "联系人四";
                break;
            case 4:
                title = "联系人五";
                break;
            default:
                break;
        }
        return title;
    }

    /**
     * 注册监听
     */
    public void setOnContactionSelectListener(ItemActionListener listener) {
        this.listener = listener;
    }

    /**
     * AcitivityResul，设置电话
     *
     * @param requestCode
     * @param resultCode
     * @param data
     */
    public void onNiWooActivityResult(int requestCode, int resultCode, Intent data) {
        // Only requestCode 100 is handled, and resultCode is not checked, so any non-null Intent
        // with that code is processed. A missing PhoneContactInfo under "data" shows a failure
        // toast. An empty phone number leaves the field as it was.
        if (data == null) {
            return;
        }

        if (requestCode == 100) {
            PhoneContactInfo contactInfo = (PhoneContactInfo) data.getSerializableExtra("data");
            if (contactInfo == null) {
                ToastUtil.showToast("获取联系人信息失败");
                return;
            } else {
                if (!StringUtil.isEmpty(contactInfo.getPhoneNo())) {
                    telView.setContentText(contactInfo.getPhoneNo());
                    telView.setContentColor(getResources().getColor(R.color.color_404040));

                }
            }
        }
    }

    /**
     * Moves this entry to a new position. The title is rewritten only when the new index is at or
     * above visibleLimit; for index 0 or 1 the delete button is hidden and the title is left as it
     * is.
     */
    public void updateIndex(int newIndex) {
        mIndex = newIndex;
        if (mIndex < visibleLimit) {
            deleteButton.setVisibility(View.GONE);
        } else {
            deleteButton.setVisibility(View.VISIBLE);
            mTitleTv.setText(getTitle(newIndex));
        }
    }

    /**
     * Keeps a reference to the given object, so later commits write into the caller's instance,
     * then shows its values in the widgets.
     */
    public void setBean(ObligateContactInfo contactInfo) {
        this.contactInfo = contactInfo;
        bindBean();
    }

    public ObligateContactInfo getBean() {
        return this.contactInfo;
    }

    /**
     * A null bean leaves the widgets unchanged. An empty name or phone in the bean leaves whatever
     * the widget already shows.
     */
    private void bindBean() {
        if (contactInfo == null) {
            return;
        }
        // For the first entry, when the bean has a spouse and a relationship, the relationship
        // field is locked (no click handler, no arrow) only if that relationship is the spouse
        // relation.
        if (contactInfo.isHasSpouse() && mIndex == 0 && contactInfo.getRelationShip() != null) {
            relationView.setOnClickListener(null);
            relationView.setRightImgVisible(View.GONE);
            // 如果选择的有配偶修改为不是配偶关系时也可以点击设置
            if (!getResources().getString(R.string.spouse).equals(contactInfo.getRelationShip().getName())) {
                relationView.setOnClickListener(this);
                relationView.setRightImgVisible(View.VISIBLE);
            }
        } else {
            relationView.setRightImgVisible(View.VISIBLE);
            relationView.setOnClickListener(this);
        }
        if (!(contactInfo.getRelationShip() == null)) {

            if (!TextUtils.isEmpty(contactInfo.getRelationShip().getName())) {
                relationView.setContentText(contactInfo.getRelationShip().getName());
                relationView.setContentColor(getResources().getColor(R.color.color_404040));
            }
        }

        if (!TextUtils.isEmpty(contactInfo.getName())) {
            nameView.getEdtCon().setText(contactInfo.getName());
        }
        if (!TextUtils.isEmpty(contactInfo.getTelephone())) {
            telView.setContentText(contactInfo.getTelephone());
            telView.setContentColor(getResources().getColor(R.color.color_404040));
        }
    }

    // 检测姓名和电话是否已输入
    public boolean commitInput() {
        // Returns false without changing the bean if the bean is null or either field is empty.
        // Otherwise it copies both values into the bean. Unlike validateInput, it shows no error.
        if (contactInfo == null) {
            return false;
        }
        // 联系人页 commitInput验证
        if (TextUtils.isEmpty(telView.getTvConText())
                || TextUtils.isEmpty(nameView.getEdtConValue())) {

            return false;
        } else {
            contactInfo.setTelephone(telView.getTvConText());
            contactInfo.setName(nameView.getEdtConValue());
            return true;
        }
    }

    // 验证输入所有数据
    public boolean validateInput(boolean required) {
        // Copies the name and phone into the bean before checking, so the bean is updated even
        // when validation fails, and setBean must have been called first. The checks run in the
        // order relationship, name, phone present, phone format, and only the first failure is
        // shown.
        boolean success = false;
        contactInfo.setTelephone(telView.getTvConText());
        contactInfo.setName(nameView.getEdtConValue());

        // The && binds tighter than ||, so when required is false the relationship, name and
        // empty-phone checks all pass. The phone format is still checked.
        if (contactInfo.getRelationShip() != null && contactInfo.getRelationShip().getName() != null || !required) {
            if (TextUtils.isEmpty(contactInfo.getName()) && required) {
                nameView.getEdtCon().showError("请输入联系人姓名", false);
            } else {
                if (TextUtils.isEmpty(telView.getTvConText()) && required) {
                    telView.showTip("请输入他(她)的手机号码", Color.RED, 0);
                } else {
                    // 验证手机号码格式
                    int isPhoneOrTelePhone;
                    // A result of 0 is valid. 1 shows the mobile-format message, 2 the fixed-line
                    // message, and any other non-zero value the company-phone message.
                    isPhoneOrTelePhone = ValidateUtil.validatePhoneNumber(telView.getTvConText());
                    if (isPhoneOrTelePhone != 0) {
                        if (isPhoneOrTelePhone == 2) {
                            telView.showTip("固定号码格式不正确，请重新输入！", Color.RED, 0);
                        } else if (isPhoneOrTelePhone == 1) {
                            telView.showTip("手机号码格式不正确，请重新输入！", Color.RED, 0);
                        } else {
                            telView.showTip("公司电话格式不正确，请重新输入！", Color.RED, 0);
                        }
                    } else {
                        success = true;
                    }
                }
            }
        } else {
            relationView.showTip("请选择关系", Color.RED, 0);
        }
        return success;
    }

    /**
     * Shows a caller-supplied message in red under the phone field, using the same tip style as
     * validateInput.
     */
    public void showPhoneError(String mContent) {
        telView.showTip(mContent, Color.RED, 0);
    }

    /**
     * 设置从界面上得到的关系
     *
     * @param selectVo
     */
    public void setRelation(ItemSelectVo selectVo, int spouseId, int parentId) {
        // Writes into the bean, so setBean must have been called, and selectVo must not be null.
        // The relationship text switches to the filled-in color.
        contactInfo.setRelationShip(selectVo);
        relationView.setContentText(selectVo.getName());
        relationView.setContentColor(getResources().getColor(R.color.color_404040));
    }

}
