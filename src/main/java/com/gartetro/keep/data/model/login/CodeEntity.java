/*
 * Holds a response whose data payload carries one code string; Lombok generates the data getter
 * plus accessors, equality and toString for the nested code.
 */
package com.gartetro.keep.data.model.login;

import com.gartetro.keep.data.model.common.CommonResponse;

import lombok.Data;
import lombok.Getter;

/**
 * Response wrapper for a single code.
 */
@Getter
public class CodeEntity extends CommonResponse {

    private Code data;

    @Data
    public static class Code {
        String code;
    }
}
