/*
 * Shows a credit loan's required and optional materials in two grids and builds the agreement
 * checkbox text with tappable contract links. The host calls setBorrowerMaterial to fill the grids
 * from MaterialService, and setProjectInfo or a handle-702 response to set the rate that picks the
 * agreement text. Tapping a grid cell hands that item, the borrower bundle and any estate info
 * from handle 8002 to MaterialService.openMaterial. Command 9008 and initView ask the attached
 * CreditFlowCallback activity to refresh, and validateProtocol gates the step on both the
 * materials check and the checkbox.
 */
package com.raldefen.onlinefinance.ui.fragment.loan;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CompoundButton;
import android.widget.GridView;
import android.widget.TextView;

import com.raldefen.onlinefinance.R;
import com.raldefen.onlinefinance.account.AuthRequest;
import com.raldefen.onlinefinance.presenter.CreditIdentityPresenter;
import com.raldefen.onlinefinance.logic.MaterialService;
import com.raldefen.onlinefinance.base.BelvoRiaBaseFragment;
import com.raldefen.onlinefinance.bean.BorrowerCreditMaterialBean;
import com.raldefen.onlinefinance.bean.ProjectManagerRate;
import com.raldefen.onlinefinance.bean.UserMaterialItem;
import com.raldefen.onlinefinance.im.model.ResponseInfo;
import com.raldefen.onlinefinance.ui.activity.auth.bean.EstateInfo;
import com.raldefen.onlinefinance.ui.activity.auth.helper.AuthStateHelper;
import com.raldefen.onlinefinance.ui.adapter.MaterialAdapter;
import com.raldefen.onlinefinance.ui.fragment.CreditFlowCallback;
import com.raldefen.onlinefinance.util.NewContractUtils;
import com.raldefen.onlinefinance.util.ToastUtil;
import com.raldefen.onlinefinance.view.CheckBoxViewTwo;
import com.belvoria.frame.util.intef.ELayout;
import com.belvoria.frame.util.intef.EWidget;

import java.util.List;

/**
 * 信用借款，认证材料
 */
@ELayout(Layout = R.layout.fragment_credit_material_v2)
public class BidCreditMaterialFragmentV2 extends BelvoRiaBaseFragment implements AdapterView.OnItemClickListener {

  /**
   * Kept from initView; nothing else in this class reads it.
   */
  private View rootView;

  @EWidget(id = R.id.topTips)
  private TextView topTipsView;
  @EWidget(id = R.id.top_lineTIps)
  private View topLineTips;

  /** "必选证件"的网格布局 */
  @EWidget(id = R.id.gridview_materails_must)
  private GridView mustGridView;
  /** "可选证件"的网格布局 */
  @EWidget(id = R.id.gridview_materails_more)
  private GridView moreGridView;

  /** 认证业务 */
  private MaterialService materialService;
  /**
   * Built in initData or ensureMediator with auth type "2".
   */
  private AuthRequest mediatorHelper;

  /** 借款人认证材料数据包 */
  private BorrowerCreditMaterialBean borrowerMaterial;
  /**
   * Null until a handle-8002 response arrives; it is passed to openMaterial on each grid tap, so
   * taps before then pass null.
   */
  private EstateInfo estateInfo;
  private CreditIdentityPresenter creditIdentityPresenter;

  /** --------------------必选证件-------------------- */
  private MaterialAdapter mustAdapter;
  /**
   * The list last returned for the required grid; onItemClick indexes into it by position, so it
   * must match what the adapter shows.
   */
  private List<UserMaterialItem> mustItems;

  /** --------------------可选证件-------------------- */
  private MaterialAdapter moreAdapter;
  private List<UserMaterialItem> moreItems;

  @EWidget(id = R.id.checkbox_protocol)
  private CheckBoxViewTwo protocolCheckBox;

  /**
   * Source of project id, contract number, loan time and amount used by the contract links; it
   * must be set before any link is tapped.
   */
  private CreditMaterialCallback projectInfo;
  /**
   * Decides which agreement text is shown, by whether getIsSupportWithhold() is 1.
   */
  private ProjectManagerRate projectRate;

  /**
   * Set only when the host activity implements CreditFlowCallback; otherwise loadData does
   * nothing.
   */
  private CreditFlowCallback parentCallback;

  public static BidCreditMaterialFragmentV2 newInstance() {
    BidCreditMaterialFragmentV2 fragment = new BidCreditMaterialFragmentV2();
    return fragment;
  }

  @Override
  public void onAttach(Activity activity) {
    super.onAttach(activity);
    if (activity instanceof CreditFlowCallback) {
      parentCallback = (CreditFlowCallback)activity;
    }
  }

  @Override
  public int[] registerReceiveCmdId() {
    // Subscribes to command 9008 only, which onHandCommand turns into a data refresh.
    return new int[] {9008};
  }

  @Override
  public void onHandCommand(int cmd, Object object) {
    super.onHandCommand(cmd, object);

    if (cmd == 9008) {
      loadData();
    }
  }

  /**
   * Taking the rate from the callback lets the agreement text be built at once when the checkbox
   * already exists.
   */
  public void setProjectInfo(CreditMaterialCallback projectInfo) {
    this.projectInfo = projectInfo;
    if (projectInfo != null) {
      this.projectRate = projectInfo.getProjectRate();
      bindProtocolText();
    }
  }

  public void updateProjectRate(ProjectManagerRate projectRate) {
    // A new rate is ignored until setProjectInfo has run, and it is also written back into the
    // callback object.
    if (this.projectInfo != null && projectRate != null) {
      this.projectRate = projectRate;
      this.projectInfo.setProjectRate(projectRate);
      bindProtocolText();
    }
  }

  /**
   * Runs from setProjectInfo, updateProjectRate and initView, and does nothing until both the
   * injected checkbox and the rate exist, so whichever of these comes last builds the text.
   */
  private void bindProtocolText() {
    if (protocolCheckBox != null && projectRate != null) {
      // Withhold-supporting projects get the longer text with three links after the loan contract;
      // others get two, at shifted positions (28–37 and 38–48 instead of 28–39, 40–49, 50–60), so
      // each position set belongs with its own string resource.
      if (projectRate.getIsSupportWithhold() == 1) {
        // 签自动代扣协议的文字
        protocolCheckBox.setProtocolText(R.string.bid_borrowing_weituo, 14, 0, 15);
        protocolCheckBox.addClickableSpan(28, 39, 33, new ClickableSpan() {

          @Override
          public void onClick(View widget) {
            // The saved withhold contract URL is opened only when getIsWithhold() is 1; otherwise
            // an empty string is passed.
            if (projectRate.getIsWithhold() == 1) {
              ContractNavigator.openWithholdContract(getActivity(), projectRate.getWithholdContractUrl());
            } else {
              ContractNavigator.openWithholdContract(getActivity(), ""); // 点击自动代扣协议
            }
          }

          @Override
          public void updateDrawState(TextPaint ds) {
            super.updateDrawState(ds);
            ds.setColor(ds.linkColor);
            ds.setUnderlineText(false);
          }
        });
        // Unlike the withhold span above, this draw override skips super.updateDrawState and sets
        // only link color and no underline.
        protocolCheckBox.addClickableSpan(40, 49, 33, new ClickableSpan() {
          @Override
          public void updateDrawState(TextPaint ds) {
            ds.setColor(ds.linkColor);
            ds.setUnderlineText(false);
          }

          @Override
          public void onClick(View widget) {
            NewContractUtils
                .showFandanbaoContract(getActivity(), projectInfo.getProjectId());
          }

        });
        protocolCheckBox.addClickableSpan(50, 60, 33, new ClickableSpan() {
          @Override
          public void updateDrawState(TextPaint ds) {
            ds.setColor(ds.linkColor);
            ds.setUnderlineText(false);
          }

          @Override
          public void onClick(View widget) {
            NewContractUtils.showZhongcaiContract(getActivity(), projectInfo.getContractNo(),
                projectInfo.getProjectId(), 1,
                projectInfo.getLoanTime(), projectInfo.getContractAmount(), projectInfo.getZhongcaiInfo());
          }
        });
      } else {
        // 不签自动代扣协议文字
        protocolCheckBox.setProtocolText(R.string.bid_borrowing_agree
            , 14, 0, 15);
        protocolCheckBox.addClickableSpan(28, 37, 33, new ClickableSpan() {
          @Override
          public void updateDrawState(TextPaint ds) {
            ds.setColor(ds.linkColor);
            ds.setUnderlineText(false);
          }

          @Override
          public void onClick(View widget) {
            NewContractUtils
                .showFandanbaoContract(getActivity(), projectInfo.getProjectId());
          }
        });
        protocolCheckBox.addClickableSpan(38, 48, 33, new ClickableSpan() {
          @Override
          public void updateDrawState(TextPaint ds) {
            ds.setColor(ds.linkColor);
            ds.setUnderlineText(false);
          }

          @Override
          public void onClick(View widget) {
            NewContractUtils.showZhongcaiContract(getActivity(), projectInfo.getContractNo(),
                projectInfo.getProjectId(), 1,
                projectInfo.getLoanTime(), projectInfo.getContractAmount(), projectInfo.getZhongcaiInfo());
          }
        });
      }

      // The loan contract link sits at the same positions in both texts, so it is added after the
      // branch.
      protocolCheckBox.addClickableSpan(15, 27, 33, new ClickableSpan() {

        @Override
        public void updateDrawState(TextPaint ds) {
          ds.setColor(ds.linkColor);
          ds.setUnderlineText(false);
        }

        @Override
        public void onClick(View widget) {
          ContractNavigator.openLoanContract(getActivity(),"信用借", projectInfo);
        }
      });
      // The only place protocolChecked is changed; it tracks the box's current state.
      protocolCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
          protocolChecked = isChecked;
        }
      });
    }
  }

  @Override
  public void setUserVisibleHint(boolean isVisibleToUser) {
    super.setUserVisibleHint(isVisibleToUser);
  }

  /**
   * When the bundle is non-null, topTipsView and topLineTips are dereferenced, so this must follow
   * view injection. Change flag 4 shows the top tips; any other value hides them.
   */
  public void setBorrowerMaterial(BorrowerCreditMaterialBean borrowerMaterial) {
    this.borrowerMaterial = borrowerMaterial;

    if (this.borrowerMaterial != null) {
      if (this.borrowerMaterial.getUserFileChangeFlag() == 4) {
        this.topTipsView.setVisibility(View.VISIBLE);
        this.topLineTips.setVisibility(View.VISIBLE);
      } else {
        this.topTipsView.setVisibility(View.GONE);
        this.topLineTips.setVisibility(View.GONE);
      }
    }

    // Reached even for a null bundle; the grids then show whatever MaterialService returns for
    // null, and a null list leaves that grid unchanged.
    loadMaterials(borrowerMaterial);
  }

  public void loadMaterials(BorrowerCreditMaterialBean borrowerMaterial) {
    // 必选证件
    loadMustMaterials(borrowerMaterial);

    // 可选证件
    loadMoreMaterials(borrowerMaterial);
  }

  public void loadMustMaterials(BorrowerCreditMaterialBean materials) {
    ensureMaterialService();
    mustItems = materialService.getMustMaterials(materials);

    if (mustItems != null) {
      showMustMaterials(mustItems);
    }
  }

  /**
   * The adapter is created once with the first list; later calls only pass new data through
   * setData.
   */
  public void showMustMaterials(List<UserMaterialItem> items) {
    initMustAdapter(items);
    mustAdapter.setData(items);
  }

  public void showMoreMaterials(List<UserMaterialItem> items) {
    initMoreAdapter(items);
    moreAdapter.setData(items);
  }

  public void initMustAdapter(List<UserMaterialItem> items) {
    if (mustAdapter == null) {
      mustAdapter = new MaterialAdapter(getActivity(), items);
      mustGridView.setAdapter(mustAdapter);
    }
  }

  public void initMoreAdapter(List<UserMaterialItem> items) {
    if (moreAdapter == null) {
      moreAdapter = new MaterialAdapter(getActivity(), items);
      moreGridView.setAdapter(moreAdapter);
    }
  }

  public void loadMoreMaterials(BorrowerCreditMaterialBean materials) {
    ensureMaterialService();
    moreItems = materialService.getMoreMaterials(materials);

    if (moreItems != null) {
      showMoreMaterials(moreItems);
    }
  }

  public void ensureMaterialService() {
    if (materialService == null) {
      materialService = new MaterialService();
    }
  }

  /**
   * The checkbox is injected by this point, so text can be built here when the rate arrived
   * earlier.
   */
  @Override
  public void initView(View rootView, Bundle savedInstanceState) {
    super.initView(rootView, savedInstanceState);
    this.rootView = rootView;
    bindProtocolText();
    // Marked active here and cleared in onDestroy.
    AuthStateHelper.setActive(true);
    initData();
    initListener();
  }

  public void initListener() {
    if (mustGridView != null) {
      mustGridView.setOnItemClickListener(this);
    }
    if (moreGridView != null) {
      moreGridView.setOnItemClickListener(this);
    }
  }

  /**
   * Items are looked up by grid id, so one listener serves both grids.
   */
  @Override
  public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
    UserMaterialItem item = null;
    switch (parent.getId()) {
      // 必选证件
      case R.id.gridview_materails_must:
        // The position indexes the list last loaded; a null list ignores the tap.
        item = mustItems != null ? mustItems.get(position) : null;
        break;
      case R.id.gridview_materails_more:
        // 可选证件
        item = moreItems != null ? moreItems.get(position) : null;
        break;
    }

    if (item != null) {
      ensureMaterialService();
      materialService.openMaterial(getActivity(), item, borrowerMaterial, estateInfo);
    }
  }

  @Override
  public void onDestroy() {
    AuthStateHelper.setActive(false);
    super.onDestroy();
  }

  /**
   * Asks the host to refresh, then prepares the auth request with type "2".
   */
  public void initData() {
    /**------------------加载订单数据-------------------**/
    loadData();
    /**------------------获取认证中介机构信息-------------------**/
    mediatorHelper = new AuthRequest(mediatorName);
    mediatorHelper.setAuthType("2");
  }

  public CheckBoxViewTwo getProtocolCheckBox() {
    return protocolCheckBox;
  }

  /**
   * Starts false, so validation fails until the user ticks the box.
   */
  private boolean protocolChecked = false;

  public boolean isProtocolChecked() {
    return protocolChecked;
  }

  private String protocolWarning = "请您认真阅读并同意示例平台借款合同！";

  /**
   * 检测协议是否已经勾选。
   */
  public boolean validateProtocol() {
    // Creates the service lazily here as well, since validation can run before any materials are
    // loaded.
    if (materialService == null) {
      materialService = new MaterialService();
    }
    // Whatever checkMaterials returns is required along with the ticked box.
    boolean isAuthFail = materialService.checkMaterials(getActivity(), borrowerMaterial);

    // The warning toast appears only when the materials check passes but the box is unticked; a
    // false materials result returns false with no toast here.
    if (isAuthFail && !isProtocolChecked()) {
      ToastUtil.showScreenWidthToast(mBaseActivity, protocolWarning);
    }
    return isAuthFail && isProtocolChecked();
  }

  // ----------------------------刷新数据-------------------------

  @Override
  public void onHandBack(Object object, int handleId) {
    super.onHandBack(object, handleId);
    ResponseInfo rsp;
    ProjectManagerRate projectManagerRate;
    switch (handleId) {
      // 项目借款管理费
      case 702:
        rsp = (ResponseInfo) object;
        if (null != rsp && null != rsp.getData()) {
          projectManagerRate = (ProjectManagerRate) rsp.getData();
          if (null != projectManagerRate) {
            updateProjectRate(projectManagerRate);
          }
        }
        break;
      // 房产信息
      case 8002:
        if (object != null) {
          estateInfo = (EstateInfo) object;
        }
        break;
    }
  }

  /**
   * Same setup as initData's, but reuses an existing request.
   */
  public void ensureMediator() {
    if (mediatorHelper == null) {
      mediatorHelper = new AuthRequest(mediatorName);
    }
    mediatorHelper.setAuthType("2");
  }

  @Override
  protected void onNiWooActivityResult(int requestCode, int resultCode, Intent data) {
    super.onNiWooActivityResult(requestCode, resultCode, data);
  }

  /**
   * Dropping the adapters makes the next initMustAdapter and initMoreAdapter calls attach fresh
   * adapters to the new grids when the view is recreated.
   */
  @Override
  public void onDestroyView() {
    super.onDestroyView();
    mustAdapter = null;
    moreAdapter = null;
  }

  @Override
  public void loadData() {
    // Refresh is delegated to the host activity; this fragment fetches nothing itself.
    if (this.parentCallback != null) {
      this.parentCallback.refreshData();
    }
  }
}
