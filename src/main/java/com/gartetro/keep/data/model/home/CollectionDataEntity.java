/*
 * A response holding only the common CommonResponse fields, no payload.
 */
package com.gartetro.keep.data.model.home;

import com.gartetro.keep.data.model.common.CommonResponse;

public class CollectionDataEntity extends CommonResponse {
}
