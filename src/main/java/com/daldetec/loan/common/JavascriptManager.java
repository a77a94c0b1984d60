/*
 * Runs a fee-calculation page inside an off-screen WebView. The constructor compares the given url
 * with the one saved under the "jsUrl" preference. It then either starts a background thread to
 * fetch the page or loads the cached copy at once. save fetches the page with doGet, writes it to
 * files/html/fee.html, records the url and posts the load back to the main thread. The oper
 * overloads call the page's calforandroid function. The page answers through cbkrate, which passes
 * the decoded rate to the listener stored by the last oper call.
 */
package com.daldetec.loan.common;

import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import com.maa.android.agent.instrumentation.Instrumented;
import com.mato.sdk.instrumentation.HttpInstrumentation;
import com.mato.sdk.instrumentation.WebviewInstrumentation;
import com.daldetec.loan.listenter.RateListener;
import com.daldetec.maf.utils.PrefUtils;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLDecoder;

@Instrumented
public class JavascriptManager {
	
	/**
	 * Bound to the context's main looper so that save can hand the WebView load back to the main
	 * thread.
	 */
	private Handler mHandler;
	private WebView webView;
	private RateListener listenter;
	/**
	 * Counts calls to save on this instance and is never reset here; the recursive retries in save
	 * stop once it reaches retryCount.
	 */
	private int retry = 0;
	private int retryCount = 3;

	public JavascriptManager(Context context,String url) {
		mHandler = new Handler(context.getMainLooper());	 
		webView = new WebView(context);
		webView.getSettings().setJavaScriptEnabled(true);
		if (!TextUtils.isEmpty(url)) {
			String js = PrefUtils.getString(context, "jsUrl","");
			// A different url means the cached fee.html belongs to another page, so it is fetched
			// again; the same url reuses the file on disk.
			if (!js.equals(url)) {
				new Thread( new JsDownloadRunnable(this,context,url)).start();
			}else{
			   loadUrl(context);
			}
		}else {
			 // Clearing the stored url means a later non-empty url never matches it, so that url
			 // always triggers a fresh download.
			 PrefUtils.putString(context,"jsUrl","");
		}
	}

    final void loadUrl(Context context){
	   WebviewInstrumentation.loadUrl(webView,get(context));
	   // Exposes this object to the page's JavaScript so that the page can call cbkrate with its
	   // result.
	   webView.addJavascriptInterface(this, "daldetec");
    }

    final void save(Context context,String url) throws IOException {
		retry ++;
		 String filePath = context.getFilesDir()+"/html/";
		 File fp = new File(filePath);
		 if (!fp.exists()) {
		   fp.mkdirs();
		 }
		 File jsFile = new File(filePath+"fee.html");
		 String html;
		try {
			 html = doGet(url);
		} catch (Exception e) {
			e.printStackTrace();
			// Retries by recursion while retry is below retryCount. Example: failures on calls 1
			// and 2 recurse, and the third failure returns without loading anything.
			if (retry < retryCount) {
				save(context,url);
			}
			return;
		}
		 FileOutputStream js = new FileOutputStream(jsFile);
		try {
			 js.write(html.getBytes());
			 // The url is recorded only after the write succeeds, so a failed write makes the next
			 // constructor call download again.
			 PrefUtils.putString(context, "jsUrl", url);
		} catch (Exception e) {
			if (retry < retryCount) {
				save(context,url);
			}
			e.printStackTrace();
		}finally {
			js.close();
		}
		
		// Posting to mHandler runs the WebView load on the main thread.
		mHandler.post(new JsLoadRunnable(this, context));
	}
	 
	private String get(Context context){
         String filePath = context.getFilesDir()+"/html/";
         File fp = new File(filePath);
         if (!fp.exists()) {
			fp.mkdirs();
		}
         File file = new File(filePath+"fee.html");
         if (file.exists()) {
			// Returns a file URL for the cached page, or an empty string when no page has been
			// saved yet.
			return "file:///"+file.getAbsolutePath();
		}
         return "";
	}
	
	
     
    @JavascriptInterface
    public void oper(double mobile,int period,float rate,double principal,boolean isSesame,double sesame,RateListener listenter) {
    	this.listenter = listenter;
    	// This overload quotes every argument, formats numbers with %f, and passes a fixed "1" as
    	// the fourth argument and "1" or "0" for the sesame flag.
    	String isAuth = isSesame ?"1":"0";
    	WebviewInstrumentation.loadUrl(webView,String.format("javascript:calforandroid('%f','%f','%d','%s','%f','%s','%f')", mobile, rate, period,
        			"1", principal, isAuth, sesame));
    }
    
    @JavascriptInterface
    public void oper(String mobile,int period,String principal,String mobileAuth,String sesameAuth,String credit,String bondAuth ,String shebaoAuth,RateListener lis) {
    	// Leading zeros are stripped because mobile is spliced in unquoted as a JavaScript number;
    	// for example "007" becomes "7". The other arguments also go in unquoted, followed by a
    	// constant 3.
    	mobile = mobile.replaceFirst("^0*","");
    	listenter = lis;
    	WebviewInstrumentation.loadUrl(webView,String.format("javascript:calforandroid(%s, %d, %s, %s, %s, %s, %s, %s, 3)", mobile, period,
    			principal, mobileAuth, sesameAuth, credit, bondAuth,shebaoAuth));
	}
    
    @JavascriptInterface
    public void cbkrate(String rate){
    	if (listenter != null) {
		  try {
			// The page sends the rate URL-encoded, so it is decoded as UTF-8 before it reaches the
			// listener; a call arriving with no listener set is dropped.
			listenter.onRate(URLDecoder.decode(rate,"utf-8"));
		   } catch (UnsupportedEncodingException e) {
			  e.printStackTrace();
		   }
		}
    }
    
    public String doGet( String path)throws Exception {
  	  String responseMsg = null;
  	  InputStream in = null;
  	  InputStreamReader isr = null;
  	  BufferedReader br = null;
  	  URL url = new URL(path);
  	  HttpURLConnection  conn = (HttpURLConnection ) (!(url instanceof URL) ? url.openConnection() :HttpInstrumentation.openConnection(url));
  	  conn.setRequestProperty( "Accept-Charset", "utf-8");
  	  conn.setRequestProperty( "Content-Type",
  	       "application/x-www-form-urlencoded");
  	  StringBuffer data = new StringBuffer();
  	  int status_code = conn.getResponseCode();
  	  // Any status below 300 counts as success; any other code throws, which save treats as a
  	  // failed attempt.
  	  if (status_code < 300) {
  	  	try {
  	  		 in  = conn.getInputStream();
  	  		 isr = new InputStreamReader(in);
  	  		 br = new BufferedReader(isr);
  	  		 String line = null;
  	  		while ( (line = br.readLine() ) != null) {
  	  			// Lines are joined with no separator, so line breaks in the fetched page are
  	  			// dropped.
  	  			data.append(line);
  	  		}
  	  	}finally{
  	  		if (br != null) br.close();
  	  		if (isr != null)isr.close();
  	  		if (in != null)in.close();
  	  	}
  	  } else {
  	  	throw new Exception( "HTTP Request is not success, Response code is " + status_code);
  	  }
  	  responseMsg = data.toString();
  	  return responseMsg;
  	}
}
