/*
 * Stores ad placement IDs as strings in a private SharedPreferences file named "LSC". Each setter
 * writes one fixed key through the single editor created in the constructor and commits at once.
 * Each getter reads the same key back and returns null if it was never set.
 */
package com.ow.worldvpn;

import android.content.Context;
import android.content.SharedPreferences;

public class PrefHandler
{
	Context _context;

	int PRIVATE_MODE = Context.MODE_PRIVATE;
	private static final String PREF_NAME = "LSC";

	SharedPreferences Avoapppref;
	SharedPreferences.Editor edtavoapp;
	
	public PrefHandler(Context context) 
	{
		try
		{
    		this._context = context;
    		Avoapppref = _context.getSharedPreferences(PREF_NAME, PRIVATE_MODE);
    		edtavoapp = Avoapppref.edit();
    		// Nothing has been put yet, so this commit writes no changes.
    		edtavoapp.commit();
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
	}
	public void setSplashscreenid(String id)
	{
		// commit writes synchronously on the calling thread before returning, and its success
		// result is ignored, as in every setter below.
		edtavoapp.putString("splashscreenid", id);
		edtavoapp.commit();
	}
	public String getSplashscreenid()
	{
		return Avoapppref.getString("splashscreenid", null);
	}
	public void setVPNConnectid(String id)
	{
		edtavoapp.putString("VPNCONNECT", id);
		edtavoapp.commit();
	}
	public String getVPNConnectid()
	{
		return Avoapppref.getString("VPNCONNECT", null);
	}
	public void setVPNDISConnectid(String id)
	{
		edtavoapp.putString("VPNDISCONNECT", id);
		edtavoapp.commit();
	}
	/**
	 * Reads the "VPNDISCONNECT" key that setVPNDISConnectid writes, although the method names
	 * differ.
	 */
	public String getVPNDIConnectid()
	{
		return Avoapppref.getString("VPNDISCONNECT", null);
	}
	public void setVPNNativeid(String id)
	{
		edtavoapp.putString("VPNNATIVE", id);
		edtavoapp.commit();
	}
	public String getVPNNativeid()
	{
		return Avoapppref.getString("VPNNATIVE", null);
	}


	public void setWhatMyIPInterstial(String id)
	{
		edtavoapp.putString("WHATMYIPINTERSTIAL", id);
		edtavoapp.commit();
	}
	public String getWhatMyIPInterstial()
	{
		return Avoapppref.getString("WHATMYIPINTERSTIAL", null);
	}

	public void setWhatMyIPNative(String id)
	{
		edtavoapp.putString("WHATMYIPNATIVE", id);
		edtavoapp.commit();
	}
	public String getWhatMyIPNative()
	{
		return Avoapppref.getString("WHATMYIPNATIVE", null);
	}


}
