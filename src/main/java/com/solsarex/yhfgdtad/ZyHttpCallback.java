/*
 * Outcome of a report request: the parsed body on success, or a string code and a message on
 * failure.
 */
package com.solsarex.yhfgdtad;

import org.json.JSONObject;

public interface ZyHttpCallback {

    void onSuccessed(JSONObject data);

    void onFailed(String code, String msg);
}
