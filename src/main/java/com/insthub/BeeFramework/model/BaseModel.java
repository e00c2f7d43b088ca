/*
 * Each subclass issues requests through post and overrides OnMessageResponse to parse its own
 * path, then calls super, so the listeners run after the model's data is in place. Every reply
 * replaces responseStatus and paginated on the model instance before dispatch, which lets both the
 * overrides and the listeners check them. The session helpers keep uid and sid in private
 * preferences for the requests that need them.
 */
package com.insthub.BeeFramework.model;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.Gravity;

import com.androidquery.AQuery;
import com.androidquery.callback.AjaxCallback;
import com.androidquery.callback.AjaxStatus;
import com.britenor.jjx.R;
import com.britenor.jjx.ShareConst;
import com.britenor.jjx.protocol.PAGINATED;
import com.britenor.jjx.protocol.STATUS;
import com.insthub.BeeFramework.view.ToastView;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * Base of the network models: posts a request to the shop server and hands the reply, on the
 * main thread, first to the model itself and then to every registered listener.
 */
public class BaseModel implements BusinessResponse {
    protected Context mContext;
    // Screens read these when another model's reply comes first, so they start as "no success, no more".
    public STATUS responseStatus = new STATUS();
    public PAGINATED paginated = new PAGINATED();
    /**
     * Screens register here. Dispatch works on a copy, so a listener may add listeners while it is
     * being called.
     */
    private final ArrayList<BusinessResponse> listeners = new ArrayList<BusinessResponse>();

    public BaseModel(Context context) {
        mContext = context;
    }

    public void addResponseListener(BusinessResponse listener) {
        // A listener equal to one already registered is ignored, so each listener is called once
        // per reply.
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    /** The server's address: the string resource server_url, or the system property jjx.server. */
    public static String serverUrl(Context context) {
        // getProperty returns the resource value when the property is not set. The path is
        // appended directly, so the base must end where the paths begin.
        return System.getProperty("jjx.server", context.getString(R.string.server_url));
    }

    protected void post(String path, JSONObject json) {
        final String url = serverUrl(mContext) + path;
        Map<String, Object> params = new HashMap<String, Object>();
        // The whole body goes as one form field named json, which holds the serialized object.
        params.put("json", json.toString());
        new AQuery(mContext).ajax(url, params, JSONObject.class, new AjaxCallback<JSONObject>() {
            @Override
            public void callback(String callUrl, JSONObject jo, AjaxStatus status) {
                // A failed request, or a reply that is not JSON, arrives as null, and it then
                // leaves the status, the paging and the listeners untouched.
                if (jo == null) {
                    return;
                }
                try {
                    responseStatus = STATUS.fromJson(jo.optJSONObject("status"));
                    paginated = PAGINATED.fromJson(jo.optJSONObject("paginated"));
                    // A failure is shown as a toast only when the server gave a reason.
                    if (responseStatus != null && responseStatus.succeed != 1
                            && responseStatus.error_desc != null && responseStatus.error_desc.length() > 0) {
                        ToastView toast = new ToastView(mContext, responseStatus.error_desc);
                        toast.setGravity(Gravity.CENTER, 0, 0);
                        toast.show();
                    }
                    // This runs after status and paging are set, so subclass overrides can test
                    // responseStatus.succeed. A JSONException thrown by a parser is printed, and
                    // it stops dispatch for this reply.
                    OnMessageResponse(url, jo, status);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    public void OnMessageResponse(String url, JSONObject jo, AjaxStatus status) throws JSONException {
        for (BusinessResponse listener : new ArrayList<BusinessResponse>(listeners)) {
            listener.OnMessageResponse(url, jo, status);
        }
    }

    protected JSONObject session() throws JSONException {
        SharedPreferences shared = mContext.getSharedPreferences("userInfo", Context.MODE_PRIVATE);
        JSONObject session = new JSONObject();
        // Missing entries fall back to the getString defaults.
        session.put("uid", shared.getString("uid", ""));
        session.put("sid", shared.getString("sid", ""));
        return session;
    }

    protected void saveSession(String uid, String sid) {
        // commit writes synchronously, so a session() call made right after sees the new values.
        mContext.getSharedPreferences("userInfo", Context.MODE_PRIVATE).edit()
                .putString("uid", uid).putString("sid", sid).commit();
    }

    /**
     * For example, page 2 gives page 2 with count set to ShareConst.PAGE_COUNT.
     */
    protected static JSONObject pagination(int page) throws JSONException {
        JSONObject pagination = new JSONObject();
        pagination.put("page", page);
        pagination.put("count", ShareConst.PAGE_COUNT);
        return pagination;
    }
}
