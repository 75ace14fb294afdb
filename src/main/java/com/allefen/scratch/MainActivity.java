/*
 * Hosts an Egret native game engine in a full-screen activity and bridges its JavaScript side to
 * Android services: Facebook and phone (Account Kit) login, Unity Ads, in-app purchases, storage
 * writes and analytics logs. onCreate registers named external interfaces with the engine before
 * initializing it. Each JS call lands in a handler that either answers at once through
 * callExternalInterface or starts an asynchronous flow whose result later returns the same way.
 * Static fields such as LOGINMODE, GAMECODE, clientToken, nowType and photoMessage carry a
 * request's context from its handler to the later callback, so each kind of flow tracks one
 * request at a time. Activity results and permission results are routed by request code to the
 * matching flow.
 */
package com.allefen.scratch;

import android.Manifest;
import android.app.Activity;
import android.app.ActivityManager;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.FacebookSdk;
import com.facebook.GraphRequest;
import com.facebook.GraphResponse;
import com.facebook.HttpMethod;
import com.facebook.accountkit.AccountKit;
import com.facebook.accountkit.AccountKitLoginResult;
import com.facebook.accountkit.ui.AccountKitActivity;
import com.facebook.accountkit.ui.AccountKitConfiguration;
import com.facebook.accountkit.ui.LoginType;
import com.facebook.appevents.AppEventsLogger;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;
import com.pheonix.commond.Commond;
import com.pheonix.commond.WriteExternal;
import com.pheonix.commond.umlog.MULOG;
import com.pheonix.commond.umlog.UMPAY;
import com.pheonix.commond.umlog.UmFactory;
import com.allefen.scratch.API.APIAccountCheck;
import com.allefen.scratch.API.APICallback;
import com.allefen.scratch.RuntimeInterface.Call3DFish;
import com.allefen.scratch.RuntimeInterface.CallFBFan;
import com.allefen.scratch.RuntimeInterface.CallFish;
import com.allefen.scratch.RuntimeInterface.CallGoldness;
import com.allefen.scratch.RuntimeInterface.CallIAP;
import com.allefen.scratch.RuntimeInterface.CallMagic;
import com.allefen.scratch.RuntimeInterface.CallPot;
import com.allefen.scratch.RuntimeInterface.CallRestart;
import com.allefen.scratch.RuntimeInterface.CallUmLogLv;
import com.allefen.scratch.RuntimeInterface.CallUmLogRouletteTime;
import com.allefen.scratch.RuntimeInterface.CallUmLogStageFinish;
import com.allefen.scratch.RuntimeInterface.CallUmLogStageStart;
import com.allefen.scratch.RuntimeInterface.LanguageZone;
import com.allefen.scratch.RuntimeInterface.OpenFans;
import com.allefen.scratch.RuntimeInterface.VersionName;
import com.unity3d.ads.IUnityAdsListener;
import com.unity3d.ads.UnityAds;

import java.util.Arrays;
import java.util.HashMap;

import org.egret.egretnativeandroid.EgretNativeAndroid;
import org.egret.runtime.launcherInterface.INativePlayer;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Single activity that owns the engine view and implements the Unity Ads listener, so ad readiness
 * and completion arrive here. Handlers and static helpers reach it through gameActivity.
 */
public class MainActivity extends Activity implements IUnityAdsListener {

    /**
     * Engine bridge shared by every handler and static method. callExternalInterface on it is how
     * each result in this class reaches the game's JavaScript.
     */
    public static EgretNativeAndroid nativeAndroid;
    public View gameEngineView;
    /**
     * Set only after initialize succeeds. When onCreate returned early, onPause and onResume
     * therefore skip pausing and resuming the engine.
     */
    public boolean engineInited = false;

    private final String TAG = "MainActivity";
    /**
     * Created in onCreate. onActivityResult forwards non-purchase results to it, and that is how
     * the LoginManager callback registered in onCreate receives the login outcome.
     */
    CallbackManager callbackManager;

    public CopyToClipBoard copyToClipBoard;

    /**
     * Player token taken from the bind messages (CallFBLoginBind, TelLoginBind) and sent as the
     * "token" parameter of both bind requests. CallFBLogin resets it to null; login mode never
     * sends it.
     */
    private String clientToken = null;

    /**
     * Last message from CallWriteFile. checkPermission and the storage-permission callback pass it
     * to writeFile.write, and it stays set after a write.
     */
    public static String photoMessage;

    /**
     * 0 means login and 1 means bind. The JS handlers set it before a login starts, and the
     * asynchronous callbacks read it again to choose both the server endpoint and the name of the
     * JS reply.
     */
    public static int LOGINMODE =0 ;

    /**
     * Game code from the last login, bind or TelLogin call, forwarded in every account request.
     */
    public static String GAMECODE =null;

    // UnityAds Game ID
    public static boolean unityReady = false;
    public static String UNITYTAG = "UNITYTAG";
    /**
     * Read from resources in onCreate and passed to UnityAds.initialize.
     */
    public static String UNITY_GAMEID =null;



    /**
     * Records which JS entry started the current ad: CallAd sets 0 and CallAdOnline sets 1. The ad
     * listener reads it to reply through FinishAd or FinishAdOnline.
     */
    public static int nowType = 0 ; //0:offline 1:online

    /**
     * Reference to the running activity. It is assigned in onCreate before the handlers are
     * registered, because the handlers and static methods such as fbLogin and fbIsFan use it as
     * their context.
     */
    public static MainActivity gameActivity;

    /**
     * Facebook user id from the last successful /me request. fbIsFan builds its request path from
     * it.
     */
    private static String uid = null;

    public static AccessToken accessToken;

    /**
     * When true, the next successful /me response also runs fbIsFan.
     */
    public static boolean checkFan = false ;

    //for in app purchase
    public static PurchaseService purchaseService = null;

    //main aciton permission
    public static final int MY_WRITE_EXTERNAL_STORAGE = 1 ;
    /**
     * Request codes passed to requestPermissions. onRequestPermissionsResult switches on them, so
     * each code must stay distinct.
     */
    public static final int MY_READ_PHONE_STATE = 2; //電話
    public static final int MY_RECEIVE_SMS = 3; // 簡訊
    /**
     * OpenWebAppGame sets this to 1; no method in this class reads it.
     */
    public static int INGAME = 0; //else normal ,1 OPN OTHER GAME
    /**
     * onResume uses crazyFishPackageName and potPackageName to tell the game which of those apps
     * are installed.
     */
    public static String crazyFishPackageName = "com.phoenix.thsfishing4.tw08";
    public static String godnessPackageName = "com.youciyuan.Bricks";
    public static String magicPackageName = "com.tcgames.summonnight";
    public static String potPackageName = "com.chyy.huoguo";
    public static String fish3DPackageName = "com.ttw.arcadefish";

    //IAP version
    public static String IAPVERSION = "23";


    //account kit check
    public static int APP_REQUEST_CODE = 99;
    /**
     * Sent as the "lang" parameter of both phone-login requests.
     */
    public static final String LANG = "zh-Hant";
    /**
     * Phone-state and SMS permission flags. Each is set true at startup when the permission is
     * already granted, and otherwise by onRequestPermissionsResult. TelLoginBind starts a phone
     * login only when both are true.
     */
    public static boolean checkPhone = false;
    public static boolean checkSms = false;
    public static  boolean isRunAccountKit = false;


    /**
     * Setup order matters here: window flags and features come first, then the engine config,
     * handlers and initialize, then the content view, and the SDKs only after the engine is
     * running.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Keeps the screen on while in the foreground. onPause clears this flag and onResume sets
        // it again.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        UNITY_GAMEID = getString(R.string.unity_ads_id);
        // Window features must be requested before any content view is set, so this call precedes
        // setContentView below.
        this.requestWindowFeature( Window.FEATURE_NO_TITLE);        // 去除標題

        this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        // Creates the engine wrapper. All later config and interface registration goes through
        // this instance.
        nativeAndroid = new EgretNativeAndroid(this);

        // Without OpenGL ES 2.0 the method returns here, which leaves engineInited false and skips
        // every SDK setup step below.
        if (!nativeAndroid.checkGlEsVersion()) {
            Toast.makeText(this, "This device does not support OpenGL ES 2.0.", Toast.LENGTH_LONG).show();
            return;
        }

        // Engine options are set before initialize runs, so they take effect for the first load.
        nativeAndroid.config.showFPS = false;
        nativeAndroid.config.fpsLogTime = 30;
        nativeAndroid.config.disableNativeRender = false;
        nativeAndroid.config.clearCache = false;
        nativeAndroid.config.loadingTimeout = 0;

        gameActivity = this;

        // Handlers are registered before initialize, so every name already exists when the game
        // starts calling them.
        setExternalInterfaces();

        // On failure a toast is shown and the method returns, again leaving engineInited false and
        // the SDKs uninitialized.
        if (!nativeAndroid.initialize("https://tool.egret-labs.org/Weiduan/game/index.html")) {
            Toast.makeText(this, "Initialize native failed.", Toast.LENGTH_LONG).show();
            return;
        }


        engineInited = true;
        // The engine's root layout becomes the whole content view; removeWebView restores this
        // same view later.
        gameEngineView = nativeAndroid.getRootFrameLayout();
        setContentView(gameEngineView);


        //Make sure to initialize the Facebook SDK before  executing any other operations, especially ones that may involve Facebook Platform.
        FacebookSdk.sdkInitialize(getApplicationContext());
        // Logs 'install' and 'app activate' App Events.
        AppEventsLogger.activateApp(getApplication());

        // Create Callback.
        callbackManager = CallbackManager.Factory.create();

        // Passes this activity as the listener, so onUnityAdsReady sets unityReady once an ad can
        // be shown.
        UnityAds.initialize(this, UNITY_GAMEID, this);


        //better logging
        UmFactory.UmFactoryInit(gameActivity.getBaseContext());
        //initialization
        UmFactory.getInstance().send(MULOG.INIT);

        copyToClipBoard = new CopyToClipBoard();

        // Kept static so onActivityResult can hand purchase results to it.
        purchaseService = new PurchaseService();


        // Login results reach this callback only through callbackManager.onActivityResult, which
        // onActivityResult calls for every non-purchase request code.
        LoginManager.getInstance().registerCallback(callbackManager,
                new FacebookCallback<LoginResult>() {
                    @Override
                    public void onSuccess(LoginResult loginResult) {

                        Log.d("FB", "access token got.");
                        // Kept in a static field; fbIsFan reads the SDK's current token instead of
                        // this one.
                        accessToken = loginResult.getAccessToken();

                        //get basic data
                        GraphRequest request = GraphRequest.newMeRequest(
                                accessToken,
                                new GraphRequest.GraphJSONObjectCallback() {
                                    @Override
                                    public void onCompleted(JSONObject jsonObject, GraphResponse graphResponse) {
                                        // This runs when the /me request issued at the end of
                                        // onSuccess completes.
                                        Log.d("FB", "complete");
                                        // A failed request, e.g. with no network, gives no object.
                                        if (jsonObject == null) {
                                            nativeAndroid.callExternalInterface(LOGINMODE == 0 ? "FinishFBLogin" : "FinishFBLoginBind", "ERROR");
                                            return;
                                        }
                                        Log.d("FB", graphResponse.getRawResponse());

                                        // Name and link are only logged; the id is the one field
                                        // used further on.
                                        Log.d("FB", jsonObject.optString("name"));
                                        Log.d("FB", jsonObject.optString("link"));
                                        Log.d("FB", jsonObject.optString("id"));

                                        // Stored before the mode checks, so both the fan check and
                                        // the account requests use this id.
                                        uid = jsonObject.optString("id");
                                        // A fan check that had to sign in first runs now.
                                        if (checkFan) {
                                            fbIsFan();
                                        }

                                        //if now login
                                        if (LOGINMODE == 0) {

                                            //calll account check api
                                            HashMap<String, String> params = new HashMap<String, String>();

                                            // Login-check parameters: uid from this response and
                                            // GAMECODE from the CallFBLogin message.
                                            params.put("uid", uid);
                                            params.put("gameCode",GAMECODE);


                                            // Login check. A true result answers FinishFBLogin
                                            // with the server token and errorCode 7 answers LOCK.
                                            // Any other failure, parse error or transport failure
                                            // answers ERROR.
                                            APIAccountCheck.Send("FBLoginCheck", params, "POST", new APICallback() {
                                                @Override
                                                public void onFeedback(JSONObject data) {
                                                    try {
                                                        // a response without a token goes to the error path
                                                        data.getString("token");
                                                        if (data.getBoolean("result")) {
                                                            nativeAndroid.callExternalInterface("FinishFBLogin", data.getString("token"));
                                                        } else {

                                                            //account is lock
                                                            if (data.getInt("errorCode") == 7) {
                                                                nativeAndroid.callExternalInterface("FinishFBLogin", "LOCK");
                                                            } else {
                                                                nativeAndroid.callExternalInterface("FinishFBLogin", "ERROR");
                                                            }
                                                        }

                                                    } catch (JSONException e) {
                                                        nativeAndroid.callExternalInterface("FinishFBLogin", "ERROR");
                                                        e.printStackTrace();
                                                    }
                                                }

                                                // Transport or non-JSON failure path: the raw text
                                                // is logged and the game gets ERROR.
                                                @Override
                                                public void onFeedback(String data) {
                                                    Log.v("APILOGINCHECK", data);
                                                    nativeAndroid.callExternalInterface("FinishFBLogin", "ERROR");
                                                }
                                            });


                                        }
                                        //if bind
                                        else if (LOGINMODE == 1) {

                                            //calll bind api

                                            HashMap<String, String> params = new HashMap<String, String>();

                                            params.put("uid", uid);
                                            params.put("gameCode", GAMECODE);
                                            // The bind request also carries the player token
                                            // parsed from the CallFBLoginBind message. In its
                                            // reply, errorCode 6 maps to ALREADYBIND.
                                            params.put("token", clientToken);


                                            APIAccountCheck.Send("FBBind", params, "POST", new APICallback() {
                                                @Override
                                                public void onFeedback(JSONObject data) {
                                                    try {
                                                        // a response without a token goes to the error path
                                                        data.getString("token");
                                                        if (data.getBoolean("result")) {
                                                            nativeAndroid.callExternalInterface("FinishFBLoginBind", data.getString("token"));
                                                        } else {
                                                            //user is bind by another fb
                                                            if (data.getInt("errorCode") == 6) {
                                                                nativeAndroid.callExternalInterface("FinishFBLoginBind", "ALREADYBIND");
                                                            } else {
                                                                nativeAndroid.callExternalInterface("FinishFBLoginBind", "ERROR");
                                                            }
                                                        }
                                                    } catch (JSONException e) {
                                                        nativeAndroid.callExternalInterface("FinishFBLoginBind", "ERROR");
                                                        e.printStackTrace();
                                                    }

                                                }

                                                @Override
                                                public void onFeedback(String data) {
                                                    Log.v("APILOGINCHECK", data);
                                                    nativeAndroid.callExternalInterface("FinishFBLoginBind", "ERROR");
                                                }
                                            });

                                        } else {
                                            //tell error
                                            if (LOGINMODE == 0) {
                                                // Reached only for a LOGINMODE other than 0 or 1.
                                                // The inner check therefore sends this error to
                                                // FinishFBLoginBind.
                                                nativeAndroid.callExternalInterface("FinishFBLogin", "ERROR");
                                            } else {
                                                nativeAndroid.callExternalInterface("FinishFBLoginBind", "ERROR");
                                            }
                                        }
                                    }
                                });
                        // Only id, name and link are requested. The request runs asynchronously,
                        // so onSuccess returns before any reply arrives.
                        Bundle parameters = new Bundle();
                        parameters.putString("fields", "id,name,link");
                        request.setParameters(parameters);
                        request.executeAsync();


                    }

                    // The user closed the Facebook dialog. The game is told CANCEL under the reply
                    // name that matches LOGINMODE.
                    @Override
                    public void onCancel() {

                        Log.d("FB", "access token got.");
                        Log.d("FB", "CANCEL");


                        if (LOGINMODE == 0) {
                            nativeAndroid.callExternalInterface("FinishFBLogin", "CANCEL");
                        } else {
                            nativeAndroid.callExternalInterface("FinishFBLoginBind", "CANCEL");
                        }


                    }

                    // SDK-level login failure, reported as ERROR the same way.
                    @Override
                    public void onError(FacebookException exception) {
                        Log.d("FB", "access token got.");
                        Log.d("FB", exception.toString());


                        if (LOGINMODE == 0) {
                            nativeAndroid.callExternalInterface("FinishFBLogin", "ERROR");
                        } else {
                            nativeAndroid.callExternalInterface("FinishFBLoginBind", "ERROR");
                        }


                    }
                });

        // Built once here. The back key only shows it, so onKeyDown shows nothing until onCreate
        // has reached this line.
        alertDialog = buildDialog();


        // Logs the VM heap limit in bytes and the device memory class in megabytes. These values
        // are only logged.
        Runtime rt = Runtime.getRuntime();
        long maxMemory = rt.maxMemory();
        Log.v("onCreate", "maxMemory:" + Long.toString(maxMemory));
        ActivityManager am = (ActivityManager)getSystemService( Context.ACTIVITY_SERVICE );
        int memoryClass = am.getMemoryClass();
        Log.v("onCreate", "memoryClass:" + Integer.toString(memoryClass));

        // Must exist before checkPermission, which calls writeFile.write once storage permission
        // is granted.
        writeFile = new WriteExternal();

        // At startup photoMessage is still null, so this only asks for storage permission;
        // nothing is written.
        checkPermission();

        //account kit lonigin check
        accountKitLoginCheck();


    }

    /**
     * Pauses the engine only when it was initialized; the pause event is logged either way.
     */
    @Override
    protected void onPause() {
        super.onPause();
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        if (engineInited) {
            nativeAndroid.pause();
        }
        UmFactory.getInstance().send(MULOG.PAUSE);
    }

    /**
     * Besides resuming the engine, this re-checks two installed apps on every resume. The game
     * hears FinishFish or FinishPot only when an app is present; nothing is sent for an absent
     * one.
     */
    @Override
    protected void onResume() {
        super.onResume();
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        if (engineInited) {
            nativeAndroid.resume();
        }
        UmFactory.getInstance().send(MULOG.RESUME);

        //check crazy fish exist or not
        boolean checkerFish = Commond.appInstalledOrNot(gameActivity, crazyFishPackageName);
        if (checkerFish)
        {
            nativeAndroid.callExternalInterface("FinishFish", "hasFish");
        }

        //check hot pot exist or not
        boolean checkerHotpot = Commond.appInstalledOrNot(gameActivity, potPackageName);
        if (checkerHotpot)
        {
            nativeAndroid.callExternalInterface("FinishPot", "hasPot");
        }


    }

    /**
     * Exit confirmation shown on back; it stays null until buildDialog runs in onCreate.
     */
    AlertDialog alertDialog = null;

    /**
     * Back is always consumed: it shows the exit dialog instead of closing the activity, and it
     * does nothing if the dialog was never built. Other keys keep their default handling.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                if (alertDialog != null) {
                    alertDialog.show();
                }
                return true;
        }
        return super.onKeyDown(keyCode, event);
    }


    /**
     * File writer for CallWriteFile messages, set in onCreate.
     */
    WriteExternal writeFile = null;


    /**
     * Registers every JS-callable name with the engine. Each handler receives a single string.
     * Handlers that start asynchronous work answer later through callExternalInterface, sometimes
     * under the same name they were called by, such as TelLogin, TelLoginBind and GetIAPVersion.
     */
    private void setExternalInterfaces() {
        // Echo: a message "hi" comes back on sendToJS as "Native get message: hi".
        nativeAndroid.setExternalInterface("sendToNative", new INativePlayer.INativeInterface() {
            @Override
            public void callback(String message) {

                String reply = "Native get message: ";
                reply += message;

                Log.d(TAG, reply);
                nativeAndroid.callExternalInterface("sendToJS", reply);
            }
        });

        // Plays an ad only when three conditions hold: the listener has reported readiness, the
        // SDK says an ad is ready, and the message is exactly "open". Otherwise nothing is sent
        // back to the game.
        nativeAndroid.setExternalInterface("CallAd", new INativePlayer.INativeInterface() {
            @Override
            public void callback(String message) {

                Log.d(TAG, message);

                Log.v(UNITYTAG, "call ad process" + message +" ," +
                        "MainActivity.unityReady :"+ unityReady);
                if (unityReady) {
                    if (UnityAds.isReady()) {
                        if (message.equals("open")) {

                            Log.v("UNTADS", "WATCH");
                            UnityAds.show(gameActivity);
                            // nowType is set right after show. onUnityAdsFinish reads it when the
                            // ad ends and picks FinishAd.
                            nowType = 0 ;

                        }
                    }
                }
            }
        });


        nativeAndroid.setExternalInterface("CallFish", new CallFish());

        nativeAndroid.setExternalInterface("Call3DFish", new Call3DFish( ));

        nativeAndroid.setExternalInterface("CallFBFan", new CallFBFan());

        nativeAndroid.setExternalInterface("CallPot", new CallPot());


        // Starts a fresh login: the message is the game code, the mode is 0 and the client token
        // is cleared.
        nativeAndroid.setExternalInterface("CallFBLogin", new INativePlayer.INativeInterface() {
            @Override
            public void callback(String message) {

                Log.d(TAG, message);
                GAMECODE = message ;
                LOGINMODE = 0;
                clientToken = null ;
                fbLogin();
            }
        });

        nativeAndroid.setExternalInterface("CallFBLoginBind", new INativePlayer.INativeInterface() {
            @Override
            public void callback(String message) {
                Log.d(TAG, message);



                // split takes a regex and drops trailing empty tokens. "g1,".split(",") therefore
                // gives only ["g1"] and also fails at parts[1].
                String[] parts = message.split(",");
                // Because the token is cleared first, a throw at parts[1] leaves no stale token
                // from an earlier bind.
                clientToken = null ;
                // The message must be "gameCode,clientToken". Without a comma, parts[1] throws
                // ArrayIndexOutOfBoundsException, and anything after a second comma is ignored.
                GAMECODE = parts[0];
                LOGINMODE = 1;
                clientToken = parts[1];
                fbLogin();
            }
        });


        nativeAndroid.setExternalInterface("CallGoldness", new CallGoldness( ));
        nativeAndroid.setExternalInterface("CallMagic", new CallMagic( ));
        nativeAndroid.setExternalInterface("OpenFans", new OpenFans( ));
        // Same gating as CallAd, but nowType is set to 1 before show, so the finish callback
        // answers FinishAdOnline.
        nativeAndroid.setExternalInterface("CallAdOnline", new INativePlayer.INativeInterface() {
            @Override
            public void callback(String message) {
                Log.d(TAG, message);

                if (unityReady) {
                    if (UnityAds.isReady()) {
                        if (message.equals("open")) {

                            nowType = 1;

                            UnityAds.show(gameActivity);

                        }
                    }
                }
            }
        });

        nativeAndroid.setExternalInterface("CallIAP", new CallIAP());


        // Only logs its message.
        nativeAndroid.setExternalInterface("CallClipPic", new INativePlayer.INativeInterface() {
            @Override
            public void callback(String message) {

                Log.d(TAG, message);

            }
        });



        // Stores the message and calls checkPermission. That call either writes the message now or
        // requests storage permission, in which case onRequestPermissionsResult writes it. Either
        // way the result returns as FinishWriteFile.
        nativeAndroid.setExternalInterface("CallWriteFile", new INativePlayer.INativeInterface() {
            @Override
            public void callback(String message) {
                photoMessage = message;

                //call check
                Log.v("PERMISSION",  " go check permission");
                checkPermission();
            }
        });


        nativeAndroid.setExternalInterface("LanguageZone", new LanguageZone());

        // Accepts GC calls and does nothing with them.
        nativeAndroid.setExternalInterface("GC", new INativePlayer.INativeInterface() {
            @Override
            public void callback(String message) {
            }
        });


        //call Version Name
        nativeAndroid.setExternalInterface("VersionName", new VersionName());

        //call custom log
        nativeAndroid.setExternalInterface("CallUmLogLv",  new CallUmLogLv());

        nativeAndroid.setExternalInterface("CallUmLogStageStart", new CallUmLogStageStart());

        nativeAndroid.setExternalInterface("CallUmLogStageFinish", new CallUmLogStageFinish());

        nativeAndroid.setExternalInterface("CallUmLogRouletteTime", new CallUmLogRouletteTime());

        nativeAndroid.setExternalInterface("CallRestart", new CallRestart());

        //open web url
        nativeAndroid.setExternalInterface("OpenUrl", new INativePlayer.INativeInterface() {
            @Override
            public void callback(String message) {

                // The message is parsed as a URI and handed to whatever app handles ACTION_VIEW
                // for it. If no app can handle it, startActivity throws, and this handler has no
                // catch.
                Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse( message ) );

                startActivity( browserIntent );

            }
        });

        //give iap version
        nativeAndroid.setExternalInterface("GetIAPVersion", new INativePlayer.INativeInterface() {
            // Replies under the same name with IAPVERSION; the incoming message is ignored.
            @Override
            public void callback(String message) {

                //give version name
                nativeAndroid.callExternalInterface("GetIAPVersion", IAPVERSION );
            }
        });



        ///////////////////////////////////////////////////////////////////////////////////////
        //phone logIn
        ///////////////////////////////////////////////////////////////////////////////////////
        nativeAndroid.setExternalInterface("TelLogin", new INativePlayer.INativeInterface() {
            // Starts a phone login with the message as the game code. Unlike TelLoginBind, it does
            // not check the SMS and phone-state flags, and it leaves clientToken as it was; login
            // mode does not send the token.
            @Override
            public void callback(String message) {
                GAMECODE = message ;
                LOGINMODE = 0;

                Log.v("ACCOUNTKIT"," Login start 3 ");

                phoneLogin();


            }
        });

        nativeAndroid.setExternalInterface("TelLoginBind", new INativePlayer.INativeInterface() {
            @Override
            public void callback(String message) {
                // Same "gameCode,clientToken" split as CallFBLoginBind.
                String[] parts = message.split(",");
                clientToken = null ;
                // Same "gameCode,clientToken" format as CallFBLoginBind. A message without a comma
                // throws at parts[1].
                GAMECODE = parts[0];
                LOGINMODE = 1;
                clientToken = parts[1];


                if (GAMECODE.equals(null) || clientToken.equals(null))
                {
                    nativeAndroid.callExternalInterface("TelLoginBind","ERROR");
                }
                else
                {
                    //check permission again

                    if (checkSms && checkPhone)
                    {

                        Log.v("ACCOUNTKITBINF"," Login start 3 ");
                        phoneLogin();

                    }else
                    {

                        // Reports which permission is missing: "SMS", "PHONESTATE", or both joined
                        // by a comma. No login starts in this case.
                        if (!checkSms && checkPhone)
                        {
                            nativeAndroid.callExternalInterface("PermissionError", "SMS");
                        }else if (checkSms && !checkPhone)
                        {
                            nativeAndroid.callExternalInterface("PermissionError", "PHONESTATE");
                        }else if (!checkSms && !checkPhone)
                        {
                            nativeAndroid.callExternalInterface("PermissionError", "SMS,PHONESTATE");
                        }

                    }

                }



            }
        });

        ///////////////////////////////////////////////////////////////////////////////////////

        //copy text to clip board
        nativeAndroid.setExternalInterface("CallCopyText", new INativePlayer.INativeInterface() {
            @Override
            public void callback(String message) {

                // copyToClipboard returns whether the copy worked. The result is shown only as a
                // toast and is not sent to the game.
                if (copyToClipBoard.copyToClipboard(getApplicationContext(), message))
                {
                    Toast.makeText(getApplicationContext(), "已複製", Toast.LENGTH_LONG).show();
                }
                else
                {
                    Toast.makeText(getApplicationContext(), "複製失敗", Toast.LENGTH_LONG).show();
                }

            }
        });

        // Sets INGAME and opens the message as a URI in another app; nothing is reported back to
        // the game.
        nativeAndroid.setExternalInterface("OpenWebAppGame", new INativePlayer.INativeInterface() {
            @Override
            public void callback(String message) {

                INGAME = 1;
                Log.v("WEBGAMETEST",  message);
                //open web page
                Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse( message ) );


                gameActivity.startActivity( browserIntent );
            }
        });

        // Opens this app's own store page through a market: URI. If no app handles it, the
        // exception is caught and only printed.
        nativeAndroid.setExternalInterface("CallGoToEvaluation", new INativePlayer.INativeInterface() {

            @Override
            public void callback(String message) {
                Log.v("CallGoToEvaluation", "CallGoToEvaluation is called");
                try {
                    Uri uri = Uri.parse("market://details?id=" + getPackageName());
                    Intent i = new Intent(Intent.ACTION_VIEW, uri);
                    i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(i);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

        });


        //call someones token regist api
        nativeAndroid.setExternalInterface("CallTokenRegist", new INativePlayer.INativeInterface() {
            // Asks the server for a token using only the game code. The reply goes to
            // FinishTokenRegist: the token on success, LOCK for errorCode 7, or ERROR.
            @Override
            public void callback(String message) {


                HashMap<String, String> params = new HashMap<String, String>();

                // The message itself is the game code; GAMECODE and LOGINMODE are not touched
                // here.
                params.put("gameCode", message);


                APIAccountCheck.Send("TokenLoginCheck", params, "POST", new APICallback() {
                    @Override
                    public void onFeedback(JSONObject data) {
                        try {
                            // a response without a token goes to the error path
                            data.getString("token");
                            if (data.getBoolean("result")) {
                                nativeAndroid.callExternalInterface("FinishTokenRegist", data.getString("token"));
                            } else {
                                //account lock
                                if (data.getInt("errorCode") == 7) {
                                    nativeAndroid.callExternalInterface("FinishTokenRegist", "LOCK");
                                } else {

                                    nativeAndroid.callExternalInterface("FinishTokenRegist", "ERROR");
                                }
                            }

                        } catch (JSONException e) {
                            nativeAndroid.callExternalInterface("FinishTokenRegist", "ERROR");
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFeedback(String data) {
                        Log.v("APILOGINCHECK", data);
                        nativeAndroid.callExternalInterface("FinishTokenRegist", "ERROR");
                    }
                });
            }
        });



    }




    /**
     * combin fb login
     */
    public static void fbLogin()
    {
        // Logging out first ensures that the new login does not reuse a session that was already
        // signed in.
        Log.d("FB", "call login.");

        LoginManager.getInstance().logOut();
        // Static and driven by gameActivity, so static code can call it too. The outcome arrives
        // through onActivityResult and the callback registered in onCreate.
        LoginManager.getInstance().logInWithReadPermissions(gameActivity,
                Arrays.asList("email", "user_photos", "public_profile"));
    }


    ////////////////////////////////////////////////////////////////////////////////////
    //online ad process
    ////////////////////////////////////////////////////////////////////////////////////
    @Override
    public void onUnityAdsReady(String s) {

        // Set on the first ready report and read by both ad handlers.
        unityReady = true;

    }

    @Override
    public void onUnityAdsStart(String s) {

    }

    /**
     * Routes the end of an ad by nowType. The finish state is only logged, so the game gets
     * FinishAd whether the ad completed, was skipped or ended in error.
     */
    @Override
    public void onUnityAdsFinish(String s, UnityAds.FinishState finishState) {
        Log.v(UNITYTAG, "unity ads finish :" + s + " ," +" state :"+ finishState);
        if (nowType == 0)
        {
            nativeAndroid.callExternalInterface("FinishAd", "FinishAd");
        }
        else if (nowType == 1)
        {
            nativeAndroid.callExternalInterface("FinishAdOnline", "FinishAd");
        }


    }

    /**
     * Ad errors use the same routing, with ERROR as the payload.
     */
    @Override
    public void onUnityAdsError(UnityAds.UnityAdsError unityAdsError, String s) {
        Log.v(UNITYTAG, "unity ads finish :" + s  +" ," +" state : ERROR");
        if (nowType == 0)
        {
            nativeAndroid.callExternalInterface("FinishAd", "ERROR");
        }
        else if (nowType == 1)
        {
            nativeAndroid.callExternalInterface("FinishAdOnline", "ERROR");
        }

    }


    ////////////////////////////////////////////////////////////////////////////////////
    //fb & tel logIn process
    ////////////////////////////////////////////////////////////////////////////////////
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Account Kit result. This block does not return, so the dispatch at the end of the method
        // still runs for this request code.
        if (requestCode == APP_REQUEST_CODE) { // confirm that this response matches your request
            Log.v("ACCOUNTKIT", " account kit get result");

            // phoneLogin asks for CODE, so a successful result carries an authorization code
            // rather than an access token. That code is sent to the server as "code".
            AccountKitLoginResult loginResult = AccountKit.loginResultWithIntent(data);

            // A null result is treated the same as a cancel.
            if (loginResult == null || loginResult.wasCancelled()) {
                //tel cancel
                nativeAndroid.callExternalInterface(LOGINMODE == 0 ? "TelLogin" : "TelLoginBind", "CANCEL");
            } else {

                if (loginResult.getError() != null) {
                    nativeAndroid.callExternalInterface(LOGINMODE == 0 ? "TelLogin" : "TelLoginBind", "ERROR");

                } else {
                    String authCode = loginResult.getAuthorizationCode();
                    if (authCode != null) {
                        Log.v("APILOGINCHECK", "auth code received");
                        //check auth code
                        if (LOGINMODE == 0) {

                            //calll account check api
                            HashMap<String, String> params = new HashMap<String, String>();

                            params.put("code", authCode);
                            params.put("gameCode",GAMECODE);
                            params.put("lang",LANG);


                            // Login check: the token on success, LOCK for errorCode 7, ERROR
                            // otherwise. The replies reuse the name TelLogin.
                            APIAccountCheck.Send("LoginCheck", params, "POST", new APICallback() {
                                @Override
                                public void onFeedback(JSONObject data) {
                                    try {
                                        // a response without a token goes to the error path
                                        data.getString("token");
                                        if (data.getBoolean("result")) {
                                            nativeAndroid.callExternalInterface("TelLogin", data.getString("token"));
                                        } else {

                                            if (data.getInt("errorCode") == 7) {
                                                nativeAndroid.callExternalInterface("TelLogin", "LOCK");
                                            } else {
                                                nativeAndroid.callExternalInterface("TelLogin", "ERROR");
                                            }

                                        }

                                    } catch (JSONException e) {
                                        nativeAndroid.callExternalInterface("TelLogin", "ERROR");
                                        e.printStackTrace();
                                    }
                                }

                                @Override
                                public void onFeedback(String data) {
                                    Log.v("APILOGINCHECK", data);
                                    nativeAndroid.callExternalInterface("TelLogin", "ERROR");
                                }
                            });


                        }
                        //if bind
                        else if (LOGINMODE == 1) {

                            //calll bind api

                            HashMap<String, String> params = new HashMap<String, String>();

                            params.put("code", authCode);
                            params.put("gameCode", GAMECODE);
                            params.put("token", clientToken);
                            params.put("lang",LANG);


                            // The bind request adds the player token from TelLoginBind; errorCode
                            // 6 in the reply becomes ALREADYBIND.
                            APIAccountCheck.Send("AccountKitBind", params, "POST", new APICallback() {
                                @Override
                                public void onFeedback(JSONObject data) {
                                    try {
                                        // a response without a token goes to the error path
                                        data.getString("token");
                                        if (data.getBoolean("result")) {
                                            nativeAndroid.callExternalInterface("TelLoginBind", data.getString("token"));
                                        } else {

                                            if (data.getInt("errorCode") == 6) {
                                                nativeAndroid.callExternalInterface("TelLoginBind", "ALREADYBIND");
                                            } else {
                                                nativeAndroid.callExternalInterface("TelLoginBind", "ERROR");
                                            }
                                        }
                                    } catch (JSONException e) {
                                        nativeAndroid.callExternalInterface("TelLoginBind", "ERROR");
                                        e.printStackTrace();
                                    }

                                }

                                @Override
                                public void onFeedback(String data) {
                                    Log.v("APIACCBIND", data);
                                    nativeAndroid.callExternalInterface("TelLoginBind", "ERROR");
                                }
                            });

                        }

                    } else {

                        // No error and no code: this is reported as ERROR under the reply name for
                        // the current mode.
                        if (LOGINMODE == 0) {
                            nativeAndroid.callExternalInterface("TelLogin", "ERROR");
                        } else {
                            nativeAndroid.callExternalInterface("TelLoginBind", "ERROR");
                        }

                    }
                }
            }
        }


        // The purchase request code goes to the purchase service first. super runs only when the
        // service does not consume the result.
        if (requestCode == PurchaseService.REQUEST_CODE)
        {
            // The purchase service returns true when it has handled the result, and in that case
            // the framework's handler is skipped.
            if(!purchaseService.onActivityResult(requestCode, resultCode, data))
            {
                super.onActivityResult(requestCode, resultCode, data);
            }
        }
        else
        {
            //for fb os call
            Log.d("FB", "test");
            // Non-purchase results, including the Account Kit result handled above, also go to
            // super and to callbackManager, which completes a Facebook login.
            super.onActivityResult(requestCode, resultCode, data);
            callbackManager.onActivityResult(requestCode, resultCode, data);

        }

    }


    //for fb fan page
    public static void fbIsFan() {

        /* make the API call */
        // The request uses the SDK's current token and the uid from the last /me request.
        AccessToken currentAccessToken = AccessToken.getCurrentAccessToken();

        // Reads the likes of uid. It answers FinishFBFan with isFan when any entry's id equals the
        // fixed id string below, and with notFan otherwise.
        new GraphRequest(
                currentAccessToken,
                "/" + uid + "/Likes",
                null,
                HttpMethod.GET,
                new GraphRequest.Callback() {
                    public void onCompleted(GraphResponse response) {

                        Log.d("FB", "get response ");

                        try {
                            // A null response object or a missing "data" field throws, and the
                            // catch then answers notFan.
                            JSONArray jsonArr = (JSONArray) response.getJSONObject().get("data");
                            int checkResult = 0;
                            for (int i = 0; i < jsonArr.length(); i++) {
                                // Stops at the first match: with three entries and a match at
                                // index 1, index 2 is never read.
                                if (((JSONObject) jsonArr.get(i)).get("id").equals("685760098259848")) {
                                    checkResult = 1;
                                    break;
                                }
                            }

                            if (checkResult == 1) {
                                nativeAndroid.callExternalInterface("FinishFBFan", "isFan");
                            } else {
                                nativeAndroid.callExternalInterface("FinishFBFan", "notFan");
                            }
                            // Cleared only on this path. After an exception checkFan keeps its
                            // value, so the next /me success runs the check again.
                            checkFan = false;


                        } catch (Exception e) {
                            Log.d("FB", e.toString());
                            nativeAndroid.callExternalInterface("FinishFBFan", "notFan");
                        }


                    }
                }
        ).executeAsync();

    }


    ////////////////////////////////////////////////////////////////////////////////////
    //in app purchase
    ////////////////////////////////////////////////////////////////////////////////////
    public void buyError()
    {
        //iap error
        nativeAndroid.callExternalInterface("FinishIAP", "false");
    }

    /**
     * Passes the purchase token to the game first, then parses productName for the pay log. Fields
     * are split on '_', the second field has a 't' before the price, and the fourth field names
     * the item. For example, "x_t30_y_500gold" gives cash "30", item "gold" and number "500".
     */
    public void buySuccess(String token, String productName)
    {
        //give token purchase
        nativeAndroid.callExternalInterface("FinishIAP", token);
        Log.v("FinishIAP", productName);
        //PAY LOG HERE
        String[] parts = productName.split("_");
        // "t30".split("t") gives ["", "30"], so index 1 is the price. A second field without a 't'
        // throws here, after the game has already been told of success.
        String cash = parts[1].split("t")[1];
        String itemType = parts[3];
        String number = null;
        String payChannel =UMPAY.GOOGLEPAY.getSValue();

        // The count is the text before the first 'g' or 'd': "300diamond".split("d")[0] is "300".
        if (itemType.indexOf("gold") >= 0) {
            number =  itemType.split("g")[0];
            itemType = "gold";
        }
        else if (itemType.indexOf("diamond") >= 0) {
            number =  itemType.split("d")[0];
            itemType = "diamond";
        }
        else if (itemType.indexOf("pack") >= 0) {
            // A pack counts as one item, and its type keeps fields four to six, so a pack name
            // needs at least six fields.
            number = "1";
            itemType = parts[3]+"_"+parts[4]+"_"+parts[5];
        }

        Log.v("PAYRECODE",  cash +"\n" + itemType +"\n" + number + "\n"+ payChannel);

        //number check
        if (number != null)
        {
            // A 'w' stands for four zeros: "5w" becomes "50000".
            if (number.indexOf("w") >= 0)
            {
                number = number.replaceAll("w", "0000");
                Log.v("PAYRECODE",number);
            }
        }
        Log.v("PAYRECODE",String.valueOf(number));

        // A product matching none of the three kinds leaves number null, so no pay event is sent.
        if (number!= null)
        {
            UmFactory.getInstance().send(MULOG.PAY,cash, itemType, number, payChannel );
        }
    }





    /**
     * Requires webView to be attached to a parent. It detaches the view, drops the reference and
     * makes the engine view the content again.
     */
    public void removeWebView()
    {
        Log.v("JSINTERFACE","call remove web view ");
        ViewGroup g = (ViewGroup) webView.getParent();
        g.removeView(webView);

        webView = null;

        setContentView(gameEngineView);
    }
    RelativeLayout layout = null;
    WebView webView =null;

    /**
     * Exit dialog. The positive button ends the task (finishAndRemoveTask on Lollipop and later,
     * finish before that), pauses the engine, then ends the process. The negative button only
     * closes the dialog.
     */
    public AlertDialog buildDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("結束");
        builder.setMessage("您要離開遊戲嗎?");
        builder.setPositiveButton("離開",
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                            finishAndRemoveTask();
                        }else {
                            finish();
                        }
                        nativeAndroid.pause();
                        // Ends the whole process at once, so later lifecycle callbacks such as
                        // onDestroy are not guaranteed to run.
                        System.exit(0);
                    }
                });
        builder.setNegativeButton("取消",
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                    }
                });
        return builder.create();
    }


    //account kit login check
    public void setPhoneNumberIdentifierSupported() {
        Log.v("ACCOUNTKIT", "ITS WEIRE");
    }

    /**
     * Two paths. Without storage permission, it only requests it, and the write happens in
     * onRequestPermissionsResult. With permission, it writes photoMessage now if one is pending. A
     * write answers FinishWriteFile with the result, or with an empty string when write returns
     * null. Exceptions are only logged, and the game then gets no reply.
     */
    public void checkPermission()
    {


        if (ContextCompat.checkSelfPermission(gameActivity,
                Manifest.permission.WRITE_EXTERNAL_STORAGE)
                != PackageManager.PERMISSION_GRANTED) {
            Log.v("PERMISSION", "not work");
            //permission
            ActivityCompat.requestPermissions(gameActivity,
                    new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                    MY_WRITE_EXTERNAL_STORAGE);
        }
        else
        {
            //go write in

            try
            {
                if(photoMessage != null)
                {
                    String result  = writeFile.write(photoMessage);
                    if (result != null)
                    {
                        nativeAndroid.callExternalInterface("FinishWriteFile", result);
                    }
                    else
                        nativeAndroid.callExternalInterface("FinishWriteFile", "");
                }

            }
            catch (Exception e)
            {
                Log.v("PERMISSION", e.toString());
                e.printStackTrace();
            }
        }



    }

    /**
     * Runs at startup. It requests the phone-state and SMS permissions, or marks them granted when
     * they already are.
     */
    public void accountKitLoginCheck()
    {

        AccountKit.getCurrentAccessToken();

        checkPhoneStatePermission();
        checkReceiveSMSPermission();
    }




    /**
     * Opens the Account Kit phone screen with APP_REQUEST_CODE, which onActivityResult matches.
     * With the CODE response type, the result carries an authorization code.
     */
    public void phoneLogin() {
        final Intent intent = new Intent(this, AccountKitActivity.class);
        final AccountKitConfiguration.AccountKitConfigurationBuilder configurationBuilder =
                new AccountKitConfiguration.AccountKitConfigurationBuilder(
                        LoginType.PHONE,
                        AccountKitActivity.ResponseType.CODE); // or .ResponseType.TOKEN

        //turn off other item
        configurationBuilder.setReadPhoneStateEnabled(false);
        // Turns off Account Kit's own use of phone state and incoming SMS for this screen.
        configurationBuilder.setReceiveSMS(false);

        intent.putExtra(
                AccountKitActivity.ACCOUNT_KIT_ACTIVITY_CONFIGURATION,
                configurationBuilder.build());

        startActivityForResult(intent, APP_REQUEST_CODE);
    }


//check phone state
    public void checkPhoneStatePermission()
    {
        // A missing permission is requested, and checkPhone is then set in
        // onRequestPermissionsResult; a permission already granted sets the flag at once.
        if (ContextCompat.checkSelfPermission(gameActivity,
                Manifest.permission.READ_PHONE_STATE)
                != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(gameActivity,
                    new String[]{Manifest.permission.READ_PHONE_STATE},
                    MY_READ_PHONE_STATE);
        }
        else
        {
            checkPhone = true;
        }
    }

    public void checkReceiveSMSPermission()
    {
        // Same pattern as above, for RECEIVE_SMS and checkSms.
        if (ContextCompat.checkSelfPermission(gameActivity,
                Manifest.permission.RECEIVE_SMS)
                != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(gameActivity,
                    new String[]{Manifest.permission.RECEIVE_SMS},
                    MY_RECEIVE_SMS);
        }
        else
        {
            checkSms = true;
        }
    }

    /**
     * Dispatches on the request codes declared above. Each case returns, so the cases never fall
     * through into one another.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String permissions[], int[] grantResults) {
        Log.v("FILEWRITE", " cool");
        switch (requestCode) {

            case MY_WRITE_EXTERNAL_STORAGE: {
                // If request is cancelled, the result arrays are empty.

                Log.v("PERMISSION", " permission Ok and go" );

                // Writes the pending photoMessage the same way checkPermission does. A refusal is
                // only logged, so the game gets no FinishWriteFile reply.
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    try
                    {
                        Log.v("PERMISSION", " permission Ok " );
                        if(photoMessage != null)
                        {
                            // The write runs only if a message is pending. After the startup
                            // request, photoMessage is still null, so granting permission writes
                            // nothing.
                            String result  = writeFile.write(photoMessage);
                            Log.v("FILEWRITE", "write result "+ result);
                            if (result != null)
                            {
                                nativeAndroid.callExternalInterface("FinishWriteFile", result);
                            }
                            else
                                nativeAndroid.callExternalInterface("FinishWriteFile", "");
                        }

                    }
                    catch (Exception e)
                    {
                        Log.v("PERMISSION", e.toString());
                        e.printStackTrace();
                    }

                } else {
                    Log.v("PERMISSION", " permission NO" );
                }
                return;

            }
            case MY_READ_PHONE_STATE: {

                Log.v("ACCOUNTKIT","PHONE STATE check here");

                // A refused request, or one cancelled with empty arrays, leaves the flag unset.
                checkPhone = grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED;
                if (checkPhone && checkSms)
                {
                    if (!isRunAccountKit) {
                    }
                }
                return;
            }

            case MY_RECEIVE_SMS: {
                Log.v("ACCOUNTKIT","RECEIVE_SMS");
                checkSms = grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED;
                if (checkSms && checkPhone)
                {
                    if (!isRunAccountKit) {
                    }
                }
                return;

            }
        }
    }




    @Override
    protected void onDestroy() {
        super.onDestroy();

    }


}
