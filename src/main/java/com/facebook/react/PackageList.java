package com.facebook.react;

import android.app.Application;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.res.Resources;

import com.facebook.react.shell.MainPackageConfig;
import com.facebook.react.shell.MainReactPackage;
import com.microsoft.codepush.react.CodePush;

import org.devio.rn.splashscreen.SplashScreenReactPackage;

import java.util.ArrayList;
import java.util.Arrays;

import biz.pridatra.R;

/**
 * The packages of the npm libraries the app links, as React Native's autolinking writes this class
 * from package.json: the core package with the given config, then react-native-code-push and
 * react-native-splash-screen. (react-native-push-notification is added by the app itself.)
 */
public class PackageList {
  private final Application application;
  private final ReactNativeHost reactNativeHost;
  private final MainPackageConfig mConfig;

  public PackageList(ReactNativeHost reactNativeHost, MainPackageConfig config) {
    this.reactNativeHost = reactNativeHost;
    this.application = reactNativeHost.getApplication();
    this.mConfig = config;
  }

  private Resources getResources() {
    return application.getResources();
  }

  private Context getApplicationContext() {
    return application.getApplicationContext();
  }

  private boolean isDebuggable() {
    return (getApplicationContext().getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
  }

  public ArrayList<ReactPackage> getPackages() {
    return new ArrayList<>(Arrays.<ReactPackage>asList(
      new MainReactPackage(mConfig),
      new CodePush(getResources().getString(R.string.CodePushDeploymentKey), getApplicationContext(), isDebuggable()),
      new SplashScreenReactPackage()
    ));
  }
}
