/*
 * Turns a bit mask into share targets: bit 0x10 adds WEIXIN and bit 8 adds WEIXIN_CIRCLE, so 24
 * yields both and 0 yields an empty list.
 */
package com.obletix.sanshi.util;

import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.ArrayList;
import java.util.List;

/**
 * 分享方式辅助类
 */
public final class ShareMediaUtils {

	public static List<SHARE_MEDIA> getShareMediaList(int type) {
		List<SHARE_MEDIA> list = new ArrayList<>();
		if ((type & 0x10) == 16) {
			list.add(SHARE_MEDIA.WEIXIN);
		} 
		if ((type & 8) == 8){
			list.add(SHARE_MEDIA.WEIXIN_CIRCLE);
		}
		return list;
	}
}
