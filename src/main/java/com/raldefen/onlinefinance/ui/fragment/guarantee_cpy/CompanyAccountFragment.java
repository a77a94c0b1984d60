/*
 * Shows and edits a guarantee company's account settings: logo, introduction, area, name, QR code
 * and an optional document image. The arguments supply the company id and status. If either is
 * zero, the rows show dashes and stay disabled. Otherwise click listeners are attached, and
 * onActivityCreated builds the ApplyStep1Mediator and requests the settings. Replies arrive in
 * onHandBack or onException by task id, and the 8301 reply fills the views and keeps cpySetBean,
 * which later drives the logo preview, the QR code and the comparison in saveChanges. A logo pick
 * goes through startActivityForResult, then a background task, then the mediator upload;
 * saveChanges sends only an edited introduction or area.
 */
package com.raldefen.onlinefinance.ui.fragment.guarantee_cpy;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.raldefen.onlinefinance.R;
import com.raldefen.onlinefinance.mediator.guarantee.ApplyStep1Mediator;
import com.raldefen.onlinefinance.base.BelvoRiaBaseFragment;
import com.raldefen.onlinefinance.bean.PictureInfo;
import com.raldefen.onlinefinance.bean.guarantee_cpy.GuaranteeCpySetBean;
import com.raldefen.onlinefinance.im.model.QrCodeMd;
import com.raldefen.onlinefinance.im.model.ResponseInfo;
import com.raldefen.onlinefinance.ui.activity.image.GalleryActivity;
import com.raldefen.onlinefinance.ui.activity.image.MyImageActivity;
import com.raldefen.onlinefinance.ui.activity.guarantee_cpy.CompanyDocumentActivity;
import com.raldefen.onlinefinance.ui.activity.guarantee_cpy.CompanySetIntroduceActivity;
import com.raldefen.onlinefinance.ui.activity.guarantee_cpy.GuaranteeCpySetActivity;
import com.raldefen.onlinefinance.ui.activity.investigate.view.InvestigateItemView;
import com.raldefen.onlinefinance.util.FileUtil;
import com.raldefen.onlinefinance.util.PictureLoader;
import com.raldefen.onlinefinance.util.StringUtil;
import com.raldefen.onlinefinance.util.ToastUtil;
import com.raldefen.onlinefinance.util.Tools;
import com.belvoria.frame.controller.Facede;
import com.belvoria.frame.localTask.AbsException;
import com.belvoria.frame.localTask.TaskManager;
import com.belvoria.frame.model.command.ICommand;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 企业账户
 */
public class CompanyAccountFragment extends BelvoRiaBaseFragment implements View.OnClickListener {
    // logo 代码
    private static final int REQUEST_LOGO=1;
    // 公司介绍
    private static final int REQUEST_INTRODUCE=2;
    // 企业区域
    private static final int REQUEST_AREA=3;

    private ImageView logoView, documentImageView;
    private View introduceLayout, areaLayout, logoLayout, documentLayout,documentDivider;
    private TextView introduceText, areaText;
    /**
     * Created in onActivityCreated, so loadData, the upload and the save must not run before that
     * callback.
     */
    private ApplyStep1Mediator guaranteeController;
    private InvestigateItemView companyNameView, qrCodeView;
    private PictureLoader pictureLoader;
    /**
     * Set in onAttach and used as the context for intents and resources, and cast to
     * GuaranteeCpySetActivity to open the QR screen.
     */
    private Activity mActivity;
    /**
     * Settings from the last successful load, null until fillData stores them; the click handlers
     * and saveChanges check it before use.
     */
    private GuaranteeCpySetBean cpySetBean = null;
    /**
     * Both come from the arguments; a zero in either keeps the screen read-only and skips loading.
     */
    private int bondingCompanyId = 0, companyStatus;
    /**
     * Only the value 1 shows the document row and image; it starts at 0.
     */
    private int  enterType= 0 ;

    /**
     * Reads the arguments here, before onViewCreated, so the id and status are known when that
     * method decides whether to enable the rows.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.guarantee_cpy_account_layout, container, false) ;
        readArguments() ;
        pictureLoader = new PictureLoader(R.drawable.avater);
        return view;
    }

    /**
     * Binds the rows, makes the company-name item read-only, and chooses the initial state from
     * enterType, bondingCompanyId and companyStatus.
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        companyNameView = (InvestigateItemView) view.findViewById(R.id.company_name);
        companyNameView.setEditGravity(Gravity.CENTER_VERTICAL | Gravity.RIGHT);
        companyNameView.setEdtEllipsize(TextUtils.TruncateAt.END);
        companyNameView.setLeftTitleHeight(55);
        companyNameView.setEdtEnable(false);
        companyNameView.setEnabled(false);

        introduceLayout = view.findViewById(R.id.company_introduce);

        qrCodeView = (InvestigateItemView) view.findViewById(R.id.company_qr_code);
        qrCodeView.setRightFlagDrawableLeft(R.drawable.icon_flag_qrcode);
        qrCodeView.setLeftTitleHeight(55);

        areaLayout = view.findViewById(R.id.company_area);
        documentLayout = view.findViewById(R.id.rl_company_document) ;
        documentDivider = view.findViewById(R.id.line_company_document) ;
        logoLayout = view.findViewById(R.id.rl_logo);
        logoView = (ImageView) view.findViewById(R.id.iv_company_logo);
        documentImageView = (ImageView) view.findViewById(R.id.iv_company_document) ;
        introduceText = (TextView) view.findViewById(R.id.tv_introduce);
        areaText = (TextView) view.findViewById(R.id.tv_area);
        if ( enterType == 1 ){
            documentLayout.setVisibility(View.VISIBLE);
            documentDivider.setVisibility(View.VISIBLE);
            pictureLoader.displayImage("", logoView);
        }else {
            documentLayout.setVisibility(View.GONE);
            documentDivider.setVisibility(View.GONE);
        }
        // Without an id or a status there is nothing to load, so the rows get dashes and are
        // disabled, and no listeners are attached; loadData returns early on the same condition.
        if (bondingCompanyId == 0 || companyStatus == 0) {
            introduceText.setText("——");
            areaText.setText("——");
            companyNameView.setEdtHint("——");
            setEnabled(false);
        }else {
            setListener() ;
        }
    }

    /**
     * Bundle.getInt returns 0 for a missing key, which leaves the screen read-only.
     */
    private void readArguments(){
        Bundle args = getArguments()  ;
        if ( args != null ){
            bondingCompanyId = args.getInt("BondingCompanyId") ;
            companyStatus = args.getInt("companyStatus") ;
        }
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        mActivity = activity;
    }

    /**
     * Listeners are attached only when the id and status are both non-zero; setEnabled later
     * toggles these rows rather than removing the listeners.
     */
    private void setListener(){
        logoLayout.setOnClickListener(this);
        logoView.setOnClickListener(this) ;
        introduceLayout.setOnClickListener(this);
        areaLayout.setOnClickListener(this);
        qrCodeView.setOnClickListener(this);
        documentLayout.setOnClickListener(this) ;
    }

    /**
     * When online it shows progress and asks the mediator for this company's settings, and
     * onHandBack or onException dismisses the progress; offline it disables the rows and shows a
     * toast.
     */
    @Override
    public void loadData() {
        if (bondingCompanyId == 0 || companyStatus == 0) return;
        if (Tools.isNetWorkAvailable()) {
            showProgress(null);
            guaranteeController.querySettingInfo(bondingCompanyId);
        } else {
            setEnabled(false);
            showToast(R.string.common_network_is_not_avaliable);
        }
    }

    /**
     * The mediator is built with mediatorName before the first loadData, which depends on it.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        guaranteeController = new ApplyStep1Mediator(mediatorName);
        loadData();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Tapping the logo image previews the current cpyLogo URL as a one-item list in
            // MyImageActivity; nothing happens before the settings have loaded.
            case R.id.iv_company_logo :
                if ( cpySetBean != null ) {
                    List lists = new ArrayList() ;
                    PictureInfo info = new PictureInfo() ;
                    info.setPicServiceUrl( cpySetBean.cpyLogo );
                    lists.add( info ) ;
                    Intent intent = new Intent(mActivity, MyImageActivity.class);
                    intent.putExtra("object", (Serializable) lists );
                    intent.putExtra("enterType", 99);
                    startActivity(intent);
                }
                break ;
            // The logo row opens the gallery for a single cropped image, and the result comes back
            // under REQUEST_LOGO.
            case R.id.rl_logo :
                Intent intent = new Intent(mActivity,GalleryActivity.class);
                intent.putExtra("IS_MANY",false) ;
                intent.putExtra("IS_CROP",true) ;
                startActivityForResult(intent, REQUEST_LOGO);
                break ;
            // Passes whatever bean is loaded, null included, to the document screen.
            case R.id.rl_company_document:
                Intent intent2 = new Intent(mActivity,CompanyDocumentActivity.class) ;
                Bundle bundle = new Bundle();
                bundle.putSerializable("setting_bean",cpySetBean );
                intent2.putExtras(bundle) ;
                startActivity(intent2) ;
                break ;
            // Sends the current introduction, or an empty string while the text still shows the
            // hint, so the editor never starts with the hint as content.
            case R.id.company_introduce:
                Intent intent1 = new Intent(mActivity, CompanySetIntroduceActivity.class) ;
                intent1.putExtra("introduce", getString(R.string.hint_please_inputs).equals(introduceText.getText()) ? "":introduceText.getText());
                startActivityForResult(intent1,REQUEST_INTRODUCE);
                break;
            case R.id.company_qr_code:
                // The QR screen needs a loaded bean with a name, a managerId and a non-zero id;
                // Integer.parseInt throws if managerId is not numeric.
                if(cpySetBean != null && !TextUtils.isEmpty(cpySetBean.cpyName) && !TextUtils.isEmpty(cpySetBean.managerId) && bondingCompanyId!= 0 ) {
                    QrCodeMd md = new QrCodeMd() ;
                    md.id=bondingCompanyId;
                    md.businessId=Integer.parseInt(cpySetBean.managerId);
                    md.avatorUrl=cpySetBean.cpyLogo;
                    md.nickName=cpySetBean.cpyName;
                    md.type=4;
                    // The cast requires the host activity to be a GuaranteeCpySetActivity.
                    GuaranteeCpySetActivity activity = (GuaranteeCpySetActivity)mActivity ;
                    activity.toQrAct(md);
                }

                break;
            // The area reuses the introduction editor with its own title and hint, and its result
            // also comes back under the "introduce" key.
            case R.id.company_area:
                Intent intent2Area = new Intent(mActivity, CompanySetIntroduceActivity.class) ;
                intent2Area.putExtra("introduceTitle", getString(R.string.guarantee_cpy_set_info_area));
                intent2Area.putExtra("introduceEdit", getString(R.string.guarantee_cpy_apply_hint_location));
                intent2Area.putExtra("introduce", getString(R.string.hint_please_inputs).equals(areaText.getText())?"":areaText.getText());
                startActivityForResult(intent2Area, REQUEST_AREA);
                break;
        }
    }

    /**
     * Ignores cancelled picks and null data, then routes the result by request code.
     */
    @Override
    protected void onNiWooActivityResult(int requestCode,int resultCode, Intent data) {
        super.onNiWooActivityResult(requestCode, resultCode, data);
        if (resultCode != Activity.RESULT_OK || null == data) return;
        switch (requestCode) {
            case REQUEST_LOGO:
                uploadLogo(data) ;
                break;
            case REQUEST_INTRODUCE:
                setIntroduce(data.getStringExtra("introduce"));
                break;
            case REQUEST_AREA:
                setArea(data.getStringExtra("introduce"));
                break;
        }
    }


    /**
     * Every reply dismisses the progress; content that is not a ResponseInfo leaves responseInfo
     * null.
     */
    @Override
    public void onHandBack(Object content, int taskId) {
        super.onHandBack(content, taskId);
        dismissProgress();
        if(content == null) return;
        ResponseInfo responseInfo = null ;
        if( content instanceof ResponseInfo) responseInfo = (ResponseInfo)content ;
        switch (taskId ){
            case 8301:
                fillData( responseInfo );
                break ;

            // Shows the uploaded logo as a thumbnail, using the string form of the response data
            // as its address.
            case 8302:
                ToastUtil.showToast("图片保存成功");
                pictureLoader.displayThumbnailImage(String.valueOf(responseInfo.getData()), logoView);
                break ;

            // After a successful save it sends command 7008 through Facede and closes the host
            // activity.
            case 8303:
                ToastUtil.showToast("保存成功");
                Facede.getInstance().sendCommand(new ICommand(7008));
                if( mActivity != null ) mActivity.finish();
                break ;
        }
    }

    /**
     * A reply with data enables the rows, stores the bean and fills each view; a reply without
     * data disables the rows and leaves cpySetBean as it was.
     */
    private void fillData( ResponseInfo info ){
        if ( info != null && info.getData() != null ){
            setEnabled(true);
            cpySetBean = (GuaranteeCpySetBean)info.getData();
            if ( cpySetBean != null ) {
                setIntroduce( cpySetBean.cpyIntroduce );
                pictureLoader.displayImage( cpySetBean.cpyLogo , logoView);
                setArea( cpySetBean.cpyArea );
                // An empty name leaves the name item showing whatever it showed before.
                if(!TextUtils.isEmpty(cpySetBean.cpyName)) companyNameView.setEdtText( cpySetBean.cpyName);
                if( cpySetBean != null );
                // The document image uses the first QFiles entry, or an empty address when the
                // list is null.
                if ( enterType == 1 ){
                    pictureLoader.displayImage( cpySetBean.QFiles == null ? "" : cpySetBean.QFiles.get(0).ImageUrl , documentImageView);
                }
            }
        }else {
            setEnabled(false);
        }
    }

    /**
     * 公司介绍
     */
    private void setIntroduce( String introduce ){
        // An empty value shows the hint text in the light colour, and onClick and saveChanges
        // treat that hint as empty; for example, null shows grey hint_please_inputs, while "ABC"
        // shows dark "ABC".
        if( TextUtils.isEmpty(introduce) ){
            introduceText.setTextColor(mActivity.getResources().getColor(R.color.color_DCDCDC));
            introduceText.setText(R.string.hint_please_inputs);
        } else {
            introduceText.setTextColor(mActivity.getResources().getColor(R.color.color_404040));
            introduceText.setText(introduce);
        }
    }
    /**
     * 公司区域
     */
    private void setArea( String area ){
        // Follows the same rule as setIntroduce: an empty area shows the grey hint, and any other
        // value shows the text in the dark colour.
        if( TextUtils.isEmpty(area) ){
            areaText.setTextColor(mActivity.getResources().getColor(R.color.color_DCDCDC));
            areaText.setText(R.string.hint_please_inputs);
        } else {
            areaText.setTextColor(mActivity.getResources().getColor(R.color.color_404040));
            areaText.setText(area);
        }
    }
    /**
     * 保存数据
     */
    private void uploadLogo( Intent data ){
        String fileName = data.getStringExtra("object");
        showProgress("保存中...");
        PictureInfo pic = new PictureInfo();
        pic.setPicUrl(fileName);
        pic.setBase64( data.getStringExtra("base64") ) ;
        TaskManager.runInConcurrentTaskManager(pic, new TaskManager.TaskRunnable() {

            @Override
            public void run(Object arg0) throws AbsException {
                saveLogoBase64((PictureInfo)arg0);
            }

            @Override
            public void success(Object arg0) {
                onUploadSuccess((PictureInfo)arg0);
            }

            @Override
            public void fail(Object arg0, AbsException ae) {
                dismissProgress();
                ToastUtil.showToast("图片保存失败");
                onUploadFailure((PictureInfo)arg0, ae);
            }
        });
    }

    /**
     * This hook has an empty body; the fail callback calls it after the progress is dismissed and
     * the toast is shown.
     */
    protected void onUploadFailure(final PictureInfo pic, final AbsException ae) {

    }

    /**
     * This hook has an empty body; the background task's success callback calls it.
     */
    protected void onUploadSuccess(final PictureInfo pic) {

    }

    /**
     * Runs inside the background task: it first encodes the file at the picked path, and falls
     * back to the picker's base64 when that encoding is empty.
     */
    protected void saveLogoBase64(PictureInfo pic) throws AbsException {
        String base64;
        base64 = FileUtil.getBase64ByImageUrl(pic.getPicUrl());
        if (StringUtil.isEmpty(base64)) {
            base64 = pic.getBase64();
        }
        guaranteeController.uploadLogo( base64 ) ;
    }

    /**
     * Progress is cleared first; a failed save still closes the activity, while a failed load
     * shows a toast only when the server sent a message.
     */
    @Override
    public void onException(int taskId, int errorCode, String msg, String data) {
        super.onException(taskId, errorCode, msg, data);
        dismissProgress();
        switch (taskId){
            case 8301 :
                if( !TextUtils.isEmpty(msg)) ToastUtil.showToast(msg);
                break;
            case 8302:
                ToastUtil.showToast("图片保存失败");
                break;
            case 8303:
                ToastUtil.showToast("保存失败");
                if( mActivity != null ) mActivity.finish();
                break;
        }
    }

    /**
     * Closes the activity unless the introduction or area differs from the loaded bean; in that
     * case it sends both with the original name and id, and the 8303 reply closes the screen.
     * Example: loaded intro "A" and area "B", edited intro "C", so "C" differs from "A" and a save
     * of name, "C", "B" and the id is sent.
     */
    public void saveChanges( ){
        // No company id means nothing was loaded, so the screen just closes.
        if ( bondingCompanyId == 0 ){
            if( mActivity != null ) mActivity.finish();
            return;
        }
        String introduceStr = "", areaStr = "" ;
        // Hint text counts as empty, so an untouched empty field compares as "".
        introduceStr = getString(R.string.hint_please_inputs).equals(introduceText.getText().toString())?"":introduceText.getText().toString();
        areaStr = getString(R.string.hint_please_inputs).equals(areaText.getText().toString())?"":areaText.getText().toString();
        if (cpySetBean == null) {
            if( mActivity != null ) mActivity.finish();
        } else if (introduceStr.equals(cpySetBean.cpyIntroduce) && areaStr.equals(cpySetBean.cpyArea)) {
            if( mActivity != null ) mActivity.finish();
        } else {
            GuaranteeCpySetBean bean = new GuaranteeCpySetBean() ;
            bean.cpyName = cpySetBean.cpyName ;
            bean.cpyIntroduce = introduceStr ;
            bean.cpyArea = areaStr ;
            bean.bondingCompanyId = bondingCompanyId;
            guaranteeController.saveSettingInfo(bean);
        }
    }

    /**
     * Toggles the logo, introduction, area and QR rows; the document row and the name item are not
     * affected.
     */
    public void setEnabled( boolean isEnabled ){
        logoLayout.setEnabled(isEnabled);
        logoView.setEnabled(isEnabled);
        introduceLayout.setEnabled(isEnabled);
        areaLayout.setEnabled(isEnabled);
        qrCodeView.setEnabled(isEnabled);
    }

    /**
     * Returns true only for status 6, 2, 3 or 4; any other value, 0 included, gives false.
     */
    public boolean canEdit(){
        if ( companyStatus == 6 || companyStatus == 2 || companyStatus == 3 || companyStatus == 4 ) return true;
        return false;
    }

}
