/*
 * Shows a network diagnostics screen for a failed page load. It reports error_code, url and reason
 * from the intent, the Wi-Fi adapter state, the gateway, the APN and the device IP. Each value is
 * appended to the text already in its TextView, so the layout or a label string acts as a prefix.
 * Any value that is missing or empty is replaced by the h5_network_check_unknow string. Addresses
 * come from WifiManager's DhcpInfo and are formatted by intToIp, and the APN comes from the active
 * NetworkInfo's extra info.
 */
package com.iap.android.mppclient.container.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.net.ConnectivityManager;
import android.net.DhcpInfo;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.iap.android.mppclient.R;

public class H5NetworkCheckActivity extends Activity {

  private String intToIp(int i) {
    return (i & 0xFF) + "." + ((i >> 8) & 0xFF) + "." + ((i >> 16) & 0xFF) + "."
        + (i >> 24 & 0xFF);
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.h5_network_check_activity);
    Intent intent = getIntent();
    RelativeLayout link = (RelativeLayout) findViewById(R.id.h5_error_check_layout);
    ImageButton customBackBtn = (ImageButton) findViewById(R.id.h5_lv_nav_back);
    customBackBtn.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View arg0) {
        finish();
      }
    });

    TextView err_code = (TextView) findViewById(R.id.error_code);
    // append keeps the layout's existing text, so the code is shown after that prefix.
    if (!TextUtils.isEmpty(intent.getStringExtra("error_code"))) {
      err_code.append(intent.getStringExtra("error_code"));
    } else {
      err_code.append(getString(R.string.h5_network_check_unknow));
    }

    TextView uri = (TextView) findViewById(R.id.url);
    if (!TextUtils.isEmpty(intent.getStringExtra("url"))) {
      uri.append(intent.getStringExtra("url"));
    } else {
      uri.append(getString(R.string.h5_network_check_unknow));
    }

    // The APN stays empty when there is no active network or it has no extra info, and it is then
    // shown as unknown below.
    String apn = "";
    WifiManager mWifiManager = (WifiManager) getApplicationContext()
        .getSystemService(Context.WIFI_SERVICE);
    // When WifiManager is unavailable, the state stays UNKNOWN and dhcpInfo stays null, so the
    // gateway and IP are both reported as unknown.
    int wifiState = WifiManager.WIFI_STATE_UNKNOWN;
    DhcpInfo dhcpInfo = null;
    if (mWifiManager != null) {
      wifiState = mWifiManager.getWifiState();
      dhcpInfo = mWifiManager.getDhcpInfo();
    }
    ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
    // getActiveNetworkInfo returns null when no network is connected; that case is handled below.
    NetworkInfo mobInfo = cm.getActiveNetworkInfo();
    if (mobInfo != null) {
      String extraInfo = mobInfo.getExtraInfo();
      if (extraInfo != null) {
        apn = extraInfo;
      }
    }

    TextView state = (TextView) findViewById(R.id.state);
    Resources r = getResources();
    // If resources are null, the state, dns and reason views keep only their layout text.
    if (r != null) {
      state.append(r.getString(R.string.h5_network_check_wifi));

      // The four known adapter states each get their own label; WIFI_STATE_UNKNOWN and any
      // unrecognised value share the unknown label.
      switch (wifiState) {
        case WifiManager.WIFI_STATE_DISABLED:
          state.append(r.getString(R.string.h5_network_check_disabled));
          break;
        case WifiManager.WIFI_STATE_DISABLING:
          state.append(r.getString(R.string.h5_network_check_disabling));
          break;
        case WifiManager.WIFI_STATE_ENABLED:
          state.append(r.getString(R.string.h5_network_check_enabled));
          break;
        case WifiManager.WIFI_STATE_ENABLING:
          state.append(r.getString(R.string.h5_network_check_enabling));
          break;
        case WifiManager.WIFI_STATE_UNKNOWN:
        default:
          state.append(r.getString(R.string.h5_network_check_unknow));
          break;
      }

      // Newlines keep the Wi-Fi state, gateway and APN on separate lines within the single state
      // view.
      state.append("\n" + r.getString(R.string.h5_network_check_gate));
      if (dhcpInfo != null) {
        String gateway = intToIp(dhcpInfo.gateway);
        if (TextUtils.isEmpty(gateway)) {
          state.append(r.getString(R.string.h5_network_check_unknow));
        } else {
          state.append(gateway);
        }
      } else {
        state.append(r.getString(R.string.h5_network_check_unknow));
      }

      state.append("\n" + r.getString(R.string.h5_network_check_apn) + (
          TextUtils.isEmpty(apn) ? r.getString(R.string.h5_network_check_unknow) : apn));

      // The view with id dns shows the device's own IP address from DhcpInfo.ipAddress under the
      // h5_network_check_ip label.
      TextView dns = (TextView) findViewById(R.id.dns);
      dns.append(r.getString(R.string.h5_network_check_ip));
      if (dhcpInfo != null) {
        String ip = intToIp(dhcpInfo.ipAddress);
        if (TextUtils.isEmpty(ip)) {
          dns.append(r.getString(R.string.h5_network_check_unknow));
        } else {
          dns.append(ip);
        }
      } else {
        dns.append(r.getString(R.string.h5_network_check_unknow));
      }

      TextView reason = (TextView) findViewById(R.id.reason);
      String tmpReason = intent.getStringExtra("reason");
      reason.append(r.getString(R.string.h5_network_check_reason));
      if (TextUtils.isEmpty(tmpReason)) {
        reason.append(r.getString(R.string.h5_network_check_unknow));
      } else {
        reason.append(tmpReason);
      }
    }
  }

}
