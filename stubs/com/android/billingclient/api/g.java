// Stand-in for the billing service's result: b() the response code (0 OK), a() its message.
package com.android.billingclient.api;

public class g {
  private final int code;
  private final String message;

  g(int code, String message) {
    this.code = code;
    this.message = message;
  }

  public int b() {
    return code;
  }

  public String a() {
    return message;
  }
}
