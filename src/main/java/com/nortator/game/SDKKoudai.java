/*
 * Game activity for the SDK build. On top of the base activity it starts the notification service,
 * registers the account-switch and session listeners, and forwards login, payment and exit
 * requests from Lua to BDGameSDK. Lua calls the static onSDKLogin, onSDKPay and onCloseGame, which
 * move to the UI thread through staticSDKKoudai. SDK callbacks then report back through the
 * base-class helpers, which call Lua on the GL thread. Login stores the uid in _UID, and later
 * payments send it as the CP uid, so _UID has a value only after a successful login.
 */
package com.nortator.game;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.widget.Toast;

import com.baidu.gamesdk.ActivityAdPage;
import com.baidu.gamesdk.ActivityAnalytics;
import com.baidu.gamesdk.BDGameSDK;
import com.baidu.gamesdk.IResponse;
import com.baidu.gamesdk.OnGameExitListener;
import com.baidu.platformsdk.PayOrderInfo;
import com.nortator.koudai.BD.R;

import org.cocos2dx.lib.Cocos2dxLuaJavaBridge;
import org.json.JSONException;
import org.json.JSONObject;

public class SDKKoudai extends Koudai {
	/**
	 * Set in onCreate; read by the static Lua entry points and passed to several SDK calls.
	 */
	public static SDKKoudai staticSDKKoudai = null;

	private ActivityAnalytics mActivityAnalytics;
	private ActivityAdPage mActivityAdPage;
	/**
	 * Uid from the last successful login; each payment order carries it.
	 */
	private String _UID;
	/**
	 * Authentication state as "0", "1" or "2", set by SDKrealName and sent to Lua with the login
	 * data; a failed query or an unknown state leaves the previous value.
	 */
	private String realName;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		staticSDKKoudai = this;
		pushInit();
        
        BDGameSDK.getAnnouncementInfo(this);
		// Both listeners are registered when the activity is created, before any login, so an
		// account switch or an expired session is forwarded to Lua through callLuaRelogin.
		setSuspendWindowChangeAccountListener();//切换账号监听
		setSessionInvalidListener();//会话监听
		
		mActivityAnalytics = new ActivityAnalytics(this);  // 数据分析功能
		// 游戏启动闪屏页面
		mActivityAdPage = new ActivityAdPage(this, new ActivityAdPage.Listener() {// 闪屏页面加载
					@Override
					public void onClose() {
						Toast.makeText(SDKKoudai.this.getApplicationContext(), "继续游戏", Toast.LENGTH_LONG).show();
					}
				});
	}
	
	@Override
	protected void onStop() {
		super.onStop();
		mActivityAdPage.onStop(); // 闪屏页面onStop事件调用
	}

    private void pushInit() {
        Log.d("QQ_TAG", "android.os.Build.VERSION.SDK_INT: " + android.os.Build.VERSION.SDK_INT);
        // From API 21 on, a service intent must be explicit, so it is limited to this package with
        // setPackage. Older levels start it by action name only.
        if (android.os.Build.VERSION.SDK_INT >= 21) {
            Intent pushIntent = new Intent(this.getResources().getString(R.string.push_name)).setPackage(getPackageName());
            this.startService(pushIntent);
        } else {
            Intent pushIntent = new Intent(this.getResources().getString(R.string.push_name));
            this.startService(pushIntent);
        }
    }
	
	private void SDKLogin(){
		// Reached from onSDKLogin, this code is already on the UI thread, so runOnUiThread runs
		// the body at once.
		staticKoudai.runOnUiThread(new Runnable() {
	        public void run() {
	        	Log.e("cocos2d-x debug info", "call login");
	        	BDGameSDK.login(new IResponse<Void>() {
					@Override
					public void onResponse(int resultCode, String resultDesc,
							Void extraData) {
						Log.d("login", "this resultCode is " + resultCode);
						String hint = "";
						// Code 0 shows the floating view, stores the uid and starts the real-name
						// query, which ends by calling Lua; -20 is a cancel and any other code a
						// failure, and both of these only show a toast without notifying Lua.
						switch (resultCode) {
						case 0:
							hint = "登录成功";
							//浮点框显示
							BDGameSDK.showFloatView(staticKoudai) ;
							_UID = BDGameSDK.getLoginUid();
							// SDKrealName hands the login to Lua once the real-name state is in.
							SDKrealName();
							break;
						case -20:
							hint = "取消登录";
							break;
						default:
							hint = "登录失败";
							break;
						}
						Toast.makeText(SDKKoudai.this.getApplicationContext(), hint,
								Toast.LENGTH_LONG).show();
					}
				});
	        	
	        }
		});
	}
	
	private void SDKrealName(){
		// The callback sends the login data to Lua whatever the query returns; only realName
		// depends on the result.
		BDGameSDK.queryLoginUserAuthenticateState(SDKKoudai.staticSDKKoudai, new IResponse<Integer>() {  
            @Override  
            public void onResponse(int resultCode, String resultDesc, Integer extraData) {  
                // A non-zero result skips the switch, so realName keeps whatever it held before.
                if (resultCode == 0) {  
                	int authState = extraData.intValue();  
                    switch (authState) {  
                    case 0:// 未通过实名认证  
                    	realName = "0";
                        break;  
                    case 1:// 成年  
                    	realName = "1";
                        break;  
                    case 2:// 未成年  
                    	realName = "2";
                    	break;  
                    default:  
                        break;  
                }  
                } else {  
                	Log.e("实名制查询", "失败");
                }  
                // The uid is passed as both the role id and the nickname.
                callLuaLoginCallback(BDGameSDK.getLoginUid(), 
                		BDGameSDK.getLoginUid(),
                		BDGameSDK.getLoginAccessToken(),
                		realName);
            }  
        });  
	}
	
	/**
	 * money is in whole units; e.g. money 6 gives setTotalPriceCent(600), sent with the ratio 10
	 * from Constant.
	 */
	private void SDKPay(final int money ,final String orderID ,final String productName ,final String callbackInfo){
		Log.e("cocos2d-x debug info", "SDKPay");
		staticKoudai.runOnUiThread(new Runnable() {
	        public void run() {
	    		PayOrderInfo payOrderInfo = new PayOrderInfo();
	    		payOrderInfo.setCooperatorOrderSerial(orderID);
	    		payOrderInfo.setProductName(productName);
	    		payOrderInfo.setTotalPriceCent(money*100);
	    		payOrderInfo.setRatio(Constant.exchangeRate);
	    		payOrderInfo.setCpUid(_UID);
	    		payOrderInfo.setExtInfo(callbackInfo);

	    		BDGameSDK.pay(payOrderInfo, null, new IResponse<PayOrderInfo>(){

					@Override
					public void onResponse(int resultCode, String resultDesc,
							PayOrderInfo extraData) {
						String resultStr = "";
						// Only code 0 reports to Lua, as payResult 0; -31 (failure), -30 (cancel)
						// and -32 (pending) only show a toast, and any other code leaves resultStr
						// empty.
						switch (resultCode) {
						case 0:
							resultStr = "支付成功:" + resultDesc;
							callLuaPayResult(0);
							break;
						case -31:
							resultStr = "支付失败：" + resultDesc;
							break;
						case -30:
							resultStr = "取消支付";
							break;
						case -32:
							resultStr = "订单已经提交，支付结果未知";
							break;
						}

						Toast.makeText(SDKKoudai.this.getApplicationContext(), resultStr,
								Toast.LENGTH_LONG).show();
					}
	    			
	    		});
	        	
	        }
		});

	}
	
	private void setSuspendWindowChangeAccountListener() {
		BDGameSDK.setSuspendWindowChangeAccountListener(new IResponse<Void>() {	
				@Override
				public void onResponse(int resultCode, String resultDesc,
						Void extraData) {
					// Every branch ends in callLuaRelogin, so Lua is asked to log in again whether
					// the switch succeeded, failed or was cancelled; -20 falls through into
					// default.
					switch (resultCode) {
					case 0:
						Log.e("百度", "切换账号成功");
						Toast.makeText(SDKKoudai.this.getApplicationContext(), "切换账号登录成功",
								Toast.LENGTH_LONG).show();
						callLuaRelogin();
						break;
					case -21:
						Log.e("百度", "切换账号失败");
						Toast.makeText(SDKKoudai.this.getApplicationContext(), "切换账号登录失败", Toast.LENGTH_LONG).show();
						callLuaRelogin();
						break;
					case -20:
						Log.e("百度", "取消切换账号");
						// 继续执行 default 分支
					default:
						Log.e("百度", "切换账号失败则当前登录处于注销状态");
						Toast.makeText(SDKKoudai.this.getApplicationContext(), "取消切换账号", Toast.LENGTH_LONG).show();
						callLuaRelogin();
						break;
					}
				}
		});
	}
	
	private void setSessionInvalidListener() {
		BDGameSDK.setSessionInvalidListener(new IResponse<Void>() {
			@Override
			public void onResponse(int resultCode, String resultDesc,
					Void extraData) {
				// Only code 0 is treated as an expired session; other codes are ignored.
				if (resultCode == 0) {
					Log.e("百度", "会话失效");
					callLuaRelogin();
				}
			}
		});
	}
	
	private void SDKCloseGame(){
		Log.e("OnCloseGame", "123");
        // gameExit is given the exit listener; sdkExitCallBack does the cleanup and notifies Lua.
        BDGameSDK.gameExit(SDKKoudai.staticSDKKoudai, new sdkExitCallBack());
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		BDGameSDK.closeFloatView(SDKKoudai.staticSDKKoudai);
		BDGameSDK.destroy();
		mActivityAdPage.onDestroy(); // 闪屏页面onDestroy事件调用
	}

	@Override  
    public void onPause() {  
        super.onPause();  
        mActivityAdPage.onPause(); // 闪屏页面onPause事件调用
        mActivityAnalytics.onPause(); // 数据分析功能
    }  
  
	@Override  
    public void onResume() {  
        super.onResume();  
        mActivityAdPage.onResume(); // 闪屏页面onResume事件调用
        mActivityAnalytics.onResume(); // 数据分析功能
    }
	
	public static void onSDKLogin(){
		Log.e("cocos2d-x debug info", "onSDKLogin");
		// Static entry for Lua, called off the UI thread, so it posts SDKLogin to the UI thread.
		staticSDKKoudai.runOnUiThread(new Runnable() {
	        public void run() {
	        	staticSDKKoudai.SDKLogin();
	        }
		});
	}
	
	/**
	 * Expects serverId, user_id, roleName, productName, productDesc and orderID as strings and
	 * roleLv, productId and money as integers. All of them are read, so a missing or mistyped key
	 * throws before SDKPay and the payment is dropped after a printed stack trace. Only money,
	 * orderID, productName, serverId and productId reach SDKPay.
	 */
	public static void onSDKPay(final String buff) {
		int money;
		String orderID;
		String productName;
		String callbackInfo;
		try {
			JSONObject obj = new JSONObject(buff);
			String  serverId = obj.getString("serverId");
			String  userId = obj.getString("user_id");
			String  roleName = obj.getString("roleName");
			int  roleLv = obj.getInt("roleLv");
			int productId = obj.getInt("productId");
			productName = obj.getString("productName");
			String  productDesc = obj.getString("productDesc");
			money = obj.getInt("money");
			orderID = obj.getString("orderID");
			
			// Joins server and product for the order's extension info; e.g. serverId "s1" and
			// productId 7 give "s1*7".
			callbackInfo = serverId + "*"+ productId; 
			Log.e("cocos2d-x debug info", "onSDKPay");
			Log.e("cocos2d-x debug info", callbackInfo);
			Log.e("cocos2d-x debug info", money+"");
			Log.e("cocos2d-x debug info", orderID);
			Log.e("cocos2d-x debug info", productName);
			staticSDKKoudai.SDKPay(money, orderID,  productName, callbackInfo);
        	
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
	public static void onCloseGame(){
		Log.e("OnCloseGame", "123");
		staticSDKKoudai.runOnUiThread(new Runnable() {
	        public void run() {
	        	// SDKCloseGame runs on the UI thread, where it calls BDGameSDK.gameExit.
	        	staticSDKKoudai.SDKCloseGame();
	        }
		});
	}
	
	/**
	 * Inner class, so it can reach mActivityAdPage and runOnGLThread of the enclosing activity; on
	 * exit it releases the SDK and the ad page, then calls the Lua global onGameExit on the GL
	 * thread.
	 */
	class sdkExitCallBack implements OnGameExitListener {
		@Override
		public void onGameExit() {
			BDGameSDK.closeFloatView(SDKKoudai.staticSDKKoudai);
			BDGameSDK.destroy();
			mActivityAdPage.onDestroy(); // 闪屏页面onDestroy事件调用
			
			runOnGLThread(new Runnable(){
				public void run() {
					Cocos2dxLuaJavaBridge.callLuaGlobalFunctionWithString("onGameExit", "");
				}
			});
		}
	}

	
}
