/*
 * Handles the result of a login request. When the body holds a UserInfo, that user becomes
 * current: its id is set on the AppManager singleton and saved in SessionPrefs. The whole record
 * is then stored in UserInfoPrefs under that id. A null body leaves all state unchanged.
 */
package com.obletix.sanshi.task;

import com.obletix.sanshi.app.AppManager;
import com.obletix.sanshi.app.CacheMode;
import com.obletix.sanshi.bean.Result;
import com.obletix.sanshi.bean.UserInfo;
import com.obletix.sanshi.prefs.SessionPrefs;
import com.obletix.sanshi.prefs.UserInfoPrefs;
import com.obletix.sanshi.request.ApiRequest;

/**
 * 用户登录callback
 */

public class UserLoginCallback implements ApiRequest.OutputListener<UserInfo> {
    private String userName;
    private String password;

    public UserLoginCallback(String userName, String password) {
        this.userName = userName;
        this.password = password;
    }

    @Override
    public void onOutput(String tag, Result<UserInfo> result, CacheMode cacheMode) {
        //保存用户信息
        UserInfo userInfo = result.getBody();
        // All three writes use the same user id, because later readers, such as the workbench
        // grid, read UserInfoPrefs under AppManager's current id.
        if (userInfo != null) {
            //设置userId
            AppManager appManager = AppManager.getInstance();
            appManager.setUserId(userInfo.getUserId());
            //保存userId
            SessionPrefs sessionPrefs = new SessionPrefs(appManager);
            sessionPrefs.setUid(userInfo.getUserId());
            //保存用户信息
            UserInfoPrefs userInfoPrefs = new UserInfoPrefs(appManager, userInfo.getUserId());
            userInfoPrefs.saveUserInfo(userInfo);
        }
    }
}
