/*
 * Checks that WXPayEntryActivity sends WeChat payment results to the game script and only logs
 * other responses. Each test delivers a WeChat-style Intent and reads back the scripts that were
 * evaluated, expecting the result "1|errCode" under the current callIdentifier.
 */
package com.belnetec.cnzj.wxapi;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.os.Bundle;

import com.tencent.mm.opensdk.channel.a.b;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.modelpay.PayResp;

import org.cocos2dx.javascript.TaptapTool;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class WXPayEntryActivityTest {
    /**
     * Sets errCode before serializing so that it travels in the bundle, then adds the token,
     * package and checksum extras that mark the Intent as coming from WeChat.
     */
    private static Intent fromWeChat(BaseResp resp, int errCode) {
        resp.errCode = errCode;
        Bundle bundle = new Bundle();
        resp.toBundle(bundle);
        return new Intent().putExtras(bundle).putExtra("wx_token_key", "com.tencent.mm.openapi.token")
                .putExtra("_mmessage_appPackage", "com.tencent.mm")
                .putExtra("_mmessage_checksum", b.a(null, 0, "com.tencent.mm"));
    }

    /**
     * evalString logs each script under this tag, so this lists every evaluated script in order,
     * or prints "[]" if none ran.
     */
    private static String scripts() {
        return ShadowLog.getLogsForTag("Cocos2dxJavascriptJavaBridge").stream().map(item -> item.msg).toList().toString();
    }

    @Test
    public void payResultReachesTheGame() {
        TaptapTool.callIdentifier = "7";
        Robolectric.buildActivity(WXPayEntryActivity.class, fromWeChat(new PayResp(), -2)).create();
        // errCode -2 with identifier "7" yields "1|-2", and the identifier is then back at "-1".
        assertEquals("[TaptapTool.cocosCallBack(\"7\",\"1|-2\")]", scripts());
        assertEquals("-1", TaptapTool.callIdentifier);
    }

    @Test
    public void otherResponsesAreOnlyLoggedAndANewIntentIsHandled() {
        TaptapTool.callIdentifier = "8";
        var activity = Robolectric.buildActivity(WXPayEntryActivity.class, fromWeChat(new SendAuth.Resp(), 0)).create();
        assertEquals("[]", scripts());
        activity.newIntent(fromWeChat(new PayResp(), 0));
        // The auth response left callIdentifier at "8", so the payment delivered through newIntent
        // still reports it.
        assertEquals("[TaptapTool.cocosCallBack(\"8\",\"1|0\")]", scripts());
    }
}
