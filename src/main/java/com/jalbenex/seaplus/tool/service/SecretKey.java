/*
 * Fetches a JSON document with a GET, reads the whole body into memory, and returns the value of
 * its "secret" field as a string.
 */
package com.jalbenex.seaplus.tool.service;

import com.jalbenex.seaplus.Log;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import org.json.JSONObject;

public class SecretKey {
	public String getSecretKey(String pServiceid){
			Log.d("GetSecretkey Start");
			URL url;
			
			String secretKey = "";
			
             String surl = "https://203.0.113.10/android-lab/usdk/getsig.php";
			
			HttpURLConnection conn = null;
            int resCode;
            String jsonMessage = null;
            
            try {
            	url = new URL(surl);
				conn = (HttpURLConnection)url.openConnection();
	            conn.setRequestMethod("GET");
	            conn.setAllowUserInteraction(false);
	            conn.setInstanceFollowRedirects(true);
	            conn.setUseCaches(false);

	            //connect
	            resCode = conn.getResponseCode();
	            // Any status other than 200 leaves secretKey at its empty starting value, which is
	            // what the caller receives. So does any exception from connecting, reading or
	            // parsing, including a missing "secret" key.
	            if(resCode == HttpURLConnection.HTTP_OK) {
	                InputStream is = conn.getInputStream();

	                ByteArrayOutputStream bos = new ByteArrayOutputStream();

	                int i = 0;
	                // read() returns one byte at a time and -1 at end of stream, so the loop
	                // copies the full body before it is parsed as JSON.
	                while((i = is.read()) != -1) {
	                    bos.write(i);
	                }

	                jsonMessage = bos.toString();
	                bos.close();
                
	                JSONObject jsonObject = new JSONObject(jsonMessage);
	                secretKey = jsonObject.getString("secret");
            }
            conn.disconnect();
	    }
            catch(Exception e)
            {
            
            }
            finally 
           {
		
            if(conn != null)
            {
				try 
				{
					conn.disconnect();
				} catch (Exception e) {}
			}
		}
		return secretKey;            
	}
}
