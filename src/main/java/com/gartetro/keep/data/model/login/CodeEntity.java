package com.gartetro.keep.data.model.login;

import com.gartetro.keep.data.model.common.CommonResponse;

import lombok.Data;

/**
 * Response wrapper for a single code; it adds no Lombok annotations, so no accessors are generated
 * for data.
 */
public class CodeEntity extends CommonResponse {

    private Code data;

    @Data
    public static class Code {
        String code;
    }
}
