/*
 * Downloads an image off the UI thread: the first string argument is fetched with an HTTP GET and,
 * on a 200 response, decoded into a Bitmap that AsyncTask delivers as the result, while any other
 * status or any exception yields null.
 */
package com.jalbenex.seaplus.tool.imageloader;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;

import com.jalbenex.seaplus.Log;

import java.net.HttpURLConnection;
import java.net.URL;

class GetcashcardImage extends AsyncTask<String , Integer , Bitmap> 
{
	@Override
	protected Bitmap doInBackground(String... params) 
	{
		Bitmap bm = null;
			
		URL url;
		HttpURLConnection conn = null;
		int resCode;
		String address = params[0];
		try
		{
			url		= new URL(address);
			conn	= (HttpURLConnection)url.openConnection();
		    conn.setRequestMethod("GET"); 
		    conn.setAllowUserInteraction(false); 
		    //connect
		    resCode = conn.getResponseCode();
		    // Only a 200 response is decoded; any other code leaves bm null.
		    if(resCode == HttpURLConnection.HTTP_OK) 
		    {
		    	bm = BitmapFactory.decodeStream(conn.getInputStream());
		    }
		    conn.disconnect();
	    	}
		catch(Exception ex)
		{
			Log.d("Exception AsyncTask:"+ex);
		}
		finally 
		{
			if(conn != null)
			{
				try 
				{
					conn.disconnect();
				} 
				catch (Exception e) {
				}
			}
		}
		return bm;
	}
}
