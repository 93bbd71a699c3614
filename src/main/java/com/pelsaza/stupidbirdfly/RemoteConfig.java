/*
 * Holds ad ids, promo text and links as mutable static fields with built-in defaults. loadConfig
 * overwrites them from a '#'-separated line fetched over HTTP for a given package name. Callers
 * read the fields only after loadConfig has returned.
 */
package com.pelsaza.stupidbirdfly;

import android.os.StrictMode;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.URL;

public class RemoteConfig {
	public static String bannerAdUnitId = "YOUR_BANNER_AD_UNIT_ID";
	public static String interstitialAdUnitId = "YOUR_INTERSTITIAL_AD_UNIT_ID";
	public static String devId = "YOUR_STARTAPP_DEV_ID";
	public static String appId = "YOUR_STARTAPP_APP_ID";

	public static String promoTitle = "";
	public static String promoMessage = "";
	public static String promoLink = "";

	public static String rateLink = "market://details?id=com.example.bikeracing.escapecity";
	public static String imageUrl = "http://images.example/images/bikeracing0.png";
	
	public static int loadConfig(String packageName) {
		int adMode = 1;
		BufferedReader in = null;
		try {
		  // Allowing everything in the thread policy lets the network read run even if loadConfig
		  // is called on the main thread.
		  StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder()
		  .permitAll().build();
		  StrictMode.setThreadPolicy(policy);
		  URL url = new URL("http://config.example/api/" + packageName);
          in = new BufferedReader(new InputStreamReader(url.openStream()));
          
          String inputLine;
          while ((inputLine = in.readLine()) != null) {
        	  inputLine = inputLine.trim();
        	  // Values sit at odd indexes 1 through 17, and the last field is the ad mode. Every
        	  // line overwrites all fields, so the last line wins.
        	  String[] data = inputLine.split("#");
        	  bannerAdUnitId = data[1];
        	  interstitialAdUnitId = data[3];
        	  devId = data[5];
        	  appId = data[7];
        	  
        	  promoTitle = data[9];
        	  promoMessage = data[11];
        	  promoLink = data[13];
        	  rateLink = data[15];
        	  imageUrl = data[17];
        	  
        	  // In "…#x#2", the last field "2" parses to 2.
        	  adMode = Integer.valueOf(data[data.length-1].trim());
                  
          }   

		} catch(Exception ignored){
			// Any failure, such as fewer than 18 fields, returns the mode so far: 1, or the value
			// from an earlier line. Fields assigned before the failure keep their new values.
			return adMode;
		} finally {
			try {
				if (in != null) in.close();
			} catch (IOException ignored) {
			}
		}
		
		return adMode;
	}
}
