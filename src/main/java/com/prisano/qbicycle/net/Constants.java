package com.prisano.qbicycle.net;

public class Constants {
  public static final String CHARSET_UTF8 = "UTF-8";
  public static final String CHARSET_US_ASCII = "US-ASCII";
  public static final String EMPTY_STRING = "";
  public static final String DEFAULT_CHARSET = CHARSET_UTF8;
}
