/*
 * Receiver of one server answer; the request classes in the tests implement it and post handler
 * messages.
 */
package com.bririnix.baselibrary.http;

import com.bririnix.baselibrary.http.entity.HttpResultEntity;

public interface IHttpResult {
    void noticeResult(HttpResultEntity entity);
}
