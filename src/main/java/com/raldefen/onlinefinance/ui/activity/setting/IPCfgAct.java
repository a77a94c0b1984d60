/*
 * Lets the user choose which server environment the app talks to, or enter four custom addresses,
 * and applies that choice by wiping user data and caches and then ending the process. initView
 * reads the stored "server_config" code and the "action_server" flag from AdvancedSP and
 * preselects the matching radio buttons. The environment group's listener turns each checked
 * button into a numeric code in selectedServer. Both the title-bar button and saveBtn start
 * ConfigSwitchTask, which clears data, cookies and caches in the background and hands
 * selectedServer (plus the four addresses for code 100) to ServerConfig.saveServerConfig. Its
 * post-execute step finishes every activity and exits.
 */
package com.raldefen.onlinefinance.ui.activity.setting;

import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.raldefen.onlinefinance.CommonPropUtils;
import com.raldefen.onlinefinance.R;
import com.raldefen.onlinefinance.base.BelvoRiaBaseActivity;
import com.raldefen.onlinefinance.base.OnLineApplication;
import com.raldefen.onlinefinance.constant.ServerConfig;
import com.raldefen.onlinefinance.util.AdvancedSP;
import com.raldefen.onlinefinance.util.FileUtil;
import com.raldefen.onlinefinance.util.StringUtil;
import com.raldefen.onlinefinance.util.ToastUtil;
import com.raldefen.onlinefinance.util.Tools;
import com.raldefen.onlinefinance.view.TitleView;
import com.belvoria.frame.controller.bitmap.FinalBitmap;
import com.belvoria.frame.util.intef.ELayout;
import com.belvoria.frame.util.intef.EWidget;

import java.io.File;

/**
 * Each EWidget field is tied to the view id it names in this layout.
 */
@ELayout(Layout = R.layout.activity_ip_cfg)
public class IPCfgAct extends BelvoRiaBaseActivity implements View.OnClickListener,
		RadioGroup.OnCheckedChangeListener {
	@EWidget(id = R.id.et_business)
	private EditText businessIpInput;
	@EWidget(id = R.id.et_im)
	private EditText imIpInput;
	@EWidget(id = R.id.et_h5)
	private EditText h5IpInput;
	@EWidget(id = R.id.et_activity)
	private EditText activityIpInput;

	@EWidget(id = R.id.saveBtn)
	private Button saveButton;
	@EWidget(id = R.id.cfg_container)
	private LinearLayout cfgContainer;
	@EWidget(id = R.id.rg_huodong)
	private RadioGroup huodongGroup;

	@EWidget(id = R.id.group)
	private RadioGroup envGroup;
	@EWidget(id = R.id.rd_nomarl)
	private RadioButton normalRadio;//正常环境
	@EWidget(id = R.id.rd_active)
	private RadioButton activeRadio;//活动环境
	@EWidget(id = R.id.rd_production)
	private RadioButton productionRadio;//生产环境
	@EWidget(id = R.id.rd_out_test)
	private RadioButton outTestRadio;//外网测试环境
	@EWidget(id = R.id.rd_test_sec)
	private RadioButton testSecRadio;//安全测试环境
	@EWidget(id = R.id.rd_in_test)
	private RadioButton inTestRadio;//内网测试环境
	@EWidget(id = R.id.rd_develop)
	private RadioButton developRadio;//开发环境
	/**
	 * The title-bar save button is found by id in initView rather than through an EWidget binding.
	 */
	Button rightButton;
	@EWidget(id = R.id.rd_self_cfg)
	private RadioButton selfCfgRadio;
	
	/**
	 * Filled only by the saveBtn branch of onClick and read later by ConfigSwitchTask. With code
	 * 100 the title-bar button is hidden, so only saveBtn can start a switch that passes these
	 * values.
	 */
	String imIp, businessIp, h5Ip, activityIp;
	/**
	 * Mirrors huodongGroup: true when the activity radio is checked. It is loaded from
	 * "action_server" and saved back by ConfigSwitchTask.
	 */
	private boolean actionServer = false;//是否为活动环境

	/**
	 * Environment code chosen on screen: 0 production, 1 external test, 2 internal test, 3
	 * develop, 4 security test, 100 custom addresses.
	 */
	private int selectedServer = 1;
	/**
	 * Code that was stored when the screen opened.
	 */
	private int savedServer = 1;

	@Override
	public void initView(View convertView, Bundle savedInstanceState) {
		super.initView(convertView, savedInstanceState);
		mTitleView = (TitleView) findViewById(R.id.titleView);
		rightButton = (Button) findViewById(R.id.right_btn);
		rightButton.setText("保存");
		rightButton.setVisibility(View.VISIBLE);
		rightButton.setOnClickListener(this);
		((TextView) findViewById(R.id.civet_api)).setText("业务地址:"
				+ ServerConfig.getBusinessUrl());
		((TextView) findViewById(R.id.h5_api)).setText("H5地址:"
				+ ServerConfig.getH5Url());
		((TextView) findViewById(R.id.activity_api)).setText("活动地址:"
				+ ServerConfig.getActivityUrl());
		((TextView) findViewById(R.id.im_api)).setText("IM地址:"
				+ ServerConfig.getImUrl());
		// The default depends on the build flags: analytics on gives 3, otherwise log on gives 1,
		// and neither gives 0. For example, ENABLE_LOG true and ENABLE_ANALYTICS false loads with
		// a default of 1.
		int serverConfig = CommonPropUtils.ENABLE_LOG
				|| CommonPropUtils.ENABLE_ANALYTICS ? (CommonPropUtils.ENABLE_ANALYTICS ? AdvancedSP
				.getInstance().loadIntegerPref("server_config", 3)
				: AdvancedSP.getInstance().loadIntegerPref("server_config", 1))
				: AdvancedSP.getInstance().loadIntegerPref("server_config", 0);
		
		actionServer = AdvancedSP.getInstance().loadBooleanPref("action_server", false);

		// A stored code outside these cases leaves savedServer at 1 and checks no environment
		// radio here.
		switch (serverConfig) {
	        case 0:
  		        savedServer = 0;
                productionRadio.setChecked(true);
		        break;
	        case 1:
		        savedServer = 1;
		        outTestRadio.setChecked(true);
		        break;
	        case 2:
		        savedServer = 2;
		        inTestRadio.setChecked(true);
		        break;
	        case 3:
		        savedServer = 3;
		        developRadio.setChecked(true);
		        break;
	        case 4:
		        savedServer = 4;
		        testSecRadio.setChecked(true);
		        break;
	        // For custom config, the four inputs are refilled from their stored strings, which
	        // default to empty.
	        case 100://自定义地址配置文件
		        savedServer = 100;
		        selfCfgRadio.setChecked(true);
		        String imIpCfg = AdvancedSP.getInstance().loadStringPref("im_ip_cfg", "");
		        String businessIpCfg = AdvancedSP.getInstance().loadStringPref("business_ip_cfg", "");
		        String h5IpCfg = AdvancedSP.getInstance().loadStringPref("h5_ip_cfg", "");
		        String activityIpCfg = AdvancedSP.getInstance().loadStringPref("activity_ip_cfg", "");
		        
		        imIpInput.setText(imIpCfg);
		        businessIpInput.setText(businessIpCfg);
		        h5IpInput.setText(h5IpCfg);
		        activityIpInput.setText(activityIpCfg);
		        break;
        }

		// Starting equal to the stored code means pressing save without touching the group
		// re-applies the current environment.
		selectedServer = savedServer;

		saveButton.setOnClickListener(this);

		// Attached after the preselection above, so checking the initial radio does not run
		// onCheckedChanged.
		envGroup.setOnCheckedChangeListener(this);

		// Attached before the setChecked calls further down, so that code can run this listener
		// while the screen is set up.
		huodongGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				if (checkedId == R.id.rd_nomarl) {//切换到正常环境
					productionRadio.setVisibility(View.VISIBLE);
					developRadio.setVisibility(View.VISIBLE);
					actionServer = false;
				} else if (checkedId == R.id.rd_active) {//切换到活动环境
					productionRadio.setVisibility(View.GONE);
					developRadio.setVisibility(View.GONE);
					actionServer = true;
					
					// Uses a default of 1 whatever the build flags are, unlike the load in
					// initView.
					int serverConfig = AdvancedSP.getInstance().loadIntegerPref("server_config", 1);
					// Production and develop are hidden in activity mode. If one of them is
					// stored, the code switches to internal test (2), clears two prefs keyed by
					// the current activity URL and all user data, and stores 2 at once without
					// waiting for save.
					if (serverConfig == 0 || serverConfig == 3) {
						selectedServer = 2;
						inTestRadio.setChecked(true);
						AdvancedSP.getInstance().saveStringPref(
								ServerConfig.getActivityUrl() + "2131297941", "");
						AdvancedSP.getInstance().saveStringPref(
								ServerConfig.getActivityUrl() + "2131297961", "");
						OnLineApplication.getContext().clearAllUserData();
						AdvancedSP.getInstance().saveIntegerPref("server_config", 2);
					}
				}
			}
		});

		// When actionServer is true, checking activeRadio here runs the huodongGroup listener
		// above, which may rewrite server_config.
		if (actionServer) {
			activeRadio.setChecked(true);
			productionRadio.setVisibility(View.GONE);
			developRadio.setVisibility(View.GONE);
		} else {
			normalRadio.setChecked(true);
			productionRadio.setVisibility(View.VISIBLE);
			developRadio.setVisibility(View.VISIBLE);
		}
	}

	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		// Every change first hides the custom-address container and shows the title-bar button;
		// only the custom radio reverses that. An unlisted id leaves selectedServer unchanged.
		cfgContainer.setVisibility(View.GONE);
		rightButton.setVisibility(View.VISIBLE);
		switch (checkedId) {
        case R.id.rd_production:
	        selectedServer = 0;
	        break;
        case R.id.rd_out_test:
	        selectedServer = 1;
	        break;
        case R.id.rd_test_sec:
	        selectedServer = 4;
	        break;
        case R.id.rd_in_test:
	        selectedServer = 2;
	        break;
        case R.id.rd_develop:
	        selectedServer = 3;
	        break;
        case R.id.rd_self_cfg:
	        selectedServer = 100;
	        cfgContainer.setVisibility(View.VISIBLE);
	        rightButton.setVisibility(View.GONE);
	        break;
        }
	}

	@Override
	public void finish() {
		super.finish();
	}

	public static boolean isValidIp(String ip) {
		return true;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// The title-bar button applies selectedServer as it is, with no input checks.
		case R.id.right_btn:
			showProgress("正在切换,即将退出APP...");
			new ConfigSwitchTask().execute();
			break;
		case R.id.saveBtn:
			imIp = imIpInput.getText().toString().trim();
			businessIp = businessIpInput.getText().toString().trim();
			h5Ip = h5IpInput.getText().toString().trim();
			activityIp = activityIpInput.getText().toString().trim();
			// The fields are checked in the order business, IM, H5, activity. The first empty one
			// shows its message and breaks out of the switch, so no task starts.
			if (!isValidIp(businessIp) || StringUtil.empty(businessIp)) {
				showToast("业务地址设置不是规范的IP地址");
				break;
			}

			if (!isValidIp(imIp) || StringUtil.empty(imIp)) {
				showToast("IM地址设置不是规范的IP地址");
				break;
			}

			if (!isValidIp(h5Ip) || StringUtil.empty(h5Ip)) {
				showToast("H5地址设置不是规范的IP地址");
				break;
			}

			if (!isValidIp(activityIp) || StringUtil.empty(activityIp)) {
				showToast("活动地址设置不是规范的IP地址");
				break;
			}
			
			showProgress("正在切换,即将退出APP...");
			new ConfigSwitchTask().execute();
			break;
		default:
			break;
		}
	}

	/**
	 * 清除图片等的应用缓存
	 */
	private void clearAppCache() {
		File dir = getExternalCacheDir();
		// With no external cache dir, the method returns before clearing the bitmap caches, the
		// image folder and the WebView cache.
		if (dir == null || !dir.exists()) {
			ToastUtil.showToast("缓存清除成功");
			return;
		}

		FinalBitmap.create(getApplicationContext()).clearDiskCacheInBackgroud();// 清除缓存
		FinalBitmap.create(getApplicationContext()).clearCacheInternalInBackgroud();// 清除内存缓存
		String path = dir.getAbsolutePath();
		File file = new File(path);
		if (file != null && file.exists()) {
			File[] files = file.listFiles();
			for (int i = 0; i < files.length; i++) {
				// Top-level entries named db or belvoria are kept; everything else is deleted.
				if (files[i].isDirectory() && !isKeptCacheFile(files[i])) {
					Tools.deleteFoder(files[i]);
				} else if (!files[i].isDirectory() && !isKeptCacheFile(files[i])) {
					files[i].delete();
				}
			}
		}
		// Apart from the external cache dir, the image folder at FileUtil.IMAGE_FILE_PATH and the
		// WebView cache are also removed.
		File fileTemp = new File(FileUtil.IMAGE_FILE_PATH);
		Tools.deleteFoder(fileTemp);
		Tools.clearWebViewCache(this);
	}

	/**
	 * 维护需要保存的目录或文件
	 */
	private boolean isKeptCacheFile(File file) {
		// Matches exact names only, so "db" is kept and "db2" is deleted.
		if (file.getName().equals("db") || file.getName().equals("belvoria")) {
			return true;
		}
		return false;
	}

	/**
	 * Applies the chosen environment off the UI thread. It reads the outer fields selectedServer,
	 * actionServer and the four address strings as they stand when doInBackground runs.
	 */
	private class ConfigSwitchTask extends AsyncTask<Void, Void, Void> {

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
		}

		@Override
		protected Void doInBackground(Void... params) {
			AdvancedSP.getInstance().saveBooleanPref("action_server", actionServer);
			// These keys are built from the activity URL before saveServerConfig runs further
			// down, so they use the old environment's URL.
			AdvancedSP.getInstance().saveStringPref(
					ServerConfig.getActivityUrl() + "2131297941", "");
			AdvancedSP.getInstance().saveStringPref(
					ServerConfig.getActivityUrl() + "2131297961", "");
			OnLineApplication.getContext().clearAllUserData();
			clearAppCache();
			// CookieSyncManager.getInstance requires createInstance to have been called first,
			// which is why the calls come in this order.
			CookieSyncManager.createInstance(getApplicationContext());
			CookieManager.getInstance().removeAllCookie();
			CookieSyncManager.getInstance().sync();
			deleteDatabase("webview.db");
			deleteDatabase("webviewCache.db");
			
			if (selectedServer == 100) {
				// The array order is im, business, h5, activity; other codes pass null instead of
				// addresses.
				ServerConfig.saveServerConfig(100, 
						new String[] {
						imIp, businessIp, h5Ip, activityIp
				});
			} else {
				ServerConfig.saveServerConfig(selectedServer, null);
			}
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);
			try {
				// This runs on the UI thread after the background work. It waits 2.5 s, dismisses
				// the progress dialog, finishes all activities and exits with status 0. Any
				// exception exits with -1 instead.
				Thread.sleep(2500);
				IPCfgAct.this.dismissProgress();
				OnLineApplication.finishAllActivity();
				Runtime.getRuntime().exit(0);
			} catch (Exception e) {
				Runtime.getRuntime().exit(-1);
			}
		}
	}
}
