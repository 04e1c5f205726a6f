/*
 * Read-only view of a feedback detail: three text fields plus two lists of image URLs.
 */
package com.obletix.sanshi.bean;

import java.util.List;

public interface FeedBackDetail {
    String getSummary();

    String getRemark();

    String getInstruction();

    /**
     * @return 人体成分图url
     */
    List<String> getHumanAnalysisImgs();

    /**
     * @return 生化报告图url
     */
    List<String> getBiochemistryImgs();
}
