package com.gartetro.keep.intl.analytics.data;

import lombok.Data;

/**
 * An upload of analytics events: the events as JSON text and their signature.
 */
@Data
public class LogBody {
    private String data;
    private String sign;
}
