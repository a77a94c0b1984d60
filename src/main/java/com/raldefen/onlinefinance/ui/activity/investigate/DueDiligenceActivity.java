/*
 * Runs the due-diligence screen, where three radio tabs switch one container between a
 * nearby-loans fragment, a my-investigations list fragment and a help fragment, with a divider
 * marking the active tab. The starting tab comes from the intent's "page" extra. The tabs stay
 * disabled until a location attempt ends, and the success, failure and no-network callbacks each
 * show that tab and install the tab listener; the last two fall back to cached coordinates. When
 * the company flag extra is set, the tabs are hidden, a no-company view is shown and no location
 * is started. The nearby fragment reports its list and selected index through onListChanged, and
 * openBidMap later passes them to the map screen with the current coordinates.
 */
package com.raldefen.onlinefinance.ui.activity.investigate;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.raldefen.onlinefinance.R;
import com.raldefen.onlinefinance.base.BaseLocationActivity;
import com.raldefen.onlinefinance.base.OnLineApplication;
import com.raldefen.onlinefinance.bean.Project;
import com.raldefen.onlinefinance.bean.ProjectList;
import com.raldefen.onlinefinance.ui.activity.BidMapActivity;
import com.raldefen.onlinefinance.util.SharedPreference;
import com.raldefen.onlinefinance.util.ToastUtil;
import com.raldefen.onlinefinance.util.Tools;
import com.belvoria.frame.util.intef.ELayout;
import com.belvoria.frame.util.intef.EWidget;

import java.util.List;

/**
 * 尽职调查
 */
@ELayout(Layout = R.layout.activity_responsibleinvestigation)
public class DueDiligenceActivity extends BaseLocationActivity implements InvesgateNearFragment.NearbyListListener {

    /**
     * Keys for the current coordinates in the saved-instance bundle, so a recreated activity keeps
     * the location it had.
     */
    private static final String LATITUDE_KEY 		 = "currentLatitude";
    private static final String LONGITUDE_KEY 		 = "currentLongitude";

    /**
     * Fragment-manager tags for the three tabs. The same strings are the accepted values of the
     * "page" extra, and showFragment, updateDividers and checkPageTab compare against them.
     */
    public static final String NEAR_FRAGMENT_TAG           = "invesgateNearFragment";
    public static final String HELP_FRAGMENT_TAG           = "invesgateHelpFragment";
    public static final String HELP_LIST_FRAGMENT_TAG      = "investigateHelpListFragment";
    /**
     * Intent extra key; when true, startLocation shows the no-company view in place of the tabs.
     */
    public static final String IS_EFFECT_COMPANY_KEY       = "is_effect_company";

    private InvesgateNearFragment nearFragment; 
    private InvestigateHelpFragment helpFragment;
    private InvestigateListHelpFragment helpListFragment;

    // 当前选中的借款项在列表中的位置
    private int currentIndex;
    
    @EWidget(id = R.id.ivGrab)
    private ImageView grabImage;

    @EWidget(id = R.id.ivGrabEnd)
    private ImageView grabEndImage;
    // 当前位置纬度
    private double currentLatitude;
    // 当前位置经度
    private double currentLongitude;

    @EWidget(id = R.id.diver1)
    private View firstDivider;
    @EWidget(id = R.id.diver2)
    private View secondDivider;
    @EWidget(id = R.id.diver3)
    private View thirdDivider;
    
    @EWidget(id = R.id.noCompany)
    private View noCompanyView;
    
    @EWidget(id = R.id.rgSelected)
    private RadioGroup radioGroup;
    
    private List<Project> mDataList;

    /**
     * Selects which grab image updateGrabImages controls: 0 for grabImage, 1 for grabEndImage. It
     * changes only through setInvestigateMode.
     */
    private int investigateMode;
    
    @EWidget(id = R.id.GrabSingle)
    private RadioButton grabSingleButton;
    @EWidget(id = R.id.MyInvestigate)
    private RadioButton myInvestigateButton;
    @EWidget(id = R.id.invesgateHelp)
    private RadioButton helpButton;

    /**
     * Set from outside through their setters; updateGrabImages reads them to decide whether the
     * image for the current mode is shown.
     */
    private boolean grabAvailable = false;
    private boolean endAvailable = false;
    
    /**
     * Tag of the tab to open first. readIntentExtras fills it and never leaves it empty.
     */
    private String page = "";
    private boolean effectCompany = false;
    
	@Override
	public void initView(View mRootView, Bundle bundle) {
		// Extras must be read first, because updateDividers and checkPageTab below depend on page.
		super.initView(mRootView, bundle);
		readIntentExtras();
        // Both grab images are one third of the screen width and wrap their height; on a
        // 1080-pixel-wide screen each is 360 pixels wide.
        ViewGroup.LayoutParams layoutParams = grabImage.getLayoutParams();
        layoutParams.width = Tools.getScreenPixelsWidth(this) / 3;
        layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        grabImage.setLayoutParams(layoutParams);
        
        // for end
        layoutParams.width = Tools.getScreenPixelsWidth(this) / 3;
        layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        grabEndImage.setLayoutParams(layoutParams);
        // Tabs start disabled; setListener enables them once a location result or a network
        // failure arrives.
        setEnable(false);
        updateDividers(page);
        // Checking a radio here switches no fragment, because setListener installs the change
        // listener only later.
        checkPageTab();
	}
	

    public boolean isGrabAvailable() {
		return grabAvailable;
	}

	public void setGrabAvailable(boolean grabAvailable) {
		this.grabAvailable = grabAvailable;
	}

	public boolean isEndAvailable() {
		return endAvailable;
	}

	public void setEndAvailable(boolean endAvailable) {
		this.endAvailable = endAvailable;
	}

	/**
	 * Marks the radio button that matches page; a tag matching none of the three leaves every
	 * button unchecked.
	 */
	private void checkPageTab(){
    	if (page.equals(HELP_FRAGMENT_TAG)){
    		helpButton.setChecked(true);
    	} else if(page.equals(HELP_LIST_FRAGMENT_TAG)){
    		myInvestigateButton.setChecked(true);
    	} else if(page.equals(NEAR_FRAGMENT_TAG)){
    		grabSingleButton.setChecked(true);
    	}
    }
    
    private void readIntentExtras(){
    	if(getIntent()!=null && getIntent().getExtras()!=null){
    		// Bundle returns the default when the key is missing or mapped to null, but an empty
    		// string passes through. The empty check below covers that case, as well as the case
    		// of no extras at all, where page stays "".
    		page = getIntent().getExtras().getString("page", NEAR_FRAGMENT_TAG);
    		effectCompany = getIntent().getExtras().getBoolean(IS_EFFECT_COMPANY_KEY, false);
    	} 
    	
    	if(TextUtils.isEmpty(page)){
    		page = NEAR_FRAGMENT_TAG;
    	} 
    }

    /**
     * Runs once per location outcome, after the first fragment has been shown.
     */
    private void setListener() {
        setEnable(true);
        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				// Choosing My Investigate or Help without a business login opens login and
				// rechecks the nearby tab. That recheck fires this listener again, so the nearby
				// fragment is shown.
				switch(checkedId){
				case R.id.GrabSingle:
					showFragment(NEAR_FRAGMENT_TAG);
					grabSingleButton.setChecked(true);
                    grabImage.setVisibility(View.GONE);
                    grabEndImage.setVisibility(View.GONE);
					break;
				case R.id.MyInvestigate:
				    // Unlike the other tabs, this one shows the grab image for the current mode
				    // instead of hiding both images.
				    updateGrabImages();
					if(OnLineApplication.isBusinessLogin()){
	                    showFragment(HELP_LIST_FRAGMENT_TAG);
	                    myInvestigateButton.setChecked(true);
					} else{
						gotoLogin();
						grabSingleButton.setChecked(true);
					}
				    
					break;
				case R.id.invesgateHelp:
					if(OnLineApplication.isBusinessLogin()){
				    	showFragment(HELP_FRAGMENT_TAG);
				    	helpButton.setChecked(true);
					} else{
						gotoLogin();
						grabSingleButton.setChecked(true);
					}
					// Both images are hidden even when login is required and the nearby tab is
					// rechecked.
					grabImage.setVisibility(View.GONE);
			        grabEndImage.setVisibility(View.GONE);
					break;
				}
				
			}
		});
    }

    /**
     * Mode 0 hides the end image and shows grabImage only if grabAvailable. Mode 1 does the
     * reverse using endAvailable. Any other mode leaves both images as they are.
     */
    public void updateGrabImages() {
        if (investigateMode == 0){
            grabEndImage.setVisibility(View.GONE);
            if (grabAvailable) {
                grabImage.setVisibility(View.VISIBLE);
            } else {
                grabImage.setVisibility(View.GONE);
            }
        }
        else if (investigateMode == 1){
            grabImage.setVisibility(View.GONE);
            if (endAvailable) {
                grabEndImage.setVisibility(View.VISIBLE);
            } else {
                grabEndImage.setVisibility(View.GONE);
            }
        }
    }

	@Override
    protected void onLocationSuccess(String province, double lat, double longt, float accurace) {
        // Closes the progress that startLocation showed before the first tab opens.
        dismissProgress();

        currentLongitude = longt;
        currentLatitude = lat;

        showFragment(page);
        setListener();
    }

    // 定位失败时，取缓存的经纬度
    private void loadCachedLocation() {
        // Uses the last coordinates stored in shared preferences.
        currentLatitude  = SharedPreference.getInstance().getLatitude();
        currentLongitude = SharedPreference.getInstance().getLongitude();
    }

    @Override
    protected void onLocationFailure() {
        dismissProgress();
        // 定位失败
        loadCachedLocation();
        showFragment(page);
        setListener();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The nearby fragment exists only after the nearby tab has been shown once.
        if (nearFragment != null) {
            nearFragment.refreshAdapter();
        }
    }

    @Override
    public void startLocation() {
    	// With the company flag set, no location request is made, so setListener never runs and
    	// the tabs stay disabled as well as hidden.
    	if (effectCompany){
			noCompanyView.setVisibility(View.VISIBLE);
			firstDivider.setVisibility(View.GONE);
			secondDivider.setVisibility(View.GONE);
			thirdDivider.setVisibility(View.GONE);
			radioGroup.setVisibility(View.GONE);
		} else{
			noCompanyView.setVisibility(View.GONE);
			radioGroup.setVisibility(View.VISIBLE);
	    	super.startLocation();
	        // The progress dialog appears only when the nearby tab opens first and the network is
	        // up; each location callback dismisses it.
	        if (Tools.isNetWorkAvailable() && NEAR_FRAGMENT_TAG.equals(page))
	            showProgress("定位中...");
		}
    }

    @Override
    protected void onNetWorkUnable() {
        // Losing the network is handled like a failed location: cached coordinates and the initial
        // tab.
        super.onNetWorkUnable();

        dismissProgress();
        // 定位失败
        loadCachedLocation();
        showFragment(page);
        setListener();
    }

    // 显示Fragment
    private void showFragment(String fragmentTag) {
        // An empty tag means the nearby tab, the same default that updateDividers uses.
        if(TextUtils.isEmpty(fragmentTag)){
        	fragmentTag = NEAR_FRAGMENT_TAG;
        }
        
        updateDividers(fragmentTag);

        FragmentTransaction tx = getSupportFragmentManager().beginTransaction();
        // After a recreation, the fragment manager may already hold fragments under these tags.
        // Looking them up first avoids adding a second copy to the container.
        if (nearFragment == null) {
            nearFragment = (InvesgateNearFragment) getSupportFragmentManager().findFragmentByTag(NEAR_FRAGMENT_TAG);
        }
        if (helpFragment == null) {
            helpFragment = (InvestigateHelpFragment) getSupportFragmentManager().findFragmentByTag(HELP_FRAGMENT_TAG);
        }
        if (helpListFragment == null) {
            helpListFragment = (InvestigateListHelpFragment) getSupportFragmentManager().findFragmentByTag(HELP_LIST_FRAGMENT_TAG);
        }
        // Hiding every known fragment, then adding or showing the target in the same transaction,
        // leaves only the target visible.
        hideFragments(tx);
        
        if (fragmentTag.equals(HELP_FRAGMENT_TAG)) {
            if (helpFragment == null) {
                helpFragment = new InvestigateHelpFragment();
                tx.add(R.id.fragmentContainer, helpFragment, HELP_FRAGMENT_TAG);
            } else {
                tx.show(helpFragment);
            }
        } else if (fragmentTag.equals(NEAR_FRAGMENT_TAG)) {
            if (nearFragment == null) {
                // The nearby fragment gets this activity as its NearbyListListener, which is how
                // onListChanged is reached.
                nearFragment = new InvesgateNearFragment(this);
                tx.add(R.id.fragmentContainer, nearFragment, NEAR_FRAGMENT_TAG);
                nearFragment.showLoadTips();
            } else {
                tx.show(nearFragment);
            }
        } else if (fragmentTag.equals(HELP_LIST_FRAGMENT_TAG)) {
            if (helpListFragment == null) {
                helpListFragment = new InvestigateListHelpFragment();
                tx.add(R.id.fragmentContainer, helpListFragment, HELP_LIST_FRAGMENT_TAG);
            } else {
                tx.show(helpListFragment);
            }
        }

        tx.commit();
    }
    

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Coordinates are written before super, into the same bundle that onRestoreInstanceState
        // later reads.
        outState.putDouble(LATITUDE_KEY, currentLatitude);
        outState.putDouble(LONGITUDE_KEY, currentLongitude);

        super.onSaveInstanceState(outState);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        if (savedInstanceState != null) {
            // getDouble returns 0.0 if a key is missing.
            currentLatitude  = savedInstanceState.getDouble(LATITUDE_KEY);
            currentLongitude = savedInstanceState.getDouble(LONGITUDE_KEY);
        }

        super.onRestoreInstanceState(savedInstanceState);
    }

    // 隐藏所有fragment
    public void hideFragments(FragmentTransaction transaction) {
        // A null transaction is ignored, and fragments not yet created are skipped.
        if (transaction != null) {
            if (nearFragment != null) {
                transaction.hide(nearFragment);
            }
            if (helpFragment != null) {
                transaction.hide(helpFragment);
            }
            if (helpListFragment != null) {
                transaction.hide(helpListFragment);
            }
        }
    }

    public void openBidMap() {
		// A missing or empty list shows a toast and opens nothing.
		if (mDataList == null || mDataList.isEmpty()) {
            ToastUtil.showToast(R.string.no_near_borrowing);
            return;
        }
        Intent intent = new Intent(this,BidMapActivity.class);
        // The map screen gets entry type 5, the coordinates, the selected item's horse fee and
        // phone number, the whole list wrapped in a ProjectList, and the selected index.
        intent.putExtra("enterType", 5);
        intent.putExtra("longitude", currentLongitude);
        intent.putExtra("latitude", currentLatitude);
        // The per-item extras are added only when currentIndex is inside the list, and a null item
        // there cancels the launch. With 3 items and index 3, both extras are skipped, but the map
        // still opens with current_item 3.
        if(mDataList != null && mDataList.size() > currentIndex){
        	if(mDataList.get(currentIndex) == null){
        		return;
        	}
        	intent.putExtra("horseFee", mDataList.get(currentIndex).getHorseFee());
        }
        if(mDataList.size() > currentIndex){
        	if(mDataList.get(currentIndex) == null){
        		return;
        	}
        	intent.putExtra("borrowerTelNo", mDataList.get(currentIndex).getBorrowerTelNo());
        }
        ProjectList projectList = new ProjectList();
        projectList.setProject(mDataList);
        intent.putExtra("bid_list",projectList);
        intent.putExtra("current_item", currentIndex);
        startActivity(intent);
	}
    
    private void updateDividers(String fragmentTag){
    	if(TextUtils.isEmpty(fragmentTag)){
        	fragmentTag = NEAR_FRAGMENT_TAG;
        }
    	// All dividers are reset first so that only one shows: the first for nearby, the second
    	// for my investigate, the third for help. An unknown tag leaves all three invisible.
    	firstDivider.setVisibility(View.INVISIBLE);
    	secondDivider.setVisibility(View.INVISIBLE);
    	thirdDivider.setVisibility(View.INVISIBLE);
		if (fragmentTag.equals(HELP_LIST_FRAGMENT_TAG)){
			secondDivider.setVisibility(View.VISIBLE);
		} else if(fragmentTag.equals(HELP_FRAGMENT_TAG)){
			thirdDivider.setVisibility(View.VISIBLE);
		} else if (fragmentTag.equals(NEAR_FRAGMENT_TAG)){
			firstDivider.setVisibility(View.VISIBLE);
		}  
    }

	@Override
	public void onListChanged(List<Project> dataList, int currentIndex) {
		this.mDataList = dataList;
		this.currentIndex = currentIndex;
	}
	

	/**
	 * Enables or disables the three tab buttons together.
	 */
	public void setEnable (boolean isEnable){
		grabSingleButton.setEnabled(isEnable);
		myInvestigateButton.setEnabled(isEnable);
		helpButton.setEnabled(isEnable);
	}

	public double getCurrentLatitude() {
		return currentLatitude;
	}

	public double getCurrentLongitude() {
		return currentLongitude;
	}
	
	public int getInvestigateMode() {
		return investigateMode;
	}

	public void setInvestigateMode(int investigateMode) {
		this.investigateMode = investigateMode;
	}

    public ImageView getGrabEndImage() {
        return grabEndImage;
    }

    public ImageView getGrabImage() {
        return grabImage;
    }

    public RadioButton getMyInvestigateButton() {
        return myInvestigateButton;
    }
}
