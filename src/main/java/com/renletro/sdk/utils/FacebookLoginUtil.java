package com.renletro.sdk.utils;

public class FacebookLoginUtil {
}
