/*
 * Receives the whole list of PhoneCode country dialing codes at once.
 */
package com.tellerel.sdk2.listener;

import com.tellerel.sdk2.beans.PhoneCode;

import java.util.List;

public interface CountryNumListener {
    void getNumData(List<PhoneCode> phoneCodes);
}
