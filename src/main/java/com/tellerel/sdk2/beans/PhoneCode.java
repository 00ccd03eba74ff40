package com.tellerel.sdk2.beans;

/**
 * A country and its dialing code, such as "+86".
 */
public class PhoneCode {
    public String name;
    public String code;
}
