/*
 * Hosts a web payment page in a WebView and reports the outcome to the game through
 * PayCreateEvent. The page address comes from the "pay_url" intent extra. WeChat and Alipay scheme
 * links are handed to outside apps through ACTION_VIEW, and all other links load inside the
 * WebView. Page script calls xigufenfa.ff_payData to store the payment type and order id; on each
 * onResume after that, a WappayResultRequest is posted after one second, and resultHandler reports
 * its answer and closes the screen. The back key and xigufenfa.ff_backToGame first step back
 * through the web history, and report a cancellation only when no history is left.
 */
package com.bririnix.baselibrary.ui.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.webkit.JavascriptInterface;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.bririnix.baselibrary.entity.SdkPayResult;
import com.bririnix.baselibrary.http.request.WappayResultRequest;
import com.bririnix.baselibrary.interfaceevent.PayCreateEvent;
import com.bririnix.baselibrary.util.MyLog;
import com.bririnix.baselibrary.util.XGInflaterUtils;

public class XGWapPayActivity extends Activity{

	private String TAG = "xigusdk_XGWapPayActivity";
	private WebView webview;
	private String url;
	private String ffPayType;
	private String ffPayOrder;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(XGInflaterUtils.getLayout(this, "fenfa_activity_wappay"));
		url = getIntent().getStringExtra("pay_url");
		initView();
	}

	@SuppressLint("SetJavaScriptEnabled")
	private void initView(){
		webview = findViewById(XGInflaterUtils.getIdByName(this,"id","xg_webview"));
		
		webview.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
		webview.getSettings().setUseWideViewPort(true);
		webview.getSettings().setAppCacheEnabled(true);
		webview.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
		webview.setHorizontalScrollBarEnabled(false);
		webview.setVerticalScrollBarEnabled(false); //隐藏滚动条
		webview.setScrollbarFadingEnabled(true); // 自动隐藏滚动条

		// JavaScript must be on for the page to reach the xigufenfa bridge added below.
		webview.getSettings().setJavaScriptEnabled(true);
		// 禁止混合内容加载
		if(android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP){
			// Blocks http sub-resources inside an https page; the version check is needed because
			// this setting exists only from API 21.
			webview.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_NEVER_ALLOW);

		}
		
        /*
         * 网页js交互接口:
         * xigufenfa.ff_payData(payType, orderId) 传递支付类型和订单号
         * xigufenfa.ff_backToGame() 回退网页或关闭界面
        */
        webview.addJavascriptInterface(new JsInterface(), "xigufenfa");
        webview.setWebChromeClient(new WebChromeClient());

		WebViewClient client = new WebViewClient(){
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				MyLog.w(TAG, "加载的链接："+url);
				// 拨起微信
                if (url.startsWith("weixin://wap/pay?")) {
                    try {
                        Intent intent = new Intent();
                        intent.setAction(Intent.ACTION_VIEW);
                        intent.setData(Uri.parse(url));
                        startActivity(intent);
                    } catch (Exception e) {
						MyLog.e(TAG,"吊起微信客户端支付异常："+ e.toString() );
                    }
                    return true;
                    // 拨起支付宝
                } else if(url.contains("alipays://platformapi")) {
                	try {
                        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                        startActivity(intent);
                    } catch (Exception e) {
                    	Log.e(TAG, "吊起支付宝客户端支付异常："+ e.toString());
                    }
                    return true;
                } else {
                	// Every other link goes to the default handling, which lets the WebView load
                	// it in place.
                	return super.shouldOverrideUrlLoading(view, url);
                }
			}
			
			@Override
			public void onReceivedSslError(WebView view,
					SslErrorHandler handler, SslError error) {
				// The default handling cancels the load on any certificate error.
				super.onReceivedSslError(view, handler, error);
			}
			
			@Override
			public void onPageStarted(WebView view, String url, Bitmap favicon) {
				super.onPageStarted(view, url, favicon);
			}
			
			@Override
			public void onPageFinished(WebView view, String url) {
				super.onPageFinished(view, url);
			}
		};
		
		webview.setWebViewClient(client);
		webview.loadUrl(url);
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// With history present, the key only pops one page and is consumed, so no result is
		// reported.
		if ((keyCode == KeyEvent.KEYCODE_BACK) && webview.canGoBack()) {
            webview.goBack();
			return true;
		}
		// 支付失败
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			SdkPayResult payResult=new SdkPayResult();
			payResult.setErrorCode(1);
			payResult.setErrorMesage("支付失败，用户取消或关闭支付界面");
			PayCreateEvent.getInstance().payCallBack(payResult);
		}
		return super.onKeyDown(keyCode, event);
	}


	@Override
	protected void onResume() {
		super.onResume();
		// 网页传回支付类型和订单号后，查询支付结果
		if ( !TextUtils.isEmpty(ffPayType) && !TextUtils.isEmpty(ffPayOrder) ){
			// The Handler is created on the main thread, so the request is built and posted there
			// after 1000 ms.
			new Handler().postDelayed(new Runnable() {
				@Override
				public void run() {
					// WAP获取支付结果
					WappayResultRequest request=new WappayResultRequest(resultHandler);
					request.setOrderId(ffPayOrder);
					request.post(XGWapPayActivity.this);
				}}, 1000);
		}
	}

	// 提供给网页调用的接口
	class JsInterface {
		@JavascriptInterface
		public void ff_payData(String payType, String orderId) {
			Log.w(TAG, "payType = "+ payType + " , orderId = "+orderId);
			ffPayType = payType;
			ffPayOrder = orderId;
		}
		
		@JavascriptInterface
		public void ff_backToGame(){
			// The WebView may only be touched on the main thread, so the work is passed to handler
			// instead of being done here.
			handler.sendEmptyMessage(1);
		}		
	}

	/**
	 * Runs on the main thread. Unlike the back key, it calls finish() itself after reporting the
	 * cancellation.
	 */
	Handler handler =new Handler(){
		@Override
		public void handleMessage(Message msg) {
				if (msg.what==1){
					if (webview.canGoBack()){
						webview.goBack();
					}else {
						SdkPayResult payResult=new SdkPayResult();
						payResult.setErrorCode(1);
						payResult.setErrorMesage("支付失败，用户取消支付或关闭支付界面");
						PayCreateEvent.getInstance().payCallBack(payResult);
						finish();
					}

				}
		}
	};

	/**
	 * A what of 17 means success (code 0) and 18 means failure (code 1), with msg.obj as the
	 * message. Any other what still reports an untouched SdkPayResult and finishes.
	 */
	Handler resultHandler = new Handler() {
		public void handleMessage(Message msg) {
			SdkPayResult payResult = new SdkPayResult();

			switch (msg.what) {
				case 17:
					payResult.setErrorCode(0);
					payResult.setErrorMesage(msg.obj.toString());
					break;
				case 18:
					payResult.setErrorCode(1);
					payResult.setErrorMesage(msg.obj.toString());
					break;
			}
			//回调接口，游戏
			PayCreateEvent.getInstance().payCallBack(payResult);
			finish();
		}

	};

}
