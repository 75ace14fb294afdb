/*
 * Sends one API request off the UI thread: adds APIKEY with apiKey to the caller's own map, picks
 * a base URL by ISLOCAL, then runs a fresh APIHttpConnect with the caller's callback.
 */
package com.allefen.scratch.API;

import java.util.HashMap;

public class APIAccountCheck {
    public static boolean ISLOCAL = false;
    public static String httpRoot = "https://www.api-host.example/FBAccountKitAPI/";
    public static String httpRoot_local = "https://www.api-host.example/FBAccountKitAPI/";
    public static String apiKey = "";
    public static void Send(String ApiName, HashMap<String,String> par, String method, APICallback callback)
    {
        APIHttpConnect con = new APIHttpConnect(callback);
        par.put("APIKEY",apiKey);
        // Local calls add a .php suffix; remote calls use ApiName as given.
        if(ISLOCAL) {
            con.setParameter(httpRoot_local+ApiName+".php", par, method);
        }
        else{
            con.setParameter(httpRoot+ApiName, par, method);
        }
        con.execute();
    }
}
