/*
 * Supplies user and group names and avatars to RongIM. For the signed-in user it answers at once
 * from the session store. For other numeric ids it returns null and starts a request, patient or
 * doctor for users and group or team for groups, chosen by comparing the id with 1000000. Each
 * request reports back through onParseSuccess, which pushes the result into RongIM's user or group
 * cache.
 */
package com.obletix.sanshi.app;

import android.net.Uri;

import com.obletix.sanshi.bean.DoctorInfoBean;
import com.obletix.sanshi.bean.GroupDetail;
import com.obletix.sanshi.bean.Patient;
import com.obletix.sanshi.bean.TeamDetailBean;
import com.obletix.sanshi.request.DoctorInfoRequest2;
import com.obletix.sanshi.request.GroupDetailRequest;
import com.obletix.sanshi.request.ParseResult;
import com.obletix.sanshi.request.PatientRequest;
import com.obletix.sanshi.request.ResponseListener;
import com.obletix.sanshi.request.TeamDetailRequest;
import com.obletix.sanshi.util.UrlUtils;

import io.rong.imkit.RongIM;
import io.rong.imlib.model.Group;
import io.rong.imlib.model.UserInfo;

public class RongChatInfoProvider implements ResponseListener<Object>, RongIM.GroupInfoProvider, RongIM.UserInfoProvider {
	@Override
	public UserInfo getUserInfo(String userId) {
		// Non-numeric ids, including null, get no info and no request.
		if (userId == null || !userId.matches("\\d+")) return null;
		if (userId.equals(String.valueOf(AppManager.getInstance().getUserId()))) {
			return new UserInfo(String.valueOf(AppManager.getInstance().getUserId()),
					AppManager.getInstance().getSessionStore().getName(),
					Uri.parse(UrlUtils.resolveResourceUrl(AppManager.getInstance().getSessionStore().getHeadUrl())));
		}
		int id = Integer.parseInt(userId);
		// Exactly 1000000 goes to the doctor request: 1000001 is fetched as a patient, 1000000 as
		// a doctor.
		if (id > 1000000) {
			new PatientRequest(Integer.parseInt(userId), this).startRequest();
		} else {
			new DoctorInfoRequest2(id, null, null, this).startRequest();
		}
		return null;
	}

	@Override
	public Group getGroupInfo(String groupId) {
		if (groupId == null || !groupId.matches("\\d+")) {
			return null;
		}
		int id = Integer.parseInt(groupId);
		// Here the split is reversed: ids below 1000000 are teams, and 1000000 and above are
		// groups.
		if (id < 1000000) {
			new TeamDetailRequest(id, null, null, this).startRequest();
		} else {
			new GroupDetailRequest(id, this).startRequest();
		}
		return null;
	}

	@Override
	public void onParseSuccess(Object data, int seq, ParseResult result) {
		// seq is the code the finished request passes back. Each of the four cases casts data to
		// its request's bean type, and unknown codes are ignored.
		switch (seq) {
			case DoctorInfoRequest2.REQUEST_CODE: // doctor info
				DoctorInfoBean bean = (DoctorInfoBean) data;
				RongIM.getInstance().refreshUserInfoCache(new UserInfo(String.valueOf(bean.getId()), bean.getName(), Uri.parse(UrlUtils.resolveResourceUrl(bean.getHeadurl()))));
				break;
			case TeamDetailRequest.REQUEST_CODE: // team detail
				TeamDetailBean team = (TeamDetailBean) data;
				RongIM.getInstance().refreshGroupInfoCache(new Group(String.valueOf(team.getId()), team.getGroupName(), Uri.parse(UrlUtils.resolveResourceUrl(team.getIcon()))));
				break;
			case PatientRequest.requestType: // patient info
				Patient patient = (Patient) data;
				RongIM.getInstance().refreshUserInfoCache(new UserInfo(String.valueOf(patient.getId()), patient.getName(), Uri.parse(UrlUtils.resolveResourceUrl(patient.getHeadIcon()))));
				break;
			case GroupDetailRequest.REQUEST_TYPE: // group detail
				GroupDetail groupDetailBean = (GroupDetail) data;
				RongIM.getInstance().refreshGroupInfoCache(new Group(String.valueOf(groupDetailBean.getId()), groupDetailBean.getName(), Uri.parse(UrlUtils.resolveResourceUrl(groupDetailBean.getIcon()))));
				break;
			default:

		}
	}
}
