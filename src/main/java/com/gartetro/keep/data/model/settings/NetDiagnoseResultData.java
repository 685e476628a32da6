/*
 * Lombok-built bean for network diagnosis results. For each URL it holds an int http value and a
 * list of DNS entries, each an ip with tcp and ping flags. @Data generates getters, setters,
 * equals, hashCode and toString.
 */
package com.gartetro.keep.data.model.settings;

import java.util.List;

import lombok.Data;
import lombok.NoArgsConstructor;

@NoArgsConstructor
@Data
public class NetDiagnoseResultData {

    private List<DataEntity> data;

    @NoArgsConstructor
    @Data
    public static class DataEntity {

        private String url;
        private ResultEntity result;
    }

    @NoArgsConstructor
    @Data
    public static class ResultEntity {

        private int http;
        private List<DnsEntity> dns;
    }

    @NoArgsConstructor
    @Data
    public static class DnsEntity {

        private String ip;
        private boolean tcp;
        private boolean ping;

    }
}
