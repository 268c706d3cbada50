/*
 * Starts the game: sets the global context, initialises TwAPI with the JrttLogReportSDK plugin,
 * then loads the tw_game_url page in a JavaScript-enabled WebView that exposes WebJs as twAnd.
 */
package com.eltator.tanwanh5demo;

import android.app.Activity;
import android.os.Bundle;
import android.webkit.WebView;

import com.eltator.gamesdk.TwAPI;
import com.eltator.gamesdk.net.status.TwBaseInfo;
import com.eltator.gamesdk.utils.TwUtils;
import com.eltator.gamesdk.webview.js.WebJs;
import com.eltator.jrtt.JrttLogReportSDK;

public class MainActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This must come first, because TwHttpUtils reads it when init's login request runs.
        TwBaseInfo.gContext = this;
        TwAPI.getInstance().init(this, savedInstanceState, new JrttLogReportSDK());
        WebView webView = new WebView(this);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.addJavascriptInterface(new WebJs(this), "twAnd");
        webView.loadUrl(getString(TwUtils.addRInfo(this, "string", "tw_game_url")));
        setContentView(webView);
    }
}
