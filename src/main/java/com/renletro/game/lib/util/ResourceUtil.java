package com.renletro.game.lib.util;

/**
 * 按名称查找资源，与 SDK 的查找方式相同
 */
public class ResourceUtil extends com.renletro.sdk.utils.ResourceUtil {
}
