/*
 * Receives WeChat SDK callbacks for a payment and passes the result to the Cocos JavaScript side.
 * onCreate and onNewIntent both give the launching intent to the IWXAPI, which calls back onReq or
 * onResp on this activity. onResp reports pay results through TaptapTool using its shared
 * callIdentifier, then resets that identifier.
 */
package com.belnetec.cnzj.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import org.cocos2dx.javascript.TaptapTool;

public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {

    private static final String TAG = "------";

    public IWXAPI api;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.d("--------","--------WXPayEntryActivity");
        api = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID");
        api.handleIntent(getIntent(), this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        Log.d("--------","--------WXPayEntryActivity onNewIntent");
        super.onNewIntent(intent);
        // Replaces the stored intent so later getIntent calls return this newest one and not the
        // intent the activity was created with.
        setIntent(intent);
        api.handleIntent(intent, this);
    }

    @Override
    public void onReq(BaseReq req) {
        Log.d("--------","--------onReq");
        req.getType();
    }

    @Override
    public void onResp(BaseResp resp) {
        Log.d(TAG, "onResp: 微信支付拉起"+resp);
        if(resp.getType() == ConstantsAPI.COMMAND_PAY_BY_WX){
            Log.d("--------","onPayFinish,errCode=" + resp.errCode);

            // The payload is "1|" followed by the error code, so an errCode of -2 is sent as
            // "1|-2".
            TaptapTool.cocosCallBack(TaptapTool.callIdentifier,"1|"+resp.errCode);
            // Resetting after each pay response means a later response cannot reuse the identifier
            // of an earlier call.
            TaptapTool.callIdentifier = "-1";
        }
    }

}
