/*
 * Lists the members of one collaboration team from "collaboration/{teamId}", parsing each array
 * element into a TeamMember. The short constructor passes null error and load listeners to the
 * full one.
 */
package com.obletix.sanshi.request;

import com.obletix.sanshi.annotation.CacheLoad;
import com.obletix.sanshi.bean.TeamMember;

import java.util.List;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 获取协作团队成员信息
 */
@CacheLoad
public class TeamMemberRequest extends JsonArrayRequest<TeamMember> {
    public static final int REQUEST_CODE = 106;

    private int teamId;
    /**
     *
     * @param teamId 团队ID
     * @param responseListener 加载内容监听
     */
    public TeamMemberRequest(int teamId,
                             ResponseListener<? super List<TeamMember>> responseListener) {
        this(teamId, null, null, responseListener);
        this.teamId = teamId;
    }

    public TeamMemberRequest(int teamId, ErrorListener errorListener, LoadListener loadListener,
                                 ResponseListener responseListener) {
        super(REQUEST_CODE, errorListener, loadListener, responseListener);
        this.teamId = teamId;
    }

    @Override
    protected TeamMember parseItem(JSONObject item) throws JSONException {
        TeamMember teamMember = new TeamMember(item);
        // Each member's id is overwritten with the "memberId" field, and becomes 0 when that field
        // is missing or cannot be read as an int; for example, {"memberId": 9} gives id 9.
        teamMember.setId(item.optInt("memberId",0));
        return teamMember;
    }

    @Override
    protected String getApi() {
        return String.format(Locale.CHINA, "collaboration/%d", teamId);
    }

}
