package com.raldefen.onlinefinance.new_im.util;

import com.raldefen.onlinefinance.im.model.UserInfo;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class ContactSearchUtils {

	public static List<UserInfo> searchKeyword(String keyHead, List<UserInfo> userInfos, int[] blackList) {
		List<UserInfo> userInfosTemp = new ArrayList<UserInfo>();
		if (keyHead == null || keyHead.length() < 1) {
			return userInfosTemp;
		}

		if (userInfos == null || userInfos.size() == 0) {
			return userInfosTemp;
		}
		for (int i = 0; i < userInfos.size(); i++) {
			boolean inBlackList = false;
			UserInfo c = userInfos.get(i);
			// 判断用户是否在排除列表中
			for (int j = 0; j < blackList.length; j++) {
				int id = blackList[j];
				if (c.getmId() == id) {
					inBlackList = true;
					break;
				}
			}
			if (c == null || inBlackList) {
				continue;
			}
			if (isContainKey(c.getMarkName(), keyHead)) {
				userInfosTemp.add(c);
			} else if (isContainKey(String.valueOf(c.getmId()), keyHead)) {
				userInfosTemp.add(c);
			} else if (isContainKey(c.getNickName(), keyHead)) {
				userInfosTemp.add(c);
			}
		}
		return userInfosTemp;

	}

	private static boolean isContainKey(String pingying, String keyHead) {
		if (pingying == null || "".equals(pingying)) {
			return false;
		}
		boolean ret = pingying.toLowerCase(Locale.getDefault()).contains(keyHead.toLowerCase(Locale.getDefault()));
		return ret;
	}
}
