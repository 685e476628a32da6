/*
 * Carries a refreshed credential response: on top of the CommonResponse fields, data holds a jwt
 * string and a Qiniu group with picture and video token data plus an expire value. Each of the
 * three levels defines its own canEqual, equals and hashCode, and each level's equality calls the
 * next one down. Comparing two responses therefore walks through the common fields, the jwt, both
 * token entries and expire. A null at any level matches only another null there.
 */
package com.gartetro.keep.data.model.home;

import com.gartetro.keep.data.model.common.CommonResponse;
import com.gartetro.keep.data.model.common.QiNiuTokenEntity;

public class RefreshTokenEntity extends CommonResponse {

    private DataEntity data;

    public DataEntity getData() {
        return data;
    }

    @Override
    protected boolean canEqual(Object other) {
        return other instanceof RefreshTokenEntity;
    }

    @Override
    public boolean equals(Object other) {
        if (other == this) {
            return true;
        }
        if (!(other instanceof RefreshTokenEntity)) {
            return false;
        }
        RefreshTokenEntity that = (RefreshTokenEntity) other;
        if (!that.canEqual(this)) {
            return false;
        }
        // The inherited CommonResponse state is checked before data, so responses with equal
        // payloads but different common fields still differ.
        if (!super.equals(other)) {
            return false;
        }
        DataEntity thisData = getData();
        DataEntity thatData = that.getData();
        return thisData == null ? thatData == null : thisData.equals(thatData);
    }

    @Override
    public int hashCode() {
        // With an inherited hash h and null data this gives (h + 59) * 59.
        int result = super.hashCode() + 59;
        DataEntity thisData = getData();
        return result * 59 + (thisData == null ? 0 : thisData.hashCode());
    }

    /**
     * The payload itself: the jwt and its Qiniu token group.
     */
    public static class DataEntity {

        private String jwt;
        private QiniuEntity qiniu;

        public String getJwt() {
            return jwt;
        }

        public QiniuEntity getQiniu() {
            return qiniu;
        }

        protected boolean canEqual(Object other) {
            return other instanceof DataEntity;
        }

        @Override
        public boolean equals(Object other) {
            if (other == this) {
                return true;
            }
            if (!(other instanceof DataEntity)) {
                return false;
            }
            DataEntity that = (DataEntity) other;
            // canEqual is asked of the other object so that a subclass narrowing it stays unequal
            // in both directions.
            if (!that.canEqual(this)) {
                return false;
            }
            String thisJwt = getJwt();
            String thatJwt = that.getJwt();
            // A null jwt matches only a null jwt, otherwise String.equals decides; the Qiniu group
            // is compared only after the jwt matches.
            if (thisJwt == null ? thatJwt != null : !thisJwt.equals(thatJwt)) {
                return false;
            }
            QiniuEntity thisQiniu = getQiniu();
            QiniuEntity thatQiniu = that.getQiniu();
            return thisQiniu == null ? thatQiniu == null : thisQiniu.equals(thatQiniu);
        }

        @Override
        public int hashCode() {
            String thisJwt = getJwt();
            // With both fields null this is 59 * 59 = 3481.
            int result = (thisJwt == null ? 0 : thisJwt.hashCode()) + 59;
            QiniuEntity thisQiniu = getQiniu();
            return result * 59 + (thisQiniu == null ? 0 : thisQiniu.hashCode());
        }

        @Override
        public String toString() {
            return "RefreshTokenEntity.DataEntity(jwt=" + getJwt() + ", qiniu=" + getQiniu() + ")";
        }

        /**
         * Groups picture and video token data from QiNiuTokenEntity with an expire value; equality
         * and hashing call QiNiuTokenData's own equals and hashCode.
         */
        public static class QiniuEntity {

            private QiNiuTokenEntity.QiNiuTokenData picture;
            private QiNiuTokenEntity.QiNiuTokenData video;
            private int expire;

            public QiNiuTokenEntity.QiNiuTokenData getPicture() {
                return picture;
            }

            public QiNiuTokenEntity.QiNiuTokenData getVideo() {
                return video;
            }

            public int getExpire() {
                return expire;
            }

            protected boolean canEqual(Object other) {
                return other instanceof QiniuEntity;
            }

            @Override
            public boolean equals(Object other) {
                if (other == this) {
                    return true;
                }
                if (!(other instanceof QiniuEntity)) {
                    return false;
                }
                QiniuEntity that = (QiniuEntity) other;
                if (!that.canEqual(this)) {
                    return false;
                }
                QiNiuTokenEntity.QiNiuTokenData thisPicture = getPicture();
                QiNiuTokenEntity.QiNiuTokenData thatPicture = that.getPicture();
                if (thisPicture == null ? thatPicture != null : !thisPicture.equals(thatPicture)) {
                    return false;
                }
                QiNiuTokenEntity.QiNiuTokenData thisVideo = getVideo();
                QiNiuTokenEntity.QiNiuTokenData thatVideo = that.getVideo();
                if (thisVideo == null ? thatVideo != null : !thisVideo.equals(thatVideo)) {
                    return false;
                }
                // expire is compared last, only after both token entries match.
                return getExpire() == that.getExpire();
            }

            @Override
            public int hashCode() {
                QiNiuTokenEntity.QiNiuTokenData thisPicture = getPicture();
                int result = (thisPicture == null ? 0 : thisPicture.hashCode()) + 59;
                QiNiuTokenEntity.QiNiuTokenData thisVideo = getVideo();
                result = result * 59 + (thisVideo == null ? 0 : thisVideo.hashCode());
                // expire is added as is; with null picture and video and an expire of 3600 the
                // result is 59 * 59 * 59 + 3600 = 208979.
                return result * 59 + getExpire();
            }

            @Override
            public String toString() {
                return "RefreshTokenEntity.DataEntity.QiniuEntity(picture=" + getPicture() + ", video=" + getVideo()
                        + ", expire=" + getExpire() + ")";
            }
        }
    }
}
