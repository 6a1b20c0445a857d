/*
 * Mutable holder for a status code that starts at 200, a message, an optional JSON body and an
 * attachable Runnable, with no logic beyond its getters and setters.
 */
package com.prisano.qbicycle.net;

import org.json.JSONObject;

public class ApiResponse {
  private int code = 200;

  private String message = "";

  private JSONObject json = null;

  private Runnable runnable;

  public int getCode() {
    return code;
  }
  public void setCode(int code) {
    this.code = code;
  }
  public String getMessage() {
    return message;
  }
  public void setMessage(String message) {
    this.message = message;
  }

  public JSONObject getJson() {
    return json;
  }
  public void setJson(JSONObject json) {
    this.json = json;
  }

  public Runnable getRunnable() {
    return runnable;
  }

  public void setRunnable(Runnable runnable) {
    this.runnable = runnable;
  }
}
