/*
 * Represents a question posted to the community, parsed from JSON or restored from a Parcel, and
 * supplies formatted text for display. The Parcel round trip carries the raw comma-joined images
 * string but not imgList, which getImgList rebuilds on first use by resolving each entry through
 * UrlUtils. setCategory writes both a category label and a background color onto a given TextView.
 * getTitle prefixes the poster's name with the label StaffRole gives for the role code.
 */
package com.obletix.sanshi.bean;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;
import android.widget.TextView;

import com.obletix.sanshi.constant.StaffRole;
import com.obletix.sanshi.util.UrlUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.json.JSONObject;

/**
 * 社区-问题
 */

public class QuestionCommunityBean implements Parcelable {

    private int id;
    private String category;
    private String question;
    private int answerCount;
    private long createTime;
    private String headUrl;
    private String name;
    private int role;
    private String images;
    /**
     * Cached result of getImgList; it stays null until first requested.
     */
    private List<String> imgList;

    public QuestionCommunityBean(JSONObject json) {
        id = json.optInt("id", 0);
        category = json.optString("category", "");
        question = json.optString("question", "");
        answerCount = json.optInt("answerCount", 0);
        createTime = json.optLong("createTime", 0);
        headUrl = json.optString("headUrl", "");
        name = json.optString("name", "");
        role = json.optInt("role", 0);
        images = json.optString("images", "");
    }


    /**
     * Reads fields in exactly the order writeToParcel writes them, so the two must change
     * together.
     */
    public QuestionCommunityBean(Parcel in) {
        id = in.readInt();
        category = in.readString();
        question = in.readString();
        answerCount = in.readInt();
        createTime = in.readLong();
        headUrl = in.readString();
        name = in.readString();
        role = in.readInt();
        images = in.readString();
    }

    public int getId() {
        return id;
    }

    public String getCategory() {
        return category;
    }

    public void setCategory(TextView textView) {
        int color;
        // Each known category key picks a label and a color together; any other key, including "",
        // gets the other-question label and its own color.
        switch (category) {
            case "PROFESSIONAL":
                color = 0xFF3AADFF;
                textView.setText("专业问题");
                break;
            case "INTERVENTION":
                color = 0xFF00D1A4;
                textView.setText("干预问题");
                break;
            case "MEDICAL":
                color = 0XFF513AFF;
                textView.setText("医学问题");
                break;
            case "SCHEME":
                color = 0XFFD1C000;
                textView.setText("方案问题");
                break;
            default:
                color = 0XFF31916A;
                textView.setText("其他问题");
                break;
        }
        // Applied after the switch so that every branch, the default included, sets a background.
        textView.setBackgroundColor(color);
    }

    public void setAnswerCount(int answerCount) {
        this.answerCount = answerCount;
    }

    public String getQuestion() {
        return question;
    }

    public int getAnswerCount() {
        return answerCount;
    }

    public String getCreateTime() {
        // Formatted anew on each call from epoch milliseconds in the default time zone, as year 年
        // month 月 day 日 followed by the 24-hour hour and minute.
        return String.format(Locale.CHINA, "%tY年%<tm月%<td日 %<tH:%<tM", createTime);
    }

    public String getHeadUrl() {
        return headUrl;
    }

    public String getTitle() {
        // Joins the role label and the name with a colon, e.g. a label L and a name N give "L:N".
        return String.format(Locale.CHINA, "%s:%s",
                StaffRole.getLabelByCode(getRole()),
                getName());
    }

    public String getName() {
        return name;
    }

    public int getRole() {
        return role;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
        dest.writeString(category);
        dest.writeString(question);
        dest.writeInt(answerCount);
        dest.writeLong(createTime);
        dest.writeString(headUrl);
        dest.writeString(name);
        dest.writeInt(role);
        dest.writeString(images);
    }

    public static final Parcelable.Creator<QuestionCommunityBean> CREATOR = new Parcelable.Creator<QuestionCommunityBean>() {
        @Override
        public QuestionCommunityBean createFromParcel(Parcel source) {
            return new QuestionCommunityBean(source);
        }

        @Override
        public QuestionCommunityBean[] newArray(int size) {
            return new QuestionCommunityBean[size];
        }
    };

    public List<String> getImgList() {
        if (imgList == null) {
            imgList = new ArrayList<>();
            // An empty images string yields an empty list, and the cache then holds that empty
            // list.
            if (!TextUtils.isEmpty(images)) {
                // String.split drops trailing empty pieces, so "a,b," gives two entries, while
                // "a,,b" keeps an empty middle entry that is still passed to resolveResourceUrl.
                String[] imgArray = images.split(",");
                for (String anImgArray : imgArray) {
                    imgList.add(UrlUtils.resolveResourceUrl(anImgArray));
                }
            }
        }
        return imgList;
    }

    public String getImages() {
        return images;
    }
}
