/*
 * Holds a course summary that may carry both older and newer field names; the getters for id, name
 * and duration merge each deprecated field with its replacement, so callers read one value
 * whichever field the data filled in. The class is Serializable, so the whole object can travel
 * wherever Java serialization is used, including its pay info and coin pay info.
 */
package com.gartetro.keep.data.model.training;

import android.text.TextUtils;

import com.gartetro.keep.data.model.schedule.PayInfoEntity;

import java.io.Serializable;
import java.util.List;

public class SlimCourseData implements Serializable {

    @Deprecated
    private String         _id;
    private String         id;
    @Deprecated
    private String         title;
    private String         name;
    @Deprecated
    private int            averageDuration;
    private int            duration;
    private String         source;
    private String         picture;
    private int            pioneer;
    private int            difficulty;
    private List<String>   tags;
    private String         schema;
    private PayInfoEntity  payInfo;
    private CoinsPayInfoData coinsPayInfo;

    @Deprecated
    public void setAverageDuration(int averageDuration) {
        this.averageDuration = averageDuration;
    }

    public void setCoinsPayInfo(CoinsPayInfoData coinsPayInfo) {
        this.coinsPayInfo = coinsPayInfo;
    }

    public void setDifficulty(int difficulty) {
        this.difficulty = difficulty;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPayInfo(PayInfoEntity payInfo) {
        this.payInfo = payInfo;
    }

    public void setPicture(String picture) {
        this.picture = picture;
    }

    public void setPioneer(int pioneer) {
        this.pioneer = pioneer;
    }

    public void setSchema(String schema) {
        this.schema = schema;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public void setTags(List<String> tags) {
        this.tags = tags;
    }

    @Deprecated
    public void setTitle(String title) {
        this.title = title;
    }

    @Deprecated
    public void set_id(String _id) {
        this._id = _id;
    }

    @Deprecated
    public String get_id() {
        return _id;
    }

    @Deprecated
    public String getTitle() {
        return title;
    }

    @Deprecated
    public int getAverageDuration() {
        return averageDuration;
    }

    public String getPicture() {
        return picture;
    }

    public String getSource() {
        return source;
    }

    public int getPioneer() {
        return pioneer;
    }

    public int getDifficulty() {
        return difficulty;
    }

    public List<String> getTags() {
        return tags;
    }

    public String getSchema() {
        return schema;
    }

    public PayInfoEntity getPayInfo() {
        return payInfo;
    }

    public CoinsPayInfoData getCoinsPayInfo() {
        return coinsPayInfo;
    }

    /**
     * The deprecated averageDuration wins whenever it is non-zero, and only a zero falls back to
     * duration: averageDuration 0 and duration 420 gives 420, while 300 and 420 gives 300.
     */
    public int getDuration() {
        return averageDuration == 0 ? duration : averageDuration;
    }

    /**
     * The deprecated title is preferred when it is non-empty; a null or empty title returns name,
     * which may itself be null.
     */
    public String getName() {
        return TextUtils.isEmpty(title) ? name : title;
    }

    /**
     * Unlike the two getters above, the newer field wins here: a null or empty id falls back to
     * the deprecated _id.
     */
    public String getId() {
        return TextUtils.isEmpty(id) ? _id : id;
    }

    /**
     * A null payInfo counts as not free, and coinsPayInfo plays no part in the answer.
     */
    public boolean isFree() {
        return payInfo != null && payInfo.isFree();
    }
}
