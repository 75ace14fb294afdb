/*
 * Runs the five account interfaces (token register, Facebook login and bind, phone login and bind)
 * against an HTTP server on the loopback address. Each case checks both the answer sent back to
 * the game and the form the app posted. Each case sets a server reply per API name through
 * replies, and the server records every request in sent, so a case can assert exact form contents
 * or that nothing was sent at all. The uid and code values expected in the forms come from system
 * properties that are set before each case and cleared after it.
 */
package com.allefen.scratch;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;

import com.allefen.scratch.API.APIAccountCheck;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** The account interfaces against a small account server on this machine. */
@RunWith(RobolectricTestRunner.class)
public class AccountTest {
    /**
     * Saved when the class loads so stopServer can put back whatever root the app had before
     * startServer redirected it.
     */
    private static final String ROOT = APIAccountCheck.httpRoot;
    private HttpServer server;
    /** API name -> the reply that this case needs */
    private final Map<String, String> replies = new HashMap<>();
    /** what the app sent: the API name under "api", and the form */
    private final List<Map<String, String>> sent = Collections.synchronizedList(new ArrayList<>());

    @Before
    public void startServer() throws Exception {
        // Port 0 lets the system pick a free port on the loopback address; that port is then read
        // back into the app's API root.
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", exchange -> {
            String path = exchange.getRequestURI().getPath();
            Map<String, String> form = new HashMap<>();
            form.put("api", path.substring(path.lastIndexOf('/') + 1));
            for (String pair : new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8).split("&")) {
                // Splits the body on & and each pair at its first =, keeping values exactly as
                // sent without URL decoding, so "gameCode=G1&APIKEY=" becomes gameCode G1 and an
                // empty APIKEY.
                form.put(pair.substring(0, pair.indexOf('=')), pair.substring(pair.indexOf('=') + 1));
            }
            // The handler runs on a server thread rather than the test thread, which is why sent
            // is a synchronized list.
            sent.add(form);
            String reply = replies.get(form.get("api"));
            byte[] body = (reply == null ? "Internal Server Error" : reply).getBytes(StandardCharsets.UTF_8);
            // An API with no reply set gets status 500 and a plain-text body; the error cases use
            // this to check that the app answers ERROR.
            exchange.sendResponseHeaders(reply == null ? 500 : 200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
        // Points the app's static API root at this server, which every case relies on; stopServer
        // restores the saved root.
        APIAccountCheck.httpRoot = "http://127.0.0.1:" + server.getAddress().getPort() + "/FBAccountKitAPI/";
        // The forms are expected to carry uid equal to facebook.user and code equal to
        // accountkit.phone; clearing these properties makes the sign-ins answer CANCEL.
        System.setProperty("facebook.user", "42");
        System.setProperty("accountkit.phone", "0912345678");
    }

    @After
    public void stopServer() {
        server.stop(0);
        APIAccountCheck.httpRoot = ROOT;
        System.clearProperty("facebook.user");
        // facebook.likes is set only by the fan cases, but it is cleared after every case so it
        // cannot leak into the next one.
        System.clearProperty("facebook.likes");
        System.clearProperty("accountkit.phone");
    }

    private static String token(String token) {
        // Success body, for example token("T1") gives {"result":true,"token":"T1"}.
        return "{\"result\":true,\"token\":\"" + token + "\"}";
    }

    private static String failure(int errorCode) {
        // Failure body with an empty token; the error cases expect code 7 to mean LOCK for the
        // logins and code 6 to mean ALREADYBIND for the binds.
        return "{\"result\":false,\"token\":\"\",\"errorCode\":" + errorCode + "}";
    }

    @Test
    public void tokenRegistAnswersANewGuestsToken() throws Exception {
        AppHost host = new AppHost(true);
        replies.put("TokenLoginCheck", token("T1"));
        // A new guest's registration posts to TokenLoginCheck with only the game code and an empty
        // APIKEY.
        host.call("CallTokenRegist", "G1");
        assertEquals(List.of("FinishTokenRegist: T1"), host.answers());
        assertEquals(Map.of("api", "TokenLoginCheck", "gameCode", "G1", "APIKEY", ""), sent.get(0));
    }

    @Test
    public void fbLoginChecksTheSignedInUser() throws Exception {
        AppHost host = new AppHost(true);
        replies.put("FBLoginCheck", token("T2"));
        host.call("CallFBLogin", "G1");
        assertEquals(List.of("FinishFBLogin: T2"), host.answers());
        assertEquals(Map.of("api", "FBLoginCheck", "uid", "42", "gameCode", "G1", "APIKEY", ""), sent.get(0));
    }

    @Test
    public void fbLoginBindJoinsTheUserToTheGivenAccount() throws Exception {
        AppHost host = new AppHost(true);
        replies.put("FBBind", token("T1"));
        // The message is "gameCode,token", and the comma splits it into the gameCode and token
        // fields of the form.
        host.call("CallFBLoginBind", "G1,T1");
        assertEquals(List.of("FinishFBLoginBind: T1"), host.answers());
        assertEquals(Map.of("api", "FBBind", "uid", "42", "gameCode", "G1", "token", "T1", "APIKEY", ""), sent.get(0));
    }

    /**
     * With no session the fan check signs in first, so the login's own answer is filtered out; the
     * likes list holds 685760098259848 among other values and is expected to answer isFan.
     */
    @Test
    public void fanCheckSignsInFirstWhenThereIsNoSession() throws Exception {
        AppHost host = new AppHost(true);
        replies.put("FBLoginCheck", token("T2"));
        System.setProperty("facebook.likes", "1,685760098259848");
        host.call("CallFBFan", "open");
        assertEquals(List.of("FinishFBFan: isFan"),
                host.answers().stream().filter(answer -> answer.startsWith("FinishFBFan")).toList());
    }

    @Test
    public void fanCheckWithASessionAnswersIsFanOrNotFan() throws Exception {
        AppHost host = new AppHost(true);
        replies.put("FBLoginCheck", token("T2"));
        host.call("CallFBLogin", "G1");
        // Drops the login answer so only the two fan answers are compared.
        host.answers();
        System.setProperty("facebook.likes", "685760098259848");
        host.call("CallFBFan", "open");
        // A likes list without that value answers notFan.
        System.setProperty("facebook.likes", "1,2");
        host.call("CallFBFan", "open");
        assertEquals(List.of("FinishFBFan: isFan", "FinishFBFan: notFan"), host.answers());
    }

    @Test
    public void telLoginChecksThePhone() throws Exception {
        AppHost host = new AppHost(true);
        replies.put("LoginCheck", token("T3"));
        host.call("TelLogin", "G1");
        assertEquals(List.of("TelLogin: T3"), host.answers());
        // Phone logins also post lang as zh-Hant.
        assertEquals(Map.of("api", "LoginCheck", "code", "0912345678", "gameCode", "G1", "lang", "zh-Hant",
                "APIKEY", ""), sent.get(0));
    }

    @Test
    public void telLoginBindJoinsThePhoneToTheGivenAccount() throws Exception {
        AppHost host = new AppHost(true);
        replies.put("AccountKitBind", token("T1"));
        host.call("TelLoginBind", "G1,T1");
        assertEquals(List.of("TelLoginBind: T1"), host.answers());
        assertEquals(Map.of("api", "AccountKitBind", "code", "0912345678", "gameCode", "G1", "token", "T1",
                "lang", "zh-Hant", "APIKEY", ""), sent.get(0));
    }

    @Test
    public void telLoginBindAnswersPermissionErrorUntilBothPermissionsAreGranted() throws Exception {
        // With no permissions granted, the activity asks for RECEIVE_SMS as soon as it starts.
        AppHost host = new AppHost(false);
        assertEquals(Manifest.permission.RECEIVE_SMS,
                shadowOf(host.activity).getLastRequestedPermission().requestedPermissions[0]);
        host.call("TelLoginBind", "G1,T1");
        // With both permissions missing, the answer names both of them and no request reaches the
        // server.
        assertEquals(List.of("PermissionError: SMS,PHONESTATE"), host.answers());
        assertEquals(List.of(), sent);

        // The grant is only reported through the permission callback and is never granted to the
        // package, so the app's answer follows what the callbacks reported.
        host.activity.onRequestPermissionsResult(MainActivity.MY_READ_PHONE_STATE,
                new String[]{Manifest.permission.READ_PHONE_STATE}, new int[]{PackageManager.PERMISSION_GRANTED});
        host.call("TelLoginBind", "G1,T1");
        assertEquals(List.of("PermissionError: SMS"), host.answers());
        host.activity.onRequestPermissionsResult(MainActivity.MY_RECEIVE_SMS,
                new String[]{Manifest.permission.RECEIVE_SMS}, new int[]{PackageManager.PERMISSION_GRANTED});
        replies.put("AccountKitBind", token("T1"));
        host.call("TelLoginBind", "G1,T1");
        assertEquals(List.of("TelLoginBind: T1"), host.answers());
    }

    /** Makes each of the five account calls once and returns the game's answers in that order. */
    private static List<String> callEveryAccountApi(AppHost host) {
        host.call("CallTokenRegist", "G1");
        host.call("CallFBLogin", "G1");
        host.call("TelLogin", "G1");
        host.call("CallFBLoginBind", "G1,T1");
        host.call("TelLoginBind", "G1,T1");
        return host.answers();
    }

    @Test
    public void failedRepliesAnswerLockAlreadyBindOrError() throws Exception {
        AppHost host = new AppHost(true);
        replies.put("TokenLoginCheck", failure(7));
        replies.put("FBLoginCheck", failure(7));
        replies.put("LoginCheck", failure(7));
        replies.put("FBBind", failure(6));
        replies.put("AccountKitBind", failure(6));
        assertEquals(List.of("FinishTokenRegist: LOCK", "FinishFBLogin: LOCK", "TelLogin: LOCK",
                "FinishFBLoginBind: ALREADYBIND", "TelLoginBind: ALREADYBIND"), callEveryAccountApi(host));

        // All of these answer ERROR: a success with no token, a failure with no token field even
        // with code 7, the unlisted code 3, and bodies that are not JSON.
        replies.put("TokenLoginCheck", "{\"result\":true}");
        replies.put("FBLoginCheck", "{\"result\":false,\"errorCode\":7}");
        replies.put("LoginCheck", failure(3));
        replies.put("FBBind", "Service Unavailable");
        replies.put("AccountKitBind", "<html>");
        assertEquals(List.of("FinishTokenRegist: ERROR", "FinishFBLogin: ERROR", "TelLogin: ERROR",
                "FinishFBLoginBind: ERROR", "TelLoginBind: ERROR"), callEveryAccountApi(host));

        // With no replies set, every API gets the 500 response, which also answers ERROR.
        replies.clear();
        assertEquals(List.of("FinishTokenRegist: ERROR", "FinishFBLogin: ERROR", "TelLogin: ERROR",
                "FinishFBLoginBind: ERROR", "TelLoginBind: ERROR"), callEveryAccountApi(host));
    }

    @Test
    public void facebookSignInWithNoNetworkAnswersError() throws Exception {
        AppHost host = new AppHost(true);
        // With no active network, both Facebook calls answer ERROR before posting anything.
        shadowOf(host.app.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
        host.call("CallFBLogin", "G1");
        host.call("CallFBLoginBind", "G1,T1");
        assertEquals(List.of("FinishFBLogin: ERROR", "FinishFBLoginBind: ERROR"), host.answers());
        assertEquals(List.of(), sent);
    }

    @Test
    public void cancelledSignInsAnswerCancel() throws Exception {
        AppHost host = new AppHost(true);
        // With no user and no phone set, the sign-ins answer CANCEL and post nothing.
        System.clearProperty("facebook.user");
        System.clearProperty("accountkit.phone");
        host.call("CallFBLogin", "G1");
        host.call("CallFBLoginBind", "G1,T1");
        host.call("TelLogin", "G1");
        assertEquals(List.of("FinishFBLogin: CANCEL", "FinishFBLoginBind: CANCEL", "TelLogin: CANCEL"), host.answers());
        assertEquals(List.of(), sent);
    }
}
