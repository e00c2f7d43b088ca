/*
 * Sends a map of form fields to a URL as a UTF-8 form-encoded POST and returns the response body
 * as one string. The request blocks the calling thread, with a 5 s limit to connect and a 5 s
 * limit while waiting for data. Any network or read error is thrown to the caller.
 */
package com.cynovia.bcdc.net;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;

public class SubmitDataByHttp {
	/**
	 * 提交
	 */
	public static String submitData(Map<String, ?> params,String path) throws Exception {
		HttpClient httpClient = new DefaultHttpClient();
		List<NameValuePair> plist = new ArrayList<NameValuePair>();
			HttpParams httpParams = httpClient.getParams();
			HttpConnectionParams.setConnectionTimeout(httpParams, 5 * 1000);// 设置请求超时
			HttpConnectionParams.setSoTimeout(httpParams, 5 * 1000);// 设置等待数据超时

			HttpPost post = new HttpPost(path);
			NameValuePair pair;
			List<NameValuePair> valuePairs = new ArrayList<NameValuePair>();

			// Each value is cast to String, so a map holding a non-String value throws
			// ClassCastException before any request is sent.
			for (Map.Entry<String, ?> entry : params.entrySet()) {
				pair = new BasicNameValuePair(entry.getKey(),
						(String) entry.getValue());
				valuePairs.add(pair);
			}

			post.setEntity(new UrlEncodedFormEntity(valuePairs, "UTF-8"));

			HttpResponse httpResponse = httpClient.execute(post);
			InputStream mInputStream = httpResponse.getEntity().getContent();
			BufferedReader read = new BufferedReader(new InputStreamReader(
					mInputStream));
			String result = "";
			// Lines are joined with no separator, so the line breaks in the body are lost.
			while (true) {
				String readLine = read.readLine();
				if (readLine == null) {
					// A non-empty joined body loses its first two characters, e.g. "ab{}" becomes
					// "{}", while an empty body returns "".
					if (!result.equals(""))
						result = result.substring(2);
					break;
				}
				result += readLine;
			}
			httpClient.getConnectionManager().shutdown();
			return result;
		
	}

}
