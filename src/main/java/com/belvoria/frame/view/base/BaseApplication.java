/*
 * Keeps a process-wide registry that routes results and commands to mediators, and also gives out
 * cache paths and tracks the top activity. registIMeditor files each mediator twice: once by name
 * in meditorVctor, with an Observer wrapping an HttpFunction, and once under every command id it
 * reports in cmdVctor, with an Observer wrapping a CmdFunction. excuteDataFunction and
 * excuteDataException look a mediator up by name, while excuteCmd looks observers up by command
 * id. Both maps are static and are reset by initBase in onCreate, which also publishes the
 * singleton.
 */
package com.belvoria.frame.view.base;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.res.Configuration;
import android.text.TextUtils;
import android.util.SparseArray;

import com.belvoria.frame.controller.function.CmdFunction;
import com.belvoria.frame.controller.function.HttpFunction;
import com.belvoria.frame.controller.function.Observer;
import com.belvoria.frame.model.command.ICommand;
import com.belvoria.frame.view.interf.IMediator;
import com.belvoria.util.log.Logs;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

public class BaseApplication extends AbsSuperAppLication{
	private static BaseApplication mInstance;

	/**
	 * Returns null until onCreate has run.
	 */
	public static BaseApplication getInstance() {
		return mInstance;
	}
	
	public static final String APP_DATA_PATH = "/data/data/";
	/**
	 * Empties both registries, so any mediator registered before this call must register again.
	 */
	public void initBase(){
		if(meditorVctor == null)
			meditorVctor = new HashMap<String, Observer>();
		else
			meditorVctor.clear();
		
		if(cmdVctor == null)
			cmdVctor = new SparseArray<Map<String,Observer>>();
		else
			cmdVctor.clear();
	};
	
	/**
	 * 注册IMeditor
	 * @param meditor
	 */
	public void registIMeditor(IMediator meditor){
		if(meditorVctor == null)
			meditorVctor = new HashMap<String, Observer>();
		// A mediator is keyed by its name, so a second mediator with the same name replaces the
		// first one in both maps.
		meditorVctor.put(meditor.getMediatorName(), new Observer(new HttpFunction(meditor)));
		registCmdObserver(meditor);
	}
	
	public void removeMediator(IMediator meditor) {
		if(meditorVctor == null)
			meditorVctor = new HashMap<String, Observer>();
		Observer ob = meditorVctor.get(meditor.getMediatorName());
		if(ob != null){
			// Command entries are removed only when the name is found, and they use the ids the
			// mediator reports at removal time.
			removeCmdObserver(meditor);
			meditorVctor.remove(meditor.getMediatorName());
		}
	}
	
	private void registCmdObserver(IMediator meditor) {
		if(cmdVctor == null)
			cmdVctor = new SparseArray<Map<String,Observer>>();
		
		int[] cmds = meditor.registerReceiveCmdId();
		if(cmds != null && cmds.length > 0){
			for (int i = 0; i < cmds.length; i++) {
				registSingleCmd(meditor, cmds[i]);
			}
		}
	}

	private void registSingleCmd(IMediator meditor, int cmdid) {
		// Entries are held per command id, then per mediator name. For example, mediators A and B
		// that both list id 5 give cmdVctor[5] = {A, B}.
		Map<String, Observer> obs = cmdVctor.get(cmdid);
		if(obs == null){
			obs = new HashMap<String, Observer>();
			cmdVctor.put(cmdid, obs);
		}
		obs.put(meditor.getMediatorName(), new Observer(new CmdFunction(meditor)));
	}
	
	private void removeCmdObserver(IMediator meditor) {
		if(cmdVctor == null)
			cmdVctor = new SparseArray<Map<String,Observer>>();
		
		int[] cmds = meditor.registerReceiveCmdId();
		if(cmds != null && cmds.length > 0){
			for (int i = 0; i < cmds.length; i++) {
				Map<String, Observer> obs = cmdVctor.get(cmds[i]);
				if(obs != null){
					Observer ob = obs.get(meditor.getMediatorName());
					if(ob != null)
						obs.remove(meditor.getMediatorName());
					// An id with no observers left is dropped, so excuteCmd finds null for it.
					if(obs.size() < 1)
						cmdVctor.remove(cmds[i]);
				}
			}
		}
	}

	private static Map<String,Observer> meditorVctor = new HashMap<String,Observer>();
	
	public void excuteDataFunction(String meditorName,Object data,int cmdid){
		if(meditorVctor == null)
			meditorVctor = new HashMap<String, Observer>();
		Observer observer = meditorVctor.get(meditorName);
		if(observer != null){
			// An unknown mediator name is ignored without error.
			observer.excuete(data, cmdid);
		}
	}
	
	public void excuteDataException(String meditorName,int code,int httpErrorCode,String httpErrorMsg,String httpRespStr,String reqContent){
		if(meditorVctor == null)
			meditorVctor = new HashMap<String, Observer>();
		Observer observer = meditorVctor.get(meditorName);
		if(observer != null){
			// Null strings are replaced with "", so the observer never receives null text.
			observer.excuteException(code, httpErrorCode, httpErrorMsg == null ? "" : httpErrorMsg, 
					httpRespStr == null ? "" : httpRespStr, reqContent == null ? "":reqContent);
		}
	}
	
	private static SparseArray<Map<String,Observer>> cmdVctor = new SparseArray<Map<String,Observer>>();
	public void excuteCmd(ICommand cmd){
		if(cmd == null)
			return;
		if(cmdVctor == null)
			cmdVctor = new SparseArray<Map<String,Observer>>();
		
		synchronized (cmdVctor) {
			Map<String, Observer> obs = cmdVctor.get(cmd.getCmdId());
			if(obs != null && obs.size() > 0){
				// A command that carries a mediator name reaches only that mediator. An empty name
				// broadcasts to every mediator under the id: with id 5, "A" reaches A alone, while
				// "" reaches A and B.
				if(!TextUtils.isEmpty(cmd.getMediatorName())) {
					Observer target = obs.get(cmd.getMediatorName());
					if(target != null)
						target.excuete(cmd.getData(), cmd.getCmdId());
				} else {
					for(String key:obs.keySet()){  
				   	   Observer value=obs.get(key);  
						value.excuete(cmd.getData(), cmd.getCmdId());
					} 
				}
			}
		}
	}
	
	@Override
	public void onCreate() {
		super.onCreate();
		initBase();
		// The singleton is set only after the registries are reset.
		mInstance = this;
	}
	
	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		mInstance = this;
	}

	@Override
	public void onLowMemory() {
		super.onLowMemory();
		mInstance = this;
	}
	
	@Override
	public void onTerminate() {
		super.onTerminate();
		mInstance = this;
	}

	@SuppressLint("NewApi")
	@Override
	public void onTrimMemory(int level) {
		super.onTrimMemory(level);
		mInstance = this;
	}

	/**
	 * @description:获取基础缓存路径
	 * @return
	 */
	public String getCacheBasePath(){
		// Ends with a separator. Without external storage it falls back to APP_DATA_PATH + package
		// + "/cache/".
		if(getExternalCacheDir() != null){
			return getExternalCacheDir().getAbsolutePath() + File.separator ;
		} else {
			// 如果无法获取外部存储路径，则使用应用内部目录
			return APP_DATA_PATH + getPackageName() + File.separator + "cache" + File.separator;
		}
	}

	/**
	 * Unlike getCacheBasePath, this creates the directory and returns it without a trailing
	 * separator. Any exception is logged, and the internal app data path is returned instead.
	 */
	public String getExtenalCachePath(){
		try{
			File f = getExternalCacheDir();
			if(f != null){
				if(!f.exists())
					f.mkdirs();
				return f.getAbsolutePath();
			}
			f = new File("storage/sdcard0/Android/data/"
					+ getPackageName());
			if (!f.exists())
				f.mkdirs();
			return f.getAbsolutePath();
		}catch(Exception e){
			Logs.logE(e);
		}
		return APP_DATA_PATH + getPackageName();
	}

	/**
	 * Holds whatever setTopActivity last received, and may be null.
	 */
	private BaseActivity topActivity;//当前最上层的activity也即显示在屏幕上的activity
	public BaseActivity getTopActivity() {
		return topActivity;
	}

	public void setTopActivity(BaseActivity topActivity) {
		this.topActivity = topActivity;
	}

	/**
	 * 关闭除指定mediator之外的其他activity
	 * @param superM
	 */
	public void removeExcept(IMediator superM){
		if(meditorVctor != null){
			for(String key:meditorVctor.keySet()){
				try{
					Observer observer = meditorVctor.get(key);
					// The cast holds for entries made by registIMeditor, which wrap HttpFunction.
					// A failure on one entry is logged and the loop moves on to the next.
					HttpFunction func = (HttpFunction) observer.getFunction();
					IMediator m = func.getMediator();
					if(!superM.getMediatorName().equals(key)){
						if(m instanceof Activity){
							((BaseActivity)m).finish();
						}
					}
				}catch(Exception e){
					Logs.logE(e);
				}
			}
		}
	}
}
