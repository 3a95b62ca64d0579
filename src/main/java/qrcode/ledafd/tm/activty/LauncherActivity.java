/*
 * Shows a full-screen launch screen that fetches a remote config, may show a splash ad, and then
 * opens MainActivity and finishes itself. initViews picks one of two POST requests to
 * api/queryConfigByKey. Each reply writes static AppConfig fields (adClosed, vacation and the two
 * ad limits) and then calls scheduleSplashFlow, which runs initAdSdk after 1000 ms. initAdSdk
 * either goes straight to MainActivity when adClosed is set, or starts analytics and the ad SDK
 * and calls loadSplashAd, whose error, timeout, skip and time-over paths each call
 * startMainActivity. A failed request is repeated while the shared retryCount allows, and after
 * that the flow continues with whatever AppConfig already holds.
 */
package qrcode.ledafd.tm.activty;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;

import butterknife.BindView;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdConstant;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTAppDownloadListener;
import com.bytedance.sdk.openadsdk.TTSplashAd;
import com.rxjava.rxlife.RxLife;
import com.umeng.analytics.MobclickAgent;
import com.umeng.commonsdk.UMConfigure;

import java.util.Map;

import rxhttp.wrapper.param.RxHttp;
import rxhttp.wrapper.param.RxHttpFormParam;

import qrcode.ledafd.tm.MainActivity;
import qrcode.ledafd.tm.R;
import qrcode.ledafd.tm.ad.AppConfig;
import qrcode.ledafd.tm.ad.AdManager;
import qrcode.ledafd.tm.base.BaseActivity;
import qrcode.ledafd.tm.entity.AdConfigModel;

public class LauncherActivity extends BaseActivity {
    @BindView(R.id.splash_container)
    FrameLayout mSplashContainer;
    /**
     * Shared by both config requests. It starts at 1 and each failure adds 1, so a request runs at
     * most three times: failures at 1 and 2 retry, and the failure at 3 passes the retryCount > 2
     * check and gives up.
     */
    private int retryCount = 1;
    /**
     * Holds the delayed step of scheduleSplashFlow, so onDestroy can drop it.
     */
    private final Handler handler = new Handler();

    /**
     * Passing 0, 0 removes the exit animation, so leaving the launcher for MainActivity shows no
     * transition.
     */
    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(0, 0);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_launcher;
    }

    /**
     * requestWindowFeature only takes effect before any content view is set, which is why both
     * window changes come ahead of super.onCreate.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        super.onCreate(savedInstanceState);
    }

    /**
     * Finishing right after the start keeps the launcher out of the back stack. Several ad
     * callbacks can reach this method.
     */
    private void startMainActivity() {
        Intent intent = new Intent(this.context, MainActivity.class);
        startActivity(intent);
        finish();
    }

    /**
     * Posts the configured key and sets adClosed, vacation and both ad limits from the reply.
     * RxLife.toMain delivers the reply on the main thread and ties the subscription to this
     * activity's lifecycle.
     */
    private void requestAdConfig() {
        RxHttpFormParam request = RxHttp.postForm("api/queryConfigByKey");
        request.add("key", AppConfig.getConfigKey());
        request.asClass(AdConfigModel.class).to(RxLife.toMain(this)).subscribe(new io.reactivex.rxjava3.observers.DisposableObserver<AdConfigModel>() {
            @Override
            public void onComplete() {

            }

            @Override
            public void onNext(AdConfigModel result) {
                if (result.getCode() == 200) {
                    Map<String, String> obj = result.getObj();
                    if (obj != null) {
                        String status = obj.get("status");
                        // Status "0" together with a map entry, under the channel string resource,
                        // equal to 1.1 (ignoring case) closes ads outright, before any closeAd
                        // check.
                        if ("0".equals(status) && "1.1".equalsIgnoreCase(obj.get(getString(R.string.channel)))) {
                            AppConfig.adClosed = true;
                        } else {
                            String channel = getString(R.string.channel);
                            // For the two listed channel values, closeAd decides the flag unless
                            // it is -1. For example, 1 closes ads, 0 opens them, and -1 falls
                            // through to the same 1.1 map check that every other channel uses.
                            if (result.getCloseAd() != -1 && ("huawei".equals(channel) || "vivo".equals(channel))) {
                                AppConfig.adClosed = result.getCloseAd() == 1;
                            } else {
                                AppConfig.adClosed = "1.1".equalsIgnoreCase(obj.get(getString(R.string.channel)));
                            }
                        }
                        AppConfig.vacation = result.getVacation();
                        // Status "0" forces vacation to 0 with limits 10 and 8. Otherwise vacation
                        // 0, 1 and 2 give limits 10/8, 3/3 and 1/1, and any other value leaves
                        // both limits as they were.
                        if ("0".equals(status)) {
                            AppConfig.vacation = 0;
                            AppConfig.firstAdLimit = 10;
                            AppConfig.secondAdLimit = 8;
                        } else {
                            if (AppConfig.vacation == 0) {
                                AppConfig.firstAdLimit = 10;
                                AppConfig.secondAdLimit = 8;
                            } else if (AppConfig.vacation == 1) {
                                AppConfig.firstAdLimit = 3;
                                AppConfig.secondAdLimit = 3;
                            } else if (AppConfig.vacation == 2) {
                                AppConfig.firstAdLimit = 1;
                                AppConfig.secondAdLimit = 1;
                            }
                        }
                        // These entries override the table above. For example, an entry of "5"
                        // sets firstAdLimit to 5 whatever vacation chose. A missing or empty entry
                        // keeps the current limit, and a non-numeric one is printed and ignored.
                        String meizuLimit = obj.get("meizu");
                        if (!TextUtils.isEmpty(meizuLimit)) {
                            try {
                                AppConfig.firstAdLimit = Integer.parseInt(meizuLimit);
                            } catch (NumberFormatException e) {
                                e.printStackTrace();
                            }
                        }
                        String baiduLimit = obj.get("baidu");
                        if (!TextUtils.isEmpty(baiduLimit)) {
                            try {
                                AppConfig.secondAdLimit = Integer.parseInt(baiduLimit);
                            } catch (NumberFormatException e) {
                                e.printStackTrace();
                            }
                        }
                    } else {
                        // With no map, or with a non-200 code, only adClosed is set from closeAd,
                        // so vacation and the limits keep their earlier values.
                        AppConfig.adClosed = result.getCloseAd() == 1;
                    }
                } else {
                    AppConfig.adClosed = result.getCloseAd() == 1;
                }
                // Every delivered reply, whatever its code, moves on to the delayed SDK step.
                scheduleSplashFlow();
            }

            @Override
            public void onError(Throwable e) {
                // The third failure ends the retries, and the flow continues with the AppConfig
                // values already in place.
                if (retryCount > 2) {
                    // 超过最大尝试次数，使用默认配置继续后续流程
                    scheduleSplashFlow();
                    return;
                }
                retryCount += 1;
                // 重新请求广告开关
                requestAdConfig();
            }
        });
    }


    /**
     * Starts the analytics SDK with this build's channel string and automatic page collection. It
     * is reached only from initAdSdk when ads are open.
     */
    private void initUmengSdk() {
        UMConfigure.init(this, AppConfig.umengAppKey, getString(R.string.channel), UMConfigure.DEVICE_TYPE_PHONE, "");
        MobclickAgent.setPageCollectionMode(MobclickAgent.PageMode.AUTO);
    }

    /**
     * Built from this activity in loadSplashAd, which is the only place it is used.
     */
    private TTAdNative adNative;

    /**
     * When adClosed is set, this goes straight to MainActivity. Otherwise it starts analytics and
     * loads the splash ad at once if the ad SDK is already initialised, or else after AdManager's
     * init succeeds. A failed init also sets adClosed, so later code sees ads as off.
     */
    private void initAdSdk() {
        if (!AppConfig.adClosed) {
            initUmengSdk();
            Log.i("广告TAG", "开始初始化");
            if (TTAdSdk.isInitSuccess()) {//穿山甲sdk是否初始化成功
                Log.i("广告TAG", "初始化成功1");
                loadSplashAd();
            } else {
                AdManager.init(new TTAdSdk.InitCallback() {
                    @Override
                    public void success() {
                        Log.i("广告TAG", "初始化成功");
                        //请求开屏广告
                        loadSplashAd();
                    }

                    @Override
                    public void fail(int code, String msg) {
                        Log.i("广告TAG", "初始化失败");
                        AppConfig.adClosed = true;
                        startMainActivity();
                    }
                });
            }
        } else {
            startMainActivity();
        }
    }

    /**
     * ----请求开屏广告----
     */
    private void loadSplashAd() {
        // Asks for one splash ad for the configured code id at 1080x1920. The download type is 1
        // only when vacation is 0 and 0 otherwise. The 3000 ms timeout passed at the end sends a
        // stalled load to onTimeout.
        adNative = AdManager.get().createAdNative(this);
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(AppConfig.getSplashCodeId())//广告位id
                .setImageAcceptedSize(1080, 1920)//设置广告图片的大小
                .setDownloadType(AppConfig.vacation == 0 ? 1 : 0)
                .build();
        adNative.loadSplashAd(adSlot, new TTAdNative.SplashAdListener() {
            @Override
            public void onError(int code, String message) {
                Log.d("广告TAG", String.valueOf(message));
                startMainActivity();
            }

            @Override
            public void onSplashAdLoad(TTSplashAd ttSplashAd) {
                Log.d("广告TAG", "开屏广告请求成功");
                if (ttSplashAd == null) {
                    return;
                }
                //获取SplashView
                View view = ttSplashAd.getSplashView();
                // The ad view is attached only while the container is bound and the activity is
                // not finishing. Otherwise the launcher moves on to MainActivity at once, and the
                // listeners below are still set.
                if (view != null && mSplashContainer != null && !LauncherActivity.this.isFinishing()) {
                    mSplashContainer.removeAllViews();
                    //把SplashView 添加到ViewGroup中
                    mSplashContainer.addView(view);
                    mSplashContainer.setVisibility(View.VISIBLE);
                    // With adClosed set, the ad is still shown, but the container and the ad view
                    // are made non-clickable and disabled so that taps do nothing.
                    if (AppConfig.adClosed) {
                        mSplashContainer.setClickable(false);
                        mSplashContainer.setEnabled(false);
                        view.setClickable(false);
                        view.setEnabled(false);
                    }
                } else {
                    startMainActivity();
                }
                //设置SplashView的交互监听器
                ttSplashAd.setSplashInteractionListener(new TTSplashAd.AdInteractionListener() {
                    @Override
                    public void onAdClicked(View view, int type) {
                        Log.d("广告TAG", "onAdClicked");
                    }

                    @Override
                    public void onAdShow(View view, int type) {
                        Log.d("广告TAG", "onAdShow");
                    }

                    @Override
                    public void onAdSkip() {
                        Log.d("广告TAG", "onAdSkip");
                        startMainActivity();
                    }

                    @Override
                    public void onAdTimeOver() {
                        Log.d("广告TAG", "onAdTimeOver");
                        startMainActivity();
                    }
                });
                // The download listener is attached only for ads whose interaction type is
                // download. Its only work is setting hasShow on the first progress event.
                if (ttSplashAd.getInteractionType() == TTAdConstant.INTERACTION_TYPE_DOWNLOAD) {
                    //设置SplashView的下载监听器
                    ttSplashAd.setDownloadListener(new TTAppDownloadListener() {
                        boolean hasShow = false;

                        @Override
                        public void onIdle() {
                        }

                        @Override
                        public void onDownloadActive(long totalBytes, long currBytes, String fileName, String appName) {
                            if (!hasShow) {
                                hasShow = true;
                            }
                        }

                        @Override
                        public void onDownloadPaused(long totalBytes, long currBytes, String fileName, String appName) {
                        }

                        @Override
                        public void onDownloadFailed(long totalBytes, long currBytes, String fileName, String appName) {
                        }

                        @Override
                        public void onDownloadFinished(long totalBytes, String fileName, String appName) {
                        }

                        @Override
                        public void onInstalled(String fileName, String appName) {
                        }
                    });
                }
            }

            @Override
            public void onTimeout() {
                startMainActivity();
            }
        }, 3000);
    }

    /**
     * Follows the same flow as requestAdConfig with a fixed key, with three differences. The reply
     * also stores the app name and the per-channel strings. There is no status-based close, so
     * adClosed comes only from the channel rule. Vacation 1 gives limits 4 and 3.
     */
    private void requestAppConfigAndInit() {
        RxHttpFormParam request = RxHttp.postForm("api/queryConfigByKey");
        request.add("key", "qrcode.ledafd.tm");
        request.asClass(AdConfigModel.class).to(RxLife.toMain(this)).subscribe(new io.reactivex.rxjava3.observers.DisposableObserver<AdConfigModel>() {
            @Override
            public void onComplete() {

            }

            @Override
            public void onNext(AdConfigModel result) {
                if (result.getCode() == 200) {
                    Map<String, String> obj = result.getObj();
                    if (obj != null) {
                        // Each of these setters receives null when its key is absent from the map.
                        AppConfig.setAppName(obj.get("appName"));
                        AppConfig.setHuawei(obj.get("huawei"));
                        AppConfig.setVivo(obj.get("vivo"));
                        AppConfig.setXiaomi(obj.get("xiaomi"));
                        AppConfig.setOppo(obj.get("oppo"));
                        AppConfig.setThree(obj.get("three"));
                        String channel = getString(R.string.channel);
                        if (result.getCloseAd() != -1 && ("huawei".equals(channel) || "vivo".equals(channel))) {
                            AppConfig.adClosed = result.getCloseAd() == 1;
                        } else {
                            AppConfig.adClosed = "1.1".equalsIgnoreCase(obj.get(getString(R.string.channel)));
                        }
                        AppConfig.vacation = result.getVacation();
                        String status = obj.get("status");
                        if ("0".equals(status)) {
                            AppConfig.vacation = 0;
                            AppConfig.firstAdLimit = 10;
                            AppConfig.secondAdLimit = 8;
                        } else {
                            if (AppConfig.vacation == 0) {
                                AppConfig.firstAdLimit = 10;
                                AppConfig.secondAdLimit = 8;
                            } else if (AppConfig.vacation == 1) {
                                AppConfig.firstAdLimit = 4;
                                AppConfig.secondAdLimit = 3;
                            } else if (AppConfig.vacation == 2) {
                                AppConfig.firstAdLimit = 1;
                                AppConfig.secondAdLimit = 1;
                            }
                        }
                        String meizuLimit = obj.get("meizu");
                        if (!TextUtils.isEmpty(meizuLimit)) {
                            try {
                                AppConfig.firstAdLimit = Integer.parseInt(meizuLimit);
                            } catch (NumberFormatException e) {
                                e.printStackTrace();
                            }
                        }
                        String baiduLimit = obj.get("baidu");
                        if (!TextUtils.isEmpty(baiduLimit)) {
                            try {
                                AppConfig.secondAdLimit = Integer.parseInt(baiduLimit);
                            } catch (NumberFormatException e) {
                                e.printStackTrace();
                            }
                        }
                    } else {
                        AppConfig.adClosed = result.getCloseAd() == 1;
                    }
                } else {
                    AppConfig.adClosed = result.getCloseAd() == 1;
                }
                scheduleSplashFlow();
            }

            @Override
            public void onError(Throwable e) {
                if (retryCount > 2) {
                    // 超过最大尝试次数，使用默认配置继续后续流程
                    scheduleSplashFlow();
                    return;
                }
                retryCount += 1;
                // Shares retryCount with requestAdConfig, so the three-attempt cap counts the
                // failures of both requests together.
                requestAppConfigAndInit();
            }
        });
    }

    /**
     * An empty splash id closes ads before the SDK step. The handler is bound to the main looper
     * when the activity is made. The 1000 ms delay keeps the launcher up at least that long.
     */
    private void scheduleSplashFlow() {
        // Runs after the reply has been handled, so an empty splash id overrides whatever adClosed
        // the server set.
        if (TextUtils.isEmpty(AppConfig.getSplashCodeId())) {
            AppConfig.adClosed = true;
        }
        handler.postDelayed(() -> {
            // 初始化广告SDK
            initAdSdk();
        }, 1000);
    }


    @Override
    protected void initViews() {
        // FLAG_ACTIVITY_BROUGHT_TO_FRONT marks an existing task being brought forward rather than
        // a fresh launch. In that case nothing is requested and no counters are reset.
        if ((getIntent().getFlags() & Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT) != 0) {
            // 如果是从主页进入后台后 重启进来的 则进行关闭
            finish();
            return;
        }
        // The per-launch ad counters are reset to 0 before any config arrives.
        AppConfig.firstAdCount = 0;
        AppConfig.secondAdCount = 0;
        // A config key of "1" or an empty splash id takes the fixed-key request, which also fills
        // in the app name and channel values. Otherwise the configured key is queried.
        if ("1".equals(AppConfig.getConfigKey()) || TextUtils.isEmpty(AppConfig.getSplashCodeId())) {
            requestAppConfigAndInit();
        } else {
            requestAdConfig();
        }
    }

    @Override
    protected void onDestroy() {
        // Drops the pending delayed step and detaches the ad view before teardown.
        handler.removeCallbacksAndMessages(null);
        if (mSplashContainer != null) {
            mSplashContainer.removeAllViews();
        }
        super.onDestroy();
    }
}
