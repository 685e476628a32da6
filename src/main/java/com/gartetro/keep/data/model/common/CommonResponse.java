/*
 * Shared status fields that response models extend; Lombok generates all accessors.
 */
package com.gartetro.keep.data.model.common;

import lombok.Data;

@Data
public class CommonResponse {

    private boolean ok;
    private int errorCode;
    private String text;
    private String version;
}
